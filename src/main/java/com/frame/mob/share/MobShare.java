/*
 * Static helpers for sharing. The class holds one process-wide IShareConfig that ShareInfo reads
 * for default texts, checks whether the WeChat package is installed, and compares platform names
 * with the Wechat and WechatMoments constants. It also submits the privacy grant, retrying until
 * it succeeds. Until setShareConfig runs, ShareInfo title and text defaults are empty strings.
 */
package com.frame.mob.share;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.frame.mob.share.interfaces.IShareConfig;
import com.mob.MobSDK;
import com.mob.OperationCallback;

public class MobShare {
    public static final String EXCEPTION_WECHAT_CLIENT_NOT_EXIST = "WechatClientNotExistException";
    /**
     * Null until setShareConfig runs; ShareInfo checks for null before each use.
     */
    private static IShareConfig sConfig;

    /**
     * Library-level share codes; ShareInfo.setShareType maps them to the SDK's Platform constants.
     */
    public interface ShareType {
        int Text = 1;
        int Image = 2;
        int WebPage = 3;
    }

    public static IShareConfig getConfig() {
        return sConfig;
    }

    public static boolean isSupportWechat() {
        return AndroidInfoUtils.checkPackage("com.tencent.mm");
    }

    public static boolean isWeChat(String platform) {
        return StringUtils.isEquals(Wechat.NAME, platform);
    }

    public static boolean isWechatMoments(String platform) {
        return StringUtils.isEquals(WechatMoments.NAME, platform);
    }

    public static void setShareConfig(IShareConfig config) {
        sConfig = config;
    }

    /**
     * 提交用户隐私授权结果，失败或无网络时重试。
     */
    public static void submitPrivacyGrantResult() {
        // With a network, it submits and resubmits at once on each failure, with no retry limit.
        // Without a network, it checks again every 2000 ms through the app handler until
        // connected.
        if (NetUtils.isNetConnected()) {
            MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
                @Override
                public void onComplete(Void data) {
                }

                @Override
                public void onFailure(Throwable t) {
                    submitPrivacyGrantResult();
                }
            });
        } else {
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitPrivacyGrantResult();
                }
            }, 2000);
        }
    }
}
