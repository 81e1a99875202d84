/*
 * Builds one ImageFragment per image address and passes the address in the fragment's arguments
 * under the key "url". The fragment then loads that address into a SimpleDraweeView scaled to fit.
 * FragmentStatePagerAdapter may destroy and later recreate pages, so the address is kept in the
 * arguments rather than in a field; that way a recreated fragment can still read it.
 */
package com.obdario.wisdomstudy.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * One page for each image address; each page shows its whole image.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> images;

    public ImagePagerAdapter(FragmentManager fm, List<String> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", images.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return images == null ? 0 : images.size();
    }

    public static class ImageFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            SimpleDraweeView image = new SimpleDraweeView(getActivity());
            // FIT_CENTER scales the whole image into the page and keeps its aspect ratio, so
            // nothing is cropped.
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // Relies on the "url" argument put in by getItem.
            image.setImageURI(Uri.parse(getArguments().getString("url")));
            return image;
        }
    }
}
