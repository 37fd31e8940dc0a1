/*
 * Turns text into the lowercase hex form of its MD5 digest, two hex characters for each of the 16
 * digest bytes.
 */
package com.dorvilin.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * Lowercase 32-character hex MD5 of the text's UTF-8 bytes; null gives "".
     * getMD5("") is "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high half comes first, and the mask drops the sign bits that >> copies from
                // a negative byte: 0xA3 (-93) gives 'a', then '3'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
