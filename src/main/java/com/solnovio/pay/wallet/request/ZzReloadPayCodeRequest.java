/*
 * Asks /pay/code/reloadPayCode for a refreshed code, sending customid, client_id and paytype from
 * a RefreshCodeReqBean alongside the base signing fields. An empty value is left out of the signed
 * string but still appears in the body.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.RefreshCodeReqBean;

/**
 * 刷新支付码
 */
public class ZzReloadPayCodeRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;
    @Expose
    private String client_id;
    @Expose
    private String paytype;

    public ZzReloadPayCodeRequest(RefreshCodeReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
        client_id = reqBean.getClient_id();
        paytype = reqBean.getPaytype();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/reloadPayCode";
    }
}
