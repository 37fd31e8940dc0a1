/*
 * Opens an in-app web page for a url parameter and builds links that carry an encoded url.
 */
package com.solnovio.home.smsprotocol;

import android.net.Uri;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterWeb;
import com.solnovio.plank.router.service.IWebService;

public class SmsWebProtocol extends JianYePlusProtoocol {

    @Override
    public String host() {
        return SmsProtocol.WEB;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        String url = urlParser.getParam("url");
        // An empty or missing url means no page opens.
        if (StringUtils.isNotEmpty(url)) {
            IWebService service = RouterWeb.getWebService();
            if (service != null) {
                // The call chain sets the url, calls accessToken, then jump; it is skipped when
                // the service lookup returns null.
                service.url(url).accessToken().jump();
            }
        }
    }

    public static String createLink(String url) {
        return String.format("%1$s://%2$s?url=%3$s", "zhongfangplus", SmsProtocol.WEB, Uri.encode(url));
    }

}
