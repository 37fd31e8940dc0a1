/*
 * Base class for the wallet request beans, holding baseApi and the sign, signKey and signType
 * strings that every subclass shares; it only stores them and computes no signature itself.
 */
package com.solnovio.pay.wallet.bean;

public class WalletBaseBean {
    private String baseApi;
    private String sign;
    private String signKey;
    private String signType;

    public String getBaseApi() {
        return baseApi;
    }

    public String getSign() {
        return sign;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSignType() {
        return signType;
    }

    public void setBaseApi(String baseApi) {
        this.baseApi = baseApi;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
