/*
 * Parses exactly eight hex digits into four bytes, two digits per byte: "0A1BFF00" gives 0x0A,
 * 0x1B, 0xFF, 0x00. Null, empty or other-length input returns null, and a non-hex digit throws
 * NumberFormatException.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.smartkey;

import android.text.TextUtils;

public class HexStringConverter {
    public static byte[] hexToBytes(String data) {
        byte[] bytes = new byte[4];
        if (!TextUtils.isEmpty(data) && data.length() == 8) {
            String[] tokens = new String[bytes.length];
            int i;
            for (i = 0; i < tokens.length; ++i) {
                tokens[i] = data.substring(i * 2, i * 2 + 2);
                bytes[i] = (byte) Integer.parseInt(tokens[i], 16);
            }
        } else {
            bytes = null;
        }
        return bytes;
    }
}
