/*
 * Runs a java.util.Timer that, after mDelayTime and then every mPeriodTime milliseconds, reads
 * NetSpeed for this app's uid. It posts the speed text and state to the given Handler as message
 * NET_SPEED_TIMER_DEFAULT. Set the delay and period before startSpeedTimer, because they are read
 * only when the task is scheduled.
 */
package com.solnovio.service.activity.live.publisher.netspeed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Samples NetSpeed after a delay and then every period, and sends each sample to the handler as
 * message NET_SPEED_TIMER_DEFAULT with "speed" and "speedState" in its data.
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;
    private final NetSpeed mNetSpeed;
    private final Handler mHandler;
    private final int mUid;
    private long mDelayTime;
    private long mPeriodTime = 1000L;
    private Timer mTimer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        mNetSpeed = netSpeed;
        mHandler = handler;
        // Read once here and passed to getNetSpeed on every sample.
        mUid = context.getApplicationInfo().uid;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        mPeriodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // Any running timer is cancelled first, so starting twice leaves one task posting.
        stopSpeedTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread; sending through the Handler delivers the sample
                // on that Handler's looper thread.
                Message msg = mHandler.obtainMessage(NET_SPEED_TIMER_DEFAULT);
                Bundle bundle = new Bundle();
                bundle.putString("speed", mNetSpeed.getNetSpeed(mUid));
                bundle.putInt("speedState", mNetSpeed.getNetSpeedState());
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        }, mDelayTime, mPeriodTime);
    }

    public void stopSpeedTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
