/*
 * Deployment settings for the analytics agent: an app key and three URLs, stored as one object
 * under the class's simple name in the preferences file named by FILE_NAME. A config counts as
 * empty when any of its four fields is empty. get turns an empty or missing entry into null, and
 * save refuses to write an empty config, so save only ever stores complete ones. AnalysisApp uses
 * isConfigEquals to skip updates that change nothing.
 */
package com.frame.analysis.yiguan;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;

public class YgConfig {

    public static final String FILE_NAME = "YG_ANALYSIS_007";

    private String appKey;

    private String uploadUrl;

    private String visitorDebugUrl;

    private String visitorConfigUrl;

    public static void delete() {
        // Without an application object there is no context to delete with, so the call does
        // nothing.
        if (BaseApp.getApp() != null) SPUtils.deleteFile(BaseApp.getApp(), FILE_NAME);
    }

    public static YgConfig get() {
        // The read key is the simple class name, which is the same key save writes under.
        YgConfig config = SPUtils.get(FILE_NAME).readObject(YgConfig.class.getSimpleName(), YgConfig.class);
        if (config == null || config.isEmpty()) {
            return null;
        }
        return config;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getVisitorConfigUrl() {
        return visitorConfigUrl;
    }

    public String getVisitorDebugUrl() {
        return visitorDebugUrl;
    }

    /**
     * Compares the configs field by field as strings. A null argument counts as different, which
     * lets a first config replace a missing one.
     */
    public boolean isConfigEquals(YgConfig config) {
        if (config == null) return false;
        return StringUtils.isEquals(appKey, config.appKey) &&
                StringUtils.isEquals(uploadUrl, config.uploadUrl) &&
                StringUtils.isEquals(config.visitorDebugUrl, visitorDebugUrl) &&
                StringUtils.isEquals(visitorConfigUrl, config.visitorConfigUrl);
    }

    public boolean isEmpty() {
        // For example, a config with the key and upload URL set but no debug URL is empty, so get
        // returns null for it and save returns false.
        if (StringUtils.isEmpty(appKey)) return true;
        if (StringUtils.isEmpty(uploadUrl)) return true;
        if (StringUtils.isEmpty(visitorDebugUrl)) return true;
        if (StringUtils.isEmpty(visitorConfigUrl)) return true;

        return false;
    }

    public boolean save() {
        if (isEmpty()) return false;
        SPUtils.get(FILE_NAME).writeObject(YgConfig.class.getSimpleName(), this);
        return true;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setVisitorConfigUrl(String visitorConfigUrl) {
        this.visitorConfigUrl = visitorConfigUrl;
    }

    public void setVisitorDebugUrl(String visitorDebugUrl) {
        this.visitorDebugUrl = visitorDebugUrl;
    }

    @Override
    public String toString() {
        return "YgConfig{" +
                "appKey='" + appKey + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", visitorDebugUrl='" + visitorDebugUrl + '\'' +
                ", visitorConfigUrl='" + visitorConfigUrl + '\'' +
                '}';
    }
}
