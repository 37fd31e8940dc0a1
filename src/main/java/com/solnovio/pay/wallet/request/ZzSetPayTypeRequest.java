/*
 * Sends the customer's pay-way order to /pay/code/orderOfPayment, copying customid, paylist and
 * type from a PayCodeSortReqBean. The list travels as one string, in whatever format the bean
 * holds.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.PayCodeSortReqBean;

/**
 * 支付方式排序
 */
public class ZzSetPayTypeRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;
    @Expose
    private String paylist;
    @Expose
    private String type;

    public ZzSetPayTypeRequest(PayCodeSortReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
        paylist = reqBean.getPaylist();
        type = reqBean.getType();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/orderOfPayment";
    }
}
