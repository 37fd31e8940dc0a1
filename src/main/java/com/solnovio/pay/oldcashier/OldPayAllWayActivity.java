/*
 * Checkout screen that turns an incoming order into one payment through a chosen channel.
 * onInitStart checks the order passed in, then getOrderInfo loads pre-pay data into mPayPreBean,
 * and setOrderInfo draws balances and hides the channels the server excludes. The select methods
 * keep mChannel and the seven check boxes in step. submitToPay runs certification, balance and
 * password checks before the confirmation sheet; sendToPay then starts PingPlusPaymentTask. That
 * task launches UnionPay, launches a payment activity whose answer reaches onActivityResult, or
 * opens the password pad, whose six digits drive pwdOk and PaymentTaskStepTwo. Every outcome ends
 * in paySuccessed or payFailed, which open the result page and report to the server; mPayPreBean,
 * mChannel, currentBankCard and mRequestTwo are the state these steps share.
 */
package com.solnovio.pay.oldcashier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.Base64;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.DialogAlert;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.frame.widget.switchbutton.SwitchButton;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.common.globaldialog.GlobalDialogManager;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.http.Api;
import com.solnovio.pay.manager.PayChannel;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.plank.router.service.IWebService;
import com.unionpay.UPPayAssistEx;

import java.net.URLEncoder;

/**
 * 收银台
 */
