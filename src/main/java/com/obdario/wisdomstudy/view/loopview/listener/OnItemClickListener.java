/*
 * Callback reporting a click on the item at an index, with its view.
 */
package com.obdario.wisdomstudy.view.loopview.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int index, View view);
}
