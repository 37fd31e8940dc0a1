/*
 * Request bean holding customid, payType, tradeNo, nonceStr, timeStamp and pwd as strings on top
 * of the baseApi and signing fields inherited from WalletBaseBean.
 */
package com.solnovio.pay.wallet.bean;

/**
 * 付款码支付
 */

public class PayCodeReqBean extends WalletBaseBean {
    private String customid;
    private String payType;
    private String tradeNo;
    /**
     * nonceStr and timeStamp are plain strings set by the caller; this class neither generates nor
     * checks them, so their format is the caller's choice.
     */
    private String nonceStr;
    private String timeStamp;
    private String pwd;

    public String getCustomid() {
        return customid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPayType() {
        return payType;
    }

    public String getPwd() {
        return pwd;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
