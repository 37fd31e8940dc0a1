/*
 * Wraps the order status reply; both checks read data.orderStatus, where "1" means still unpaid
 * and "2" means paid, compared ignoring case.
 */
package com.solnovio.pay.cashier.bean;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.pay.http.ZzResponse;

/**
 * 订单支付结果返回
 */
public class ZzOrderResultResponse extends ZzResponse {
    private Result data;

    /**
     * 是否未支付，待支付
     */
    public boolean isNoPay() {
        // With no data block both checks are false, which OrderResultMonitor treats as a failed
        // payment.
        return data != null && StringUtils.isEqualsIgnoreCase("1", data.orderStatus);
    }

    /**
     * 是否支付成功
     */
    public boolean isPaySuccess() {
        return data != null && StringUtils.isEqualsIgnoreCase("2", data.orderStatus);
    }

    public static class Result {
        public String orderStatus;
        public String payType;
    }
}
