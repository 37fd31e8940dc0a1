/*
 * Jumps to the home page with the fixed argument 1 through the home service, ignoring URL
 * parameters; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.web.SoonWebController;

public class ProtocolToHomeChose extends NativeApiProtocol {

    @Override
    public String host() {
        return "tohomeChosen";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        IHomeService homeService = RouterHome.getHomeService();
        if (homeService != null) {
            // A null home service drops the request.
            homeService.jumpHomePage(1);
        }
    }

    public static String key() {
        return "nativeapitohomeChosen";
    }
}
