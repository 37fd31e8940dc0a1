/*
 * Opens the house-identity screen through RouterUserCenter regardless of URL parameters; key()
 * returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.web.SoonWebController;

public class ProtocolToAuth extends NativeApiProtocol {

    @Override
    public String host() {
        return "toauth";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        // No login or state check precedes this navigation.
        RouterUserCenter.mineHouseIdentity().navigation();
    }

    public static String key() {
        return "nativeapitoauth";
    }
}
