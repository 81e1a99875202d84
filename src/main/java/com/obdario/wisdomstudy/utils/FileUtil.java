package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Files: the start-up picture or video (one file kept in its own folder of the external cache),
 * saved pictures and the crash report.
 */
public class FileUtil {

    /**
     * The folder of the start-up file, with a trailing "/".
     */
    public static String getExternalCachePath(Context context) {
        File dir = new File(context.getExternalCacheDir(), "startup");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * The name of the start-up file, or "" when there is none.
     */
    public static String startUpFileExist(Context context) {
        File file = startUpFile(context);
        return file == null ? "" : file.getName();
    }

    /**
     * The full path of the start-up file, or "" when there is none.
     */
    public static String startUpFilePath(Context context) {
        File file = startUpFile(context);
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * The newest file of the start-up folder.
     */
    private static File startUpFile(Context context) {
        File[] files = new File(getExternalCachePath(context)).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    /**
     * Empties the start-up folder (before a new start-up file is fetched).
     */
    public static void deleteStartUpFile(Context context) {
        DataCleanManager.deleteFolderFile(getExternalCachePath(context), false);
    }

    /**
     * Once the downloaded start-up picture has been compressed beside it, deletes the older of
     * the two (the download), keeping the compressed one.
     */
    public static void deleteStartUpFileOne(Context context) {
        File[] files = new File(getExternalCachePath(context)).listFiles();
        if (files == null || files.length < 2) {
            return;
        }
        File oldest = files[0];
        for (File file : files) {
            if (file.lastModified() < oldest.lastModified()) {
                oldest = file;
            }
        }
        oldest.delete();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Saves bitmap as a JPEG dirPath/fileName and tells the gallery about it.
     *
     * @return the file's path, or "" when it could not be written.
     */
    public static String createFile(Bitmap bitmap, String dirPath, String fileName, Context context) {
        try {
            File dir = new File(dirPath);
            dir.mkdirs();
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The crash report: app version, device, the thread and the stack trace.
     */
    public static String getCrashInfo(Context context, Throwable throwable, Thread thread) {
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("versionName: ").append(pi.versionName).append("\n");
            sb.append("versionCode: ").append(pi.versionCode).append("\n");
        } catch (Exception e) {
            // the version is left out
        }
        sb.append("model: ").append(Build.MODEL).append("\n");
        sb.append("brand: ").append(Build.BRAND).append("\n");
        sb.append("sdk: ").append(Build.VERSION.SDK_INT).append(" (").append(Build.VERSION.RELEASE).append(")\n");
        sb.append("thread: ").append(thread).append("\n\n");
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        sb.append(writer.toString());
        return sb.toString();
    }
}
