/*
 * Counts down with a CountDownTimer that ticks each second and writes the remaining time into the
 * text on every tick. start always stops a running timer first, and a countdown of zero or less
 * ends at once without any timer. The timer is also stopped when the view leaves the window, so no
 * ticks reach a detached view.
 */
package com.solnovio.order.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A text view that counts down from a time span and shows what is left as HH:mm:ss (with the days
 * in front when there are any). When the time is up it shows 00:00:00 and tells its listener.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer mTimer;
    private OnCountdownEndListener mOnCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /**
     * Starts counting down millisecond ms; a running countdown is replaced.
     */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            // In this case the listener is called synchronously inside start.
            updateShow(0);
            if (mOnCountdownEndListener != null) {
                mOnCountdownEndListener.onEnd(this);
            }
            return;
        }
        updateShow(millisecond);
        mTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a start() from within onEnd finds no old
                // timer to cancel.
                mTimer = null;
                updateShow(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void updateShow(long ms) {
        // Rounding up to whole seconds shows 1500 ms as 00:00:02 and reaches 00:00:00 only at
        // zero; 90061000 ms gives 90061 s, which is 1 day, 1 h, 1 min and 1 s, shown as
        // 1天01:01:01.
        long seconds = (ms + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        setText(days > 0 ? days + "天" + time : time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
