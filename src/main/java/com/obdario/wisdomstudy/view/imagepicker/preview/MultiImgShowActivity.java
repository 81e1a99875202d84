/*
 * Full-screen pager over local image files passed as the "photos" string-list extra, opening at
 * the "position" extra and showing a one-based "n/total" counter. Each page is a fit-centre drawee
 * view built on demand and removed when the pager discards it. Tapping any page closes the
 * activity. A missing list becomes an empty one, which gives zero pages.
 */
package com.obdario.wisdomstudy.view.imagepicker.preview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen preview of picked images: pages through the local files in the "photos" extra,
 * starting at "position", with an "n/total" counter; a tap closes it.
 */
public class MultiImgShowActivity extends Activity {

    private ArrayList<String> photos;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_img_show);
        photos = getIntent().getStringArrayListExtra("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        indexText = (TextView) findViewById(R.id.multi_img_show_index);
        ViewPager pager = (ViewPager) findViewById(R.id.multi_img_show_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so a view
                // matches a key only when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(MultiImgShowActivity.this);
                image.getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                // Entries are file-system paths, turned into file URIs for the drawee view.
                image.setImageURI(Uri.fromFile(new File(photos.get(position))));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(position);
        // Called directly because onPageSelected is not reported for the starting page when
        // position is 0. With position 2 of 5 photos, this shows 3/5.
        showIndex(position);
    }

    private void showIndex(int position) {
        indexText.setText((position + 1) + "/" + photos.size());
    }
}
