package com.obdario.wisdomstudy.utils.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * The app's use of Fresco: its set-up, loading an image at a given size, and pausing the image
 * pipeline while lists scroll.
 */
public class FrescoUtils {

    /**
     * Starts Fresco with a disk cache of cacheSizeInMB megabytes.
     */
    public static void init(Context context, int cacheSizeInMB) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(cacheSizeInMB * 1024L * 1024L)
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config);
    }

    /**
     * Shows uri in draweeView, decoded at about width x height px (no resizing when either is 0),
     * through the postprocessor and with the listener when they are given.
     */
    public static void load(Uri uri, SimpleDraweeView draweeView, Postprocessor processor, int width, int height,
                            ControllerListener<ImageInfo> listener) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        if (processor != null) {
            builder.setPostprocessor(processor);
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(draweeView.getController())
                .setControllerListener(listener)
                .build();
        draweeView.setController(controller);
    }

    /**
     * Stops starting new image loads (while a list is flung).
     */
    public static void imagePause() {
        Fresco.getImagePipeline().pause();
    }

    public static void imageResume() {
        Fresco.getImagePipeline().resume();
    }
}
