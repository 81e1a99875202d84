/*
 * Callback that receives a SwipeMenu to fill in.
 */
package com.obdario.wisdomstudy.view.SwipeMenuListView;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
