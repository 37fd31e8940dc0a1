/*
 * Opens a screen through the transfer service's jumpRoundLetter, asking for a "phonenumber"
 * result, and passes the returned number to the page's getphonecallback JS function.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenCommunication extends NativeApiProtocol {

    @Override
    public String host() {
        return "opencommunication";
    }

    public static String key() {
        return "native" + "api" + "opencommunication";
    }

    @Override
    public void handleUrl(ActivityFrame helper, UrlParser urlparser, final SoonWebController controller) {
        ITransferService rs = RouterService.getTransferService();
        // When no transfer service is available, the request is ignored and the page gets no
        // callback.
        if (rs != null) {
            rs.jumpRoundLetter(helper, "phonenumber", new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    // Success is checked for the "phonenumber" key, and the extra is trimmed of
                    // surrounding whitespace before it is sent to the page.
                    if (result.isSuccess("phonenumber")) {
                        controller.loadJs("getphonecallback", result.getData().getStringExtra("phonenumber").trim());
                    }
                }
            });
        }
    }
}
