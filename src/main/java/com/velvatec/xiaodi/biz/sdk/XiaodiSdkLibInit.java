/*
 * Sets up the SDK once from the app: stores the application context and OEM id in static fields
 * read by other classes, initialises the Bluetooth, base and HTTP libraries with that context,
 * then deletes the log file and turns logging off.
 */
package com.velvatec.xiaodi.biz.sdk;

import android.content.Context;

import com.base.LibraryInit;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEInit;
import com.yolanda.nohttp.NoHttp;

public class XiaodiSdkLibInit {
    public static final String Default_Manage_Pwd = "88888888";
    public static final String DESSMANN_REGLOCKNAME_PREFIX = "REGLOCK_";
    public static final String DESSMANN_LOCKNAME_PREFIX = "LOCK_";

    public static Context application;
    public static String oemId = "dsm";

    public static void init(Context application, String oemId) {
        if (application == null) {
            throw new IllegalArgumentException("context can not is null");
        }

        // Keeping the application context rather than the given one avoids holding an Activity in
        // a static field.
        XiaodiSdkLibInit.application = application.getApplicationContext();

        BLEInit.init(XiaodiSdkLibInit.application);  // 蓝牙模块

        LibraryInit.init(XiaodiSdkLibInit.application, oemId);  // 基础模块

        // LibraryInit receives the argument directly; this static keeps "dsm" until this point.
        XiaodiSdkLibInit.oemId = oemId;
        /**
         * NoHttp初始化
         */
        NoHttp.initialize(XiaodiSdkLibInit.application);

        LogUtil.delFile();//清除文件
        LogUtil.LOG_SWITCH = false;
        LogUtil.LOG_WRITE_TO_FILE = false;
    }

}
