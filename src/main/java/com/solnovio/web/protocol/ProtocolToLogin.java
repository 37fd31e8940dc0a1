/*
 * Gives the page the current token by calling the JavaScript function loginCallBack, first running
 * the login flow when the user is not logged in; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolToLogin extends NativeApiProtocol {

    @Override
    public String host() {
        return "tologin";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            // A logged-in user gets the token at once; otherwise the Runnable sends it only when
            // doActionWithLogin runs it, so the page hears nothing until then, and a null service
            // means no callback at all.
            if (userInfoService.isLogin()) {
                // 回调token
                helper.loadJs("loginCallBack", BaseRequest.token());
            } else {
                userInfoService.doActionWithLogin(false, new Runnable() {
                    @Override
                    public void run() {
                        // 登录完成回调token
                        helper.loadJs("loginCallBack", BaseRequest.token());
                    }
                });
            }
        }
    }

    public static String key() {
        return "nativeapitologin";
    }
}
