/*
 * Jumps to a home page index taken from the index parameter through the home service; key()
 * returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.web.SoonWebController;

public class ProtocolToMain extends NativeApiProtocol {

    @Override
    public String host() {
        return "tohomeJyPlus";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        int index = urlParser.getIntParam("index", 2);
        // A missing value defaults to 2 and anything outside 0 to 5 is reset to 2, so index=7
        // gives 2 while index=3 stays 3.
        if (index < 0 || index > 5)
            index = 2;
        IHomeService homeService = RouterHome.getHomeService();
        if (homeService != null) {
            homeService.jumpHomePage(index);
        }
    }

    public static String key() {
        return "nativeapitohomeJyPlus";
    }
}
