/*
 * Opens the app's own web container on the url parameter when HttpProtocol.isHttp accepts it;
 * key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenView extends NativeApiProtocol {

    @Override
    public String host() {
        return "openview";
    }

    /*打开app内部浏览器，并传入url打开指定页面。*/
    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        String url = urlParser.getParam("url");
        if (HttpProtocol.isHttp(url)) {
            SoonWebBuilder.url(url).jump();
        } else {
            // Rejected addresses are ignored silently unless TestUrlHelper.isDebug() is true, in
            // which case a toast echoes the incomplete address.
            if (TestUrlHelper.isDebug()) {
                ToastUtils.get().shortToast(url + "地址不完整！");
            }
        }
    }

    public static String key() {
        return "nativeapiopenview";
    }
}
