package com.obdario.wisdomstudy.view.StickyListHeaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky-header list of the served se.emilsjolander stickylistheaders library, under the
 * app's own view package (its adapter is the library's StickyListHeadersAdapter).
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
