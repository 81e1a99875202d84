package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's picture with Glide. The banner's items are BannerEntity objects: the
 * picture's url and the link opened when the page is tapped.
 */
public class GlideImageLoader extends ImageLoader {

    public interface BannerEntity {
        String getUrl();

        String getImgUrl();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(((BannerEntity) path).getImgUrl()).centerCrop().into(imageView);
    }
}
