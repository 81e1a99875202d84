/*
 * Frames are asked for one at a time with a one-shot preview callback. Each frame goes to a
 * background decode thread, and the outcome is posted back to the main thread: a miss asks for the
 * next frame, a hit stops scanning. camera, scanning and the surface flag are only touched on the
 * main thread, and the zxing reader only on the decode thread. onResume and onPause must be called
 * in pairs, since onResume starts a new decode thread each time.
 */
package com.obdario.wisdomstudy.zxing;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The scan screens' camera: shows the back camera's preview in surfaceView (portrait), moves
 * scanLine over scanCropView, and decodes preview frames, the part inside scanCropView, with
 * zxing until one reads. The text then goes to the ScanListener's scanResult, and decoding waits
 * for reScan. scanMode chooses what is read: 0x100 bar codes, 0x200 QR codes, 0x300 (768) both.
 * The camera is opened in onResume and released in onPause; a camera that can't be opened is
 * reported to scanError.
 */
public class ScanManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Whether the torch is on.
     */
    public boolean isOpenLight = false;

    private final SurfaceView surfaceView;
    private final View scanContainer;
    private final View scanCropView;
    private final ImageView scanLine;
    private final ScanListener scanListener;
    /**
     * Used only on the decode thread and reset after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null while paused, and onPreviewFrame then drops the frame.
     */
    private Handler decodeHandler;
    private HandlerThread decodeThread;
    private Camera camera;
    /**
     * Remembers a surface that outlived a pause, so onResume can open the camera at once.
     */
    private boolean hasSurface;
    /**
     * Cleared when a result is delivered and set again by reScan; while false, no frame is
     * requested.
     */
    private boolean scanning = true;

    public ScanManager(Activity activity, SurfaceView surfaceView, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ScanListener scanListener) {
        this.surfaceView = surfaceView;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.scanListener = scanListener;
        List<BarcodeFormat> formats = new ArrayList<>();
        // 0x300 sets both bits, giving the nine bar formats plus QR_CODE.
        if ((scanMode & 0x100) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((scanMode & 0x200) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    public void onResume() {
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        // With no surface yet, the camera opens in surfaceCreated. The callback stays registered
        // afterwards so that surfaceDestroyed can clear hasSurface.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
        // Moves scanLine down by 90% of its parent's height over 3 s, then jumps back and repeats.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        scanLine.startAnimation(animation);
    }

    public void onPause() {
        scanLine.clearAnimation();
        if (camera != null) {
            // Drops the pending one-shot callback before the camera is stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        if (decodeThread != null) {
            // Pending decode tasks are dropped. A result that still arrives finds camera null, so
            // requestFrame does nothing.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /**
     * Starts decoding frames again after a result.
     */
    public void reScan() {
        scanning = true;
        // While paused the camera is null and this asks for nothing; openCamera's own request
        // starts the next scan.
        requestFrame();
    }

    /**
     * Turns the torch on or off.
     */
    public void switchLight() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The flag flips only after setParameters succeeds, so a thrown exception leaves it
        // unchanged.
        parameters.setFlashMode(isOpenLight ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        isOpenLight = !isOpenLight;
    }

    private void openCamera(SurfaceHolder holder) {
        // Stops a second open when surfaceCreated follows an onResume that already opened the
        // camera.
        if (camera != null) {
            return;
        }
        try {
            // Opens the first back-facing camera and returns null if there is none; the next line
            // then throws and the catch reports it.
            camera = Camera.open();
            // Only the on-screen preview turns to portrait; frames stay landscape, which decode
            // turns upright.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            if (isOpenLight) {
                // The torch went off with the camera's release in onPause; it comes back on here.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            // The first frame is asked for once the preview is running.
            requestFrame();
        } catch (Exception e) {
            // Releases a half-opened camera so that it is not left held.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            scanListener.scanError(new Exception("相机打开出错，请检查是否被禁止了该权限！"));
        }
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Preview sizes are landscape, so the upright frame is height wide and width tall.
        final Rect crop = cropRect(height, width);
        if (decodeHandler == null || data == null) {
            return;
        }
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height, crop);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread; a result that arrives after scanning stopped is
                        // ignored and asks for no new frame.
                        if (result != null) {
                            if (scanning) {
                                scanning = false;
                                scanListener.scanResult(result, new Bundle());
                            }
                        } else {
                            // A miss asks for the next frame, so the chain goes on until a hit or
                            // a pause.
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the luminance of a landscape preview frame turned upright, within crop.
     */
    private Result decode(byte[] data, int width, int height, Rect crop) {
        // Copies only the first width*height bytes, the luminance, turned 90° clockwise. With
        // width 4 and height 2, pixel (0,0) goes to index 1, the top right of the 2-wide result.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        try {
            // The upright frame is height wide. A crop outside it throws IllegalArgumentException,
            // which counts as no result.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Where scanCropView lies in an upright frame of frameWidth x frameHeight, scaling from the
     * preview's container; the whole frame when the views are not laid out.
     */
    private Rect cropRect(int frameWidth, int frameHeight) {
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();
        // Before layout the whole frame is decoded.
        if (containerWidth == 0 || containerHeight == 0 || scanCropView.getWidth() == 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        int[] containerLocation = new int[2];
        scanContainer.getLocationInWindow(containerLocation);
        int[] cropLocation = new int[2];
        scanCropView.getLocationInWindow(cropLocation);
        // Scales from view pixels to frame pixels. Container 1080×1920 and frame 720×1280 give
        // 2/3, so a crop view at (180,480) and 720 px square becomes (120,320)-(600,800).
        float scaleX = (float) frameWidth / containerWidth;
        float scaleY = (float) frameHeight / containerHeight;
        int left = (int) ((cropLocation[0] - containerLocation[0]) * scaleX);
        int top = (int) ((cropLocation[1] - containerLocation[1]) * scaleY);
        Rect rect = new Rect(left, top, left + (int) (scanCropView.getWidth() * scaleX),
                top + (int) (scanCropView.getHeight() * scaleY));
        // Clips to the frame; with no overlap at all, the whole frame is used.
        if (!rect.intersect(0, 0, frameWidth, frameHeight)) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        return rect;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for a new surface before opening the camera.
        hasSurface = false;
    }
}
