package com.obdario.wisdomstudy.Dialog.datepicker;

import android.os.Handler;
import android.os.Message;

/**
 * Timer tasks send codes here rather than touching the view from the timer thread.
 */
final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void handleMessage(Message paramMessage) {

        // 1000 repaints, 2000 ends the scroll, 3000 starts a smooth scroll.
        if (paramMessage.what == 1000) {
            loopView.invalidate();
        }
        if (paramMessage.what == 2000) {
            LoopView.onScrollFinished(loopView);
        } else if (paramMessage.what == 3000) {
            loopView.smoothScroll();
        }
        super.handleMessage(paramMessage);
    }
}
