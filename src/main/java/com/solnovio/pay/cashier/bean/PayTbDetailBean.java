/*
 * Groups a channel's discount setting with two amount beans, pay and tbPay, and checks whether the
 * discount may be applied.
 */
package com.solnovio.pay.cashier.bean;

public class PayTbDetailBean {
    private String discount;
    private PayBean pay;
    private TbPayBean tbPay;

    public String getDiscount() {
        return discount;
    }

    public PayBean getPay() {
        return pay;
    }

    public TbPayBean getTbPay() {
        return tbPay;
    }

    /**
     * 优惠设置比是否有效
     */
    public boolean isValidDiscount() {
        // Valid only strictly between 0 and 100: "85" passes, while "0" and "100" fail.
        double value = com.dorvilin.base.utils.Number.value(discount).toDouble();

        return value > 0 && value < 100;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPay(PayBean pay) {
        this.pay = pay;
    }

    public void setTbPay(TbPayBean tbPay) {
        this.tbPay = tbPay;
    }
}
