/*
 * Entry point for WeChat login: it returns silently on a null listener, starts a LoginWeChat flow
 * when the WeChat package is installed, and otherwise calls the listener's notSupportWeChat.
 */
package com.frame.mob.login;

import com.frame.mob.login.platform.LoginWeChat;
import com.frame.mob.share.MobShare;

public class MobLogin {

    /**
     * 微信登录
     *
     * @param listener 登录回调
     */
    public static void weChat(SimpleLoginListener listener) {
        if (listener == null) return;
        if (MobShare.isSupportWechat()) new LoginWeChat().toLogin(listener);
        else listener.notSupportWeChat();
    }

}
