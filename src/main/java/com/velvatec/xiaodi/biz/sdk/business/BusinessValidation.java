/*
 * Validates the parameter maps of business steps before they run. Most public validators check the
 * MAC first and return its message at once if it fails. Otherwise first(...) reports the earliest
 * non-null message among the remaining checks, in argument order. Java evaluates all of those
 * arguments, so every check runs, but only one message is returned.
 */
package com.velvatec.xiaodi.biz.sdk.business;

import android.text.TextUtils;

import com.elrovia.core.BLEUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;

import java.util.Map;

/**
 * Checks of a business step's parameters (as ServerUnit.buildObjectData builds them). Each check
 * returns null when the values are usable, else the message to show.
 */
public class BusinessValidation {

    /**
     * Values are read through String.valueOf, so numbers are checked as their text. A null map or
     * a missing key gives null.
     */
    private static String text(Map<String, Object> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static String message(int resId) {
        return XiaodiSdkLibInit.application.getString(resId);
    }

    private static String checkMac(Map<String, Object> data) {
        // A missing map yields the generic parameter error rather than the MAC error.
        if (data == null) {
            return message(R.string.param_check_error);
        }
        String mac = text(data, "macAddress");
        if (TextUtils.isEmpty(mac) || !BLEUtil.checkAddress(mac)) {
            return message(R.string.device_mac_address_validate_failure);
        }
        return null;
    }

    private static String checkMobile(Map<String, Object> data, String key) {
        String mobile = text(data, key);
        // Exactly eleven ASCII digits are required; a leading "+", spaces or dashes fail.
        if (TextUtils.isEmpty(mobile) || !mobile.matches("\\d{11}")) {
            return message(R.string.on_validate_mobile_num_failure);
        }
        return null;
    }

    private static String checkChannelPwd(Map<String, Object> data) {
        String channelPwd = text(data, "channelPwd");
        // Exactly eight hex digits in either case, as AddDevice derives from the four
        // channel-password bytes the lock answers.
        if (TextUtils.isEmpty(channelPwd) || !channelPwd.matches("[0-9A-Fa-f]{8}")) {
            return message(R.string.on_lock_channel_pwd_error);
        }
        return null;
    }

    /**
     * Keys are checked in the given order. The first empty one yields the generic parameter error,
     * which does not name the key.
     */
    private static String checkNotEmpty(Map<String, Object> data, String... keys) {
        for (String key : keys) {
            if (TextUtils.isEmpty(text(data, key))) {
                return message(R.string.param_check_error);
            }
        }
        return null;
    }

    /**
     * Returns the first non-null message, or null when every check passed.
     */
    private static String first(String... results) {
        for (String result : results) {
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public static String validateOpenLock(Map<String, Object> data) {
        String mac = checkMac(data);
        // A bad channel password is reported ahead of a bad mobile number.
        return mac != null ? mac : first(checkChannelPwd(data), checkMobile(data, "mobile"));
    }

    public static String validateOpenLockOnlyOneTime(Map<String, Object> data) {
        String mac = checkMac(data);
        return mac != null ? mac : first(checkChannelPwd(data), checkNotEmpty(data, "lockHost"), checkMobile(data, "mobile"));
    }

    public static String validateOpenGuard(Map<String, Object> data) {
        return checkMac(data);
    }

    public static String validateOpenGuardHaiNan(Map<String, Object> data) {
        String mac = checkMac(data);
        return mac != null ? mac : first(checkMobile(data, "mobile"), checkNotEmpty(data, "hduuid"));
    }

    public static String validateFirewareVersionCheck(Map<String, Object> data) {
        return checkMac(data);
    }

    public static String validateFirewareVersionUpdate(Map<String, Object> data) {
        String mac = checkMac(data);
        return mac != null ? mac : checkNotEmpty(data, "filePathWithName");
    }

    public static String validateFingerInput(Map<String, Object> data) {
        String mac = checkMac(data);
        // The four fields in the first group are only required to be non-empty; their formats are
        // not checked.
        return mac != null ? mac : first(checkNotEmpty(data, "softwareVersion", "usedFinderNum", "userAccount", "userOpenType"),
                checkMobile(data, "loginUserMobile"));
    }

    public static String validateUserDelete(Map<String, Object> data) {
        String mac = checkMac(data);
        // Three mobile numbers are checked in order: login user, manager, then target user.
        return mac != null ? mac : first(checkMobile(data, "loginUserMobile"), checkMobile(data, "manageUserMobile"),
                checkMobile(data, "userMobile"));
    }
}
