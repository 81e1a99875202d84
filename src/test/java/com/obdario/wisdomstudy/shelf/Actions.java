package com.obdario.wisdomstudy.shelf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obdario.wisdomstudy.utils.LocationUtil;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the shelf, book and bookstore tests: start a screen by intent, read the texts it shows. */
public final class Actions {
    private Actions() {
    }

    /** A signed-in user 1001, as the app stores it. */
    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1001").commit();
    }

    /** The location service answers with a fix at (31.23, 121.47), to the listener the screen set. */
    public static void locate() {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        try {
            Field f = LocationUtil.class.getDeclaredField("listener");
            f.setAccessible(true);
            ((LocationUtil.OnLocatedListener) f.get(LocationUtil.getInstance())).onLocated(here);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <A extends Activity> A start(Class<A> screen) {
        return start(screen, intent(screen));
    }

    /** The texts of the shown text views under v, in order, each in brackets. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append('[').append(t).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The texts of the latest dialog (the progress HUD's notice, a confirmation). */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** A finger's tap at the middle of v, sent through its window as the screen would. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.getRootView().dispatchTouchEvent(down);
        v.getRootView().dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
