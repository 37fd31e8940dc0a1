/*
 * Builds a signed request to /pay/code/setDensityFreeConsume, sending the customid and density
 * taken from a NoPwdReqBean along with the base signing fields.
 */
package com.solnovio.pay.wallet.request;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.wallet.bean.NoPwdReqBean;

public class ZzAvoidCloseSetRequest extends ZzWalletBaseRequest {
    @Expose
    private String customid;
    @Expose
    private String density;

    public ZzAvoidCloseSetRequest(NoPwdReqBean reqBean) {
        super(reqBean);
        customid = reqBean.getCustomid();
        density = reqBean.getDensity();
    }

    @Override
    protected String setUrl() {
        return "/pay/code/setDensityFreeConsume";
    }
}
