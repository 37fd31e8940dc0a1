package com.galdavo.smallvideorecord2;

import java.io.File;

/**
 * File helpers of the recorder.
 */
public class FileUtils {

    /**
     * Deletes a folder with everything in it; false when something could not be deleted.
     */
    public static boolean deleteDir(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child);
            }
        }
        return file.delete() && ok;
    }
}
