package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.imagepicker.ImageLoader;

/**
 * The image picker's loader: shows a picture (a local path or a url) with Glide, cropped to the
 * view, with the default picture while it loads.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(imageView);
    }
}
