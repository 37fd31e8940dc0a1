/*
 * Asks /pay/code/getPayTypeList for pay types. customid, read from a PayCodeSortReqBean, is the
 * only field it adds to the base signed fields.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.PayCodeSortReqBean;

/**
 * 支付方式
 */
public class ZzPayTypeListRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;

    public ZzPayTypeListRequest(PayCodeSortReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/getPayTypeList";
    }
}
