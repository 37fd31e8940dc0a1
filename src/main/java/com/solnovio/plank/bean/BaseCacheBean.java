/*
 * Base for beans cached in SPUtils: each subclass supplies a unique key and may supply a file
 * name, which otherwise falls back to "SOON_O2O_CONFIG". When bindUser is true, the stored key
 * gets the logged-in user's id appended, so each user has a separate entry. getCache, remove and
 * save all build their key through getRealKey.
 */
package com.solnovio.plank.bean;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;

public abstract class BaseCacheBean {

    /**
     * 是否绑定用户
     */
    public boolean bindUser() {
        return false;
    }

    private String getFileName() {
        if (StringUtils.isNotEmpty(setFileName())) {
            return setFileName();
        } else {
            return "SOON_O2O_CONFIG";
        }
    }

    /**
     * 存储的文件名
     */
    public String setFileName() {
        return null;
    }

    /**
     * key必须唯一
     */
    public abstract String key();

    /**
     * Returns null for a user-bound bean when no user is logged in, which makes getCache return
     * null and makes remove and save do nothing.
     */
    private final String getRealKey() {
        if (bindUser()) {
            IUserInfoService userInfo = RouterLogin.getUserInfoService();
            if (userInfo != null && userInfo.isLogin()) {
                return this.key() + BaseRequest.userId();
            }
        } else {
            return this.key();
        }
        return null;
    }

    public <T extends BaseCacheBean> T getCache() {
        String key = getRealKey();
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(getFileName())) {
            if (SPUtils.get(getFileName()).hasKey(key)) {
                String json = SPUtils.get(getFileName()).readString(key);
                try {
                    return (T) GsonUtils.toBean(json, getClass());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void remove() {
        String key = getRealKey();
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(getFileName())) {
            SPUtils.get(getFileName()).remove(key);
        }
    }

    public void save() {
        String key = getRealKey();
        // A user-bound key equal to the bare key means the appended user id was empty. The write
        // is skipped so that no entry without a user id is shared across users.
        if (bindUser() && StringUtils.isEquals(key, this.key())) {
            return;
        }
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(getFileName())) {
            SPUtils.get(getFileName()).writeObject(key, this);
        }
    }


}
