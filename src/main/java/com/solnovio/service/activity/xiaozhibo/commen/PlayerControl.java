package com.solnovio.service.activity.xiaozhibo.commen;

/**
 * Playback controls of the recorded-video screen; each command goes to the listener as
 * 1 start, 2 stop, 3 pause, 4 resume, 5 seek (args = position), 6 volume (args = level).
 */
public class PlayerControl {
    public interface ControllerListener {
        void notifyController(int command, int args);
    }

    private final ControllerListener mListener;

    public PlayerControl(ControllerListener listener) {
        mListener = listener;
    }

    public void start() {
        mListener.notifyController(1, 0);
    }

    public void stop() {
        mListener.notifyController(2, 0);
    }
}
