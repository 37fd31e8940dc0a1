/*
 * Handles the certification host by opening the user-centre certification screen, ignoring URL
 * parameters. When that screen returns a successful result, it runs the page's certsuccess script
 * through the controller. key() joins the scheme and host with no separator, giving
 * "nativeapicertification".
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.web.SoonWebController;

public class ProtocalCertification extends NativeApiProtocol {
    public static String key() {
        return NativeApiProtocol.NativeApi + "certification";
    }

    @Override
    public String host() {
        return "certification";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        RouterUserCenter.mineCertifivation(null).navigation(frame, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                // A failed or cancelled result leaves the page untouched, and this listener runs
                // only after the opened screen returns.
                if (result.isSuccess()) {
                    helper.loadJs("certsuccess");
                }
            }
        });
    }
}
