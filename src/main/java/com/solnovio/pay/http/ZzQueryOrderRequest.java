/*
 * Asks the getStatus gateway for an order's payment state, sending the order number with the
 * signed base fields. outOrderAmount and transactionId are not set here, so Gson leaves them out
 * of both the body and the sign.
 */
package com.solnovio.pay.http;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.bean.ZhiZunPrePayBean;

/**
 * 查询订单支付状态请求
 */

public class ZzQueryOrderRequest extends ZzBaseRequest {
    @Expose
    protected String outOrderId;
    @Expose
    protected String outOrderAmount;
    @Expose
    protected String transactionId;

    public ZzQueryOrderRequest(ZhiZunPrePayBean prePay) {
        super(prePay);
        this.outOrderId = prePay.getOrderNo();
    }

    @Override
    protected String setUrl() {
        return "/pay/getStatus/gateway";
    }
}
