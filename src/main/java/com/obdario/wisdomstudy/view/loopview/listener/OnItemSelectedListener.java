/*
 * Callback reporting that the item at an index, with its view, became selected.
 */
package com.obdario.wisdomstudy.view.loopview.listener;

import android.view.View;

public interface OnItemSelectedListener {
    void selected(int index, View view);
}
