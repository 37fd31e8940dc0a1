/*
 * Opens a goods detail page through the commune-info service for the goodsid parameter; key()
 * returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolToGoodsDetail extends NativeApiProtocol {
    @Override
    public String host() {
        return "togoodsdetail";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        if (urlParser.hasParam("goodsid")) {
            ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
            if (communeInfoService != null) {
                // A goodsid that NumberUtils cannot convert becomes -1, so a present but
                // non-numeric value still triggers the jump with -1, while a missing goodsid
                // triggers nothing.
                communeInfoService.jumpGoodsDetails(null, NumberUtils.toInt(urlParser.getParam("goodsid"), -1));
            }
        }
    }

    public static String key() {
        return "nativeapitogoodsdetail";
    }
}
