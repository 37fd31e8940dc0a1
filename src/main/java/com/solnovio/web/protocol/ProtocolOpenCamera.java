/*
 * Opens the certification screen for the card type the page passes, and calls the page's
 * customscard JS function with no arguments when that screen reports success.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenCamera extends NativeApiProtocol {
    @Override
    public String host() {
        return "opencamera";
    }

    public static String key() {
        return "native" + "api" + "opencamera";
    }

    @Override
    public void handleUrl(final ActivityFrame helper, UrlParser urlparser, final SoonWebController controller) {
        // The cardtype query value is passed to the certification route as read.
        String cardType = urlparser.getParam("cardtype");
        RouterUserCenter.mineCertifivationH5(cardType).navigation(helper, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                // A result for which isSuccess is false sends nothing back, so the page hears only
                // about success.
                if (result.isSuccess()) {
                    controller.loadJs("customscard");
                }
            }
        });
    }

}
