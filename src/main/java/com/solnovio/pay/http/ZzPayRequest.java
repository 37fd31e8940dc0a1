/*
 * Sends the order payment call, whose body is only {"data": data}. Unlike the other requests, it
 * skips the signed field set, so storeId, isCombine and isNewSettle are copied in but not put into
 * this body.
 */
package com.solnovio.pay.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.google.gson.annotations.Expose;
import com.solnovio.pay.bean.ZhiZunPrePayBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单支付请求
 */

public class ZzPayRequest extends ZzBaseRequest {
    private String data;

    @Expose
    protected String storeId;
    //是否合单支付
    @Expose
    protected String isCombine;
    @Expose
    protected String isNewSettle;
    protected boolean newSettle;

    public ZzPayRequest(ZhiZunPrePayBean prePay) {
        super(prePay);
        storeId = prePay.getStoreId();
        this.isCombine = prePay.getIsCombine();
        this.isNewSettle = prePay.getIsNewsettle();
        newSettle = prePay.isNewSettle();
    }

    @Override
    public void addRequestParams(HttpRequestParams httpParams) {
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        httpParams.setJsonParams(mGson.toJson(map));
    }

    /**
     * Must be called before getHttpRequestParams, which reads data.
     */
    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected String setUrl() {
        // newSettle picks /pay/app/order or /pay/order/gateway.
        return newSettle ? "/pay/app/order" : "/pay/order/gateway";
    }
}
