/*
 * Opens a goods detail page through the commune info service and builds the matching link.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.solnovio.plank.router.service.ICommuneInfoService;

public class SmsGoodsDetailProtocol extends JianYePlusProtoocol{

    @Override
    public String host() {
        return SmsProtocol.GOODS_DETAIL;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
        // If the service lookup returns null, the link is dropped without feedback.
        if (communeInfoService != null) {
            // The first argument is always null here; only the numeric id from the link is
            // supplied.
            communeInfoService.jumpGoodsDetails(null, NumberUtils.toInt(urlParser.getParam("id")));
        }
    }

    public static String createLink(int goodsId) {
        return String.format("%1$s://%2$s?id=%3$s", "zhongfangplus", SmsProtocol.GOODS_DETAIL, goodsId);
    }

}
