/*
 * Holds the logged-in IM user's id, nickname and avatar, filled from a TIMUserProfile or set one
 * by one.
 */
package com.solnovio.service.activity.live.im;

import android.text.TextUtils;

import com.tencent.imsdk.TIMUserProfile;

/**
 * 登录IM的用户详细信息基类
 */

public class ImUser {

    private String userId;//userid
    private String nickname;//昵称
    private String headPic;//头像

    public void setTimUserProfile(TIMUserProfile profile) {
        if (profile != null) {
            setUserId(profile.getIdentifier());
            // An empty nickname falls back to the identifier, so a profile with identifier "u1"
            // and no nickname yields nickname "u1".
            if (TextUtils.isEmpty(profile.getNickName())){
                setNickName(profile.getIdentifier());
            }else  {
                setNickName(profile.getNickName());
            }
            setHeadPic(profile.getFaceUrl());
        }else {
            setUserId("");
        }

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

}
