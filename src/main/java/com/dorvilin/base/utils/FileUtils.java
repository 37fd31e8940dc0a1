package com.dorvilin.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具. Nothing here throws: failures give false, null or empty results.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the folder and its missing parents.
     */
    public static boolean mkdirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Creates the file, and its folder when missing; an existing file is kept.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        mkdirs(file.getParentFile());
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the bytes to the file, replacing what it held; missing folders are created.
     */
    public static boolean saveFileCache(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        mkdirs(file.getParentFile());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(out);
        }
    }

    /**
     * Writes the bytes to the file fileName in the folder dirPath.
     */
    public static boolean saveFileCache(byte[] data, String dirPath, String fileName) {
        if (StringUtils.isEmpty(dirPath) || StringUtils.isEmpty(fileName)) {
            return false;
        }
        return saveFileCache(data, new File(dirPath, fileName));
    }

    /**
     * The file's text as UTF-8; null when it cannot be read.
     */
    public static String readFile(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] bytes = input2byte(in);
            return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeIO(in);
        }
    }

    /**
     * Reads the stream to its end; null when reading fails. The stream is left open.
     */
    public static byte[] input2byte(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            deleteAllFile(file);
        }
        return file.delete();
    }

    /**
     * Deletes everything in the folder; the folder itself stays.
     */
    public static void deleteAllFile(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
