/*
 * Shared ShareSDK login flow: toLogin stores the listener, clears any valid authorization,
 * registers this object as the platform's action listener and requests the user profile. The SDK
 * then calls onComplete, onError or onCancel, which relay to the stored listener. Subclasses
 * supply platformName and createPlatformUser and may override onError. A second toLogin on the
 * same instance replaces the stored listener.
 */
package com.frame.mob.login.platform;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.frame.mob.login.PlatformUserInfo;
import com.frame.mob.login.SimpleLoginListener;
import com.frame.mob.login.interfaces.IMobLogin;

import java.util.HashMap;

public abstract class AbsLoginMob implements IMobLogin {
    /**
     * Set only by toLogin and null before it, which is why the callbacks that use it check it
     * first.
     */
    protected SimpleLoginListener mILoginListener;
    // 针对Wechat
    public static final String WechatClientNotExistException = "WechatClientNotExistException";//微信没安装时报错
    public final static String WechatTimelineNotSupportedException = "WechatTimelineNotSupportedException";// 朋友圈
    public final static String WechatFavoriteNotSupportedException = "WechatFavoriteNotSupportedException";//收藏
    public static final String QQClientNotExistException = "QQClientNotExistException";//qq

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("dyy", "取消绑定");
        if (mILoginListener != null) mILoginListener.onCancel();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.e("dyy", "绑定成功");
        // Only the user-info action counts as success; any other action is routed to onError.
        if (action == Platform.ACTION_USER_INFOR) {
            //登录成功
            hashMap.put("uid", platform.getDb().getUserId());//获取当前的账户id
            PlatformUserInfo userInfo = createPlatformUser(hashMap);
            // A subclass may return null; that case is reported through onError instead of
            // onComplete.
            if (userInfo == null) {
                onError(platform, action, new Throwable("userinfo is null!"));
            } else {
                if (mILoginListener != null)
                    mILoginListener.onComplete(hashMap, userInfo);
            }
        } else {
            onError(platform, action, new Throwable("userinfo is null!"));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The base version only logs and does not call the listener's onError, so a subclass must
        // override it for the listener to hear about failures.
        Log.e("dyy", throwable.getMessage());
    }

    @Override
    public void toLogin(SimpleLoginListener mILoginListener) {
        // A null listener aborts before any SDK call is made.
        if (mILoginListener == null) return;
        this.mILoginListener = mILoginListener;
        this.mILoginListener.onStart();
        Platform p = ShareSDK.getPlatform(platformName());
        // 已授权时先移除账户，重新授权
        if (p.isAuthValid()) p.removeAccount(true);

        p.SSOSetting(false);
        // Must be set before showUser so that the result callbacks reach this object.
        p.setPlatformActionListener(this); // 设置事件回调
        // 执行用户信息的获取
        p.showUser(null);
    }
}
