/*
 * Opens a repair detail page for a string id and builds such links.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.home.helper.JumpHelper;

public class SmsRepairDetailProtocol extends JianYePlusProtoocol {
    @Override
    public String host() {
        return SmsProtocol.REPAIR_DETAIL;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // The id is handed over as text, with no conversion or presence check.
        JumpHelper.jumpRepairDetail(urlParser.getParam("id"));
    }

    public static String createLink(String repairId) {
        // repairId is not encoded, so it must be URL-safe.
        return String.format("%1$s://%2$s?id=%3$s", "zhongfangplus", SmsProtocol.REPAIR_DETAIL, repairId);
    }

}
