package com.obdario.wisdomstudy.part9;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Temporary triage by t910, deleted after the run. */
@RunWith(RobolectricTestRunner.class)
public class T910TmpTest {
    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append('[').append(t).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    @Test
    public void all() throws Exception {
        Backend.use(System.getProperty("t910.case", "start"));
        com.obdario.wisdomstudy.WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("3");
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"").matcher(manifest);
        Pattern only = Pattern.compile(System.getProperty("t910.only", "activity\\.(borrow|orderform|wallet|activity|health|map)\\."));
        while (m.find()) {
            String name = m.group(1);
            if (name.startsWith(".")) name = "com.obdario.wisdomstudy" + name;
            if (!only.matcher(name).find()) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(10);
                }
                StringBuilder sb = new StringBuilder();
                texts(a.getWindow().getDecorView(), sb);
                System.out.println("T910 OK " + name + ": " + (sb.length() > 300 ? sb.substring(0, 300) : sb));
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StringBuilder sb = new StringBuilder("T910 FAIL " + name + ": " + r);
                int n = 0;
                for (StackTraceElement e : r.getStackTrace()) {
                    if (e.getClassName().startsWith("com.obdario") && n++ < 4) sb.append("\n    at ").append(e);
                }
                System.out.println(sb);
            }
        }
    }
}
