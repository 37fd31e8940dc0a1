package com.renmetor.utils.timer;

/**
 * Empty defaults, so subclasses override only the callbacks they need.
 */
public abstract class TimerCallbackAdapter implements TimerCallback {
    /**
     * Called when lifecycle destroy
     */
    @Override
    public void onTimerDestroy() {
    }

    /**
     * Called when is stopped after finish!
     */
    @Override
    public void onTimerFinish() {

    }

    /**
     * Called when is stopped after pause!
     */
    @Override
    public void onTimerPause() {

    }

    /**
     * count is the 1-based run number passed by the task.
     */
    @Override
    public void onTimerRepeat(SoonTimerTask task, int count) {

    }

    /**
     * Called when is started again
     */
    @Override
    public void onTimerResume() {

    }
}
