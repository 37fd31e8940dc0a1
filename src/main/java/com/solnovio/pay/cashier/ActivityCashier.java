/*
 * Cashier screen that loads an order's prepayment, lists the payment channels and starts payment
 * with the chosen one. After the passed order is checked, getOrderInfo fetches the prepayment and
 * setOrderInfo stores and draws it. getPayList then uses that stored prepayment to fetch channels,
 * and initPayList shows them. CashierViewModel holds the shared state (prepayment, selected
 * channel, deduction flag, channel response, pay amount), which CashierPayProvider also reads. A
 * money-changed observer recomputes the shown amount, and sendPay hands the outcome to the result
 * screen, which can send the user back here to retry.
 */
package com.solnovio.pay.cashier;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPay;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.widget.switchbutton.SwitchButton;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.bean.ZhiZunPrePayBean;
import com.solnovio.pay.callback.OnPayCallBack;
import com.solnovio.pay.cashier.bean.PayChannelBean;
import com.solnovio.pay.cashier.bean.ZzPayListResponse;
import com.solnovio.pay.cashier.payment.IPayment;
import com.solnovio.pay.cashier.payment.PayFactroy;
import com.solnovio.pay.http.Api;
import com.solnovio.pay.http.ZzPayListRequest;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;

@Route(path = "/pay/ActivityCashier")
public class ActivityCashier extends ActivityCommon {
    private CashierViewModel mViewModel;
    /**
     * Filled from the "pay_info" intent extra; onInitStart closes the screen when it is null or
     * has no order id.
     */
    @Autowired(name = "pay_info")
    SoonPayBean mSoonPayBean;

