/*
 * Opens the owner certification page from a parameterless house_auth link.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterUserCenter;

public class SmsHouseAuthProtocol extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.HOUSE_AUTH;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Any query parameters on the link are ignored.
        RouterUserCenter.mineOwerCertification().navigation();
    }

    public static String createLink() {
        return String.format("%1$s://%2$s", "zhongfangplus", SmsProtocol.HOUSE_AUTH);
    }

}
