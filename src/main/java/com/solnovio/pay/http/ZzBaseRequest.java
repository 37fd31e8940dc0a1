/*
 * Base class for the payment gateway requests. The constructor copies the host, app id, time,
 * version, sign type and key from the prepay bean, and subclasses add their own @Expose fields.
 * getHttpRequestParams adds two platform headers, then addRequestParams computes sign over every
 * exposed field and sends the whole object as the JSON body. All field values must therefore be
 * set before that call runs.
 */
package com.solnovio.pay.http;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.IBaseRequest;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.solnovio.pay.bean.ZhiZunPrePayBean;
import com.solnovio.pay.cashier.CashierUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ZzBaseRequest implements IBaseRequest {

    private String baseApi;

    protected HttpRequestParams mParams = new HttpRequestParams();
    protected Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    @Expose
    protected String appId; //平台支付标识
    @Expose
    protected String requestTime;
    @Expose
    protected String version;
    @Expose
    protected String signType;
    /**
     * Not exposed; it is used only as the trailing key in getSignValue.
     */
    protected String signKey;
    @Expose
    protected String sign;

    public ZzBaseRequest(ZhiZunPrePayBean prePay) {
        baseApi = prePay.getMainIp();
        appId = prePay.getAppId();
        requestTime = prePay.getRequestTime();
        version = prePay.getVersion();
        signType = prePay.getSignType();
        signKey = prePay.getKey();
    }

    @Override
    public void addRequestParams(HttpRequestParams httpParams) {
        // sign is assigned before serialization so that it goes into the same JSON that is sent.
        sign = getSignValue();
        httpParams.setJsonParams(mGson.toJson(this));
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        mParams.putHeader("zzPlatform", "android");
        mParams.putHeader("zzVersion", "1.4");
        addRequestParams(mParams);
        return mParams;
    }

    protected abstract String setUrl();

    /**
     * 参数签名：按键名排序拼接非空参数，末尾追加key后取MD5
     */
    protected String getSignValue() {
        try {
            // Serializes the current fields; Gson drops null fields by default, so unset values
            // take no part in the signature.
            Map<String, String> map = GsonUtils.jsonToMap(mGson.toJson(this));
            List<Map.Entry<String, String>> infoIds = new ArrayList<>(map.entrySet());
            Collections.sort(infoIds, (o1, o2) -> (o1.getKey()).compareTo(o2.getKey()));

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                if ((item.getKey() != null || item.getKey() != "")) {
                    String key = item.getKey();
                    String val = item.getValue();
                    // Empty values are skipped; for example {version=1, appId=A, body=""} gives
                    // appId=A&version=1&key=K before the MD5 step.
                    if (!TextUtils.isEmpty(val) && val != null) {
                        sb.append(key + "=" + val + "&");
                    }
                }
            }

            sb.append("key=" + signKey);
            String sb1 = sb.toString();
            String sign = CashierUtil.encryptMd5(sb1);
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }

        return "";

    }

    public String getUrl() {
        // A host that does not start with http, in any letter case, falls back to a fixed http
        // address.
        if (StringUtils.isNotEmpty(baseApi) && baseApi.toLowerCase().startsWith("http")) {
            return baseApi + setUrl();
        } else {
            return "http://203.0.113.28" + setUrl();
        }
    }
}
