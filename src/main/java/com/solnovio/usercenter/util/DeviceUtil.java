package com.solnovio.usercenter.util;

import android.os.Build;

public class DeviceUtil {

    /**
     * ZTE phones may mount the external card under /sdcard-ext.
     */
    public static boolean isZte() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("zte");
    }
}
