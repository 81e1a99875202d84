package com.obdario.wisdomstudy.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;

/**
 * A row of five stars. Tapping star n lights stars 1..n and tells the OnRatingListener the rating
 * n; setStar lights the first n stars.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private OnRatingListener onRatingListener;
    private int starCount;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            ImageView star = new ImageView(context);
            star.setPadding(pad, pad, pad, pad);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating, false);
                    if (onRatingListener != null) {
                        onRatingListener.onRating(null, rating);
                    }
                }
            });
            addView(star);
        }
        setStar(0, false);
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    /** Lights the first starCount stars (clamped to 0..5); animate fades the lit stars in. */
    public void setStar(int starCount, boolean animate) {
        this.starCount = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            boolean lit = i < this.starCount;
            star.setImageResource(lit ? R.drawable.xingshoucang : R.drawable.xingweishoucang);
            if (animate && lit) {
                star.setAlpha(0f);
                star.animate().alpha(1f).setStartDelay(i * 80L).setDuration(200).start();
            }
        }
    }

    public interface OnRatingListener {
        /** bindObject is always null here; RatingScore is the number of stars, 1 to 5. */
        void onRating(Object bindObject, int RatingScore);
    }
}
