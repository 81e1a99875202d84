package com.obdario.wisdomstudy.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app update.
 */
public class DownManager {

    /**
     * Fetches url into the app's external cache folder as wisdomstudy.apk, showing the bytes read
     * on pd's bar, and returns the file. Runs on the calling (background) thread.
     */
    public static File getFileFromServer(String url, ProgressDialog pd, Context context) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(context.getExternalCacheDir(), "wisdomstudy.apk");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                }
            } finally {
                if (fos != null) {
                    fos.close();
                }
                is.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
