package com.example.rentinghouse.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown for the "get code" button: while it runs the view is disabled and shows the seconds
 * left; at the end its original text comes back and it is enabled again. Start it with start().
 */
public class TimeCountUtil extends CountDownTimer {

    private final TextView mView;
    private final CharSequence mText;

    public TimeCountUtil(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
