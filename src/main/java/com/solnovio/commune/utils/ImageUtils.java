/*
 * Guesses an image MIME type from the first six bytes of a file by comparing them with the leading
 * signatures of JPEG, GIF, PNG and BMP.
 */
package com.solnovio.commune.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 按文件头判断图片类型，如 "image/gif"；读不到或不认识时返回 null
     */
    public static String getImageType(File file) {
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than six bytes, or a read that returns fewer bytes, is treated as
            // unknown and gives null.
            if (in.read(head) < head.length) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        if (head[0] == (byte) 0xff && head[1] == (byte) 0xd8) {
            return "image/jpeg";
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "image/gif";
        }
        if (head[0] == (byte) 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "image/png";
        }
        if (head[0] == 'B' && head[1] == 'M') {
            return "image/bmp";
        }
        return null;
    }
}
