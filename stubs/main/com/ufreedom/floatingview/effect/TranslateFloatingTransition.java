// Stand-in for com.ufreedom.uikit:FloatingViewLib's TranslateFloatingTransition, which no registry
// serves.
package com.ufreedom.floatingview.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Moves the view up by about 100dp while it fades out, then runs {@code whenDone}.
 */
public class TranslateFloatingTransition {

    private static final long DURATION_MILLIS = 1000;

    public void applyFloating(View view, final Runnable whenDone) {
        float distance = 100 * view.getResources().getDisplayMetrics().density;
        view.animate()
                .translationYBy(-distance)
                .alpha(0f)
                .setDuration(DURATION_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        whenDone.run();
                    }
                });
    }
}
