package com.obdario.wisdomstudy.sharetransition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import sydelia.me.library.bean.InfoBean;

/**
 * The way TransitionsHelper shows a shared image: over the new screen a backdrop turns from
 * startColor to endColor while a copy of the image (filled by loadCopyView) moves and scales
 * from where it was tapped onto the target view; then the backdrop and copy go and
 * loadTargetView fills the target view.
 */
public abstract class ColorShowMethodSelf {

    private static final long DURATION = 300;

    private final int startColorRes;
    private final int endColorRes;

    /**
     * @param startColorRes colour resource the backdrop starts in
     * @param endColorRes   colour resource it ends in
     */
    public ColorShowMethodSelf(int startColorRes, int endColorRes) {
        this.startColorRes = startColorRes;
        this.endColorRes = endColorRes;
    }

    public abstract void loadCopyView(InfoBean bean, ImageView copyView);

    public abstract void loadTargetView(InfoBean bean, ImageView targetView);

    /**
     * Waits until targetView is laid out, then runs the transition.
     */
    public void show(final Activity activity, final InfoBean bean, final ImageView targetView) {
        targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                translate(activity, bean, targetView);
                return true;
            }
        });
    }

    private void translate(Activity activity, final InfoBean bean, final ImageView targetView) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int[] decorLocation = new int[2];
        decorView.getLocationOnScreen(decorLocation);
        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);

        final FrameLayout cover = new FrameLayout(activity);
        int startColor = activity.getResources().getColor(startColorRes);
        int endColor = activity.getResources().getColor(endColorRes);
        cover.setBackgroundColor(startColor);

        ImageView copyView = new SimpleDraweeView(activity);
        copyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = bean.getWidth() > 0 ? bean.getWidth() : targetView.getWidth();
        int height = bean.getHeight() > 0 ? bean.getHeight() : targetView.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = bean.getLeft() - decorLocation[0];
        params.topMargin = bean.getTop() - decorLocation[1];
        cover.addView(copyView, params);
        decorView.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadCopyView(bean, copyView);

        // The copy's pivot is its top-left corner, so moving it by the corners' distance and
        // scaling it by the sizes' ratio lands it on the target.
        copyView.setPivotX(0);
        copyView.setPivotY(0);
        float scaleX = width > 0 ? (float) targetView.getWidth() / width : 1f;
        float scaleY = height > 0 ? (float) targetView.getHeight() / height : 1f;
        ObjectAnimator color = ObjectAnimator.ofInt(cover, "backgroundColor", startColor, endColor);
        color.setEvaluator(new ArgbEvaluator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(color,
                ObjectAnimator.ofFloat(copyView, View.TRANSLATION_X, targetLocation[0] - bean.getLeft()),
                ObjectAnimator.ofFloat(copyView, View.TRANSLATION_Y, targetLocation[1] - bean.getTop()),
                ObjectAnimator.ofFloat(copyView, View.SCALE_X, scaleX),
                ObjectAnimator.ofFloat(copyView, View.SCALE_Y, scaleY));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                decorView.removeView(cover);
                loadTargetView(bean, targetView);
            }
        });
        set.start();
    }
}
