package com.solnovio.service.oldBean;

import java.io.Serializable;

public class EventIsSignupResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public long orderId; // 订单ID（待付款状态时返回）
    public String orderName; // 订单名称 （待付款状态时返回）
    public float transfee; // 运费  （待付款状态时返回）
    public float totalAmount; // 订单总金额 （待付款状态时返回）
    /**
     * Several order numbers share one comma-separated string. Split it before using them one by
     * one.
     */
    public String orderFormIds;  //订单号 多个用逗号隔开（付款时必填）
    public String transfeeShow; // 总运费显示 （待付款状态时返回）
    public String totalAmountShow; // 总金额显示  （待付款状态时返回）

}
