/*
 * Carries the scroll tasks' requests to a LoopView on the handler's thread: 1000 redraws, 2000
 * finishes the scroll and 3000 starts a smooth scroll.
 */
package com.obdario.wisdomstudy.Dialog.datepicker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what == 1000) {
            loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.onScrollFinished(loopView);
        } else if (msg.what == 3000) {
            loopView.smoothScroll();
        }
        super.handleMessage(msg);
    }
}
