/*
 * Opens the goods list through RouterCommune, ignoring every URL parameter; key() returns the host
 * prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;
import com.solnovio.web.SoonWebController;

public class ProtocolToGoodsList extends NativeApiProtocol {

    @Override
    public String host() {
        return "togoodslist";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        // Navigation runs directly, with no login gate in this handler.
        RouterCommune.jumpGoodsList().navigation();
    }

    public static String key() {
        return "nativeapitogoodslist";
    }
}
