/*
 * Runs a Runnable on BaseApp.handler() that reports each tick to a TimerCallback, and can pause
 * and resume with a LifecycleOwner's events. The state field goes from 0 to 1 on start, from 1 to
 * 2 on pause or after a one-shot tick, back to 1 on resume, and to 3 on destroy. In repeat mode,
 * run posts itself again after getDelay() until maxRepeats is passed, then calls onTimerFinish and
 * resets the count. Start calls only post when state is 0 or 2.
 */
package com.renmetor.utils.timer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvilin.BaseApp;

public class SoonTimerTask implements Runnable, LifecycleObserver {

    private TimerCallback listener;
    private int maxRepeats;
    private int delay;
    private boolean repeat = true;
    private boolean lifecycleAware;
    // 0 = init, 1 = running, 2 = paused, 3 = released
    private int state = 0;

    /**
     * Ticks since the last reset. Each run adds one, and finish or restart sets it back to 0.
     */
    private int repeatCount = 0;

    public SoonTimerTask(int delay, int maxRepeats, boolean repeat, boolean lifecycleAware, TimerCallback listener) {
        this.maxRepeats = maxRepeats;
        this.delay = delay;
        this.repeat = repeat;
        this.lifecycleAware = lifecycleAware;
        this.listener = listener;
    }

    /**
     * A negative delay counts as 0. In repeat mode a zero delay makes the first tick finish
     * instead of posting again.
     */
    private int getDelay() {
        return delay <= 0 ? 0 : delay;
    }

    /**
     * Only removes queued posts and leaves state alone, so each caller sets the state itself.
     */
    private synchronized void stop() {
        if (BaseApp.handler() != null) {
            BaseApp.handler().removeCallbacks(this);
        }
    }

    public boolean isPaused() {
        return state == 2;
    }

    public synchronized void startWithDelay() {
        this.startDelayed(getDelay());
    }

    /**
     * If the timer is already running, start does nothing, so this only resets the count.
     */
    public synchronized void restart() {
        this.repeatCount = 0;
        this.start();
    }

    public boolean isRunning() {
        return state == 1;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // State 3 makes run and startDelayed ignore later calls, so the timer cannot start again
        // after destroy.
        state = 3;
        stop();
        if (listener != null) listener.onTimerDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (lifecycleAware && isRunning()) {
            if (listener != null) listener.onTimerPause();
            stop();
            state = 2;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (lifecycleAware && isPaused()) {
            if (listener != null) listener.onTimerResume();
            // repeatCount is not reset, so counting goes on from where the pause left it.
            start();
        }
    }

    @Override
    public void run() {
        if (listener != null) {
            if (state != 3 && state != 2) {
                repeatCount++;
                state = 1;
                if (repeat) {
                    // Example: with delay 1000 and maxRepeats 3, ticks 1 to 3 call onTimerRepeat
                    // and post again, and tick 4 finishes. With maxRepeats 0 or less, it repeats
                    // until paused or destroyed.
                    if (BaseApp.handler() != null && getDelay() > 0 && (maxRepeats <= 0 || repeatCount <= maxRepeats)) {
                        listener.onTimerRepeat(this, repeatCount);
                        BaseApp.handler().postDelayed(this, getDelay());
                    } else {
                        state = 0;
                        listener.onTimerFinish();
                        this.repeatCount = 0;
                    }
                } else {
                    // One-shot mode leaves state 2, so each start fires one more tick. With
                    // maxRepeats 2, ticks 1 and 2 repeat and tick 3 finishes.
                    state = 2;
                    if (repeatCount > maxRepeats) {
                        listener.onTimerFinish();
                        this.repeatCount = 0;
                    } else {
                        listener.onTimerRepeat(this, repeatCount);
                    }
                }
            }
        }
    }

    public synchronized void start() {
        this.startDelayed(0);
    }

    public synchronized void startDelayed(int delayInMillis) {
        // Posting only from state 0 or 2 stops a second post from being queued while one is
        // running.
        if (BaseApp.handler() != null && (state == 0 || state == 2)) {
            state = 1;
            BaseApp.handler().postDelayed(this, delayInMillis);
        }
    }
}
