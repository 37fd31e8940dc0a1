/*
 * Opens search results for the key parameter.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;

public class SmsSearchProtocol extends JianYePlusProtoocol{

    @Override
    public String host() {
        return SmsProtocol.SEARCH;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // A missing key falls back to an empty string, so the results page still opens.
        RouterCommune.jumpSearchResult(urlParser.getParamOrDefault("key", "")).navigation();
    }
}
