/*
 * Handles the toOrderDetail protocol by routing to one of two order detail pages, chosen by
 * orderStatus, with orderId passed as a long.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterOrder;
import com.solnovio.web.SoonWebController;

/**
 * 跳转订单详情
 */
public class ProtocolToOrderDetail extends NativeApiProtocol {

    @Override
    public String host() {
        return "toOrderDetail";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        int orderStatus = uri.getIntParamOrZero("orderStatus");
        long orderId = NumberUtils.toLong(uri.getParam("orderId"));
        // An orderStatus of 0, which is also the value for a missing parameter, or 10 opens the
        // multi-store detail page; any other status, for example 20, opens the regular one.
        if (orderStatus == 0 || 10 == orderStatus) {
            RouterOrder.jumpMultiStoreOrderDetails().withLong("orderId", orderId).navigation();
        } else {
            RouterOrder.jumpOrderDetails().withLong("orderId", orderId).navigation();
        }

    }

    /**
     * 获取协议key
     */
    public static String key() {
        return "nativeapitoOrderDetail";
    }
}
