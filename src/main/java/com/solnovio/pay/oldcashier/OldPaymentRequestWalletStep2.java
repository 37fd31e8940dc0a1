/*
 * Serializable request holder for the second wallet step. The constructor fills the identity,
 * amount and URL fields, and channel, callurl and payPwd are set afterwards through setters.
 * orderprice, ordername, key, payparams and secret_key are never assigned here, so they stay null
 * unless set directly.
 */
package com.solnovio.pay.oldcashier;

import java.io.Serializable;
import java.math.BigDecimal;

public class OldPaymentRequestWalletStep2 implements Serializable {
    public String channel;
    public String customid;
    public String orderid;
    public String orderprice;
    public BigDecimal balanceAmount;
    public BigDecimal coinAmount;
    public String payPwd;
    public String ordername;
    public String key;
    public String payparams;
    public String secret_key;
    public String callurl;
    public String backUrl;
    public String sourceCode;



    public OldPaymentRequestWalletStep2(String customid, String orderid, String sourceCode, String backUrl, BigDecimal balanceAmount, BigDecimal coinAmount)
    {
        this.customid = customid;
        this.orderid = orderid;
        this.balanceAmount = balanceAmount;
        this.backUrl = backUrl;
        this.sourceCode = sourceCode;
        this.coinAmount = coinAmount;
    }

    public void setCallUrl(String callUrl) {
        this.callurl = callUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Stores the given value in payPwd.
     */
    public void setPsw(String psw) {
        this.payPwd = psw;
    }
}
