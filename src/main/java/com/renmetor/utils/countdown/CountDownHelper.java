/*
 * Runs an Android CountDownTimer built from a CountDownBuilder's duration and interval. Each tick
 * disables the bound view, shows the remaining seconds and forwards to the callback; finishing
 * re-enables the view, restores its idle text and notifies the callback. start launches the timer
 * and then calls onStart. stop cancels the timer, runs the finish handling at once, then calls
 * onCancel. cancel only halts the timer, leaving the view disabled with its last count.
 */
package com.renmetor.utils.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownHelper<T extends TextView> {

    private CountDownBuilder<T> builder;

    private String textFormat = "%s秒";

    private CountDownTicker timer;

    public CountDownHelper(CountDownBuilder<T> builder) {
        this.builder = builder;
        // The timer is created once, so every start reuses the duration and interval fixed here.
        timer = new CountDownTicker(builder.getTotalMillis(), builder.getIntervalMillis());
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void start() {
        if (timer != null) {
            // CountDownTimer.start restarts from the full duration, so a second call begins a
            // fresh 60-second run.
            timer.start();
        }
        if (builder.getListener() != null) {
            builder.getListener().onStart();
        }
    }

    public static CountDownBuilder builder() {
        return new CountDownBuilder<>();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Called directly, so the view is restored and the callback's onFinish fires before
            // onCancel.
            timer.onFinish();
        }
        if (builder.getListener() != null) {
            builder.getListener().onCancel();
        }
    }

    private class CountDownTicker extends CountDownTimer {

        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (builder.getDisabledColor() != 0) {
                builder.getView().setBackgroundColor(builder.getDisabledColor());
            }
            builder.getView().setEnabled(false);
            // Integer division: 59500 ms left gives 59, so the label reads "59秒".
            long seconds = millisUntilFinished / 1000;
            builder.getView().setText(String.format(textFormat, seconds));
            if (builder.getListener() != null) {
                builder.getListener().onTick(builder.getView(), seconds);
            }
        }

        @Override
        public void onFinish() {
            if (builder.getEnabledColor() != 0) {
                builder.getView().setBackgroundColor(builder.getEnabledColor());
            }
            builder.getView().setEnabled(true);
            builder.getView().setText(builder.getIdleText());
            if (builder.getListener() != null) {
                builder.getListener().onFinish(builder.getView());
            }
        }
    }
}
