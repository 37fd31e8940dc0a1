/*
 * Receives the ticks of a SoonTimerTask, numbered from 1, plus its finish, pause, resume and
 * destroy events.
 */
package com.renmetor.utils.timer;

/**
 * Basic callback for Timers
 */
public interface TimerCallback {

    void onTimerDestroy();

    void onTimerFinish();

    void onTimerPause();

    void onTimerRepeat(SoonTimerTask task, int repeatIndex);

    void onTimerResume();
}
