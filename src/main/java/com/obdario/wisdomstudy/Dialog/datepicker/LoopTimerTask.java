/*
 * Runs one tick of a fling on a LoopView. Each run moves the view's scroll offset by a step taken
 * from a shrinking velocity and, when looping is off, clamps the offset at the list ends. It then
 * asks the view's handler to redraw (1000). Once the velocity is spent, it stops the timer and
 * asks the handler to finish the scroll (2000) instead.
 */
package com.obdario.wisdomstudy.Dialog.datepicker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {

    final LoopView loopView;

    final float initialVelocity;

    final Timer timer;

    float velocity;

    LoopTimerTask(LoopView loopview, float velocity, Timer timer) {
        loopView = loopview;
        initialVelocity = velocity;
        this.timer = timer;
        // The value set here marks velocity as not yet set; the first run replaces it using
        // initialVelocity.
        this.velocity = 2.147484E+009F;
    }

    @Override
    public final void run() {

        if (velocity == 2.147484E+009F) {
            // The starting speed is clamped to ±2000, so a single tick moves at most 20 px.
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F)
                    velocity = 2000F;
                else
                    velocity = -2000F;
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity divided by 100 and truncated: 2000 gives 20 px and 150 gives 1 px.
        int i = (int) ((velocity * 10F) / 1000F);
        loopView.totalScrollY -= i;
        if (!loopView.isLoop) {
            if (loopView.totalScrollY <= (int) (-loopView.positon * (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
                // Reaching an end pins the offset there and sets a speed of ±40. That gives a 0 px
                // step, the speed then drops to 20, and the next run ends the scroll.
                velocity = 40F;
                loopView.totalScrollY = (int) (-loopView.positon * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
                velocity = -40F;
            }
        }
        // Velocity moves 20 toward zero on every tick, so a start of 2000 makes 99 moving ticks
        // before reaching the stop band of ±20.
        if (velocity < 0.0F)
            velocity += 20F;
        else
            velocity -= 20F;

        loopView.handler.sendEmptyMessage(1000);
    }
}
