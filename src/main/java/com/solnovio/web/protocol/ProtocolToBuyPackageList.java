/*
 * Opens the list of all purchased packages, gated behind login by the user-info service; key()
 * returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolToBuyPackageList extends NativeApiProtocol {

    @Override
    public String host() {
        return "toBuyPackageList";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            // Navigation is wrapped in the lambda so it happens only when doActionWithLogin runs
            // it; if the service is null nothing opens.
            userInfoService.doActionWithLogin(() -> RouterPrivilege.myAllPackage().navigation());
        }
    }

    public static String key() {
        return "nativeapitoBuyPackageList";
    }
}
