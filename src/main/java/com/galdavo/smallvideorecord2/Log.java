package com.galdavo.smallvideorecord2;

/**
 * Recorder logging; quiet unless JianXiCamera was initialised with debug on.
 */
public class Log {

    private static final String TAG = "SmallVideoRecord";

    public static void i(String tag, String msg) {
        if (JianXiCamera.isDebug()) {
            android.util.Log.i(tag, msg == null ? "null" : msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }
}
