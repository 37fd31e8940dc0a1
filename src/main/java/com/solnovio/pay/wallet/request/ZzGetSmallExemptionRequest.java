/*
 * Posts the customid and density from a NoPwdReqBean, together with the base signing fields, to
 * /pay/code/getSmallExemption.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.NoPwdReqBean;

/**
 * 获取免密限额
 */
public class ZzGetSmallExemptionRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;
    @Expose
    private String density;

    public ZzGetSmallExemptionRequest(NoPwdReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
        density = reqBean.getDensity();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/getSmallExemption";
    }
}
