/*
 * Handles classify_commodity links by opening the goods category page for the given id.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;

public class SmsClassifyCommodityProtocol extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.CLASSIFY_COMMODITY;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        if (urlParser.hasParam("id")) {
            // The id is converted to int and passed under the extra key requestId; without an id
            // nothing happens.
            RouterCommune
                    .jumpGoodsCategory()
                    .withInt("requestId", NumberUtils.toInt(urlParser.getParam("id")))
                    .navigation();
        }
    }
}