    @BindView(R2.id.ll_root)
    View llRoot;
    @BindView(R2.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R2.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R2.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R2.id.tv_tb_deduction)
    TextView tvTbDeduction;
    @BindView(R2.id.ll_head)
    LinearLayout llHead;
    @BindView(R2.id.tv_tb_over)
    TextView tvTbOver;
    @BindView(R2.id.tv_tb_eduction)
    TextView tvTbEduction;
    @BindView(R2.id.sw)
    SwitchButton lessthanTvTbSwitch;
    @BindView(R2.id.ll_tb_cashing_out)
    LinearLayout llTbCashingOut;
    @BindView(R2.id.rv_items)
    RecyclerView rvItems;
    @BindView(R2.id.tv_payment)
    TextView tvPayment;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_activity_cashier;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "收银台";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a channel list has loaded, so it can still be null here.
        if(mAdapter != null) mAdapter.onDestory();
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    /**
     * Loading and error pages cover the root layout, and a reload from the error page repeats the
     * order fetch.
     */
    @Override
    public Object setLoadSirTarget() {
        return llRoot;
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        return new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getOrderInfo();
            }
        };
    }

    @Override
    public String analysisPageName() {
        return "收银台";
    }

    @Override
    public void onInitStart() {
        // Without an order id nothing can be fetched, so the screen shows a toast and closes. The
        // view model then stays null, which is why sendPay checks it.
        if(mSoonPayBean == null || StringUtils.isEmpty(mSoonPayBean.getOrderId())){
            shortToast("支付订单信息有误");
            finish();
        }else{
            // The view model is scoped to this activity, so CashierPayProvider, which asks the
            // same activity for the same class, gets this same instance.
            mViewModel = ViewModelProviders.of(this).get(CashierViewModel.class);
            initEvent();
            getOrderInfo();
        }
    }

    /****初始化开启抵扣开关***/
    private void initEvent(){
        // Toggling the switch updates the deduction flag and redraws every row so each
        // insufficient-balance hint is checked against the new state.
        lessthanTvTbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mViewModel != null)  mViewModel.setOpenDeduction(isChecked);
                if(mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        });
    }

    /***获取订单信息***/
    public void getOrderInfo() {
        // This also runs again after a failed payment. Because the view model then already holds a
        // prepayment, the loading and error pages appear only on the first load, and later
        // failures leave the current page in place.
        Api.zzPrePay(getLifecycle(), mSoonPayBean.getOrderId(), new OnLoadListener<ZhiZunPrePayBean>() {
            @Override
            public void onStart() {
                super.onStart();
                if(mViewModel.getPrePay() == null) showLoadSirLoading();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if(mViewModel.getPrePay() == null) showLoadSirError("订单信息获取失败，请重新下单");
            }

            @Override
            public void onSuccess(ZhiZunPrePayBean prePays) {
                // A response without isNewsettle is not used. On the first load it shows an error
                // page; on later loads it is dropped and the old order stays on screen.
                if(StringUtils.isEmpty(prePays.getIsNewsettle())){
                    if(mViewModel.getPrePay() == null) showLoadSirError("订单信息缺失isNewsettle字段");
                }else{
                    if(mViewModel.getPrePay() == null) showLoadSirSuccess();
                    setOrderInfo(prePays);
                }
            }
        });
    }

    /***获取支付方式列表***/
    private void getPayList(){
        // The request is built from the prepayment stored by setOrderInfo, so this must run after
        // setPrePayBean.
        Api.zzPayList(getLifecycle(), new ZzPayListRequest(mViewModel.getPrePay()), new OnLoadListener<ZzPayListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(ZzPayListResponse payListResponse) {
                // A null or empty channel list leaves the screen unchanged: no list is built and
                // no channel is selected.
                if(payListResponse.getChannel() != null && !payListResponse.getChannel().isEmpty()){
                    PayChannelBean payChannelBean = mViewModel.getPayChannelBean();
                    // The earlier choice is kept across reloads when the new list still contains
                    // it (compared by equals); otherwise the first channel is selected, so a
                    // channel is set before the list is drawn.
                    if(payChannelBean == null || !payListResponse.getChannel().contains(payChannelBean)){
                        mViewModel.setPayChannelBean(payListResponse.getChannel().get(0));
                    }
                    initPayList(payListResponse);
                }
            }
        });
    }

    /*****设置支付列表***/
    private void initPayList(ZzPayListResponse payListResponse){
        mViewModel.setPayListResponse(payListResponse);
        // Three cases: an already applied deduction shows the deducted amount; an available
        // deduction shows the balance with the switch on; otherwise both deduction views are
        // hidden.
        if(payListResponse.isDeduction()){
            //是否抵扣
            if(payListResponse.isDeducted()){
                ViewTools.VISIBLE(tvTbDeduction);
                ViewTools.GONE(llTbCashingOut);
                ViewTools.setText(tvTbDeduction, String.format("(福宝已抵扣：%s元)", payListResponse.getAmount()));
            }else{
                ViewTools.GONE(tvTbDeduction);
                ViewTools.VISIBLE(llTbCashingOut, tvTbEduction);
                ViewTools.setText(tvTbOver, String.format("福宝余额:%s", payListResponse.getAmount()));
                ViewTools.setText(tvTbEduction, String.format("可抵扣现金%s元", payListResponse.getAmount()));
                // The flag is set before the switch is checked so the view model and the switch
                // agree from the start.
                mViewModel.setOpenDeduction(true);
                lessthanTvTbSwitch.setChecked(true,false);
            }
        }else{
            //不可抵扣
            ViewTools.GONE(tvTbDeduction, llTbCashingOut);
        }
        // A thin divider goes after each channel except the last; three channels give channel,
        // line, channel, line, channel.
        Items dividerItems = new Items();
        for (int i = 0; i < payListResponse.getChannel().size(); i++) {
            dividerItems.add(payListResponse.getChannel().get(i));
            if(i + 1 != payListResponse.getChannel().size())
                dividerItems.add(LineItem.createByMm(0.5, R.color.base_line_color_e7, 20, 0));
        }
        // A new adapter is built on every list load, and PayChannelBean rows are drawn by
        // CashierPayProvider.
        mAdapter = new MultiTypeAdapter<>(dividerItems);
        mAdapter.register(PayChannelBean.class, new CashierPayProvider(this));
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        rvItems.setAdapter(mAdapter);
        // With a deduction already applied the flag stays on, so the amount computation subtracts
        // it.
        if (payListResponse.isDeducted()){
            mViewModel.setOpenDeduction(true);
        }
        // Every money change recomputes the payable amount using the current deduction flag.
        mViewModel.registerMoneyChanged(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                calculatePayMoney(mViewModel.isOpenDeduction());
            }
        });
    }

    /***绘制订单信息***/
    private void setOrderInfo(ZhiZunPrePayBean prePays){
        // The prepayment is stored first because getPayList builds its request from the view
        // model.
        mViewModel.setPrePayBean(prePays);
        // The total is shown until calculatePayMoney replaces it with the computed amount.
        ViewTools.setText(tvPayment, prePays.getTotalFeeShow());
        ViewTools.setText(tvOrderNum, prePays.getOrderNo());
        ViewTools.setText(tvOrderName,prePays.getOrderName());
        ViewTools.setText(tvOrderAmount, UIUtils.getString(R.string.soon_money_format), prePays.getOrderAmountShow());
        getPayList();
    }

    @OnClick(R2.id.rb_immediately_payment)
    public void sendPay(){
        // Taps within 1000 ms of the previous one are ignored.
        if (ClickThrottle.isRapidClickWithin(1000)) return;
        if(mViewModel != null){
            // The factory picks the payment by the selected channel. When it returns null no
            // payment starts, but the analytics event below is still recorded.
            IPayment payment = PayFactroy.create(this, mViewModel.getPayChannelBean());
            if(payment != null){
                payment.sendToPay(ActivityCashier.this, new OnPayCallBack() {
                    @Override
                    public void onPaySuccess() {
                        paySuccessed();
                    }

                    @Override
                    public void onPayFail() {
                        payFailed(null);
                    }

                    @Override
                    public void onPayFail(String msg) {
                        payFailed(msg);
                    }
                });
            }
            Analy.get().createEvent("checkout_to_pay", this).put("order_id",mSoonPayBean.getOrderId()).put("money", mViewModel.getPayMoney()).over();
        }
    }

    /****计算需要支付的金额***/
    private void calculatePayMoney(boolean deduction){
        //默认原价
        double amount = mViewModel.getPrePay().getTotalFee();
        // A TongBaoPlus channel takes a ready amount from its detail (getTbPay with deduction,
        // getPay without). Any other channel computes the amount from the total fee. Example: a
        // total of 100 with a deduction amount of 20 gives 100 − 20 = 80, kept to two decimals;
        // without deduction the total 100 is kept to two decimals.
        String payMoney;
        if(deduction){
            // If the detail or its needed part is missing, even a TongBaoPlus channel falls back
            // to the computed amount.
            if(mViewModel.getPayChannelBean().getPayChannel().isTongBaoPlus() && mViewModel.getPayChannelBean().getDetail() != null && mViewModel.getPayChannelBean().getDetail().getTbPay() != null){
                payMoney = mViewModel.getPayChannelBean().getDetail().getTbPay().getAmountShow();
            }else{
                com.dorvilin.base.utils.Number number = com.dorvilin.base.utils.Number.value(NumberUtils.toString(amount));
                payMoney = number.sub(mViewModel.getPayListResponse().getAmount()).retainDecimal(2).value();
            }
        }else{
            if(mViewModel.getPayChannelBean().getPayChannel().isTongBaoPlus() && mViewModel.getPayChannelBean().getDetail() != null && mViewModel.getPayChannelBean().getDetail().getPay() != null){
                payMoney = mViewModel.getPayChannelBean().getDetail().getPay().getAmountShow();
            }else{
                com.dorvilin.base.utils.Number number = com.dorvilin.base.utils.Number.value(NumberUtils.toString(amount));
                payMoney = number.retainDecimal(2).value();
            }
        }
        // The shown text and the stored value are the same string; sendPay logs it and
        // CashierPayProvider parses it for the insufficient-balance check.
        ViewTools.setText(tvPayment, payMoney);
        mViewModel.setPayMoney(payMoney);
    }

    /***支付成功***/
    private void paySuccessed(){
        // Clearing the error marks the order as paid for the result page. When that page returns,
        // this screen sets a result with paysuccess = 1 for its caller.
        mSoonPayBean.setPayError(null);
        RouterPay.payResult()
                .withParcelable("pay_info", mSoonPayBean)
                .withParcelable("order_info", new PayPreBean(mViewModel.getPrePay()))
                .withString("pay_way", mViewModel.getPayChannelBean().getName())
                .navigation(getActivity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult r) {
                        IntentBuilder.builder(getActivity())
                                .with("paysuccess", 1)
                                .setResult();
                    }
                });
    }

    /***支付失败***/
    private void payFailed(String msg){
        // The failing channel and an error text are recorded for the result page, with "支付失败" used
        // when msg is null or empty.
        mSoonPayBean.setPayChannel(mViewModel.getPayChannelBean().getPayChannel().getCurrentChannel());
        mSoonPayBean.setPayError(!StringUtils.isNotEmpty(msg)?"支付失败":msg);
        RouterPay.payResult()
                .withParcelable("pay_info", mSoonPayBean)
                .withParcelable("order_info", new PayPreBean(mViewModel.getPrePay()))
                .withString("pay_way", mViewModel.getPayChannelBean().getName())
                .navigation(getActivity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult r) {
                // A pay_state of 3, or a missing value (which defaults to 3), closes the cashier;
                // any other value reloads the order for another try. Otherwise the screen closes.
                if(r.isSuccess("pay_state")){
                    int status = r.getData().getIntExtra("pay_state", 3);
                    if(status == 3){
                        //返回
                        finish();
                    }else{
                        //继续支付
                        getOrderInfo();
                    }
                }else{
                    //返回
                    finish();
                }
            }
        });
    }

    /****dialog****/
    private BaseNiceDialog mBaseNiceDialog;
    /**
     * Every overload ends in showLoading(String, boolean), which closes any open dialog first, so
     * at most one is held in mBaseNiceDialog.
     */
    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(boolean outSide) {
        showLoading("", outSide);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    /**
     * An empty text shows the default "加载中", and outSide is passed to setOutCancel.
     */
    public void showLoading(final String text, boolean outSide) {
        dismissLoading();
        mBaseNiceDialog = NiceDialog.init()
                .setLayoutId(R.layout.pay_dialog_loading)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        super.convertView(holder, dialog);
                        holder.setText(R.id.tv_loading_text, TextUtils.isEmpty(text) ? "加载中" : text);
                    }
                })
                .setDimAmount(0.1f)
                .setOutCancel(outSide)
                .show(getSupportFragmentManager());
    }

    @Override
    public void dismissLoading() {
        // This does nothing when no dialog is open; clearing the field lets the next showLoading
        // start fresh.
        if (mBaseNiceDialog != null) {
            mBaseNiceDialog.dismiss();
            mBaseNiceDialog = null;
        }
    }

    /**
     * Rebuilt by initPayList on each channel load and null until the first list arrives, hence the
     * null checks in onDestroy and the switch handler.
     */
    private MultiTypeAdapter mAdapter;
}
