package com.obdario.wisdomstudy.view.imagepicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The folder dir (e.g. "/temp") under external storage, or under the app's cache folder when
     * external storage is not mounted; made if missing.
     */
    public static File getDir(String dir, Context context) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        File folder = new File(root.getPath() + dir);
        folder.mkdirs();
        return folder;
    }

    /**
     * Saves bitmap as a JPEG in folder dir (see getDir) and returns the file's path, or null when
     * it cannot be written.
     */
    public static String saveImage(Bitmap bitmap, String dir, Context context) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getDir(dir, context), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies in to the file at path (closing in), returning path, or null on failure. */
    public static String saveStream(InputStream in, File file) {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
