package com.solnovio.common.worn.selectPortrait;

import java.io.File;

/**
 * Deletes files and folders by path.
 */
public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delFile(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            delAllFile(path);
        }
        file.delete();
    }

    /**
     * Deletes everything inside the folder; the folder itself stays.
     */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delFile(file.getAbsolutePath());
        }
    }
}
