/*
 * Handles the tonewsdetail protocol by asking the transfer service to open a news page in a
 * shareable web view; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.web.SoonWebController;

/**
 * 跳转新闻页
 */
public class ProtocolToNewsDetail extends NativeApiProtocol {

    @Override
    public String host() {
        return "tonewsdetail";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        // Without a newsid parameter, or when no transfer service is registered, the URL is
        // ignored; otherwise newsid goes through NumberUtils.toInt and is passed with the fixed
        // second argument 1.
        if(uri.hasParam("newsid")){
            ITransferService service = RouterService.getTransferService();
            if(service != null){
                service.jumpWebViewHaveShare(NumberUtils.toInt(uri.getParam("newsid")), 1);
            }
        }
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitonewsdetail";
    }
}
