/*
 * Holds app-wide constants: request state codes, base URLs, cache paths, a default area and
 * community, and field names. Literal String and int fields are compile-time constants, so reading
 * them does not initialize the class. Fields built from a method call (App, AppCache,
 * CRASH_FILE_PATH) or from BaseUrl (IDENTITY, DOOR_SAVE_RECORD_BAT) are fixed at class
 * initialization and do not change for the life of the process.
 */
package com.solnovio.plank.utils;

import com.dorvilin.BaseApp;
import com.solnovio.plank.http.url.BaseUrl;

import java.io.File;

public class Constant {

    /**
     * Request state codes with the values 1, 2, 6 and 7. They must stay distinct because callers
     * tell states apart by value.
     */
    public static final int    STATE_CHOOSE_CITY       = 0x1;
    public static final int    STATE_HOME_SWITCH_COMITY= 0x2;
    //验证邻里之家 是否关闭权限
    public static final int    STATE_PROPERTY_VERIFY         = 0x6;
    //引导页切换小区
    public static final int    STATE_GUIDE_SWITCH_COMITY         = 0x7;

    public static final  String GOOD_LIFE_URL = "https://sso.portal.example/";
    public static final String KEFU_BASE_URL = "https://vip-api.portal.example/";

    /**
     * Computed once when Constant is first loaded, under the external cache directory, or the
     * internal one while external storage is unavailable.
     */
    public static final String App      = cacheDir() + File.separator + "YiJia" + File.separator;
    public static final String AppCache = cacheDir() + File.separator;

    /**
     * Falls back to the internal cache directory only when getExternalCacheDir returns null.
     */
    private static String cacheDir() {
        File dir = BaseApp.getApp().getExternalCacheDir();
        return (dir != null ? dir : BaseApp.getApp().getCacheDir()).getAbsolutePath();
    }


    public static final String commonOrgName="进入我的小区";

    //商超
    public static final String IDENTITY = BaseUrl.TEST_MALL_URL + "resources/identity/index.html";
    //数据模型客户服务ID
    public static final String homeHotId    = "17";
    public static final String homeHotName  = "客户服务";
    public static final String ENTER_CITY_TYPE  = "ENTER_CITY_TYPE";
    //默认城市
    public static final String defaultAreaName = "银川市";
    //错误日志
    public static final String CRASH_FILE_PATH = BaseApp.getApp().getExternalCacheDir() + File.separator + "crash" + File.separator;

    public static final String ACTIVE_TO_DONGTAI = "active_to_dongtai";
    public static final String GOODS_TO_DONGTAI = "goods_to_dongtai";
    //无感支付关键字段
    public static final String DOORCODES = "doorCodes";
    public static final String OPENSTATE = "openstate";
    public static final String OPENTIMES = "openTimes";
    public static final String VISITOR = "visitor";
    public static final String OPENTYPE = "openType";
    public static final String ORGIDS = "orgids";
    public static final String OPERATIONTYPE = "operationtype";

    public static final String ConfirmRecieve = "ConfirmRecieve";

    public static final int commonOrgId = 5;

    /**
     * Fixed at class initialization from BaseUrl.TEST_URL plus the path.
     */
    public static final String DOOR_SAVE_RECORD_BAT = BaseUrl.TEST_URL+"app/auth/opendoor/saveopenrecordbat.json";

}
