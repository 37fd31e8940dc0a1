/*
 * Opens a notice detail page for an integer id and builds links for it.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.home.helper.JumpHelper;

public class SmsNoticeDetailProtocol extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.NOTICE_DETAIL;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // There is no check that id exists; whatever getParam returns is converted by
        // NumberUtils.toInt.
        JumpHelper.jumpNotice(NumberUtils.toInt(urlParser.getParam("id")));
    }

    public static String createLink(int contentId) {
        return String.format("%1$s://%2$s?id=%3$s", "zhongfangplus", SmsProtocol.NOTICE_DETAIL, contentId);
    }

}
