/*
 * Handles the choiceness_store host by opening a shop store page for the link's id.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;

public class SmsChoicenessStoreProtocol extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.CHOICENESS_STORE;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Both id and name must be present, though only id is passed on; a link missing either
        // does nothing.
        if(urlParser.hasParam("id") && urlParser.hasParam("name")){
            RouterCommune
                    .jumpShopStore(urlParser.getParam("id"))
                    .navigation();
        }
    }
}
