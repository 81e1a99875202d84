/*
 * Scrolls a LoopView in whole-pixel steps until the item at targetIndex sits in the middle. It
 * then stops its timer and signals the end with message 2000; every other tick posts 1000 to
 * redraw.
 */
package com.obdario.wisdomstudy.Dialog.datepicker;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {

    final LoopView loopView;

    final int targetIndex;

    final Timer timer;

    float distance;

    float speed;

    MyTimerTask(LoopView loopview, int targetIndex, Timer timer) {
        loopView = loopview;
        this.targetIndex = targetIndex;
        this.timer = timer;
        distance = 2.147484E+009F;
        speed = 0.0F;
    }

    @Override
    public final void run() {
        if (distance == 2.147484E+009F) {
            // The distance in pixels to travel; for example, target 5 from item 3 with spacing 2
            // and height 30 gives 120.
            distance = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.maxTextHeight;
            if (targetIndex > LoopView.getSelectItem(loopView))
                speed = -1000F;
            else
                speed = 1000F;
        }

        if (Math.abs(distance) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            // A speed of ±1000 gives a 10 px step per tick. A remainder smaller than that, such as
            // 5, becomes the last step, so the offset lands exactly on the target.
            int i = (int) (10F * speed / 1000F);
            int direcI = i;
            if (Math.abs(distance) < Math.abs(i))
                direcI = (int) -distance;
            loopView.totalScrollY -= direcI;
            distance = (float) direcI + distance;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
