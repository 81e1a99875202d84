/*
 * Runs ScanManager against Robolectric's shadow camera. reScan, onResume and surfaceCreated open
 * the camera, which the tests then read from the private camera field by reflection. The decode
 * test draws an EAN-13 barcode into a made-up preview frame of the camera's size and feeds it
 * through the preview callback. The torch test checks that a torch left on is lit again after
 * pause and resume, even though the flash was switched off on the device camera in between.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.zxing.ScanListener;
import com.obdario.wisdomstudy.zxing.ScanManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scan screens' reader: a camera preview frame showing a book's barcode gives its number. */
@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    @Test
    public void decodesTheBarcodeOfAPreviewFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView surface = new SurfaceView(activity);
        List<String> texts = new ArrayList<>();
        // Results and errors both go into texts, so a scan error would show up as an 'error …'
        // entry in the final check.
        ScanManager manager = new ScanManager(activity, surface, new View(activity), new View(activity),
                new ImageView(activity), 0x100, new ScanListener() {
                    @Override
                    public void scanResult(Result rawResult, Bundle bundle) {
                        texts.add(rawResult.getText());
                    }

                    @Override
                    public void scanError(Exception e) {
                        texts.add("error " + e.getMessage());
                    }
                });
        // The camera field is read only after these three calls, in this order.
        manager.reScan();
        manager.onResume();
        manager.surfaceCreated(surface.getHolder());
        Field field = ScanManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(manager);
        // The frame is built from the reported preview size, so the test follows whatever size the
        // camera gives.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // the barcode stands upright on screen; the camera's landscape frame holds it turned
        int width = size.width, height = size.height;
        // The code is height − 80 across and width / 3 along its bars, leaving 40 px on both sides
        // along the frame's y axis.
        BitMatrix code = new EAN13Writer().encode("9780306406157", BarcodeFormat.EAN_13, height - 80, width / 3);
        // NV21 layout: width × height luma bytes, then a chroma plane of half that size; only the
        // luma part is written, and the chroma stays 0.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Screen x maps to the code's row, offset by width / 3; y maps to the code's
                // column counted from the bottom after a 40 px margin, so the bars run along x.
                int row = x - width / 3, col = height - 1 - y - 40;
                boolean black = row >= 0 && row < code.getHeight() && col >= 0 && col < code.getWidth() && code.get(col, row);
                // Luma 0 is black and 255 is white.
                frame[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        // Decoding may finish after this call returns, hence the wait on texts.
        shadowOf(camera).invokePreviewCallback(frame);
        Backend.await(() -> !texts.isEmpty());
        manager.onPause();
        // Exactly one result and no error entry.
        assertEquals("[9780306406157]", texts.toString());
    }

    @Test
    public void torchLeftOnIsLitAgainAfterPauseAndResume() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView surface = new SurfaceView(activity);
        ScanManager manager = new ScanManager(activity, surface, new View(activity), new View(activity),
                new ImageView(activity), 0x100, new ScanListener() {
                    @Override
                    public void scanResult(Result rawResult, Bundle bundle) {
                    }

                    @Override
                    public void scanError(Exception e) {
                    }
                });
        manager.reScan();
        manager.onResume();
        manager.surfaceCreated(surface.getHolder());
        // The first press lights the torch before the pause.
        manager.switchLight();
        manager.onPause();
        // the released camera's torch went off
        Camera released = Camera.open();
        Camera.Parameters off = released.getParameters();
        off.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        released.setParameters(off);
        released.release();
        manager.onResume();
        Field field = ScanManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(manager);
        // On resume, ScanManager lit the torch again from its own record that the light was on.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // one press of the light button turns it off
        manager.switchLight();
        // That record was on, so a single press turns the torch off.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        manager.onPause();
    }
}
