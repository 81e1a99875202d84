package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the map screens.
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports a failed map search by the result code the map SDK gave (1000 is success).
     */
    public static void showerror(Context context, int rCode) {
        Toast.makeText(context, "查询失败，错误码：" + rCode, Toast.LENGTH_LONG).show();
    }
}
