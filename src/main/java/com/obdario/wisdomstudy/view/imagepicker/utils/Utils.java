/*
 * Converts dp values to whole pixels using the display density of the given context.
 */
package com.obdario.wisdomstudy.view.imagepicker.utils;

import android.content.Context;

public class Utils {

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
