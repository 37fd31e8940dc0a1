/*
 * Carries the same amount fields and display conversion as PayBean, without a type, and serves as
 * the tbPay part of PayTbDetailBean.
 */
package com.solnovio.pay.cashier.bean;

import com.dorvilin.base.utils.NumberUtils;

public class TbPayBean {
    // 支付金额
    private String amount;
    // 可用支付金额
    private String payableAmount;
    private String channelsubsidy;

    public String getAmount() {
        return amount;
    }

    /**
     * Divides by 100 and keeps two decimals, so "990" shows as "9.90" and "1" as "0.01".
     */
    public String getAmountShow() {
        return String.format("%.2f", NumberUtils.toDouble(amount) / 100);
    }

    public String getChannelsubsidy() {
        return channelsubsidy;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChannelsubsidy(String channeldiscount) {
        this.channelsubsidy = channeldiscount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }
}
