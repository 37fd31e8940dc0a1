/*
 * Cacheable badge with an image URL and a show flag kept as a string, keyed per user id.
 */
package com.solnovio.usercenter.bean;

import android.text.TextUtils;

import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;

public class UserBadge extends BaseCacheBean {

    private String url;
    private String isShow;  // 0 否，1是

    public String getBadgeUrl() {
        return url;
    }

    public boolean isShow() {
        // Only the exact string "1" counts as shown, so null, empty or "0" all give false.
        return !TextUtils.isEmpty(isShow) && "1".equals(isShow);
    }

    @Override
    public String key() {
        // The user id suffix gives each user a separate key.
        return UserBadge.class.getSimpleName() + BaseRequest.userId();
    }
}
