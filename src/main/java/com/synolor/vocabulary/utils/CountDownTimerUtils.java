/*
 * Drives a TextView from Android's CountDownTimer. The text captured at construction comes back
 * when the timer finishes, and the view cannot be clicked from the first tick until then.
 */
package com.synolor.vocabulary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView (for a "send code" button): shows the seconds left, then the original
 * text again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final CharSequence mText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        // The text is captured here, so the view must already show its final label before the
        // timer is built.
        this.mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates the remaining time, e.g. 5999 ms left shows "5s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setClickable(true);
    }
}
