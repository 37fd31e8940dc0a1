/*
 * Starts the login flow when the user is not logged in and does nothing otherwise; no action
 * follows and nothing is reported to the page; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolToLoginMsg extends NativeApiProtocol {

    @Override
    public String host() {
        return "tologinmsg";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            // Already-logged-in users and a null service both leave the request with no effect.
            if (!userInfoService.isLogin()) {
                userInfoService.doActionWithLogin(true, null);
            }
        }
    }

    public static String key() {
        return "nativeapitologinmsg";
    }
}
