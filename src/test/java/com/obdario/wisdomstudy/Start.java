/*
 * Runs as a single JUnit test. The backend starts first, then preferences are written before any
 * activity is built, then a loop advances the main looper in 50 ms steps and swaps in each
 * activity the app starts, so the last one launched is the one reported. start.data and
 * start.activity must be set; start.seconds defaults to 8 and start.extras to none.
 */
package com.obdario.wisdomstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStandIn;

/**
 * The start (README): Robolectric as the app's host. It serves the folder start.data with the
 * backend stand-in, starts the real application and then start.activity by intent with
 * start.extras ("name=text", "name:int=3", "name:long=3", "name:boolean=true", comma-separated),
 * each start.data/shared_prefs/NAME.properties written into the app's preferences NAME first (the
 * device's stored state, e.g. a signed-in user; "key=(boolean)true", "key=(int)3" for typed values),
 * runs the main looper for start.seconds while launching each activity that the app starts, and
 * prints the activity on top and the texts on its screen and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn(new File(System.getProperty("start.data")))
                .start(System.getProperty("wisdomstudy.baseUrl"));
        // A missing shared_prefs folder gives null, and no preferences are written.
        File[] prefs = new File(System.getProperty("start.data"), "shared_prefs").listFiles();
        for (File file : prefs == null ? new File[0] : prefs) {
            Properties values = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            }
            SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                    .getSharedPreferences(file.getName().replace(".properties", ""), Context.MODE_PRIVATE).edit();
            for (String key : values.stringPropertyNames()) {
                String value = values.getProperty(key);
                // The prefixes are 9 and 5 characters long, so "(int)3" stores 3. Any other value,
                // prefix included, is stored as a string.
                if (value.startsWith("(boolean)")) editor.putBoolean(key, Boolean.parseBoolean(value.substring(9)));
                else if (value.startsWith("(int)")) editor.putInt(key, Integer.parseInt(value.substring(5)));
                else editor.putString(key, value);
            }
            // commit writes at once, so the values are there before the activity is built.
            editor.commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("start.activity")));
        // Entries are split at commas, so a value can't hold one. Entries without '=' are skipped,
        // which covers an empty property.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) {
                // Splits at the first '=': "count:int=3" gives name count, type int, value 3. Only
                // the name is trimmed.
                String[] nameType = extra.substring(0, extra.indexOf('=')).trim().split(":");
                String value = extra.substring(extra.indexOf('=') + 1);
                String type = nameType.length > 1 ? nameType[1] : "";
                if (type.equals("int")) intent.putExtra(nameType[0], Integer.parseInt(value));
                else if (type.equals("long")) intent.putExtra(nameType[0], Long.parseLong(value));
                else if (type.equals("boolean")) intent.putExtra(nameType[0], Boolean.parseBoolean(value));
                else intent.putExtra(nameType[0], value);
            }
        }
        Activity top = launch(intent);
        // Seconds to milliseconds: the default 8 gives 8000.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("start.seconds", "8"));
        while (System.currentTimeMillis() < end) {
            // idleFor moves Robolectric's clock 50 ms and runs what falls due; the real sleep lets
            // background threads such as http calls progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Takes one started activity per turn; an intent without a component is skipped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The earlier activity is not finished; only the reported one changes.
                top = launch(next);
            }
        }
        System.out.println("top activity: " + top.getClass().getName());
        View root = top.getWindow().getDecorView().getRootView();
        printTexts(root);
        // At least 1×1, since createBitmap rejects a size of 0, which an unlaid-out root has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, whose target folder must exist for the stream to
        // open.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        backend.shutdown();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("starting " + intent.getComponent().getClassName() + " " + intent.getExtras());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is hidden, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Depth-first, in child order, so texts print in the screen's view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
