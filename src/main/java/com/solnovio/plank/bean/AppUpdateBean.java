/*
 * Describes an available app update, either restored from the "APP_UPDATE" cache file under the
 * key "AppUpdateBean" or built from the JSON text of an update check. isUpdate compares the remote
 * versionCode with the installed one. openInBrowser reads the string flag that decides how the
 * install link is opened.
 */
package com.solnovio.plank.bean;

import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;

/**
 * APP 更新请求
 */
public class AppUpdateBean extends BaseCacheBean implements Serializable
{
    @Override
    public String setFileName()
    {
        return "APP_UPDATE";
    }

    @Override
    public String key()
    {
        return "AppUpdateBean";
    }

    public AppUpdateBean()
    {

    }

    /**
     * 从更新接口返回的json构建
     */
    public AppUpdateBean(String url)
    {
        // The url argument is read as JSON text, not as a link: "version" becomes versionCode,
        // "versionShort" becomes versionName, and "installUrl" fills the url field.
        this.versionCode = NumberUtils.toInt(GsonUtils.optString(url, "version"));
        this.versionName = GsonUtils.optString(url, "versionShort");

        String info = GsonUtils.optString(url, "changelog");
        // An empty changelog, or the literal text "null" in any case, falls back to the default
        // "fix bugs" description.
        if (!StringUtils.isEmpty(info) && !StringUtils.isEqualsIgnoreCase("null", info)) {
            updateDesc = info;
        } else {
            updateDesc = "修复Bug";
        }

        force = false;
        updated_at = GsonUtils.optString(url, "updated_at");
        this.url = GsonUtils.optString(url, "installUrl");

    }

    public String updated_at;


    public String url;

    public int osType;

    public String open_in_browser = "0";

    public boolean isUpdate()
    {
        // True only when the remote versionCode is strictly greater, so equal codes mean no
        // update.
        return versionCode > AndroidInfoUtils.versionCode();
    }

    public boolean openInBrowser()
    {
        return "1".equals(open_in_browser);
    }

    /**
     * h5更新信息
     */
    public boolean h5update;
    public H5UpdateInfo h5updateinfo;

    public int versionId;
    public String updateDesc, versionName, versionDesc;
    public int versionCode;
    public int srcType;
    public boolean force;

    /**
     * h5
     */
    public class H5UpdateInfo implements Serializable
    {
        public int versionId;
        public int osType;
        public String h5updateUrl;
        public String updateDesc, versionName, versionDesc;
    }
}
