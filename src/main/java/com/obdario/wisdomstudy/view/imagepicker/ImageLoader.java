/*
 * Loads the image at a given path into an ImageView; Serializable, so implementations can be
 * serialized.
 */
package com.obdario.wisdomstudy.view.imagepicker;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    public void displayImage(Context activity, String path, ImageView imageView);
}
