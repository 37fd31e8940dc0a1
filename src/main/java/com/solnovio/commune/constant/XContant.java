/*
 * Shared string constants: cache tags for commodity data in CachTag, and Intent or Bundle extra
 * keys in Extra.
 */
package com.solnovio.commune.constant;

/**
 * 常量提取于此
 * <p>
 * Extra  意图 key 值
 */
public class XContant {
    /**
     * 公共数据  缓存Tag
     */
    public static class CachTag {
        /**
         * Tag values are plain strings, so two tags with equal values would read and write the
         * same cache entry.
         */
        public static final String APP_COMMDITY_YXUAN = "app_commdity_yxuan";
        public static final String APP_COMMDITY_QGOU = "app_commdity_qgou";
        public static final String APP_COMMDITY_YJIANG = "app_commdity_yjiang";
    }

    /**
     * 意图参数
     * 统一管理 key 值
     */
    public interface Extra {

        /**
         * Interface fields are implicitly public static final. Each value spells its field name,
         * and sender and receiver must use the same constant for a value to pass.
         */
        String Id = "Id";
        String Count = "Count";
        String PackageType = "PackageType";
        String IS_SUGGEST_ACTIVITY = "IS_SUGGEST_ACTIVITY";
        String Title = "Title";
        String AUTO_LOAD = "AUTO_LOAD";
        String Type = "Type";
        String Item = "Item";
        String Position = "Position";
        String TOPIC_ID = "TOPIC_ID";
        String SHOW_TITLE = "SHOW_TITLE";

    }

}
