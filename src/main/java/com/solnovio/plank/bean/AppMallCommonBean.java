/*
 * Cached mall settings that BaseCacheBean stores under the key "AppMallCommonBean" in the shared
 * "APP_CONFIG" file; they expose the group-buy order list link and its entry switch, both
 * read-only.
 */
package com.solnovio.plank.bean;

public class AppMallCommonBean extends BaseCacheBean {

    @Override
    public String key() {
        return "AppMallCommonBean";
    }

    @Override
    public String setFileName() {
        return "APP_CONFIG";
    }

    private String pintuanOrderListUrl;//url
    private boolean pintuanOrderListSwitch;//是否开启入口

    public String getPintuanOrderListUrl() {
        return pintuanOrderListUrl;
    }

    public boolean isPintuanOrderListSwitch() {
        return pintuanOrderListSwitch;
    }
}
