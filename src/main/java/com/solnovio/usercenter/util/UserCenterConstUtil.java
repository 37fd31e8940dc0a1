/*
 * Collects string keys, integer type codes and cache names used across the user-center module,
 * plus two lookups that pick a cache name or key according to TestUrlHelper.isOnlineApi().
 */
package com.solnovio.usercenter.util;

import com.solnovio.plank.http.url.TestUrlHelper;

public class UserCenterConstUtil {
    /**
     * Mutable static flag that is false until some caller sets it.
     */
    public static boolean ISCACHESUCCESS;
    public static final int SEARCH_TYPE_PROVICE = 21;
    public static final String CACHE_NATIVE_COMITY = "yijia_native_comity";
    public static final String AROUTERRESUTKEY = "AROUTERRESUTKEY";

    public static final String HOMEIDENTITYFROM = "HOMEIDENTITYFROM";
    public static final String AREANAME  = "AREANAME";
    public static final String AREAID  = "AREAID";
    public static final String HOMEIDENTITYFROM_ROOM  = "CHOOSEHOME";
    public static final String HOMEIDENTITYFROM_HOUSE  = "CHOOSEHOUSE";

    public static final String CACHE_NATIVE_COMITY_ZIP_ONLINE = "yijia_native_comity_zip_online";
    public static final String CACHE_NATIVE_COMITY_ZIP_NONE = "yijia_native_comity_zip_online";

    public static final String CACHE_NATIVE_COMITY_ZIP_SIZE_ONLINE = "CACHE_NATIVE_COMITY_ZIP_SIZE_ONLINE";
    public static final String CACHE_NATIVE_COMITY_ZIP_SIZE_NONE = "CACHE_NATIVE_COMITY_ZIP_SIZE_NONE";

    public static final String UNITID = "UNITID";
    public static final String HOMEIDENTITYOBJ = "HOMEIDENTITYOBJ";
    public static final String DATA_TYPE = "DATA_TYPE";
    public static final int SHARE_TYPE = 3;
    public static final int CONSUME_TYPE = 2;
    public static final int SEARCH_TYPE_COMMONITY =18 ;
    public enum DealType {
        UPDATE, UNZIP
    }

    public static String getComityZipName() {
        return TestUrlHelper.isOnlineApi() ?
                CACHE_NATIVE_COMITY_ZIP_ONLINE : CACHE_NATIVE_COMITY_ZIP_ONLINE;
    }

    /**
     * Returns the online size key when the online API is active and the NONE key otherwise, so
     * sizes stored for the two environments stay apart.
     */
    public static String getComityZipSizeKey() {
        return TestUrlHelper.isOnlineApi() ?
                CACHE_NATIVE_COMITY_ZIP_SIZE_ONLINE : CACHE_NATIVE_COMITY_ZIP_SIZE_NONE;
    }
}
