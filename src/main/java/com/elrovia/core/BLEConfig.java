package com.elrovia.core;

/**
 * Timing of the Bluetooth tasks.
 */
public class BLEConfig {
    private static final long DEFAULT_WHOLE_TASK_TIMEOUT_INTERVAL = 12 * 1000;
    /** A whole task (connect, write, answer) fails after this many milliseconds. */
    public static long WHOLE_TASK_TIMEOUT_INTERVAL = DEFAULT_WHOLE_TASK_TIMEOUT_INTERVAL;
    /** A disconnect not confirmed within this many milliseconds closes the connection anyway. */
    public static long WAIT_DISCONNECT_INTERVAL = 2000;
    /** Milliseconds to scan for devices. */
    public static long SCAN_PERIOD = 10 * 1000;
    /** Pause in milliseconds between two written packets (tuned per phone model by BLEInit). */
    public static long SPEED_SHRESHOLD = 800;
    /** Bytes in one written packet. */
    public static int PACKET_SIZE = 20;

    public static void configWholeTaskTimeoutInterval(long interval) {
        WHOLE_TASK_TIMEOUT_INTERVAL = interval;
    }

    public static void resumeWholeTaskTimeoutInterval() {
        WHOLE_TASK_TIMEOUT_INTERVAL = DEFAULT_WHOLE_TASK_TIMEOUT_INTERVAL;
    }
}
