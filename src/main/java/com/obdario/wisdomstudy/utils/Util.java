package com.obdario.wisdomstudy.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Helpers for sharing and for prices.
 */
public class Util {

    /**
     * The bitmap as PNG bytes (a share thumbnail); recycles it afterwards when asked.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A price in fen shown in yuan with two decimals: 1250 gives "12.50".
     */
    public static String priceStyle(int price) {
        return new DecimalFormat("0.00").format(price / 100.0);
    }
}
