/*
 * Static money and hashing helpers: changeY2F turns an amount in yuan into whole fen, and
 * encryptMd5 returns a lowercase hex MD5 digest.
 */
package com.solnovio.pay.cashier;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CashierUtil {
    /**
     * 元转分
     *
     * @return 金额格式 ： 分
     */
    public static String changeY2F(String amount) {
        // Digits past the second decimal are cut off, not rounded. For example, "12" gives "1200",
        // "12.5" gives "1250", "12." gives "1200" and "￥1,234.567" gives "123456". Text that is
        // still not a number makes Long.valueOf throw NumberFormatException.
        String currency = amount.replaceAll("\\$|\\\uFFE5|\\,", ""); // 处理包含, ￥ 或者$的金额
        int index = currency.indexOf(".");
        int length = currency.length();
        Long amLong = 0l;
        if (index == -1) {
            amLong = Long.valueOf(currency + "00");
        } else if (length - index >= 3) {
            amLong = Long.valueOf((currency.substring(0, index + 3)).replace(".", ""));
        } else if (length - index == 2) {
            amLong = Long.valueOf((currency.substring(0, index + 2)).replace(".", "") + 0);
        } else {
            amLong = Long.valueOf((currency.substring(0, index + 1)).replace(".", "") + "00");
        }
        return amLong.toString();
    }


    public static String encryptMd5(final String s) {
        // Null or empty input gives an empty string; otherwise the result is 32 hex characters.
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding.
        if (TextUtils.isEmpty(s)) return "";
        final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            StringBuilder sb = new StringBuilder();
            byte tmp;
            for (byte b : md) {
                tmp = b;
                // The byte is widened to int with its sign, so the shifted value is masked to keep
                // only the high four bits; for example, byte 0xA5 appends 'a' and then '5'.
                sb.append(hexDigits[(tmp >>> 4) & 0xf]);
                sb.append(hexDigits[tmp & 0xf]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }
}
