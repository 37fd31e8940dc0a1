/*
 * Opens an activity detail page with sharing through the transfer service, keyed by the acid
 * parameter; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.web.SoonWebController;

public class ProtocolToActiveDetail extends NativeApiProtocol {

    @Override
    public String host() {
        return "toactivedetail";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        // Without an acid parameter nothing happens; with one, its value goes through
        // NumberUtils.toInt before the jump.
        if (urlParser.hasParam("acid")) {
            int acid = NumberUtils.toInt(urlParser.getParam("acid"));
            // If the transfer service is unavailable the request is dropped.
            ITransferService transferService = RouterService.getTransferService();
            if (transferService != null) {
                transferService.jumpWebViewHaveShare(acid, 0);
            }
        }
    }

    public static String key() {
        return "nativeapitoactivedetail";
    }
}
