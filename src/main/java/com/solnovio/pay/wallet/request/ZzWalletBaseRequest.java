/*
 * Serves as the base for the wallet requests, where each subclass adds @Expose fields and a path,
 * and this class turns the object into a signed JSON body. getHttpRequestParams puts two fixed
 * headers on mParams and then calls addRequestParams. addRequestParams computes sign from the
 * exposed fields and serializes the whole object, sign included, as the JSON params. getUrl joins
 * the configured base address with the subclass path.
 */
package com.solnovio.pay.wallet.request;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.IBaseRequest;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.solnovio.pay.cashier.CashierUtil;
import com.solnovio.pay.wallet.bean.WalletBaseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ZzWalletBaseRequest implements IBaseRequest {
    /**
     * Not exposed, so it never enters the body or the signature input.
     */
    private String baseApi;

    @Expose
    protected String requestTime;
    @Expose
    protected String signType;
    @Expose
    protected String sign;
    @Expose
    protected String version;

    protected HttpRequestParams mParams = new HttpRequestParams();
    protected Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Not exposed, so the key itself is never serialized; it appears only at the end of the string
     * that is hashed.
     */
    protected String signKey;

    public ZzWalletBaseRequest(WalletBaseBean walletBaseBean) {
        baseApi = walletBaseBean.getBaseApi();
        signType = walletBaseBean.getSignType();
        signKey = walletBaseBean.getSignKey();
    }


    @Override
    public void addRequestParams(HttpRequestParams params) {
        // sign is assigned before toJson so the serialized body carries it.
        sign = getSignValue();
        params.setJsonParams(mGson.toJson(this));
    }

    @Override
    public HttpRequestParams getHttpRequestParams() {
        // The headers and the JSON body end up on the same mParams object, which is returned.
        mParams.putHeader("zzPlatform", "android");
        mParams.putHeader("zzVersion", "1.1");
        addRequestParams(mParams);
        return mParams;
    }

    /**
     * MD5 of the exposed non-empty fields sorted by name as "k=v&...", followed by "key=" and the sign key.
     */
    protected String getSignValue() {
        try {
            try {
                // The Gson output is turned into a map so the exposed fields can be ordered by
                // name. Gson omits null fields, so those never appear.
                Map<String, String> map = GsonUtils.jsonToMap(mGson.toJson(this));
                List<Map.Entry<String, String>> infoIds = new ArrayList<>(map.entrySet());
                // Ordering by String.compareTo is case-sensitive. Example: customid "9", density
                // "2", signType "s" and signKey "k" give "customid=9&density=2&signType=s&key=k".
                Collections.sort(infoIds,
                        (o1, o2) -> (o1.getKey()).compareTo(o2.getKey()));
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> item : infoIds) {
                    if (item.getKey() != null || item.getKey() != "") {
                        String key = item.getKey();
                        String val = item.getValue();
                        // Empty values are skipped, so they add neither a name nor a separator.
                        if (TextUtils.isEmpty(val) || val == null) {
                            continue;
                        }
                        sb.append(key + "=" + val + "&");
                    }
                }

                // The key comes last, after the final "&" of the preceding pairs.
                sb.append("key=" + signKey);
                String payInfo = sb.toString();
                return CashierUtil.encryptMd5(payInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        // Any failure while building or hashing the string yields an empty sign instead of an
        // exception.
        return "";
    }

    public String getUrl() {
        if (StringUtils.isNotEmpty(baseApi) && baseApi.toLowerCase().startsWith("http")) {
            return baseApi + setUrl();
        } else {
            return "http://203.0.113.28" + setUrl();
        }
    }

    /**
     * Returns the path appended straight onto the base address. No separator is inserted, so each
     * path starts with "/".
     */
    protected abstract String setUrl();
}
