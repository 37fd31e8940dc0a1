/*
 * Holds the payment result reply: amount, payableAmount and a nested data object with trade_no, on
 * top of the status and codemsg inherited from ZzResponse.
 */
package com.solnovio.pay.http;

/**
 * 支付结果响应
 */
public class ZzPayResultResponse extends ZzResponse {

    private String amount;
    private String payableAmount;
    private DataBean data;

    public String getAmount() {
        return amount;
    }

    public DataBean getData() {
        return data;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public static class DataBean {

        /**
         * Named exactly like the trade_no key in the reply, so that parsing by field name fills
         * it.
         */
        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }
    }
}
