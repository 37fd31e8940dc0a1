/*
 * Handles the toRightsClassify protocol by opening the classified rights list filtered by the
 * class1 and class2 URL parameters, with null as the first argument.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.web.SoonWebController;

public class ProtocolToRightsClassify extends NativeApiProtocol{

    @Override
    public String host() {
        return "toRightsClassify";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        RouterPrivilege.classifyRightsList(null, uri.getParam("class1"), uri.getParam("class2")).navigation();
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitoRightsClassify";
    }
}
