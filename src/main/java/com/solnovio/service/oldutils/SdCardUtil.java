package com.solnovio.service.oldutils;

import android.os.Environment;
import android.os.StatFs;

/**
 * State and free space of the external storage.
 */
public class SdCardUtil {
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the external storage, 0 when it is not mounted. */
    public static long getFreeBytes() {
        if (!isSdCardAvailable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
