/*
 * Handles the toregist protocol by opening the registration page without reading any URL
 * parameter; its key is nativeapi followed by the host.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.solnovio.web.SoonWebController;

/**
 * 跳转注册
 */
public class ProtocolToRegist extends NativeApiProtocol{
    @Override
    public String host() {
        return "toregist";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        RouterLogin.register().navigation();
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitoregist";
    }
}
