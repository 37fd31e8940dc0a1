/*
 * Sends a payment-code payment to /pay/code/pay. It copies the customer, trade number, pay type,
 * timestamp, nonce and pwd values from a PayCodeReqBean into exposed fields.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.PayCodeReqBean;

/**
 * 支付码支付
 */
public class ZzPayCodePayRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;
    @Expose
    private String tradeNo;
    @Expose
    private String payType;
    @Expose
    private String timeStamp;
    @Expose
    private String nonceStr;
    /**
     * pwd is exposed like the other fields, so it is serialized into the JSON body and, when
     * non-empty, included in the signed string.
     */
    @Expose
    private String pwd;

    public ZzPayCodePayRequest(PayCodeReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
        tradeNo = reqBean.getTradeNo();
        payType = reqBean.getPayType();
        timeStamp = reqBean.getTimeStamp();
        nonceStr = reqBean.getNonceStr();
        pwd = reqBean.getPwd();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/pay";
    }
}
