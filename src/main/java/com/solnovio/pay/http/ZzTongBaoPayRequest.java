/*
 * Builds the request body for a TongBao payment from a CashierViewModel. The constructor copies
 * order data from the view model's pre-pay bean into the exposed fields and assembles payInfo, a
 * JSON list of PayBean entries. The first entry is always the selected channel, and a second
 * TongBao entry is added only when balance deduction is on. setPassword fills payPwd separately,
 * and getUrl returns the prepare URL captured at construction.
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
 * 通宝支付请求类
 */
public class ZzTongBaoPayRequest extends ZzBaseRequest{
    /**
     * 商家订单号
     */
    @Expose
    protected String outOrderId;
    /**
     * 商家订单时间
     */
    @Expose
    protected String outOrderTime;
    /**
     * 商家订单金额
     */
    @Expose
    protected String outOrderAmount;
    /**
     * 支付密码
     */
    @Expose
    protected String payPwd;
    /**
     * 付款总金额
     */
    @Expose
    protected String totalFee;
    /**
     * 支付过期时间
     */
    @Expose
    protected String timeExpire;
    /**
     * 异步通知地址
     */
    @Expose
    protected String callbackUrl;
    /**
     * 请求的客服端IP地址
     */
    @Expose
    protected String mchCreateIp;
    /**
     * 是否使用余额抵扣 1抵扣 0不抵扣
     */
    @Expose
    protected String deduction;
    /**
     * 支付信息
     */
    @Expose
    protected String payInfo;
    /**
     * 订单列表
     */
    @Expose
    protected String orderList;
    /**
     * 客户ID 用户登录名称
     */
    @Expose
    protected String customid;
    /**
     * 商户编号
     */
    @Expose
    protected String storeId;
    /**
     * 是否合并支付
     */
    @Expose
    protected String isCombine;
    /**
     * 是否新结算数据
     */
    @Expose
    protected String isNewSettle;
    /**
     * 请求url
     */
    private String url;
    public ZzTongBaoPayRequest(CashierViewModel viewModel) {
        super(viewModel.getPrePay());
        url=viewModel.getPrePay().getPrepareUrl();
        outOrderId=viewModel.getPrePay().getOrderNo();
        outOrderTime=viewModel.getPrePay().getOrderTime();
        outOrderAmount= CashierUtil.changeY2F(NumberUtils.toString(viewModel.getPrePay().getOrderAmount()));
        totalFee= CashierUtil.changeY2F(viewModel.getPrePay().getOrderAmountShow());
        timeExpire=viewModel.getPrePay().getTimeExpire();
        callbackUrl=viewModel.getPrePay().getCallBackUrl();
        mchCreateIp=viewModel.getPrePay().getMchCreateIp();
        // The value is sent as the string "1" or "0". The same isOpenDeduction flag sets the list
        // size below and decides whether the second PayBean is added.
        deduction=viewModel.isOpenDeduction()?"1":"0";
        orderList=viewModel.getPrePay().getOrderListStr();
        customid=viewModel.getPrePay().getCustomId();
        storeId=viewModel.getPrePay().getStoreId();
        isCombine=viewModel.getPrePay().getIsCombine();
        isNewSettle=viewModel.getPrePay().getIsNewsettle();
        // The capacity matches the entries added below: one for the chosen channel, plus one
        // TongBao entry when deduction is open.
        ArrayList<PayBean> payBeans=new ArrayList<>(viewModel.isOpenDeduction()?2:1);
        //通宝支付对象
        PayBean tbPay=new PayBean();
        tbPay.setType(viewModel.getPayChannelBean().getType());
        //如果开启了余额抵扣，实际值要减去余额的值
        if (viewModel.isOpenDeduction())
            tbPay.setPayableAmount(CashierUtil.changeY2F(viewModel.getPayMoney()));
        else
            tbPay.setPayableAmount(CashierUtil.changeY2F(viewModel.getPrePay().getTotalFeeShow()));
        // For TongBao+ the amounts come from the channel detail. With deduction, all three values
        // are taken from getTbPay(), and this replaces the payableAmount just set.
        if (viewModel.getPayChannelBean().getPayChannel().isTongBaoPlus()){
            //通宝+显示的支付金额为本次抵扣的金额，通宝支付为总金额 单位：分
            if (viewModel.isOpenDeduction()) {
                tbPay.setChannelsubsidy(viewModel.getPayChannelBean().getDetail().getTbPay().getChannelsubsidy());
                tbPay.setAmount(viewModel.getPayChannelBean().getDetail().getTbPay().getAmount());
                tbPay.setPayableAmount(viewModel.getPayChannelBean().getDetail().getTbPay().getPayableAmount());
            }else {
                tbPay.setChannelsubsidy(viewModel.getPayChannelBean().getDetail().getPay().getChannelsubsidy());
                // Without deduction, the amount is payMoney scaled by 100.0 and kept at zero
                // decimals through the Number helper rather than changeY2F. The payableAmount
                // stays the converted total fee.
                tbPay.setAmount(com.dorvilin.base.utils.Number.value(viewModel.getPayMoney()).multipy(100.0).retainDecimal(0).value());
            }
        }else {
            //通宝支付显示的支付金额为支付+通宝抵扣的金额  单位：分
            tbPay.setAmount(CashierUtil.changeY2F(viewModel.getPayMoney()));
            //通宝支付及累计补贴金额为0
            tbPay.setChannelsubsidy("0");
        }
        payBeans.add(tbPay);
        // Deduction adds a second entry whose type is the external name of the TongBao channel:
        // setTongBaoChannel sets "jycoin", and getCurrentChannel(true) maps it back to "app_tb".
        if (viewModel.isOpenDeduction()) {
            PayChannel channel=new PayChannel();
            channel.setTongBaoChannel();
            PayBean tbBean = new PayBean();
            tbBean.setType(channel.getCurrentChannel(true));
            // Both amount and payableAmount are the pay-list response amount, and the subsidy is
            // fixed at "0".
            tbBean.setAmount(CashierUtil.changeY2F(viewModel.getPayListResponse().getAmount()));
            tbBean.setPayableAmount(CashierUtil.changeY2F(viewModel.getPayListResponse().getAmount()));
            tbBean.setChannelsubsidy("0");
            payBeans.add(tbBean);
        }
        payInfo= GsonUtils.toJson(payBeans);
    }

    @Override
    public String getUrl() {
        // Returns the prepare URL taken from the pre-pay bean in the constructor. The url field
        // has no @Expose, unlike the body fields.
        return url;
    }

    /**
     * payPwd stays null until this is called. The CashierUtil.encryptMd5 result is wrapped between
     * "jycard" and "jycoin", and its bytes in the platform default charset are Base64-encoded with
     * NO_WRAP, so no line breaks are added.
     */
    public void setPassword(String payPwd) {
        payPwd="jycard"+CashierUtil.encryptMd5(payPwd)+"jycoin";
        this.payPwd= Base64.encodeToString(payPwd.getBytes(),Base64.NO_WRAP);
    }

    @Override
    protected String setUrl() {
        return null;
    }
}
