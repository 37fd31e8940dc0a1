package com.galdavo.smallvideorecord2;

import java.io.File;

/**
 * Process-wide settings of the recorder: where recordings are kept and whether it logs.
 */
public class JianXiCamera {

    private static String sVideoCachePath;
    private static boolean sDebug;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
        if (path != null) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    /**
     * @param debug   log what the recorder does
     * @param logPath unused folder for log files; logs go to logcat
     */
    public static void initialize(boolean debug, String logPath) {
        sDebug = debug;
    }

    static boolean isDebug() {
        return sDebug;
    }
}