@Route(path = "/pay/old_pay_all_way_activity")
public class OldPayAllWayActivity extends ActivityCommon {
    @BindView(R2.id.lv_un_payway)
    ListView lv_un_payway;
    @BindView(R2.id.rl_input_paw)
    View rl_input_paw;
    @BindView(R2.id.tv_ok_pwd)
    TextView tv_ok_pwd;
    @BindView(R2.id.iv_close_pwd)
    ImageView iv_close_pwd;
    @BindView(R2.id.pay_un_choose)
    View pay_un_choose;
    @BindView(R2.id.bt_zhifu)
    Button bt_zhifu;
    @BindView(R2.id.bt_buy)
    RoundButton bt_buy;
    /**
     * Password pad; its listener in initEventListener submits through pwdOk once six digits are
     * entered.
     */
    @BindView(2131427530)
    OldGridPasswordView gridPasswordView;
    @BindView(R2.id.rl_goods_props)
    View rl_goods_props;
    @BindView(2131427762)
    View rlRoot;
    /**
     * Wallet row; selectSoonPay binds to it and parseChanelUseble hides it on the "nosupervip"
     * token.
     */
    @BindView(R2.id.ll_soon_e_pay)
    LinearLayout ll_soon_e_pay0;
    @BindView(R2.id.ll_weixin_pay)
    LinearLayout ll_weixin_pay1;
    @BindView(R2.id.ll_ali_pay)
    LinearLayout ll_ali_pay2;
    @BindView(R2.id.ll_union_pay)
    LinearLayout ll_union_pay3;
    /**
     * Quick-pay row for a bound bank card; its prompt text below shows the current card's bank and
     * last four digits.
     */
    @BindView(R2.id.ll_union_pay_direct)
    LinearLayout ll_union_pay_direct;
    @BindView(R2.id.ll_union_pay_direct_prompt) TextView ll_union_pay_direct_prompt;
    @BindView(R2.id.ll_tb_pay)//通宝
            LinearLayout ll_tb_pay;
    @BindView(R2.id.ll_tb_plus_pay)//通宝+
            LinearLayout ll_tb_plus_pay;
    @BindView(R2.id.tv_balabce_wallet)//余额支付
            TextView tv_balabce_wallet;
    @BindView(R2.id.tv_tb_infor)//通宝支付
            TextView tv_tb_infor;
    @BindView(R2.id.tv_tb_plus_infor)//通宝+支付
            TextView tv_tb_plus_infor;
    /**
     * Seven check boxes, one per channel row; the select methods check exactly one of them at a
     * time.
     */
    @BindView(R2.id.cb_state0)
    CheckBox cb_state0;
    @BindView(R2.id.cb_state1)
    CheckBox cb_state1;
    @BindView(R2.id.cb_state2)
    CheckBox cb_state2;
    @BindView(R2.id.cb_state3)
    CheckBox cb_state3;
    @BindView(R2.id.cb_state3_direct)
    CheckBox cb_state3_direct;
    @BindView(R2.id.cb_state_tb)//通宝
            CheckBox cb_state_tb;
    @BindView(R2.id.cb_state_tb_plus)//通宝+
            CheckBox cb_state_tb_plus;
    @BindView(2131427497)
    TextView tv_name;
    @BindView(R2.id.tv_total)
    TextView tv_total;
    @BindView(R2.id.tv_detail)
    TextView tv_detail;
    @BindView(R2.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R2.id.tv_step2_pay_infor)
    TextView tv_step2_pay_infor;
    @BindView(R2.id.tv_step2_totle_price)
    TextView tv_step2_totle_price;
    @BindView(R2.id.tv_step2_pay_way)
    TextView tv_step2_pay_way;
    @BindView(R2.id.tv_bottom_totle_price)
    TextView tv_bottom_totle_price;
    //----------------------通宝抵扣模式--------------------------//
    @BindView(R2.id.lessthan_parent_tb)
    LinearLayout lessthanParentTb;
    @BindView(R2.id.lessthan_icon_tb)
    ImageView lessthanIconTb;
    @BindView(R2.id.lessthan_title_tb)
    TextView lessthanTitleTb;
    @BindView(R2.id.lessthan_balance_tb)
    TextView lessthanBalanceTb;
    @BindView(R2.id.lessthan_tip_tb)
    TextView lessthanTipTb;
    @BindView(R2.id.lessthan_tv_tb_infor)
    TextView lessthanTvTbInfor;
    /**
     * Switch that decides whether coins are partly deducted; it changes the shown price and adds
     * deduction amounts to the request in sendToPay.
     */
    @BindView(R2.id.lessthan_tv_tb_switch)
    SwitchButton lessthanTvTbSwitch;
    //----------------------扩展参数--------------------------//
    private BindCardAdapter mAdapter;
    /**
     * Bank card used for quick pay. It defaults to the first bound card and is replaced when the
     * user taps a card in the picker list.
     */
    private PayPreBean.BindCard currentBankCard;
    /**
     * Set once the server or the set-password screen confirms that a payment password exists, so
     * processPayStepOnePre can skip the status request.
     */
    private boolean isHaveSetPsw;//是否已经设置密码
    /**
     * Holds the single selected channel, read by submitToPay, sendToPay, pwdOk and the result
     * reports.
     */
    private PayChannel mChannel;
    /**
     * Payable amount shown in the bottom bar and the confirmation sheet; setOrderInfo resets it to
     * orderpriceShow and the deduction switch may swap in otherPriceShow.
     */
    private String actrulPrice;// 商品实际金额
    /**
     * Filled by the generated injector from the "pay_info" extra before onInitStart, which closes
     * the screen if this is null or has no order id.
     */
    @Autowired(name = "pay_info")
    SoonPayBean mSoonPayBean;//接口输入的参数
    /**
     * Pre-pay response; null until the first getOrderInfo succeeds. giveUpPay and the loading
     * logic use that null to tell a first load from a reload.
     */
    private PayPreBean mPayPreBean;//接口返回的参数
    /**
     * Second-step request handed back by PingPlusPaymentTask.sendPingPlusPlus; pwdOk signs and
     * submits it, or only toasts while it is still null.
     */
    private OldPaymentRequestWalletStep2 mRequestTwo;
    /**
     * Counts passwordError callbacks. The third one fails the payment and resets the count to 0.
     */
    private int pwdErrorThreeTime = 0;
    /**
     * Request codes matched in onActivityResult: one for the payment activity started by sendPay,
     * one for the set-password screen.
     */
    private final int REQUEST_CODE_PAYMENT = 10086;
    private final int REQUEST_CODE_SET_PASSWORD = 10087;
    /**
     * Kept so onActivityResult can dismiss the set-password prompt once a password has been set.
     */
    private AlertDialog alertDialogSetPwd;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_old_order_pay_activity;
    }

    @Override
    public String bindTitleBarText() {
        return "收银台";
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
    public String analysisPageName() {
        return "收银台";
    }

    @Override
    public void onInitStart() {
        // Without an order id nothing can be loaded, so the screen toasts and closes before any
        // view is wired.
        if (mSoonPayBean == null || StringUtils.isEmpty(mSoonPayBean.getOrderId())) {
            shortToast("支付订单信息有误");
            finish();
            return;
        }
        // An empty click listener makes the step-one container clickable, so taps on it are
        // consumed and do not reach views beneath it.
        findViewById(R.id.pay_step1).setOnClickListener(v -> {
        });
        ViewTools.GONE(pay_un_choose);
        mChannel = new PayChannel();
        // WeChat is the initial choice; parseChanelUseble clears it and falls back to another
        // visible row if the server excludes WeChat.
        selectWeChatPay();
        mAdapter = new BindCardAdapter();
        lv_un_payway.setAdapter(mAdapter);
        // Listeners are wired before the order request starts, so the rows begin disabled and only
        // parseChanelUseble turns them on.
        initEventListener();
        getOrderInfo();
        // The title-bar back arrow goes through the same abandon confirmation as the hardware back
        // key.
        if (getDefaultTitleBar() != null) {
            getDefaultTitleBar().getIvBack().setOnClickListener(v -> giveUpPay());
        }
    }

    /**
     * Starts with every channel row disabled; parseChanelUseble enables them once the server's
     * channel list arrives.
     */
    private void initEventListener() {
        //先禁用所有支付方式
        ll_ali_pay2.setEnabled(false);
        ll_weixin_pay1.setEnabled(false);
        ll_soon_e_pay0.setEnabled(false);
        ll_union_pay3.setEnabled(false);
        ll_union_pay_direct.setEnabled(false);
        ll_tb_pay.setEnabled(false);
        ll_tb_plus_pay.setEnabled(false);
        //输满6位密码后自动提交
        gridPasswordView.setOnPasswordChangedListener(new OldGridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String text) {
            }

            // Only a full six-digit entry is submitted. The password reaches pwdOk through
            // tv_ok_pwd's tag, which the manual OK button also reads.
            public void onInputFinish(String psw) {
                if (psw == null) return;
                if (psw.length() == 6) {
                    tv_ok_pwd.setTag(psw);
                    pwdOk();
                }
            }
        });
        lv_un_payway.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks the previous card; with none tracked, the first item is taken to be the
                // checked one, as requestUNCardList marks it.
                if (currentBankCard != null)
                    currentBankCard.ischeck = false;
                else
                    ((PayPreBean.BindCard) lv_un_payway.getAdapter().getItem(0)).ischeck = false;
                currentBankCard = (PayPreBean.BindCard) lv_un_payway.getAdapter().getItem(position);
                currentBankCard.ischeck = true;
                mAdapter.notifyDataSetChanged();
                // Closes the card picker and shows the confirmation sheet again with the newly
                // chosen card.
                pay_un_choose.setVisibility(View.GONE);
                rl_goods_props.setVisibility(View.VISIBLE);
                setGoodsProps();
                setOrderInfo();
            }
        });
        lessthanTvTbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch changes the price only when partial deduction is supported: on shows
                // otherPriceShow, off shows the full orderpriceShow.
                if (mPayPreBean.supportPartialJycoin == 1) {
                    actrulPrice = isChecked ? mPayPreBean.otherPriceShow : mPayPreBean.orderpriceShow;
                    tv_bottom_totle_price.setText(setPriceSize(actrulPrice, true));
                }
            }
        });
    }

    @Override
    public Object setLoadSirTarget() {
        // rlRoot is the area the loading, error and success states cover.
        return rlRoot;
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        return new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {//重新获取订单数据
                // Retrying after a load error repeats the pre-pay request, with the same
                // first-load handling.
                getOrderInfo();
            }
        };
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    @Override
    public void onHandleEvent(String eventCode, EventCenter eventData) {
        super.onHandleEvent(eventCode, eventData);
        // TongBao activation result. On true, it refetches this order's coin balance and marks the
        // card active before redrawing; on false, it only toasts.
        if (EventUtils.isMyEvent("envent_bus_reseiver_tb_avtivate", eventData)) {
            if (Boolean.parseBoolean(eventData.data.toString())) { //重新获取通宝信息
                SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_TB_INFOR)
                        .putParams("orderId", mSoonPayBean.getOrderId())
                        .setOnLoadListener(SimpleModelLoadListener.create(OldCommedityJYTBBean.class, new OnLoadListener<OldCommedityJYTBBean>() {
                            @Override
                            public void onSuccess(OldCommedityJYTBBean data) {
                                // Patches only the coin fields of the existing mPayPreBean, so the
                                // rest of the pre-pay data stays as loaded.
                                mPayPreBean.accountJycoin = data.accountJycoin;
                                mPayPreBean.accountJycoinShow = data.accountJycoinShow;
                                mPayPreBean.isActive = 1;
                                mPayPreBean.enoughJycoin = data.enoughJycoin;
                                setOrderInfo();
                            }
                        })).start();
            } else {
                shortToast("通宝卡激活失败，请尝试其他支付方式");
            }
        } else if (EventUtils.isMyEvent("envent_bus_reseiver_add_uncard", eventData)) {
            if (Boolean.parseBoolean(eventData.data.toString())) {
                requestUNCardList();
            } else
                shortToast("绑卡失败");
        }
    }


    /**
     * 显示支付界面之前
     */
    private void processPayStepOnePre() {
        // Gates the channels that need an account. An inactive TongBao card offers activation, and
        // too few coins or too little wallet balance toasts. Quick pay with no card offers
        // binding. Each of these returns before the password check.
        if (mChannel.isTongBao()) {
            if (mPayPreBean.isActive == 0) {
                DialogAlert.create(this).setMessage("您的通宝卡尚未激活，不能消费使用").setConfirmText("去激活").setCancelText("取消")
                        .setConfirmListener((dialog, which) -> {
                            //激活
                            IWebService service = RouterWeb.getWebService();
                            if (service != null) {
                                service.url(mPayPreBean.tongbaoUrl).jump();
                            }
                        }).show();
                return;
            } else if (!mPayPreBean.enoughJycoin) {
                shortToast("当前通宝余额不足");
                return;
            }
        } else if (mChannel.isWallet()) {
            if (!mPayPreBean.enoughMoneyWithJycoin) {
                shortToast("当前余额不足，请在钱包充值");
                return;
            }
        } else if (mChannel.isUnionDirect()) {
            if (currentBankCard == null || TextUtils.isEmpty(currentBankCard.cardno)) {
                DialogAlert.create(this).setMessage("您还没绑定快捷支付银行卡").setConfirmText("去绑定").setCancelText("取消")
                        .setConfirmListener((dialog, which) -> {
                            //去绑卡
                            IWebService service = RouterWeb.getWebService();
                            if (service != null) {
                                service.url(mPayPreBean.bindCardUrl).jump();
                            }
                        }).show();
                return;
            }
        }
        // With a known password it goes straight to the sheet. Otherwise it asks the server, and
        // parsePsdSetStatus calls back into this method once a password is confirmed.
        if (isHaveSetPsw)//已经设置过支付密码
            setGoodsProps();
        else {
            SoonLifecyclePost.create(getLifecycle(), Api.Method.PAYPSDSETSTATUS).setOnLoadListener(SimpleModelLoadListener
                    .create(OldAccountBean.class, new OnLoadListener<OldAccountBean>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            parsePsdSetStatus(null);
                        }

                        @Override
                        public void onSuccess(OldAccountBean data) {
                            parsePsdSetStatus(data);
                        }
                    })).start();
        }
    }

    //解析支付密码状态
    private void parsePsdSetStatus(OldAccountBean data) {
        // A null result (from onError or an empty success) re-enables the pay button and toasts.
        // flag true records the password and re-enters processPayStepOnePre, which then skips the
        // request. flag false prompts to set a password.
        try {
            if (data == null) {
                if (!bt_zhifu.isEnabled()) {
                    bt_zhifu.setEnabled(true);
                }
                shortToast("数据错误");
            } else {
                if (data.flag) {
                    isHaveSetPsw = true;
                    processPayStepOnePre();
                } else {
                    if (!bt_zhifu.isEnabled()) {
                        bt_zhifu.setEnabled(true);
                    }
                    alertDialogSetPwd = createDialogToAddPsw(getActivity(), REQUEST_CODE_SET_PASSWORD);
                }
            }
        } catch (Exception ex) {
            // Any failure while parsing still re-enables the pay button so the user can try again.
            ex.printStackTrace();
            bt_zhifu.setEnabled(true);
        }
    }

    /**
     * 提示设置支付密码的对话框
     */
    public AlertDialog createDialogToAddPsw(Activity context, int requestCode) {
        // Reuses the password-input layout but hides its field and replaces the reminder, so the
        // dialog only offers to set a password or close.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_old_order_dia_psd_input, null);
        AlertDialog setPswDialog = new AlertDialog.Builder(context).setView(view).setTitle("提示").create();
        setPswDialog.show();
        ((EditText) view.findViewById(R.id.et_psw_jycion)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_reminder))
                .setText("为了您的资金安全，您需要设置支付密码才能使用好生活+余额、好生活+通宝、银行卡快捷支付等支付方式");
        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去设置支付密码
                IUserCenterService service = RouterUserCenter.getUserCenterService();
                if (service != null) {
                    // The set-password screen is started with requestCode, so its answer reaches
                    // onActivityResult, matched there as REQUEST_CODE_SET_PASSWORD when called
                    // from parsePsdSetStatus.
                    service.jumpSetPayPassword("password_set", "", context, requestCode);
                }
                setPswDialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_forget_psd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button only closes the prompt; payment stays blocked for password
                // channels until a password exists.
                setPswDialog.dismiss();
            }
        });
        return setPswDialog;
    }

    private void setGoodsProps() {
        // Fills the sheet from mPayPreBean, actrulPrice and the selected channel. The right arrow
        // is cleared first and only quick pay adds it back, since only its card can be changed
        // from here.
        rl_goods_props.setVisibility(View.VISIBLE);
        tv_step2_pay_infor.setText(mPayPreBean.orderdes);
        tv_step2_totle_price.setText(actrulPrice + "元");
        setTextViewDrawbleRight(tv_step2_pay_way, null);
        if (mChannel.isTongBao()) {
            tv_step2_pay_way.setText("好生活+通宝");
        } else if (mChannel.isWallet()) {
            tv_step2_pay_way.setText("好生活+钱包");
        } else if (mChannel.isUnionDirect()) {
            // accttype "0" is labelled a debit card and anything else a credit card. Both end with
            // the card number's last four digits, e.g. a cardno ending 6789 gives "(6789)", so
            // cardno needs at least four characters.
            if ("0".equals(currentBankCard.accttype))
                tv_step2_pay_way.setText(currentBankCard.bankname + "储蓄卡(" + currentBankCard.cardno.substring(currentBankCard.cardno.length() - 4) + ")");
            else
                tv_step2_pay_way.setText(currentBankCard.bankname + "信用卡(" + currentBankCard.cardno.substring(currentBankCard.cardno.length() - 4) + ")");
            setTextViewDrawbleRight(tv_step2_pay_way, getResources().getDrawable(R.drawable.pay_old_order_arrow_right));
            tv_step2_pay_way.setOnClickListener(v -> {
            });
        } else if (mChannel.isUnionPay()) {
            tv_step2_pay_way.setText("银联支付");
        } else if (mChannel.isAliPay()) {
            tv_step2_pay_way.setText("支付宝");
        } else if (mChannel.isWeChat()) {
            tv_step2_pay_way.setText("微信支付");
        } else if (mChannel.isTongBaoPlus()) {
            tv_step2_pay_way.setText("通宝+支付");
        }
    }

    private void setOrderInfo() {
        // Everything depends on a customer id. Without one, the wallet, TongBao and quick-pay rows
        // are disabled and hidden and nothing else is drawn.
        if (StringUtils.isNotEmpty(mPayPreBean.getCustomId())) {
            // Resets the payable amount to the full order price on every redraw.
            actrulPrice = mPayPreBean.orderpriceShow;
            /** 通宝支付start */
            if (mPayPreBean.enoughJycoin) {//通宝够用
                selectTongBaoPay();
                tbUIDedution(false, false, false);
                tv_tb_infor.setTextColor(Color.parseColor("#cccccc"));
                tv_tb_infor.setText("(可抵扣现金" + mPayPreBean.accountJycoinShow + "元)");
            } else if (mPayPreBean.supportPartialJycoin == 1) {//通宝不够，支持通宝部分抵扣
                // A null or zero coin balance leaves the deduction switch greyed and disabled, and
                // shows a shortage note.
                if (mPayPreBean.accountJycoin != null && mPayPreBean.accountJycoin.doubleValue() != 0) {
                    tbUIDedution(true, true, true);
                    lessthanBalanceTb.setText("通宝余额:" + mPayPreBean.accountJycoinShow);
                    lessthanTvTbInfor.setText("(可抵扣现金" + mPayPreBean.accountJycoinShow + "元)");
                } else {
                    tbUIDedution(true, false, false);
                    lessthanBalanceTb.setText("通宝余额:" + "0");
                    lessthanTvTbInfor.setText("(余额不足)");
                }
            } else {//通宝不够
                tbUIDedution(false, false, false);
                tv_tb_infor.setTextColor(Color.parseColor("#cccccc"));
                tv_tb_infor.setText("余额不足");
            }
            // Runs after the TongBao preselection, so a "nojycoin" exclusion can still clear that
            // choice and trigger the fallback selection.
            parseChanelUseble();
            tv_balabce_wallet.setTextColor(Color.parseColor("#cccccc"));
            // intValue truncates, so a wallet balance below 1, such as 0.5, shows the recharge
            // hint.
            if (mPayPreBean.accountMoney.intValue() > 0) {
                tv_balabce_wallet.setText("(可用余额" + mPayPreBean.accountMoneyShow + ")");
            } else
                tv_balabce_wallet.setText("余额不足，请在钱包充值");
            /** 积分支付start */
            if (mPayPreBean.accountJycoinPlus >= NumberUtils.toDouble(mPayPreBean.orderpriceShow)) {
                tv_tb_plus_infor.setText(String.format("(可用积分%s)", mPayPreBean.accountJycoinPlus));
            } else {
                tv_tb_plus_infor.setText("(积分不足，请在通宝+充值)");
            }
            // Keeps an existing card choice and only defaults to the first bound card when none is
            // set.
            if (currentBankCard == null && mPayPreBean.bindCards != null && !mPayPreBean.bindCards.isEmpty()) {
                currentBankCard = mPayPreBean.bindCards.get(0);
            }
            if (currentBankCard != null)
                ll_union_pay_direct_prompt.setText("（" + currentBankCard.bankname + currentBankCard.cardno.substring(currentBankCard.cardno.length() - 4) + ")");
            else
                ll_union_pay_direct_prompt.setText("");
            // Shrinks only the leading ¥ (characters 0 to 1) to 12; the true flag makes that size
            // density-independent.
            SpannableString span0 = new SpannableString("¥" + mPayPreBean.totalPriceShow);
            span0.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_total.setText(span0);
            tv_detail.setText(mPayPreBean.ordercode);
            tv_name.setText(mPayPreBean.orderdes);
            tv_bottom_totle_price.setText(setPriceSize(actrulPrice, true));
            // For activity orders it colors characters 10 up to 14, the "30分钟" part, red;
            // setSpecifiedText leaves text shorter than 14 uncolored.
            if (mSoonPayBean.isHuoDongPay()) {
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(setSpecifiedText("活动名额已锁定，请在30分钟内完成支付", 0xffff0000, 10, 14));
            }
            // Refreshes the bound-card list that backs the card picker.
            requestUNCardList();
        } else {
            cb_state0.setEnabled(false);
            ll_soon_e_pay0.setVisibility(View.GONE);
            cb_state_tb.setEnabled(false);
            ll_tb_pay.setVisibility(View.GONE);
            cb_state3_direct.setEnabled(false);
            ll_union_pay_direct.setVisibility(View.GONE);
        }
    }

    private String getDefaultBankCardNum() {
        // Returns an empty string when no card with a number is selected, so the request's cardno
        // is never null.
        if (currentBankCard != null && !TextUtils.isEmpty(currentBankCard.cardno)) {
            return currentBankCard.cardno;
        }
        return "";
    }

    /**
     * @param isTbLow  :true.通宝余额不足,显示通宝抵扣UI,false,非通宝抵扣样式
     * @param isPartId :true可抵扣,false不可抵扣
     * @param isSwitch :true开启抵扣
     */
    private void tbUIDedution(boolean isTbLow, boolean isPartId, boolean isSwitch) {
        // isTbLow swaps the plain TongBao row for the deduction row; this method never leaves both
        // visible.
        lessthanParentTb.setVisibility(isTbLow ? View.VISIBLE : View.GONE);
        ll_tb_pay.setVisibility(!isTbLow ? View.VISIBLE : View.GONE);
        // isPartId picks the active or greyed colors and icon. The active style sets the switch to
        // isSwitch and enables it; the greyed style only disables it and keeps its checked state.
        if (isPartId) {
            lessthanTitleTb.setTextColor(getResources().getColor(R.color.c_666666));
            lessthanBalanceTb.setTextColor(getResources().getColor(R.color.c_888888));
            lessthanIconTb.setImageResource(R.drawable.pay_old_order_payway_jytb_hx);
            lessthanTipTb.setTextColor(getResources().getColor(R.color.c_505050));
            lessthanTvTbInfor.setTextColor(getResources().getColor(R.color.c_888888));
            lessthanTvTbSwitch.setChecked(isSwitch);
            lessthanTvTbSwitch.setEnabled(true);
        } else {
            lessthanTitleTb.setTextColor(getResources().getColor(R.color.cccccc));
            lessthanBalanceTb.setTextColor(getResources().getColor(R.color.cccccc));
            lessthanIconTb.setImageResource(R.drawable.pay_old_order_payway_jytb_nx);
            lessthanTipTb.setTextColor(getResources().getColor(R.color.c_999999));
            lessthanTvTbInfor.setTextColor(getResources().getColor(R.color.cccccc));
            lessthanTvTbSwitch.setEnabled(false);
        }
    }

    @OnClick({2131427586, 2131427610})
    public void closeGoodsProps() {
        // Closes the confirmation sheet without paying; the channel and amount stay as they were.
        ViewTools.GONE(rl_goods_props);
    }

    @OnClick(2131427611)
    public void passwordZheZhao() {
        // Hides the password overlay and keyboard without submitting; mRequestTwo stays set.
        ViewTools.GONE(rl_input_paw);
        gridPasswordView.dismissKeyboard();
    }

    @OnClick(R2.id.tv_ok_pwd)
    public void pwdOk() {
        // Reads the password from the tag set by the pad listener; a missing tag counts as empty
        // and only toasts.
        Object pswTag = tv_ok_pwd.getTag();
        String psw = pswTag == null ? "" : pswTag.toString();
        if (TextUtils.isEmpty(psw)) {
            shortToast("输入密码为空");
        } else {
            if (mRequestTwo != null) {
                // The key is an MD5 over secret_key + customid, then channel-specific fields, then
                // orderid, the wrapped password hash, the URL-encoded backUrl and sourceCode.
                // Quick pay uses payparams, TongBao+ uses orderprice and ordername, and every
                // other channel uses balanceAmount and coinAmount.
                String keyString = MD5.getMD5(mChannel.isUnionDirect() ? mRequestTwo.secret_key + mRequestTwo.customid + mRequestTwo.payparams + mRequestTwo.orderid + getMpwd(MD5.getMD5(psw))
                        + URLEncoder.encode(mRequestTwo.backUrl) + mRequestTwo.sourceCode : mChannel.isTongBaoPlus() ? mRequestTwo.secret_key + mRequestTwo.customid + mRequestTwo.orderprice + mRequestTwo.ordername + mRequestTwo.orderid + getMpwd(MD5.getMD5(psw))
                        + URLEncoder.encode(mRequestTwo.backUrl) + mRequestTwo.sourceCode : mRequestTwo.secret_key + mRequestTwo.customid + mRequestTwo.balanceAmount + mRequestTwo.coinAmount + mRequestTwo.orderid + getMpwd(MD5.getMD5(psw))
                        + URLEncoder.encode(mRequestTwo.backUrl) + mRequestTwo.sourceCode);
                // The password is sent as getMpwd of its MD5, the same value mixed into the key.
                mRequestTwo.setPsw(getMpwd(MD5.getMD5(psw)));
                mRequestTwo.key = keyString;
                PaymentTaskStepTwo.OnPayListener listener = new PaymentTaskStepTwo.OnPayListener() {
                    @Override
                    public void onStartPay() {
                        // Both pay buttons stay disabled while step two runs, so the order cannot
                        // be submitted twice meanwhile.
                        ViewTools.enable(bt_zhifu, false);
                        ViewTools.enable(bt_buy, false);
                        showLoading();
                    }

                    @Override
                    public void onFinishPay() {
                        ViewTools.enable(bt_zhifu, true);
                        ViewTools.enable(bt_buy, true);
                        dismissLoading();
                    }

                    @Override
                    public void onErrorPay(String msg) {
                        payFailed(msg);
                    }

                    @Override
                    public void onSuccessPay() {
                        paySuccessed();
                    }

                    @Override
                    public void passwordError() {
                        // Wrong-password callbacks add up across attempts on this screen; the
                        // third fails the payment, and the first two only toast.
                        pwdErrorThreeTime++;
                        if (pwdErrorThreeTime >= 3) {//钱包支付密码输入错误3次后,取消支付
                            payFailed(null);
                            pwdErrorThreeTime = 0;
                        } else {
                            shortToast("密码错误，请检查密码后再试");
                        }
                    }
                };
                PaymentTaskStepTwo task = new PaymentTaskStepTwo(listener);
                // The channel is attached just before execution, so it matches the channel the key
                // was computed for.
                mRequestTwo.setChannel(mChannel.getCurrentChannel());
                task.execute(mRequestTwo);
            } else {
                shortToast("支付信息有误，请尝试其他支付方式");
            }
            // The pad is hidden after any non-empty submission, including when mRequestTwo was
            // missing.
            if (rl_input_paw != null) {
                rl_input_paw.setVisibility(View.GONE);
                gridPasswordView.dismissKeyboard();
            }
        }
    }


    private String getMpwd(String pwd) {
        // A null hash gives an empty string. Otherwise the hash is wrapped between "jycard" and
        // "jycoin", and the bytes are Base64-encoded.
        if (pwd == null)
            return "";
        return Base64.encode(("jycard" + pwd + "jycoin").getBytes());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay button is re-enabled for every result, including cancellations.
        ViewTools.enable(bt_zhifu, true);
        // Answer from the activity started by sendPay. "success" opens the success flow, and
        // "invalid" toasts, with its own message when WeChat is missing. Anything else fails. A
        // non-OK result changes nothing more.
        if (requestCode == REQUEST_CODE_PAYMENT) {//控件支付
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                if (StringUtils.isEqualsIgnoreCase(result, "success")) {
                    paySuccessed();
                } else if (StringUtils.isEqualsIgnoreCase("invalid", result)) {
                    if (StringUtils.isEqualsIgnoreCase("wx_app_not_installed", errorMsg)) {
                        shortToast("未安装微信");
                    } else {
                        shortToast("支付无效，请尝试其他支付方式");
                    }
                } else {//支付失败
                    payFailed(null);
                }
            }
        } else if (requestCode == REQUEST_CODE_SET_PASSWORD) {
            // After a password is set, this closes the prompt and resumes the pre-check, which now
            // skips the status request.
            if (resultCode == Activity.RESULT_OK) {//密码设置成功
                isHaveSetPsw = true;
                if (alertDialogSetPwd != null) {
                    alertDialogSetPwd.dismiss();
                }
                processPayStepOnePre();
            }
        }
    }

    public SpannableStringBuilder setSpecifiedText(String str, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // When str is shorter than end, the span is skipped and the text is returned uncolored
        // instead of setSpan throwing.
        boolean hasMoreThanEnd = str.length() >= end;
        if (hasMoreThanEnd)
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public SpannableString setPriceSize(String sp, boolean showSymbol) {
        // Adds ¥ when asked. For a decimal, the part from the dot onward is drawn at 90% size:
        // "12.50" becomes "¥12.50", with "¥12" full size and ".50" smaller. Text without a dot is
        // left unstyled.
        if (showSymbol)
            sp = "¥" + sp;
        SpannableString span0 = new SpannableString(sp);
        if (sp.contains(".")) {
            RelativeSizeSpan sizeSpan_Big = new RelativeSizeSpan(1.0f);
            RelativeSizeSpan sizeSpan_min = new RelativeSizeSpan(0.90f);
            String prices[] = sp.split("\\.");
            span0.setSpan(sizeSpan_Big, 0, prices[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span0.setSpan(sizeSpan_min, prices[0].length(), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span0;
    }

    public void setTextViewDrawbleRight(TextView textView, Drawable drawable) {
        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
            // minimum size; a null drawable removes the right icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    //选择银联快捷支付
    @OnClick(R2.id.ll_union_pay_direct)
    public void selectUnionPayDirect() {
        // Each select method sets mChannel and checks only its own box, unchecking the other six,
        // so exactly one box matches the channel.
        mChannel.setUnionDirectChannel();
        cb_state3_direct.setChecked(true);
        cb_state1.setChecked(false);
        cb_state2.setChecked(false);
        cb_state3.setChecked(false);
        cb_state0.setChecked(false);
        cb_state_tb.setChecked(false);
        cb_state_tb_plus.setChecked(false);
    }

    //选择钱包支付
    @OnClick(R2.id.ll_soon_e_pay)
    public void selectSoonPay() {
        // Wallet channel, shown by cb_state0.
        mChannel.setWalletChannel();
        cb_state0.setChecked(true);
        cb_state2.setChecked(false);
        cb_state3.setChecked(false);
        cb_state3_direct.setChecked(false);
        cb_state1.setChecked(false);
        cb_state_tb.setChecked(false);
        cb_state_tb_plus.setChecked(false);
    }

    //选择通宝支付
    @OnClick(R2.id.ll_tb_pay)
    public void selectTongBaoPay() {
        // TongBao channel; setOrderInfo also calls this when the coin balance covers the order.
        mChannel.setTongBaoChannel();
        cb_state_tb.setChecked(true);
        cb_state3.setChecked(false);
        cb_state3_direct.setChecked(false);
        cb_state1.setChecked(false);
        cb_state2.setChecked(false);
        cb_state0.setChecked(false);
        cb_state_tb_plus.setChecked(false);
    }

    //选择通宝+支付
    @OnClick(R2.id.ll_tb_plus_pay)
    public void selectTongBaoPlusPay() {
        // TongBao+ channel, which pwdOk signs using orderprice and ordername.
        mChannel.setTongBaoPlusChannel();
        cb_state_tb_plus.setChecked(true);
        cb_state_tb.setChecked(false);
        cb_state3.setChecked(false);
        cb_state3_direct.setChecked(false);
        cb_state1.setChecked(false);
        cb_state2.setChecked(false);
        cb_state0.setChecked(false);
    }

    //选择微信支付
    @OnClick(R2.id.ll_weixin_pay)
    public void selectWeChatPay() {
        // WeChat channel, the default at start and the first fallback in parseChanelUseble.
        mChannel.setWeChatChannel();
        cb_state1.setChecked(true);
        cb_state2.setChecked(false);
        cb_state3.setChecked(false);
        cb_state3_direct.setChecked(false);
        cb_state0.setChecked(false);
        cb_state_tb.setChecked(false);
        cb_state_tb_plus.setChecked(false);
    }

    //选择支付宝支付
    @OnClick(R2.id.ll_ali_pay)
    public void selectAliPay() {
        // Alipay channel, the second fallback in parseChanelUseble.
        mChannel.setAliPayChannel();
        cb_state2.setChecked(true);
        cb_state1.setChecked(false);
        cb_state3.setChecked(false);
        cb_state3_direct.setChecked(false);
        cb_state0.setChecked(false);
        cb_state_tb.setChecked(false);
        cb_state_tb_plus.setChecked(false);
    }

    //选择银联支付
    @OnClick(R2.id.ll_union_pay)
    public void selectUnionPay() {
        // UnionPay channel, distinct from quick pay with a bound card.
        mChannel.setUnionPayChannel();
        cb_state3.setChecked(true);
        cb_state1.setChecked(false);
        cb_state2.setChecked(false);
        cb_state3_direct.setChecked(false);
        cb_state0.setChecked(false);
        cb_state_tb.setChecked(false);
        cb_state_tb_plus.setChecked(false);
    }


    @Override public void onBackPressed() {
        // The hardware back key asks before abandoning instead of closing at once.
        giveUpPay();
    }

    /**
     * 放弃交易
     */
    private void giveUpPay() {
        // Before the order has loaded there is nothing to abandon, so the normal back behavior
        // runs.
        if (mSoonPayBean == null || mPayPreBean == null) {
            super.onBackPressed();
            return;
        }
        // Confirming treats abandoning as a failed payment with the default message, which opens
        // the result page and reports failure.
        DialogIos.create(getSupportFragmentManager()).message("是否放弃交易？").left("取消", (dialog, which) -> {
            dialog.dismiss();
        }).right("确定", (dialog, which) -> {
            dialog.dismiss();
            payFailed(null);
        }).isCancel(false).show();
    }

    @OnClick(R2.id.bt_zhifu)
    public void submitToPay() {
        // Blocks payment when no channel is current, e.g. after every row was excluded.
        if (TextUtils.isEmpty(mChannel.getCurrentChannel())) {
            shortToast("请选择支付方式后再支付");
            return;
        }
        try {
            // Account channels go through processPayStepOnePre, and the others go straight to the
            // sheet. When coins are involved (TongBao itself, or the deduction switch on), an
            // uncertified user (certStatus 0) is sent to certification first.
            if (mChannel.isTongBao() || mChannel.isTongBaoPlus() || mChannel.isWallet() || mChannel.isUnionDirect()) {
                if ((mPayPreBean.supportPartialJycoin == 1 && lessthanTvTbSwitch.isChecked()) || mChannel.isTongBao()) {
                    if (mPayPreBean.certStatus == 0) {
                        checkCentificate();
                    } else {
                        processPayStepOnePre();
                    }
                } else
                    processPayStepOnePre();
            } else {
                // External channels need certification only when coins are partly deducted.
                if (mPayPreBean.supportPartialJycoin == 1 && lessthanTvTbSwitch.isChecked()) {
                    if (mPayPreBean.certStatus == 0) {
                        checkCentificate();
                    } else {
                        setGoodsProps();
                    }
                } else
                    setGoodsProps();
            }
        } catch (Exception e) {
            // Errors are only logged; the finally block records the click anyway, with the order
            // id and the shown total.
            e.printStackTrace();
        } finally {
            // 统计点击支付按钮事件
            Analy.get().createEvent("checkout_to_pay", this)//
                    .put("order_id", mSoonPayBean.getOrderId())//
                    .put("money", tv_bottom_totle_price.getText().toString())//
                    .over();
        }
    }

    @OnClick(R2.id.bt_buy)
    public void sendToPay() {
        // 根据当前选中的支付方式组装支付请求
        OldPaymentRequest request = new OldPaymentRequest(mChannel.getCurrentChannel(), mPayPreBean.totalAmount, mPayPreBean.ordercode);
        if (mChannel.isTongBaoPlus() || mChannel.isWallet() || mChannel.isUnionDirect()) {//通宝+、钱包、银联快捷支付
            request.cardNum = mPayPreBean.getCustomId();
            request.cardno = getDefaultBankCardNum();
            if (mPayPreBean.supportPartialJycoin == 1 && lessthanTvTbSwitch.isChecked() && !mChannel.isTongBao()) {
                request.enablePartialJycoin = 1;
                request.accountJycoinAmount = mPayPreBean.accountJycoinAmount;
                request.otherAmount = mPayPreBean.otherAmount;
            }
        } else if (mChannel.isTongBao()) {//通宝支付
            request.cardNum = mPayPreBean.getCustomId();
            request.cardno = getDefaultBankCardNum();
        } else {
            if (mPayPreBean.supportPartialJycoin == 1 && lessthanTvTbSwitch.isChecked() && !mChannel.isTongBao()) {
                request.enablePartialJycoin = 1;
                request.accountJycoinAmount = mPayPreBean.accountJycoinAmount;
                request.otherAmount = mPayPreBean.otherAmount;
            }
        }
        // Hides the sheet before the task starts, so the password pad or external payment shows
        // instead.
        ViewTools.GONE(rl_goods_props);
        PingPlusPaymentTask.OnPayListener listener = new PingPlusPaymentTask.OnPayListener() {
            @Override
            public void onStartPay() {
                GlobalDialogManager.newInstance().GloblaDialogWait();
                ViewTools.enable(bt_zhifu, false);
                showLoading();
            }

            @Override
            public void onFinishPay() {
                GlobalDialogManager.newInstance().GloblaDialogNotify();
                ViewTools.enable(bt_zhifu, true);
                dismissLoading();
            }

            @Override
            public void onErrorPay(String msg) {
                shortToast(msg);
            }

            @Override
            public void sendUnionPay(String tn) {
                //银联支付
                String mode = "00";
                UPPayAssistEx.startPayByJAR(getActivity(), com.unionpay.uppay.PayActivity.class, null, null, tn, mode);
            }

            @Override
            public void sendPingPlusPlus(OldPaymentRequestWalletStep2 req) {
                mRequestTwo = req;
                rl_input_paw.setVisibility(View.VISIBLE);
                gridPasswordView.setFocusable(true);
                gridPasswordView.requestFocus();
                iv_close_pwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_input_paw.setVisibility(View.GONE);
                        gridPasswordView.dismissKeyboard();
                    }
                });
            }

            @Override
            public void sendPay(String charge) {
                //控件支付
                try {
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                    OldPayAllWayActivity.this.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The task also receives mPayPreBean, along with the request built above.
        new PingPlusPaymentTask(mPayPreBean, listener).execute(request);
    }

    @OnClick(R2.id.tv_step2_pay_way) public void step2PayWay() {
        // Only quick pay can switch cards: the sheet is swapped for the card picker, and
        // cancelUnionPay swaps it back.
        if (mChannel.isUnionDirect()) {
            pay_un_choose.setVisibility(View.VISIBLE);
            rl_goods_props.setVisibility(View.GONE);
        }
    }

    /**
     * 进入实名认证
     */
    private void checkCentificate() {
        // On success, certStatus becomes 1 only when the user closes the dialog; payment does not
        // resume by itself, so the user taps pay again.
        RouterPay.guideCertification().navigation(getActivity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess()) {
                    DialogIos.create(getSupportFragmentManager()).confirmText("关闭", (dialog, which) -> {
                        dialog.dismiss();
                        mPayPreBean.certStatus = 1;
                    }).message("实名认证成功").show();
                }
            }
        });
    }

    @OnClick(2131427889)
    public void addBankCard() {
        // Opens bindCardUrl in the web service if the router provides one.
        IWebService service = RouterWeb.getWebService();
        if (service != null) {
            service.url(mPayPreBean.bindCardUrl).jump();
        }
    }

    @OnClick({2131427995, 2131427988})
    public void cancelUnionPay() {
        ViewTools.GONE(pay_un_choose);
        ViewTools.VISIBLE(rl_goods_props);
    }

    private void requestUNCardList() {
        // Replaces the card list with the server's and checks the first card; an empty list leaves
        // currentBankCard as it was.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_PAY_BANK_LIST)
                .putParams("customid", mPayPreBean.getCustomId())
                .setOnLoadListener(SimpleModelLoadListener.create(BankListBean.class,
                        new OnLoadListener<BankListBean>() {
                            @Override
                            public void onSuccess(BankListBean result) {
                                mPayPreBean.bindCards = result.bindCards;
                                // The reply's list must be non-null, since isEmpty is called on it
                                // directly.
                                if (!mPayPreBean.bindCards.isEmpty()) {
                                    currentBankCard = mPayPreBean.bindCards.get(0);
                                    currentBankCard.ischeck = true;
                                }
                                mAdapter.setData(mPayPreBean.bindCards);
                            }
                        })).start();
    }

    private void paySuccessed() {
        // Clears any earlier error so the result page shows success; when that page returns, this
        // activity sets a result with paysuccess set to "1".
        mSoonPayBean.setPayError(null);
        RouterPay.payResult().withParcelable("pay_info", mSoonPayBean).withParcelable("order_info", mPayPreBean).navigation(getActivity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                IntentBuilder.builder(getActivity()).with("paysuccess", "1").setResult();
            }
        });
        //发送支付成功或者失败接口
        sendPayResult(true);
    }

    private void payFailed(String msg) {
        // Records the channel and the message, with "支付失败" when msg is empty, for the result page.
        mSoonPayBean.setPayChannel(mChannel.getCurrentChannel());
        mSoonPayBean.setPayError(!StringUtils.isNotEmpty(msg) ? "支付失败" : msg);
        RouterPay.payResult().withParcelable("pay_info", mSoonPayBean).withParcelable("order_info", mPayPreBean).navigation(getActivity(), new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                // When the result page reports pay_state, 3 (also the default) closes the checkout
                // and 2 reloads the order to retry; other values do nothing. Without it, the
                // checkout closes.
                if (result.isSuccess("pay_state")) {
                    // 3:返回, 2:重新购买
                    int type = result.getData().getIntExtra("pay_state", 3);
                    if (type == 3) {
                        finish();
                    } else if (type == 2) {
                        getOrderInfo();
                    }
                } else {
                    finish();
                }
            }
        });
        //发送支付成功或者失败接口
        sendPayResult(false);
    }

    private void sendPayResult(boolean result) {
        // Reports the outcome for ordercode as isSuccess 1 or 0 with the current channel; no
        // listener is set, so the reply is not handled.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.PAY_RESULT_INTERFACE)
                .putParams("orderNo", mPayPreBean.ordercode)
                .putParams("isSuccess", result ? 1 : 0)
                .putParams("channel", mChannel.getCurrentChannel())
                .start();
    }

    private void parseChanelUseble() {
        // With no channel string, every row is hidden and the pay button disabled, so payment
        // cannot start.
        if (mPayPreBean == null || TextUtils.isEmpty(mPayPreBean.channel)) {
            cb_state0.setEnabled(false);
            ll_soon_e_pay0.setVisibility(View.GONE);
            cb_state_tb.setEnabled(false);
            ll_tb_pay.setVisibility(View.GONE);
            ll_tb_plus_pay.setVisibility(View.GONE);
            ll_union_pay3.setVisibility(View.GONE);
            ll_union_pay_direct.setVisibility(View.GONE);
            ll_weixin_pay1.setVisibility(View.GONE);
            ll_ali_pay2.setVisibility(View.GONE);
            bt_zhifu.setEnabled(false);
            return;
        }
        // TongBao+ is visible by default and hidden only by its own exclusion token.
        ll_tb_plus_pay.setVisibility(View.VISIBLE);
        // channel is a comma list of exclusion tokens, matched trimmed and lower-cased. For
        // example, "noAliPay, nowx" hides Alipay and WeChat and clears whichever was selected.
        String channels[] = mPayPreBean.channel.split(",");
        for (String chanel : channels) {
            if (chanel == null) continue;
            // Each token re-enables all rows; exclusion works by hiding rows, not by disabling
            // them.
            ll_tb_plus_pay.setEnabled(true);
            ll_ali_pay2.setEnabled(true);
            ll_weixin_pay1.setEnabled(true);
            ll_union_pay3.setEnabled(true);
            ll_union_pay_direct.setEnabled(true);
            ll_soon_e_pay0.setEnabled(true);
            ll_tb_pay.setEnabled(true);
            switch (chanel.trim().toLowerCase()) {
                case "noalipay"://不支持支付宝支付
                    if (mChannel.isAliPay())
                        mChannel.setPayChannel(null);
                    cb_state2.setEnabled(false);
                    ll_ali_pay2.setVisibility(View.GONE);
                    break;
                case "noupacp"://不支持银联支付
                    if (mChannel.isUnionPay())
                        mChannel.setPayChannel(null);
                    cb_state3.setEnabled(false);
                    ll_union_pay3.setVisibility(View.GONE);
                    break;
                case "nojycoin"://不支持通宝
                    if (mChannel.isTongBao())
                        mChannel.setPayChannel(null);
                    cb_state_tb.setEnabled(false);
                    ll_tb_pay.setVisibility(View.GONE);
                    break;
                case "nosupervip"://不支持超级会员
                    if (mChannel.isWallet())
                        mChannel.setPayChannel(null);
                    cb_state0.setEnabled(false);
                    ll_soon_e_pay0.setVisibility(View.GONE);
                    break;
                case "nowx"://不支持微信支付
                    if (mChannel.isWeChat())
                        mChannel.setPayChannel(null);
                    cb_state1.setEnabled(false);
                    ll_weixin_pay1.setVisibility(View.GONE);
                    break;
                case "noqpay"://不支持银联快捷
                    if (mChannel.isUnionDirect())
                        mChannel.setPayChannel(null);
                    cb_state3_direct.setEnabled(false);
                    ll_union_pay_direct.setVisibility(View.GONE);
                    break;
                case "nojycoinplus":
                    if (mChannel.isTongBaoPlus())
                        mChannel.setPayChannel(null);
                    cb_state_tb_plus.setEnabled(false);
                    ll_tb_plus_pay.setVisibility(View.GONE);
                    break;
            }
        }
        // When no channel is current, the first visible row is chosen in the order WeChat, Alipay,
        // wallet, TongBao+, UnionPay, quick pay, TongBao.
        if ("".equals(mChannel.getCurrentChannel())) {
            if (ll_weixin_pay1.getVisibility() == View.VISIBLE)
                selectWeChatPay();
            else if (ll_ali_pay2.getVisibility() == View.VISIBLE)
                selectAliPay();
            else if (ll_soon_e_pay0.getVisibility() == View.VISIBLE)
                selectSoonPay();
            else if (ll_tb_plus_pay.getVisibility() == View.VISIBLE)
                selectTongBaoPlusPay();
            else if (ll_union_pay3.getVisibility() == View.VISIBLE)
                selectUnionPay();
            else if (ll_union_pay_direct.getVisibility() == View.VISIBLE)
                selectUnionPayDirect();
            else if (ll_tb_pay.getVisibility() == View.VISIBLE)
                selectTongBaoPay();
        }
    }

    private void getOrderInfo() {
        // Loads pre-pay data with a timeout setting of 10. Only the first load shows the full-page
        // loader; later reloads keep the current content.
        SoonLifecyclePost.create(this, Api.Method.COMMODITY_PAY_INFOR_PRE).setTimeOut(10)
                .putParams("orderId", mSoonPayBean.getOrderId())
                .setOnLoadListener(SimpleModelLoadListener.create(PayPreBean.class, new OnLoadListener<PayPreBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mPayPreBean == null)//第一次初始化显示Loading
                            showLoadSirLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The error view's retry calls getOrderInfo again through
                        // setOnReloadListener.
                        showLoadSirNetError();
                    }

                    @Override
                    public void onSuccess(PayPreBean result) {
                        // Replaces all pre-pay data and redraws; currentBankCard is kept, so
                        // setOrderInfo preserves that choice.
                        mPayPreBean = result;
                        setOrderInfo();
                        showLoadSirSuccess();
                    }
                })).start();
    }

}
