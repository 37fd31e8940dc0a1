/*
 * Notification payload extending ZzResponse that carries one trade's details together with
 * customid, key, mainIp and event strings and a list of items. It implements Serializable, and
 * writing an instance that way needs every element of data to be serializable too;
 * PaymentCodeRespBean.DataBean implements Serializable, so the elements meet that need.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

import java.io.Serializable;
import java.util.List;

public class NotificationBean extends ZzResponse implements Serializable {

    //交易编号
    private String trade_no;
    //手机fd
    private String fd;
    //服务ID
    private String service;
    //服务名称
    private String service_name;
    //交易金额
    private String total_fee;
    //当前时间戳
    private long time;
    //收银员名字
    private String web_name;
    /**
     * key, customid and mainIp are the same three strings PaymentCodeInitData holds, kept here as
     * separate fields rather than as a nested instance.
     */
    private String key;
    private String customid;
    private String mainIp;
    private String event;

    /**
     * Items reuse the title, name, icon and amount type nested in PaymentCodeRespBean, so a change
     * to that class changes this payload as well.
     */
    private List<PaymentCodeRespBean.DataBean> data;

    public String getCustomid() {
        return customid;
    }

    public List<PaymentCodeRespBean.DataBean> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public String getFd() {
        return fd;
    }

    public String getKey() {
        return key;
    }

    public String getMainIp() {
        return mainIp;
    }

    public String getService() {
        return service;
    }

    public String getService_name() {
        return service_name;
    }

    /**
     * time is a long here, while PayCodeRespBean keeps its time as an int.
     */
    public long getTime() {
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

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setData(List<PaymentCodeRespBean.DataBean> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainIp(String mainIp) {
        this.mainIp = mainIp;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setTime(long time) {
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
