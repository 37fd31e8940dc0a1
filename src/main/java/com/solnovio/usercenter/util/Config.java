/*
 * Holds process-wide static state: a mutable level-info bean, a logging flag and the APK name
 * "opendoor_01.apk".
 */
package com.solnovio.usercenter.util;

import com.solnovio.plank.bean.UserLevelInfoBean;

public class Config {
    public static UserLevelInfoBean userLevelInfo;
    private static final String OPENDOOR_APK_VERSION = "01";
    public static final String OPENDOOR_APK_NAME = String.format("opendoor_%s.apk", OPENDOOR_APK_VERSION);

    public static boolean openDoorLog = false;

}
