package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco image view that shows an image blurred (iterative box blur).
 */
public class MyBlurImageView extends SimpleDraweeView {

    /** Blur passes and radius given to the box blur. */
    private static final int BLUR_ITERATIONS = 3;
    private static final int BLUR_RADIUS = 25;

    public MyBlurImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public MyBlurImageView(Context context) {
        super(context);
    }

    public MyBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the image at url (any Fresco uri, e.g. "res:///id") and shows it blurred.
     */
    public void setBlurImageByUrl(String url) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(BLUR_ITERATIONS, BLUR_RADIUS))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request)
                .build();
        setController(controller);
    }
}
