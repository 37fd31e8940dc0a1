/*
 * Opens an order detail page and builds order links; ids here are long, not int.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.home.helper.JumpHelper;

public class SmsOrderDetailProtocol extends JianYePlusProtoocol {
    @Override
    public String host() {
        return SmsProtocol.ORDER_DETAIL;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // The id is converted with toLong, so ids beyond the int range survive the round trip.
        JumpHelper.jumpOrderDetail(NumberUtils.toLong(urlParser.getParam("id")));
    }

    public static String createLink(long orderId) {
        return String.format("%1$s://%2$s?id=%3$s", "zhongfangplus", SmsProtocol.ORDER_DETAIL, orderId);
    }
}
