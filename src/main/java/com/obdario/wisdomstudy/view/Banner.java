package com.obdario.wisdomstudy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's image banner: the com.youth.banner Banner under the app's own view package.
 */
public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
