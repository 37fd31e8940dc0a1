/*
 * Declares the toopenlive host and its key nativeapitoopenlive; a matching URL reaches handleUrl,
 * which takes no action on it.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;

public class ProtocolToOpenLive extends NativeApiProtocol {
    @Override
    public String host() {
        return "toopenlive";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
    }

    /**
     * 获取协议key
     */
    public static String key() {
        return "nativeapitoopenlive";
    }
}
