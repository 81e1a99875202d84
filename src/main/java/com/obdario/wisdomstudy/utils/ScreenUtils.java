package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures used for laying out views in code.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Height of the status bar in px, or 0 when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
