/*
 * WeChat variant of the login flow: it names the Wechat platform, maps the SDK's profile map to
 * PlatformUserInfo, and turns client-missing or unsupported errors into a notSupportWeChat call
 * before passing the error on.
 */
package com.frame.mob.login.platform;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.frame.mob.login.PlatformUserInfo;

import java.util.HashMap;

public class LoginWeChat extends AbsLoginMob {

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (mILoginListener != null) {
            String simpleName = throwable.getClass().getSimpleName();
            // Matches by simple class name: for example, a WechatClientNotExistException first
            // triggers notSupportWeChat, and onError still runs after it.
            if (WechatClientNotExistException.equals(simpleName) || WechatTimelineNotSupportedException.equals(simpleName) || WechatFavoriteNotSupportedException.equals(simpleName)) {
                mILoginListener.notSupportWeChat();
            }
            mILoginListener.onError(throwable);
        }
    }

    @Override
    public PlatformUserInfo createPlatformUser(HashMap<String, Object> map) {
        PlatformUserInfo userInfo = new PlatformUserInfo();
        userInfo.setPlatformName(platformName());
        // String.valueOf turns a missing key into the text "null" rather than a null field, so
        // this method never returns null and the null check in onComplete never fires for WeChat.
        userInfo.setHeadImgUrl(String.valueOf(map.get("headimgurl")));
        userInfo.setNickName(String.valueOf(map.get("nickname")));
        userInfo.setToken(String.valueOf(map.get("unionid")));
        userInfo.setUnionid(String.valueOf(map.get("unionid")));
        userInfo.setOpenId(String.valueOf(map.get("openid")));
        return userInfo;
    }

    @Override
    public String platformName() {
        return Wechat.NAME;
    }
}
