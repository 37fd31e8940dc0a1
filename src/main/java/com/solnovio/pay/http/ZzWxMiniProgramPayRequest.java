/*
 * Sends a WeChat mini-program payment to the fixed path from setUrl, with a JSON body that holds
 * one "data" entry set through setData.
 */
package com.solnovio.pay.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.pay.bean.ZhiZunPrePayBean;

import java.util.HashMap;
import java.util.Map;

public class ZzWxMiniProgramPayRequest extends ZzBaseRequest{

    private String data;
    public ZzWxMiniProgramPayRequest(ZhiZunPrePayBean model) {
        super(model);
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        // setData must run before this, or the "data" entry holds null.
        Map<String,String> datas=new HashMap<>();
        datas.put("data",data);
        params.setJsonParams(mGson.toJson(datas));
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected String setUrl() {
        return "/pay/miniProgramOrder/gateway";
    }
}
