// Stand-in for com.ufreedom.uikit:FloatingViewLib's FloatingElement, which no registry serves.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.effect.TranslateFloatingTransition;

/**
 * What floats (the target view), where it starts (over the anchor view) and how it moves.
 */
public class FloatingElement {

    final View anchorView;
    final View targetView;
    final TranslateFloatingTransition transition;

    FloatingElement(View anchorView, View targetView, TranslateFloatingTransition transition) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.transition = transition;
    }
}
