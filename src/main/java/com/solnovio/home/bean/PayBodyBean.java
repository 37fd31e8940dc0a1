/*
 * Holds payment request parameters in private fields with getters and setters, and has no other
 * logic.
 */
package com.solnovio.home.bean;

public class PayBodyBean {

    private String cusid;
    private String payChannel;
    private String acct;
    private String subAppid;
    /**
     * orderId is a long, so it defaults to 0 when never set, while the four string fields default
     * to null.
     */
    private long orderId;

    public String getAcct() {
        return acct;
    }

    public String getCusid() {
        return cusid;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getSubAppid() {
        return subAppid;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }

    public void setCusid(String cusid) {
        this.cusid = cusid;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }
}
