/*
 * Plain holder for a third-party account's profile, filled by the platform login code from the
 * SDK's user map and handed to the login listener on success.
 */
package com.frame.mob.login;

public class PlatformUserInfo {
    private String platformName;//微信中：Wechat.NAME
    private String headImgUrl;//头像图片
    private String nickName;//昵称
    /**
     * For WeChat, LoginWeChat fills both token and unionid from the same "unionid" entry, so the
     * two fields carry the same value.
     */
    private String token;//微信中:unionid
    private String unionid;//微信中联合id
    private String openid;//微信中 openid

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openid;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Writes the openid field, which getOpenId returns.
     */
    public void setOpenId(String openid) {
        this.openid = openid;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Prints only platform name, avatar and nickname; token, unionid and openid are left out of
     * the text.
     */
    @Override
    public String toString() {
        return "PlatformUserInfo{" +
                "platformName='" + platformName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
