/*
 * Requests the list of payment channels for an order, adding store, customer, limit, total, order
 * and settlement fields to the signed base fields. The endpoint depends on newSettle:
 * /pay/app/paylist when it is true, /pay/paylist/gateway otherwise.
 */
package com.solnovio.pay.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.google.gson.annotations.Expose;
import com.solnovio.pay.bean.ZhiZunPrePayBean;
import com.solnovio.pay.cashier.CashierUtil;

/**
 * 获取支付渠道列表
 */

public class ZzPayListRequest extends ZzBaseRequest {

    @Expose
    protected String storeId;
    @Expose
    protected String customid;
    @Expose
    protected String limitPay;
    @Expose
    protected String totalFee;
    @Expose
    protected String outOrderId;
    @Expose
    protected String orderList;
    //是否合单支付
    @Expose
    protected String isCombine;
    @Expose
    protected String openDeduction;
    @Expose
    protected String isNewSettle;

    /**
     * Not exposed, so it only picks the path; the server sees the isNewSettle string instead.
     */
    private boolean newSettle;


    public ZzPayListRequest(ZhiZunPrePayBean prePay) {
        super(prePay);
        this.storeId = prePay.getStoreId();
        this.customid = prePay.getCustomId();
        this.limitPay = prePay.getLimitPay();
        // The display total is converted with changeY2F before sending.
        this.totalFee = CashierUtil.changeY2F(prePay.getTotalFeeShow());
        this.outOrderId = prePay.getOrderNo();
        this.orderList = prePay.getOrderListStr();
        this.isCombine = prePay.getIsCombine();
        this.openDeduction = prePay.getOpenDeduction();
        this.isNewSettle = prePay.getIsNewsettle();
        this.newSettle = prePay.isNewSettle();
    }

    @Override
    public void addRequestParams(HttpRequestParams httpParams) {
        // Adds nothing to the base behaviour: the sign is still computed and the whole object is
        // sent.
        super.addRequestParams(httpParams);
    }

    @Override
    protected String setUrl() {
        return newSettle ? "/pay/app/paylist" : "/pay/paylist/gateway";
    }
}
