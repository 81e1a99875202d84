package com.obdario.wisdomstudy.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get verification code" button: while it runs the button shows the seconds
 * left ("59s") and can't be tapped; at the end it reads "重新获取" and can be tapped again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }
}
