package com.obdario.wisdomstudy.Dialog.datepicker;

/**
 * 循环滚动时，每个item回调监听者
 */
public interface LoopListener {
    /**
     * The only callback; the meaning of the int argument is set by the caller.
     */
    void onItemSelect(int paramInt);
}
