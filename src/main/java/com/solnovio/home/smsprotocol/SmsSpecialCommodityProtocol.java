/*
 * Opens a commodity shop page through the commune info service.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;
import com.solnovio.plank.router.service.ICommuneInfoService;

public class SmsSpecialCommodityProtocol  extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.SPECIAL_COMMODITY;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Both id and name are required; otherwise nothing happens.
        if(urlParser.hasParam("id") && urlParser.hasParam("name")){
            ICommuneInfoService service = RouterCommune.getCommuneInfoService();
            if (service != null) {
                // id is read with getIntParamOrZero, name is read as text, and the third argument
                // is the constant 1.
                service.jumpCommodityShop(urlParser.getIntParamOrZero("id"), urlParser.getParam("name"), 1);
            }
        }
    }
}
