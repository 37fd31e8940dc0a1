/*
 * App-supplied defaults and hooks for sharing, registered through MobShare.setShareConfig;
 * ShareInfo calls defaultShareText and defaultShareTitle with its platform name when its own text
 * or title is empty.
 */
package com.frame.mob.share.interfaces;

import com.frame.mob.share.platform.ShareLinli;

public interface IShareConfig {
    /**
     * 默认的分享内容摘要,如果你不设置shareText ，那么将会启用此内容
     */
    String defaultShareText(String platformName);

    /**
     * 默认的分享标题,如果你不设置shareTitle ,那么将会启用此内容
     */
    String defaultShareTitle(String platformName);

    /**
     * 默认的分享图片地址
     */
    String defaultSharePicUrl(String platformName);

    /**
     * 默认的分享图片本地资源
     */
    int defaultSharePicRes(String platformName);

    void toShareLinli(ShareLinli shareLinli);


    /**
     * 分享微信小程序时,小程序的id
     */
    String defaultWxUserName();

    /**
     * 分享微信小程序时,小程序的类型
     */
    int defaultWxMiniType();

    /**
     * 没有安装微信
     */
    void notInstallWeChat();
}
