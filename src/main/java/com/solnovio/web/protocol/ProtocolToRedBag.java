/*
 * Handles the rightsRedpackage protocol by opening the rights red-packet package page, ignoring
 * every URL parameter; key() returns nativeapi plus the host.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.web.SoonWebController;

/**
 * 跳转权益组合红包砍价包
 */
public class ProtocolToRedBag extends NativeApiProtocol {

    @Override
    public String host() {
        return "rightsRedpackage";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        RouterPrivilege.redBagPackage().navigation();
    }

    /**
     * 获取协议key
     */
    public static String key() {
        return "nativeapirightsRedpackage";
    }
}
