/*
 * A write-only payment summary: setters fill the discounted payable amount, the original amount,
 * the pay type code and the channel subsidy as strings, and no getters are declared.
 */
package com.solnovio.pay.bean;

public class PayBean {
    private String payableAmount; //优惠后需要支付的价格
    private String amount; //原来价格
    // 空:T通宝足够 1:微信支付 2：支付宝支付 3：银联支付
    private String type; // 需要支付类型
    /**
     * "channelsubsidy": 2634 //渠道单抵扣, 需要加上这个字段
     */
    private String channelsubsidy;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChannelsubsidy(String channelsubsidy) {
        this.channelsubsidy = channelsubsidy;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
