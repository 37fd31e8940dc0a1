/*
 * Builds an AdInfor from the whole parsed URL and passes it to the transfer service's
 * jumpAdvertiseType; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.web.SoonWebController;

public class ProtocolToForward extends NativeApiProtocol {
    @Override
    public String host() {
        return "to_forward";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        ITransferService transferService = RouterService.getTransferService();
        if (transferService != null) {
            // All parameter reading happens inside the AdInfor constructor; this handler reads
            // none itself, and a null service drops the request.
            transferService.jumpAdvertiseType(new AdInfor(urlParser));
        }
    }

    public static String key() {
        return "nativeapito_forward";
    }
}
