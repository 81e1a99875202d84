package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Bar codes (Code 128), such as the membership card's number.
 */
public class QRCodeUtil {

    /**
     * A desiredWidth x desiredHeight bar code of contents, with the text under the bars when
     * displayCode is set; null when contents can't be encoded.
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                      boolean displayCode) {
        int textHeight = displayCode ? DensityUtil.dip2px(context, 20) : 0;
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth,
                    desiredHeight - textHeight);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (displayCode) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textHeight * 0.7f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(contents, width / 2f, height + textHeight * 0.8f, paint);
        }
        return bitmap;
    }
}
