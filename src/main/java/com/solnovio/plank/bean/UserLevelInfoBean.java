/*
 * Carries a user's consecutive-login and level data, cached per user and per organisation, and
 * supplies the two colours of the nickname gradient.
 */
package com.solnovio.plank.bean;

import android.text.TextUtils;

import com.solnovio.plank.http.request.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 用户等级的连续登陆信息
 */

public class UserLevelInfoBean extends BaseCacheBean implements Serializable {
    public int serialLogin;//连续登陆天数
    public int points;//用户当前积分
    public String serialLoginStr;
    public List<String> tipList;//文本列表
    public int userlevel;//用户等级
    public String userlevelUrl;//用户等级链接
    public String userLNameColorFlag;//用户昵称颜色渐变色开始
    public String userLNameColorEndFlag;//用户昵称颜色渐变色结束
    public String userLevelName;//用户等级名称
    public String userLevelNameIcon;//用户等级名称背景icon

    /**
     * Each colour getter falls back to the other end's colour and then to "#C79A70". For example,
     * an empty start with end "#FF0000" makes both getters return "#FF0000", so the gradient
     * becomes a single colour.
     */
    public String getUserLNameColorFlag() {
        if (!TextUtils.isEmpty(userLNameColorFlag))
            return userLNameColorFlag;
        if (TextUtils.isEmpty(userLNameColorFlag) && !TextUtils.isEmpty(userLNameColorEndFlag))
            return userLNameColorEndFlag;
        return "#C79A70";
    }

    public String getUserLNameColorEndFlag() {
        if (!TextUtils.isEmpty(userLNameColorEndFlag))
            return userLNameColorEndFlag;
        if (TextUtils.isEmpty(userLNameColorEndFlag) && !TextUtils.isEmpty(userLNameColorFlag))
            return userLNameColorFlag;
        return "#C79A70";
    }

    @Override
    public String key() {
        // Appends BaseRequest.orgId() to the key, so each organisation has its own cached entry.
        return "UserLevelInfoBean" + BaseRequest.orgId();
    }

    @Override
    public boolean bindUser() {
        return true;
    }
}
