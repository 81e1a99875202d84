package com.obdario.wisdomstudy.part8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

@RunWith(RobolectricTestRunner.class)
public class TmpSmokeTest {
    @Test
    public void all() throws Exception {
        Backend.use("part8/smoke");
        RuntimeEnvironment.getApplication().getSharedPreferences("user_sp", 0).edit().putString("user_id", "1001").commit();
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"").matcher(manifest);
        Pattern only = Pattern.compile(System.getProperty("smoke.only", "activity\\.(Exchange|booklist|me|plan|userinfo|vipclub)\\."));
        int ok = 0, bad = 0;
        while (m.find()) {
            String name = m.group(1);
            if (name.startsWith(".")) name = "com.obdario.wisdomstudy" + name;
            if (!only.matcher(name).find()) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
                intent.putExtra("type", 1); intent.putExtra("url", "http://x/"); 
                Activity a = Robolectric.buildActivity(c, intent).setup().get();
                for (int i = 0; i < 10; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(10);
                }
                ok++;
            } catch (Throwable t) {
                bad++;
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StringBuilder sb = new StringBuilder("SMOKE FAIL " + name + ": " + r);
                int n = 0;
                for (StackTraceElement e : r.getStackTrace()) {
                    if (e.getClassName().startsWith("com.obdario") && n++ < 4) sb.append("\n    at ").append(e);
                }
                System.out.println(sb);
            }
        }
        System.out.println("SMOKE ok=" + ok + " bad=" + bad);
    }
}
