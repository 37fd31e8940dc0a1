/*
 * Handles choose_products_division links by passing their name and id to the commune info service.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.solnovio.plank.router.service.ICommuneInfoService;

public class SmsChooseProductsDivisionProtocol extends JianYePlusProtoocol {
    @Override
    public String host() {
        return SmsProtocol.CHOOSE_PRODUCTS_DIVISION;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Requires both id and name; otherwise the link is ignored without feedback.
        if (urlParser.hasParam("id") && urlParser.hasParam("name")) {
            ICommuneInfoService service = RouterCommune.getCommuneInfoService();
            // The service lookup can return null, in which case nothing opens.
            if (service != null) {
                // id arrives as text and is converted by NumberUtils.toInt before the call.
                service.jumpOptimizelife(urlParser.getParam("name"), NumberUtils.toInt(urlParser.getParam("id")));
            }
        }
    }
}
