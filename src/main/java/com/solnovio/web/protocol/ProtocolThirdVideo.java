/*
 * Opens a third-party video in ThirdVideoWebFragment from the url and platformType parameters;
 * key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.custom.ThirdVideoWebFragment;

public class ProtocolThirdVideo extends NativeApiProtocol {

    @Override
    public String host() {
        return "thirdVideo";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller) {
        String url = urlParser.getParam("url");
        // Only the video URL is URL-decoded; platformType is passed exactly as read.
        url = StringUtils.utfDecode(url);
        String platformType = urlParser.getParam("platformType");
        ThirdVideoWebFragment.openVideo(url, platformType);
    }

    public static String key() {
        return "nativeapithirdVideo";
    }
}
