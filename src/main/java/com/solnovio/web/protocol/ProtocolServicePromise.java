/*
 * Opens the web container on a mall-server page whose relative path comes in the url parameter;
 * key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import android.text.TextUtils;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;

public class ProtocolServicePromise extends NativeApiProtocol {

    @Override
    public String host() {
        return "servicepromise";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller) {
        String param = urlParser.getParam("url");
        if (!TextUtils.isEmpty(param)) {
            // The parameter is appended directly to the mall server URL with no separator
            // inserted, so a base ending in a slash plus a/b yields the base followed by a/b.
            SoonWebBuilder.url(TestUrlHelper.getApiUrl().getApiServerUrlMall() + param).jump();
        }
    }

    public static String key() {
        return "nativeapiservicepromise";
    }
}
