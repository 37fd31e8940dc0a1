/*
 * Static helpers that turn strings, phone numbers and times into the fixed-layout byte fields sent
 * to the lock, and that judge one-byte status replies. encodeAccount strips spaces, checks the
 * account with isValidAccount, then packs it with packLengthPrefixed into
 * LockConstants.FieldLengths.accountLength bytes. encodeCurrentTime formats the clock as text and
 * feeds it back through encodeDateTime, so both paths yield the same seven-byte layout. No state
 * is shared between calls. Several methods return null rather than throwing on input they reject.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command.LockConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PacketBuilder {
    private static final String tag = "d";

    /**
     * 将字符串打包为定长数据包，首字节为字符串长度
     * @param dataPackage 待打包的字符串
     * @param dataPackageToatLength 定长字节数据包长度
     * @return 定长数据包，参数不合法时返回null
     */
    public static byte[] packLengthPrefixed(String dataPackage, byte dataPackageToatLength) {
        if (dataPackage == null || dataPackage.length() == 0) {
            return null;
        }

        if (dataPackageToatLength <= 0) {
            return null;
        }

        // getBytes uses the platform default charset, so the limit below counts encoded bytes, not
        // characters.
        byte[] data = dataPackage.getBytes();
        // At least one byte must stay free for the length prefix, so the payload may use at most
        // total-1 bytes; a payload of exactly the total length is rejected.
        if (data.length >= dataPackageToatLength) {
            return null;
        }

        // Bytes after the payload stay zero from array creation. Example: "abc" with total 13
        // gives [3,'a','b','c'] followed by nine zero bytes.
        byte[] buffer = new byte[dataPackageToatLength];

        // The length fits in one byte because the total is itself a byte (at most 127) and the
        // data is shorter than it.
        byte[] length = {(byte) data.length};

        System.arraycopy(length, 0, buffer, 0, length.length);
        System.arraycopy(data, 0, buffer,
                length.length, data.length);

        return buffer;
    }

    /**
     * Accepts only a single-byte status equal to 0xF0 or 0x00; null, empty or longer arrays give
     * false.
     */
    public static boolean isStatusOk(byte[] status) {
        if (status != null && status.length == 1) {

            if (status[0] == (byte) 240) {
                return true;
            }

            if (status[0] == (byte) 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去除空格后将账号打包为带长度的定长数据包
     * @return byte[] 转换后的结果，账号不合法时返回null
     */
    public static byte[] encodeAccount(String account) {
        // account must be non-null because replace is called on it directly. With accountLength
        // 13, packLengthPrefixed allows up to 12 payload bytes, matching the 12-character cap of
        // isValidAccount for single-byte characters.
        account = account.replace(" ", "");
        if (isValidAccount(account)) {
            return packLengthPrefixed(account, (byte) LockConstants.FieldLengths.accountLength);
        }

        return null;
    }

    /**
     * Reads exactly eight hex digits as four bytes, two digits per byte: "0A1B2C3D" gives
     * 0x0A,0x1B,0x2C,0x3D, and "FF" becomes -1 after the byte cast. Any other length returns null;
     * non-hex digits make Integer.parseInt throw NumberFormatException.
     */
    public static byte[] parseHexBytes(String hex) {
        byte[] bestBytes = new byte[4];
        if (!TextUtils.isEmpty(hex) && hex.length() == 8) {
            String[] strBestLen = new String[bestBytes.length];
            for (int i = 0; i < strBestLen.length; i++) {
                strBestLen[i] = hex.substring(2 * i, 2 * i + 2);
                bestBytes[i] = (byte) Integer.parseInt(strBestLen[i], 16);
            }
            return bestBytes;
        }
        return null;
    }


    /**
     * 构造13字节秘钥数据
     */
    public static byte[] buildSecretKey13(String mobilephone) {
        StringBuilder sb = new StringBuilder();
        // Needs exactly 11 characters. The text built below is the 14-digit local timestamp, then
        // the first phone digit, then all 11 digits, 26 characters in total, handed to ByteUtil
        // with radix 16.
        if (!TextUtils.isEmpty(mobilephone)&&mobilephone.length() ==11)  {
            SimpleDateFormat mformat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            String datestr = mformat.format(new Date());
            sb.append(datestr);
            sb.append(mobilephone.substring(0,1));
            sb.append(mobilephone);
            return ByteUtil.parseRadixStringToBytes(sb.toString(),16);
        }else{
            LogUtil.e(tag,"手机号码为空或长度不正确");
            return null;
        }
    }
    /**
     * Expects "yyyy-MM-dd HH:mm:ss"; empty or unparsable text returns null. The output has seven
     * fields in this order: year (last two digits), month, day, weekday, hour, minute, second.
     */
    public static byte[] encodeDateTime(String datetime) {
        if(TextUtils.isEmpty(datetime)){
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        String[] timearray = new String[7];

        byte[] bestBytes = new byte[7];

        timearray[0] = (calendar.get(Calendar.YEAR) + "").substring(2);
        // Calendar months start at 0, so one is added.
        timearray[1] = calendar.get(Calendar.MONTH) + 1 + "";
        timearray[2] = calendar.get(Calendar.DAY_OF_MONTH) + "";
        // Calendar counts Sunday as 1. It is remapped to 7 and the other days are shifted down by
        // one, so Monday is 1 and Saturday is 6.
        timearray[3] = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? "7" : (calendar.get(Calendar.DAY_OF_WEEK) - 1) + "";
        timearray[4] = calendar.get(Calendar.HOUR_OF_DAY) + "";
        timearray[5] = calendar.get(Calendar.MINUTE) + "";
        timearray[6] = calendar.get(Calendar.SECOND) + "";

        for (int i = 0; i < timearray.length; i++) {
            // Pads each field to two digits before conversion, e.g. minute 9 becomes "09".
            if (timearray[i].length() == 1) {
                timearray[i] = "0" + timearray[i];
            }
            LogUtil.i( "timearray[" + i + "]=" + timearray[i]);
        }

        for (int i = 0; i < bestBytes.length; i++) {
            bestBytes[i] = ByteUtil.parseTenDescToDescByte(timearray[i]);
        }

        LogUtil.i("time from server:" + datetime);
        LogUtil.i("time to   ble:" + ByteUtil.bytesToHexString(bestBytes));
        return bestBytes;
    }

    /**
     * 账号是否合法
     */
    public static boolean isValidAccount(String account) {

        // Length is counted in chars after encodeAccount has removed spaces; only 1 to 12 passes.
        if (TextUtils.isEmpty(account)) {
            return false;
        } else {
            if (account.length() > 0 && account.length() <= 12) {
                return true;
            }

            return false;
        }
    }

    /**
     * Broader than isStatusOk: a single byte equal to 0x00, 0xF0, 0x0F or 0xFF counts as valid.
     */
    public static boolean isValidResult(byte[] result) {
        if (result != null && result.length == 1) {
            if (result[0] == (byte) 0x0) {
                return true;
            }

            if (result[0] == (byte) 240) {
                return true;
            }

            if (result[0] == (byte) 15) {
                return true;
            }

            if (result[0] == (byte) 0xff) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取当前系统时间的字节数据
     */
    public static byte[] encodeCurrentTime() {
        // Round-trips through text so the current time gets exactly the encoding of
        // encodeDateTime; seconds survive because the pattern includes them.
        return encodeDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis())));
    }

}
