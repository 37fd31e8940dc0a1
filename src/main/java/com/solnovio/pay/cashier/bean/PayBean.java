/*
 * Holds one payment amount pair read from a channel's detail block, and getAmountShow turns the
 * stored amount into a display string.
 */
package com.solnovio.pay.cashier.bean;

import com.dorvilin.base.utils.NumberUtils;

public class PayBean {
    // 支付金额
    private String amount;
    // 可用支付金额
    private String payableAmount;
    private String channelsubsidy;
    private String type;

    public String getAmount() {
        return amount;
    }

    /**
     * Divides the amount by 100 and keeps two decimals, so "12345" shows as "123.45" and "5" shows
     * as "0.05".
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

    public void setType(String type) {
        this.type = type;
    }
}
