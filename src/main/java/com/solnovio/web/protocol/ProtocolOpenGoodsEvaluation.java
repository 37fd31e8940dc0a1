/*
 * Handles the openGoodsEvaluation host by opening the comment screen for one goods item through
 * the order-info service; key() returns that host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterOrder;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenGoodsEvaluation extends NativeApiProtocol {

    @Override
    public String host() {
        return "openGoodsEvaluation";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        // The service lookup can yield null, in which case the request is dropped without any
        // feedback to the page.
        IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
        if (orderInfoService != null) {
            // The goodsid parameter goes through NumberUtils.toInt before the jump.
            orderInfoService.jumpComment(NumberUtils.toInt(urlParser.getParam("goodsid")));
        }
    }

    public static String key() {
        return "nativeapiopenGoodsEvaluation";
    }
}
