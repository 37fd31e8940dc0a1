/*
 * Opens the express list for a community id and builds links that carry that id.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.home.helper.JumpHelper;

public class SmsExpressListProtocol extends JianYePlusProtoocol {

    @Override
    public String host() {
        return SmsProtocol.EXPRESS_LIST;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // id is passed as a string, unconverted and unchecked.
        JumpHelper.jumpExpressList(urlParser.getParam("id"));
    }

    public static String createLink(String communityId) {
        // The id is inserted without encoding, so it should contain only URL-safe characters.
        return String.format("%1$s://%2$s?id=%3$s", "zhongfangplus", SmsProtocol.EXPRESS_LIST, communityId);
    }
}
