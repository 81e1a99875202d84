// Stand-in for com.ufreedom.uikit:FloatingViewLib's Floating, which no registry serves.
package com.ufreedom.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a FloatingElement's target view over its anchor, on top of the activity's content, lets
 * its transition float it away, then removes it.
 */
public class Floating {

    private final FrameLayout content;

    public Floating(Activity activity) {
        content = (FrameLayout) activity.findViewById(android.R.id.content);
    }

    public void startFloating(FloatingElement element) {
        final View target = element.targetView;
        target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        element.anchorView.getLocationInWindow(anchorAt);
        content.getLocationInWindow(contentAt);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = anchorAt[0] - contentAt[0] + (element.anchorView.getWidth() - target.getMeasuredWidth()) / 2;
        lp.topMargin = anchorAt[1] - contentAt[1] + (element.anchorView.getHeight() - target.getMeasuredHeight()) / 2;
        content.addView(target, lp);
        element.transition.applyFloating(target, new Runnable() {
            @Override
            public void run() {
                content.removeView(target);
            }
        });
    }
}
