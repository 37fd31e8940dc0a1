/*
 * Builds the payment call that carries the pay password, taking every value from the
 * CashierViewModel's prepay data and selected channel. Amounts go out as strings converted with
 * CashierUtil.changeY2F. payInfo holds a JSON list with the chosen channel entry and, when
 * deduction is on, a second FuBao entry. The request posts to the prepay bean's prepareUrl, and
 * setPassword must run before getHttpRequestParams so that payPwd is part of both the body and the
 * sign.
 */
package com.solnovio.pay.http;

import android.util.Base64;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.google.gson.annotations.Expose;
import com.solnovio.pay.cashier.CashierUtil;
import com.solnovio.pay.cashier.CashierViewModel;
import com.solnovio.pay.cashier.bean.PayBean;
import com.solnovio.pay.manager.PayChannel;

import java.util.ArrayList;

/**
 * 调起支付请求（含支付密码）
 */

public class ZzFuBaoPayRequest extends ZzBaseRequest {

    /**
     * Target address taken from getPrepareUrl; getUrl returns it in place of host plus path.
     */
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

    @Expose
    protected String payPwd;

    public ZzFuBaoPayRequest(CashierViewModel cashierViewModel) {
        super(cashierViewModel.getPrePay());
        url = cashierViewModel.getPrePay().getPrepareUrl();
        this.outOrderId = cashierViewModel.getPrePay().getOrderNo();
        this.outOrderTime = cashierViewModel.getPrePay().getOrderTime();
        this.outOrderAmount = CashierUtil.changeY2F(NumberUtils.toString(cashierViewModel.getPrePay().getOrderAmount()));
        // totalFee uses the display total here, while outOrderAmount uses the numeric order
        // amount.
        this.totalFee = CashierUtil.changeY2F(cashierViewModel.getPrePay().getOrderAmountShow());
        this.timeExpire = cashierViewModel.getPrePay().getTimeExpire();
        this.callbackUrl = cashierViewModel.getPrePay().getCallBackUrl();
        this.mchCreateIp = cashierViewModel.getPrePay().getMchCreateIp();
        this.deduction = cashierViewModel.isOpenDeduction() ? "1" : "0";
        this.orderList = cashierViewModel.getPrePay().getOrderListStr();
        this.customid = cashierViewModel.getPrePay().getCustomId();
        this.storeId = cashierViewModel.getPrePay().getStoreId();
        this.isCombine = cashierViewModel.getPrePay().getIsCombine();
        this.isNewSettle = cashierViewModel.getPrePay().getIsNewsettle();

        // The capacity matches the entry count: 2 with deduction, otherwise 1.
        ArrayList<PayBean> payBeans = new ArrayList<>(cashierViewModel.isOpenDeduction() ? 2 : 1);
        PayBean payBean = new PayBean();
        payBean.setType(cashierViewModel.getPayChannelBean().getType());

        if (cashierViewModel.isOpenDeduction()) {
            // The payable amount defaults to the money left to pay when deduction is on, or to the
            // display total when it is off; the TongBaoPlus branch below may replace it.
            payBean.setPayableAmount(CashierUtil.changeY2F(cashierViewModel.getPayMoney()));

        } else {
            payBean.setPayableAmount(CashierUtil.changeY2F(cashierViewModel.getPrePay().getTotalFeeShow()));
        }

            // For TongBaoPlus with deduction, the subsidy, amount and payable amount all come from
            // the tbPay detail and override the value set above; without deduction, only the
            // subsidy and amount are set.
            if (cashierViewModel.getPayChannelBean().getPayChannel().isTongBaoPlus()) {
                if (cashierViewModel.isOpenDeduction()) {
                    payBean.setChannelsubsidy(cashierViewModel.getPayChannelBean().getDetail().getTbPay().getChannelsubsidy());
                    payBean.setAmount(cashierViewModel.getPayChannelBean().getDetail().getTbPay().getAmount());
                    payBean.setPayableAmount(cashierViewModel.getPayChannelBean().getDetail().getTbPay().getPayableAmount());

                } else {
                    payBean.setChannelsubsidy(cashierViewModel.getPayChannelBean().getDetail().getPay().getChannelsubsidy());
                    // The amount is payMoney times 100 with no decimals kept; for example, 12.34
                    // gives 1234.
                    payBean.setAmount(com.dorvilin.base.utils.Number.value(cashierViewModel.getPayMoney()).multipy(100.0).retainDecimal(0).value());
                }

            } else {
                // Other channels take the amount from payMoney and carry no subsidy.
                payBean.setAmount(CashierUtil.changeY2F(cashierViewModel.getPayMoney()));
                payBean.setChannelsubsidy("0");
            }

        payBeans.add(payBean);
        if (cashierViewModel.isOpenDeduction()) {
            // The second entry is typed from a PayChannel switched to the FuBao channel, and both
            // its amount and payable amount come from the pay list response.
            PayChannel foBaoPay = new PayChannel();
            foBaoPay.setFuBaoChannel();
            PayBean fuBaoBean = new PayBean();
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

    /**
     * 支付密码
     */
    public void setPassword(String pwd) {

        // The password is hashed with MD5, wrapped in fixed text on both sides, then
        // Base64-encoded without line breaks.
        this.payPwd = Base64.encodeToString(("jycard" + CashierUtil.encryptMd5(pwd) + "jycoin").getBytes(), Base64.NO_WRAP);
    }

    @Override
    protected String setUrl() {
        // Not read through this class, because getUrl is overridden.
        return null;
    }
}
