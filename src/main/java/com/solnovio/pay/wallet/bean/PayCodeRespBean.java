/*
 * Response bean extending ZzResponse that carries a trade's service, service_name, trade_no,
 * total_fee, time and web_name as flat fields, the same set NotificationBean holds among its other
 * fields.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

public class PayCodeRespBean extends ZzResponse {

    private String service;
    private String service_name;
    private String trade_no;
    /**
     * total_fee is kept as text exactly as set; no conversion to a number happens here.
     */
    private String total_fee;
    /**
     * time is an int here but a long in NotificationBean, so copying a value from that class into
     * this one needs a narrowing cast.
     */
    private int time;
    private String web_name;

    public String getService() {
        return service;
    }

    public String getService_name() {
        return service_name;
    }

    public int getTime() {
        return time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getWeb_name() {
        return web_name;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setWeb_name(String web_name) {
        this.web_name = web_name;
    }
}
