package com.obdario.wisdomstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking, choosing and cropping a picture. Each step hands its Intent and request code to a
 * CameraListener, which starts it for a result; the screen passes the result to
 * onPictureChooseResult, which gives back the picture's file and a bitmap of it. The last taken
 * or chosen picture is what cropImageUri crops. The files live in the app's external Pictures
 * folder, shared with the camera and crop apps through the app's FileProvider.
 */
public class CameraUtil {

    public static final int REQUEST_CAMERA = 8193;
    public static final int REQUEST_PICTURE_CHOOSE = 8194;
    public static final int REQUEST_CROP = 8195;

    private static final String AUTHORITY = "com.obdario.wisdomstudy.fileprovider";

    private static File cameraFile;
    private static File sourceFile;
    private static File cropFile;

    public interface CameraListener {
        void onComplete(Intent intent, int requestCode);
    }

    public interface ImageResultListener {
        void imageResult(String filePath, Bitmap bitmap);
    }

    public static void launchCamera(Activity activity, CameraListener listener) {
        cameraFile = newPictureFile(activity, "camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        listener.onComplete(intent, REQUEST_CAMERA);
    }

    public static void launchPictureChoose(CameraListener listener) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        listener.onComplete(intent, REQUEST_PICTURE_CHOOSE);
    }

    /**
     * Handles the result of one of the three steps: the taken picture, the chosen one (copied
     * into the app's folder) or the cropped one. listener gets its path and a bitmap of at most
     * about maxSize px on its longer side (null if it can't be decoded). Other request codes are
     * ignored.
     */
    public static void onPictureChooseResult(int maxSize, int requestCode, Intent data, Activity activity,
                                             ImageResultListener listener) {
        File file;
        switch (requestCode) {
            case REQUEST_CAMERA:
                file = cameraFile;
                sourceFile = file;
                break;
            case REQUEST_PICTURE_CHOOSE:
                if (data == null || data.getData() == null) {
                    return;
                }
                file = copyToPictureFile(activity, data.getData());
                if (file == null) {
                    return;
                }
                sourceFile = file;
                break;
            case REQUEST_CROP:
                file = cropFile;
                break;
            default:
                return;
        }
        if (file == null) {
            return;
        }
        listener.imageResult(file.getAbsolutePath(), decode(file.getAbsolutePath(), maxSize));
    }

    /**
     * Crops the last taken or chosen picture to aspectX:aspectY, outputX x outputY px.
     */
    public static void cropImageUri(Activity activity, int aspectX, int aspectY, int outputX, int outputY,
                                    CameraListener listener) {
        cropFile = newPictureFile(activity, "crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriFor(activity, sourceFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        listener.onComplete(intent, REQUEST_CROP);
    }

    private static File newPictureFile(Context context, String prefix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static Uri uriFor(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    private static File copyToPictureFile(Context context, Uri uri) {
        File file = newPictureFile(context, "choose");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
