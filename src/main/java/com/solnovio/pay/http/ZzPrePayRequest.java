/*
 * Builds the call that starts a payment without a password, using the CashierViewModel's prepay
 * data and chosen channel. It sends the order, amount, expiry, callback, attach and body fields
 * plus payInfo. payInfo is a JSON list whose first entry is the chosen channel; a second FuBao
 * entry is added only when deduction is on. Like the password variant, it posts to the prepay
 * bean's prepareUrl instead of host plus path.
 */
package com.solnovio.pay.http;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.google.gson.annotations.Expose;
import com.solnovio.pay.cashier.CashierUtil;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.cashier.bean.PayBean;
import com.solnovio.pay.manager.PayChannel;

import java.util.ArrayList;

/**
 * 调起支付请求
 */

public class ZzPrePayRequest extends ZzBaseRequest {

    private String url;
    @Expose
    protected String outOrderId;
    @Expose
    protected String outOrderTime;
    @Expose
    protected String outOrderAmount;
    @Expose
    protected String totalFee;
    @Expose
    protected String timeExpire;
    @Expose
    protected String callbackUrl;
    @Expose
    protected String attach;
    @Expose
    protected String body;
    @Expose
    protected String mchCreateIp;
    @Expose
    protected String deduction;
    @Expose
    protected String orderList;
    @Expose
    protected String customid;
    @Expose
    protected String storeId;
    @Expose
    protected String isCombine;
    @Expose
    protected String isNewSettle;
    @Expose
    protected String payInfo;

    public ZzPrePayRequest(CashierViewModel cashierViewModel) {
        super(cashierViewModel.getPrePay());
        url = cashierViewModel.getPrePay().getPrepareUrl();
        this.outOrderId = cashierViewModel.getPrePay().getOrderNo();
        this.outOrderTime = cashierViewModel.getPrePay().getOrderTime();
        this.outOrderAmount = CashierUtil.changeY2F(NumberUtils.toString(cashierViewModel.getPrePay().getOrderAmount()));
        // totalFee comes from the numeric total here, not from the display total.
        this.totalFee = CashierUtil.changeY2F(NumberUtils.toString(cashierViewModel.getPrePay().getTotalFee()));
        this.timeExpire = cashierViewModel.getPrePay().getTimeExpire();
        this.callbackUrl = cashierViewModel.getPrePay().getCallBackUrl();
        this.attach = cashierViewModel.getPrePay().getAttach();
        this.body = cashierViewModel.getPrePay().getBody();
        this.mchCreateIp = cashierViewModel.getPrePay().getMchCreateIp();
        this.deduction = cashierViewModel.isOpenDeduction() ? "1" : "0";
        this.orderList = cashierViewModel.getPrePay().getOrderListStr();
        // customid is sent only with deduction; when left null, Gson drops it, so it also stays
        // out of the signature.
        this.customid = cashierViewModel.isOpenDeduction() ? cashierViewModel.getPrePay().getCustomId() : null;
        this.storeId = cashierViewModel.getPrePay().getStoreId();
        this.isCombine = cashierViewModel.getPrePay().getIsCombine();
        this.isNewSettle = cashierViewModel.getPrePay().getIsNewsettle();

        // Room for the channel entry and the optional FuBao entry.
        ArrayList<PayBean> payBeans = new ArrayList<>(2);
        PayBean payBean = new PayBean();
        payBean.setType(cashierViewModel.getPayChannelBean().getType());
        // The channel entry always uses payMoney for both amounts and a subsidy of "0", with no
        // TongBaoPlus case.
        payBean.setAmount(CashierUtil.changeY2F(cashierViewModel.getPayMoney()));
        payBean.setPayableAmount(CashierUtil.changeY2F(cashierViewModel.getPayMoney()));
        payBean.setChannelsubsidy("0");
        payBeans.add(payBean);
        if (cashierViewModel.isOpenDeduction()) {
            PayChannel foBaoPay = new PayChannel();
            foBaoPay.setFuBaoChannel();
            PayBean fuBaoBean = new PayBean();
            // The type comes from a PayChannel switched to FuBao, and both amounts come from the
            // pay list response.
            fuBaoBean.setType(foBaoPay.getCurrentChannel(true));
            fuBaoBean.setAmount(CashierUtil.changeY2F(cashierViewModel.getPayListResponse().getAmount()));
            fuBaoBean.setPayableAmount(CashierUtil.changeY2F(cashierViewModel.getPayListResponse().getAmount()));
            fuBaoBean.setChannelsubsidy("0");
            payBeans.add(fuBaoBean);
        }
        this.payInfo = GsonUtils.toJson(payBeans);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected String setUrl() {
        return null;
    }
}
