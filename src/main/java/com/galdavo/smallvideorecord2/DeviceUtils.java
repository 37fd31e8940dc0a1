package com.galdavo.smallvideorecord2;

import android.os.Build;

/**
 * Device checks of the recorder.
 */
public class DeviceUtils {

    /**
     * ZTE phones keep external storage under /sdcard-ext.
     */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
