/*
 * Opens the wallet screen through RouterUserCenter, ignoring every URL parameter; key() returns
 * the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.web.SoonWebController;

public class ProtocolToAccount extends NativeApiProtocol {

    @Override
    public String host() {
        return "toaccount";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        // No login check is made in this handler before navigating.
        RouterUserCenter.mineWallet().navigation();
    }

    public static String key() {
        return "nativeapitoaccount";
    }
}
