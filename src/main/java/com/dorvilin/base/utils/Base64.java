package com.dorvilin.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Base64 in the standard alphabet with padding and without line breaks.
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * The file's bytes as Base64; "" when it cannot be read.
     */
    public static String encode(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = FileUtils.input2byte(in);
            return bytes == null ? "" : encode(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            FileUtils.closeIO(in);
        }
    }

    /**
     * Line breaks and spaces in the text are skipped; text that is no Base64 gives an empty array.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
