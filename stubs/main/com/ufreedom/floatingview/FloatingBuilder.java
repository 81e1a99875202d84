// Stand-in for com.ufreedom.uikit:FloatingViewLib's FloatingBuilder, which no registry serves.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.effect.TranslateFloatingTransition;

public class FloatingBuilder {

    private View anchorView;
    private View targetView;
    private TranslateFloatingTransition transition = new TranslateFloatingTransition();

    public FloatingBuilder anchorView(View view) {
        anchorView = view;
        return this;
    }

    public FloatingBuilder targetView(View view) {
        targetView = view;
        return this;
    }

    public FloatingBuilder floatingTransition(TranslateFloatingTransition transition) {
        this.transition = transition;
        return this;
    }

    public FloatingElement build() {
        return new FloatingElement(anchorView, targetView, transition);
    }
}
