/*
 * Collects the delay, repeat limit, repeat flag and callback in a fluent chain, then builds a
 * SoonTimerTask and registers it as an observer of a lifecycle. The defaults are delay 0,
 * maxRepeats 0 and repeat true. With those defaults a started task finishes on its first tick. The
 * task is not started here, so the caller must call start.
 */
package com.renmetor.utils.timer;

import androidx.lifecycle.LifecycleOwner;

public class SoonTimerTaskBuilder {
    private int delay = 0;
    private int maxRepeats = 0;
    private boolean repeat = true;
    private boolean lifecycleAware;
    private TimerCallback listener;

    private SoonTimerTaskBuilder() {}

    public SoonTimerTaskBuilder setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public SoonTimerTaskBuilder setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public SoonTimerTaskBuilder setMaxRepeats(int maxRepeats) {
        this.maxRepeats = maxRepeats;
        return this;
    }

    public SoonTimerTaskBuilder setListener(TimerCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns null when the owner or its lifecycle is null, so callers must check the result.
     */
    public SoonTimerTask attach(LifecycleOwner owner) {
        SoonTimerTask task = null;
        if (owner != null && owner.getLifecycle() != null) {
            task = new SoonTimerTask(delay, maxRepeats, repeat, lifecycleAware, listener);
            owner.getLifecycle().addObserver(task);
        }
        return task;
    }

    public static SoonTimerTaskBuilder create() {
        return new SoonTimerTaskBuilder();
    }
}
