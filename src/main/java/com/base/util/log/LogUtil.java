package com.base.util.log;

import android.util.Log;

import java.io.File;

/**
 * The lock SDK's log: Android's log while LOG_SWITCH is on, and a file under LOG_FILEPATH_RELEASE
 * while LOG_WRITE_TO_FILE is on.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "LockSdk";
    public static boolean LOG_SWITCH = true;
    public static boolean LOG_WRITE_TO_FILE = false;
    public static String LOG_FILEPATH_RELEASE = System.getProperty("java.io.tmpdir", "/data/local/tmp") + "/locksdk/";
    public static String LOG_FILENAME_ = "log.txt";

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LOG_SWITCH) {
            Log.i(tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_SWITCH) {
            Log.e(tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
        write("E", tag, msg);
    }

    private static synchronized void write(String level, String tag, String msg) {
        if (!LOG_WRITE_TO_FILE) {
            return;
        }
        File dir = new File(LOG_FILEPATH_RELEASE);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (java.io.FileWriter writer = new java.io.FileWriter(new File(dir, LOG_FILENAME_), true)) {
            writer.write(level + "/" + tag + ": " + msg + "\n");
        } catch (java.io.IOException ignored) {
        }
    }

    /**
     * Deletes the log file.
     */
    public static void delFile() {
        File file = new File(LOG_FILEPATH_RELEASE + LOG_FILENAME_);
        if (file.exists()) {
            file.delete();
        }
    }
}
