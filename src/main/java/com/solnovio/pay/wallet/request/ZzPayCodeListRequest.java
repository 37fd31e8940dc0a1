/*
 * Requests /pay/code/paylist with the customid and client_id from a BarCodeReqBean. Both fields go
 * into the body and, when non-empty, into the signed string.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.BarCodeReqBean;

/**
 * 支付码列表
 */
public class ZzPayCodeListRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;
    @Expose
    private String client_id;

    public ZzPayCodeListRequest(BarCodeReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
        client_id = reqBean.getClient_id();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/paylist";
    }
}
