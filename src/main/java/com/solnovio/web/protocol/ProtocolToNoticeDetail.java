/*
 * Handles the tonoticedetail protocol by opening a notice through the transfer service's shareable
 * web view; its key is nativeapi plus the host.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.web.SoonWebController;

/**
 * 跳转系统通知
 */
public class ProtocolToNoticeDetail extends NativeApiProtocol{

    @Override
    public String host() {
        return "tonoticedetail";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        // No presence check is made here: noticeid is converted with NumberUtils.toInt whatever it
        // holds, and only a missing transfer service stops the jump.
        ITransferService service = RouterService.getTransferService();
        if(service != null){
            service.jumpWebViewHaveShare(NumberUtils.toInt(uri.getParam("noticeid")), 1);
        }
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitonoticedetail";
    }
}
