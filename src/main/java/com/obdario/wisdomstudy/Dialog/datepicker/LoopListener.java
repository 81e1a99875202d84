package com.obdario.wisdomstudy.Dialog.datepicker;

/**
 * 循环滚动时，每个item回调监听者
 */
public interface LoopListener {
    /**
     * The only callback; item is the index of the item now in the middle.
     */
    void onItemSelect(int item);
}
