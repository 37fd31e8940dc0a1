/*
 * Builds the real-name authentication call: the signed base fields plus customid from the prepay
 * bean, posted to the realName gateway path on the prepay host.
 */
package com.solnovio.pay.http;

import com.google.gson.annotations.Expose;
import com.solnovio.pay.bean.ZhiZunPrePayBean;

/**
 * 实名认证请求
 */

public class ZzAuthRequest extends ZzBaseRequest {
    @Expose
    protected String customid;


    public ZzAuthRequest(ZhiZunPrePayBean prePay) {
        super(prePay);
        this.customid = prePay.getCustomId();
    }

    @Override
    protected String setUrl() {
        return "/pay/realName/gateway";
    }
}
