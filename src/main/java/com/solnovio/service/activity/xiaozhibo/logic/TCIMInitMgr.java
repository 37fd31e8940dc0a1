/*
 * Sets up the IM SDK for the app. The SDK itself is initialized only in the main process, but each
 * call that passes the guard installs a user config with listeners for forced logout, expired
 * signatures and connection changes. isSDKInit is set last, and TCLoginMgr.logout reads it to skip
 * logout before setup.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import android.content.Context;

import com.frame.log.Alfred;
import com.solnovio.plank.utils.Constant;
import com.solnovio.service.activity.live.im.ActivityTimLoingOut;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.activity.xiaozhibo.base.TCConstants;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.session.SessionWrapper;

/**
 * IM初始化
 */

public class TCIMInitMgr {

    /**
     * Set only after the user config is installed, so a call that throws before that point leaves
     * it false and can be run again.
     */
    public static boolean isSDKInit = false;

    public static void init(Context context) {
        if (isSDKInit) {
            return;
        }

        // Other processes skip SDK initialization but still register the user config below.
        if (SessionWrapper.isMainProcess(context)) {
            TIMSdkConfig config = new TIMSdkConfig(TCConstants.IMSDK_APPID)
                    .enableLogPrint(false)
                    .setLogLevel(3)
                    .setLogPath(Constant.AppCache + "tim");
            TIMManager.getInstance().init(context, config);
        }

        TIMUserConfig userConfig = new TIMUserConfig();
        // A forced logout shows the logged-out screen; an expired signature logs out through
        // RoomIm with true.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Alfred.imLog.e("onForceOffline()");
                ActivityTimLoingOut.show();
            }

            @Override
            public void onUserSigExpired() {
                Alfred.imLog.e("onUserSigExpired()");
                RoomIm.getInstance().loginOut(true);
            }
        });
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Alfred.imLog.e("onConnected()");
                RoomIm.getInstance().logger("onConnected()");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // The disconnect code and description are formatted into RoomIm's log.
                RoomIm.getInstance().logger(String.format("onDisconnected(%d,%s)", code, desc));
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Alfred.imLog.e("onWifiNeedAuth(" + name + ")");
            }
        });
        TIMUserConfigMsgExt config = new TIMUserConfigMsgExt(userConfig);
        TIMManager.getInstance().setUserConfig(config);
        isSDKInit = true;
    }
}
