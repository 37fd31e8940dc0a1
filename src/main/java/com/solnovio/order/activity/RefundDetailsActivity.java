/*
 * Loads one refund record and shows its details. initData posts REFUNDDETAILS after delayedTime ms
 * on BaseApp's handler, and on success stores the RefundBean in mRefundBean and redraws through
 * dealWithBean. dealWithBean resets section visibility, picks the header, colour, countdown and
 * tip lines from stateType and orderStatus, and then fills in store, goods and amounts. The store,
 * button and logistics listeners are attached only in dealWithBean, so their handlers run only
 * after mRefundBean has been set. A successful undo, a successful result from the apply or
 * logistics screens, and the end of a countdown each set delayedTime to 200 and call initData
 * again.
 */
package com.solnovio.order.activity;

import static com.dorvilin.ui.factory.ViewTools.GONE;
import static com.dorvilin.ui.factory.ViewTools.VISIBLE;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.net.request.OkHttpTask;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.textview.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.adapter.Gv_Order_list_Imags_Adapter;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.bean.RefundBean;
import com.solnovio.order.bean.RefundInfoBean;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.CountdownView;
import com.solnovio.order.view.MyListView;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IWebService;

import java.util.List;

/**
 * ARouter opens this screen by this path. The generated injector fills orderId and orderNo from
 * the intent extras.
 */
@Route(path = "/order/RefundDetailsActivity")
public class RefundDetailsActivity extends ActivityCommon implements View.OnClickListener {

    /**
     * Holds the last successfully loaded record. Each successful reload replaces it, and every
     * click handler except back reads from it.
     */
    private RefundBean mRefundBean;

    /**
     * -1 means no id was passed. initData sends orderId only when orderNo is null and this value
     * is not -1.
     */
    @Autowired
    long orderId = -1;

    /**
     * Whenever this is non-null, initData sends it instead of orderId.
     */
    @Autowired
    String orderNo;

    @BindView(R2.id.iv_toolbar_top_back)
    ImageView iv_toolbar_top_back;

    @BindView(R2.id.tv_toolbar_top_title)
    TextView tv_toolbar_top_title;

    @BindView(R2.id.tv_state)
    TextView tvState;
    @BindView(R2.id.state_layout)
    RelativeLayout stateLayout;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.cv_time)
    CountdownView cvTime;
    @BindView(R2.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R2.id.tv_tip1)
    TextView tvTip1;
    @BindView(R2.id.tv_button_left)
    RoundButton tvButtonLeft;
    @BindView(R2.id.tv_button_middle)
    RoundButton tvButtonMiddle;
    @BindView(R2.id.tv_button_right)
    RoundButton tvButtonRight;
    @BindView(R2.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R2.id.ll_address)
    LinearLayout addressLayout;
    @BindView(R2.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R2.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R2.id.tv_address_add)
    TextView tvAddressAdd;
    @BindView(R2.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R2.id.list_goods)
    MyListView listGoods;
    @BindView(R2.id.tv_reason)
    TextView tvReason;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R2.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R2.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R2.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R2.id.price_layout)
    RelativeLayout priceLayout;

    @BindView(R2.id.tv_logistics)
    TextView tvLogistics;

    /**
     * Delay in ms before initData posts its request. It is 0 for the first load and is set to 200
     * before each reload after an undo, a returned success result or a countdown end.
     */
    private int delayedTime = 0;

    @BindView(R2.id.view_empty)
    View viewEmpty;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_refund_details;
    }

    @BindView(R2.id.reason_layout)
    LinearLayout reasonLayout;

    /**
     * Lets ImmersionBar fit viewEmpty under the status bar when the base class supplies a bar,
     * then sets up the toolbar and starts the first load.
     */
    @Override
    public void onInitStart() {
        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            immersionBar.titleBar(viewEmpty);
            immersionBar.init();
        }
        initViews();
        initData();
    }

    /**
     * Each call creates its own cancelable progress dialog and its own request. A successful
     * response replaces mRefundBean and redraws the whole screen.
     */
    private void initData() {
        // Even with delayedTime 0, postDelayed defers the request until the current message has
        // finished, for example until after onInitStart returns.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final CustomProgressDialog customProgressDialog = new CustomProgressDialog(getActivity());
                customProgressDialog.setCancel(true);
                customProgressDialog.show();
                OkHttpTask okHttpTask = SoonLifecyclePost.create(
                        getLifecycle(),
                        Api.Method.REFUNDDETAILS);
                // If orderNo is null and orderId is still -1, the request is sent with neither
                // parameter.
                if (orderNo != null) {
                    okHttpTask.putParams("orderNo", orderNo);
                } else if (orderId != -1) {
                    okHttpTask.putParams("orderId", orderId);
                }
                okHttpTask
                        .setOnLoadListener(SimpleModelLoadListener.create(RefundBean.class, new OnLoadListener<RefundBean>() {
                            @Override
                            public void onError(int code, String error) {
                                super.onError(code, error);
                                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                    customProgressDialog.dismiss();
                                }
                                showLoadSirError(error);
                            }

                            @Override
                            public boolean showToastError() {
                                return false;
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showLoadSirLoading();
                            }

                            @Override
                            public void onSuccess(RefundBean data) {
                                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                    customProgressDialog.dismiss();
                                }

                                if (data != null) {
                                    mRefundBean = data;
                                    dealWithBean();
                                    showLoadSirSuccess();
                                } else {
                                    showLoadSirEmpty();
                                }
                            }
                        }))
                        .start();
            }
        }, delayedTime);


    }

    /**
     * Expects orderInfo and orderInfo.store to be present, because both are dereferenced without
     * checks. resetView runs first so that sections shown by the previous state do not carry over
     * into this one.
     */
    private void dealWithBean() {
        resetView();
        // mOldStateType keeps the stateType of the load before this one (0 on the first load).
        mOldStateType = mStateType;
        mStateType = mRefundBean.stateType;
        RefundBean.OrderInfoBean orderInfoBean = mRefundBean.orderInfo;

        showAddress(mRefundBean.refundExpress);

        mOrderStatus = orderInfoBean.orderStatus;
        // This "old" copy is taken from the same load, so it equals the current value.
        mOldOrderStatus = mOrderStatus;

        mOrderPreStatus = orderInfoBean.orderPreStatus;

        // stateType 2 or 8 is checked before orderStatus, so it overrides every orderStatus branch
        // below. For example, stateType 8 with orderStatus 45 shows the refusal header, not the
        // return-goods one.
        if (mStateType == 2 || mStateType == 8) {
            tvState.setText("商家拒绝退款");
            stateLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_DE7755));
            // Converts the server's seconds to milliseconds for the countdown. For example, 172800
            // s becomes 172800000 ms; a value of 0 or less hides the timer row.
            setCountDownTime(mRefundBean.deliverWaitUserDealTimeSecond * 1000L);
            String breakReason = mRefundBean.breakReason;
            // An empty breakReason is replaced by a fixed reason text.
            tvTip1.setText("商家拒绝了您的退款申请:" + (StringUtils.isEmpty(breakReason) ? "用户误操作" : breakReason));

            addTipLayout(new String[]{"请在48小时内申请平台介入或者修改申请"});
        } else if (mStateType == 3) {
            tvState.setText("退款关闭");
            stateLayout.setBackgroundResource(R.drawable.order_blue_gradient);
            showCountDownTime(mRefundBean.refundClosedTime);

            // The refused wording appears only if an earlier load in this activity saw stateType 2
            // or 8. On a first load straight into stateType 3, mOldStateType is 0, so this branch
            // is skipped.
            if (2 == mOldStateType || 8 == mOldStateType) {
                tvTip1.setText("退款关闭:商家拒绝退款");
            } else if (45 == mOldOrderStatus) {
                tvTip1.setText("退款关闭:用户超时未退货");
            } else {
                tvTip1.setText("退款关闭:用户撤销退款");
            }

            GONE(bottomLayout);
        } else {
            // Both statuses show a fixed closing time, the refunded amount, and no action buttons.
            if (mOrderStatus == 26 || mOrderStatus == 43) {//商家同意
                tvState.setText("商家同意退款");
                stateLayout.setBackgroundResource(R.drawable.order_blue_gradient);
                showCountDownTime(mRefundBean.refundClosedTime);
                tvTip1.setText("您申请的退款已成功，平台将在48小时内将退款原路返还");
                showRefundPrice(mRefundBean.refundAmount);
                GONE(bottomLayout);
            } else if (mOrderStatus == 45) {//同意退货退款
                tvState.setText("商家已同意退货退款");
                stateLayout.setBackgroundResource(R.drawable.order_blue_gradient);
                // The countdown here is the time the user has left to send the goods back.
                setCountDownTime(mRefundBean.waitUserDeliverGoodsTimeSecond * 1000L);
                tvTip1.setText("商家已同意您的退货退款申请");
                addTipLayout(new String[]{
                        "商家同意后，将按照给出的退货地址退货，并将记录退货运单号",
                        "请确保商品外包装无破损，并且在72小时之内进行退货",
                        "若超过退货时间，则自动关闭退货申请"
                });
            } else if (mOrderStatus == 46) {//已退货 等待商家同意
                tvState.setText("已退货，请等待商家处理");
                stateLayout.setBackgroundResource(R.drawable.order_blue_gradient);
                setCountDownTime(mRefundBean.waitMerchantDeliverGoodsTimeSecond * 1000L);
                tvTip1.setText("买家已退货，待商家处理");
                addTipLayout(new String[]{
                        "商家同意或者超时未处理，系统将退款给您",
                        "如果商家拒绝，您可以通过平台介入"
                });
            } else if (mOrderStatus == 47) {//退款成功
                tvState.setText("退款成功");
                stateLayout.setBackgroundResource(R.drawable.order_blue_gradient);
                showCountDownTime(mRefundBean.refundClosedTime);
                tvTip1.setText("您申请的退款已成功!");
                showRefundPrice(mRefundBean.refundAmount);
                GONE(bottomLayout);
            } else if ((mOrderStatus == 20 || mOrderStatus == 30 ||
                    mOrderStatus == 40 || mOrderStatus == 31) && mStateType == 0) {//申请中
                tvState.setText("请等待商家处理");
                stateLayout.setBackgroundResource(R.drawable.order_blue_gradient);
                setCountDownTime(mRefundBean.waitMerchantDealTimeSecond * 1000L);
                tvTip1.setText("您已成功发起退款申请，请耐心等待商家处理");

                // 0 and 1 choose different tip lines. Any other refundType adds none, so
                // reasonLayout stays hidden from resetView.
                int refundType = mRefundBean.refundType;
                if (refundType == 0) {//退货退款
                    addTipLayout(new String[]{
                            "商家同意后，将按照给出的退货地址退货，并将记录退货运单号",
                            "如果商家拒绝，您可以修改退款申请后再次发起，商家会重新处理",
                            "如果商家超时未处理，退货申请将达成，请按系统给出的退货地址退货"
                    });
                } else if (1 == refundType) {//仅退款
                    addTipLayout(new String[]{
                            "商家同意或者超时未处理，系统将退款给您",
                            "如果商家拒绝，您可以修改退款申请后再次发起，商家会重新处理"
                    });
                }
            } else if (mOrderStatus == 48 && mOrderPreStatus == 46) {//已退货，商家拒绝退货
                tvState.setText("商家拒绝退款");
                stateLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_DE7755));
                // Uses the same merchant-handling countdown field as the status 46 branch.
                setCountDownTime(mRefundBean.waitMerchantDeliverGoodsTimeSecond * 1000L);
                tvTip1.setText("商家拒绝了您的退款申请:用户误操作");

                addTipLayout(new String[]{
                        "请在48小时内申请平台介入或者修改申请"
                });
            }
        }

        RefundBean.OrderInfoBean.StoreBean store = orderInfoBean.store;
        tvStoreName.setText(store.storeName);
        tvStoreName.setOnClickListener(this);
        List<OrderGoodsBean> goods = mRefundBean.goods;
        if (goods != null && goods.size() > 0) {
            // A new adapter is built on each load, so a reload replaces the goods rows entirely.
            Gv_Order_list_Imags_Adapter adapter = new Gv_Order_list_Imags_Adapter(getActivity());
            adapter.setData(goods);
            adapter.isPackagegoods(orderInfoBean.packagegoods == 1);
            listGoods.setAdapter(adapter);
            // Package orders ignore taps. Otherwise the tapped position indexes goods directly, so
            // the adapter rows must keep the same order as goods.
            listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (orderInfoBean.isPackagegoods()) {
                        return;
                    }
                    ICommuneInfoService communeInfoService =
                            RouterCommune.getCommuneInfoService();
                    if (communeInfoService != null) {
                        communeInfoService.jumpGoodsDetails(goods.get(position).vipGoodsUrl,goods.get(position).goodsId);
                    }
                }
            });
        }
        // Appending "" turns each value into a String, so a null field is shown as the text null.
        tvReason.setText(mRefundBean.refundReason + "");
        tvPrice.setText(mRefundBean.refundAmount + "");
        tvApplyTime.setText(mRefundBean.orderInfo.addtime + "");
        tvOrderNo.setText(orderInfoBean.orderNo + "");
        tvInstructions.setText(mRefundBean.refundRemark + "");

        // Setting the listeners again on each reload replaces the previous ones rather than adding
        // to them.
        tvButtonLeft.setOnClickListener(this);
        tvButtonMiddle.setOnClickListener(this);
        tvButtonRight.setOnClickListener(this);

        tvLogistics.setOnClickListener(this);
    }

    /**
     * Replaces the tip lines rather than appending: removeAllViews runs before one row is inflated
     * per string. An empty array makes reasonLayout visible with no rows.
     */
    private void addTipLayout(String[] tips) {
        if (tips == null) return;
        VISIBLE(reasonLayout);
        reasonLayout.removeAllViews();
        for (int i = 0; i < tips.length; i++) {
            View view = View.inflate(getActivity(), R.layout.order_refund_details_tip_layout, null);
            TextView textView = view.findViewById(R.id.tv_tip2);
            textView.setText(tips[i]);
            reasonLayout.addView(view);
        }
    }

    /**
     * Shows fixed text in the timer row instead of a live countdown, while cvTime stays hidden
     * from resetView. Text that StringUtils.isNotEmpty rejects hides the whole row.
     */
    private void showCountDownTime(String text) {
        if (StringUtils.isNotEmpty(text)) {
            VISIBLE(timeLayout);
            tvTime.setText(text);
        } else {
            GONE(timeLayout);
        }
    }

    /**
     * Uses Java's default double-to-string conversion. For example, 12.5 shows as ¥12.5 and 10 as
     * ¥10.0.
     */
    private void showRefundPrice(double refundAmount) {
        VISIBLE(priceLayout);
        tvRefundPrice.setText("¥" + refundAmount);
    }

    /**
     * Only refundAddr decides whether the section is visible. Name and phone are set as they are,
     * even when null.
     */
    private void showAddress(RefundBean.RefundExpressBean refundExpress) {
        if (refundExpress != null && refundExpress.refundAddr != null) {
            VISIBLE(addressLayout);
            tvAddressName.setText(refundExpress.refundName);
            tvAddressPhone.setText(refundExpress.refundPhone);
            tvAddressAdd.setText(refundExpress.refundAddr);
        } else {
            GONE(addressLayout);
        }
    }

    /**
     * Sets the baseline before each redraw: optional sections hidden, buttons shown, timer row in
     * text mode. timeLayout itself is left as it is, for the state branches to set.
     */
    private void resetView() {
        GONE(priceLayout);
        GONE(reasonLayout);
        GONE(addressLayout);
        VISIBLE(bottomLayout);
        VISIBLE(tvTime);
        GONE(cvTime);
    }

    private void initViews() {
        tv_toolbar_top_title.setText("退款详情");
        iv_toolbar_top_back.setOnClickListener(this);
    }

    /**
     * press_back has already called finish before super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        press_back();
        super.onBackPressed();
    }

    /**
     * Both toolbar back and system back go through here. It sets a result through IntentBuilder
     * before finishing.
     */
    private void press_back() {
        IntentBuilder.builder(getActivity()).setResult();
        finish();
    }

    /**
     * The checks are separate ifs, and each id matches at most one. Because of &&
     * short-circuiting, ClickThrottle.isRapidClick is called only when the id already matches.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_toolbar_top_back == id) {
            press_back();
        }
        if (R.id.tv_store_name == id && !ClickThrottle.isRapidClick()) {
            ICommuneInfoService communeInfoService =
                    RouterCommune.getCommuneInfoService();
            if (communeInfoService != null) {
                communeInfoService.jumpShopStore(String.valueOf(mRefundBean.orderInfo.store.storeId));
            }
        }

        if (R.id.tv_button_left == id && !ClickThrottle.isRapidClick()) {
            int stateType = mRefundBean.stateType;
            // Intervention path: fetches RefundInfoBean for requestId, then files feedback only
            // when stateType is 2. For stateType 8 no feedback is posted, but the submitted dialog
            // is still shown.
            if (stateType == 2 || stateType == 8) {//申请平台介入
                SoonLifecyclePost.create(
                        getLifecycle(),
                        Api.Method.REFUNDINFO)
                        .putParams("requestId", mRefundBean.requestId)
                        .setOnLoadListener(
                                SimpleModelLoadListener.create(
                                        RefundInfoBean.class,
                                        new OnLoadListener<RefundInfoBean>() {
                                            @Override
                                            public void onSuccess(RefundInfoBean data) {
                                                // The submitted dialog appears right after the
                                                // feedback post starts, without waiting for its
                                                // result.
                                                if (!createSuccess) {

                                                    if (mRefundBean.stateType == 2) {
                                                        SoonLifecyclePost.create(
                                                                getLifecycle(),
                                                                Api.Method.AKEYFEEDBACK)
                                                                .putParams("userId", data.userId)
                                                                .putParams("title", data.title)
                                                                .putParams("contacts", data.contacts)
                                                                .putParams("contactsPhone", data.contactsPhone)
                                                                .putParams("sourceCode", "app")
                                                                .putParams("extras", GsonUtils.toJson(data.extra))
                                                                .putParams("typeCode", data.typeCode)
                                                                .setOnLoadListener(
                                                                        SimpleStringLoadListener.create(
                                                                                new OnLoadListener<String>() {
                                                                                    @Override
                                                                                    public void onSuccess(String data) {
                                                                                        createSuccess = true;
                                                                                    }
                                                                                }
                                                                        ))
                                                                .start();
                                                    }
                                                    DialogIos.create(getSupportFragmentManager())
                                                            .message("您反馈的问题已经提交至平台客服我们将尽快与您联系")
                                                            .left("联系客服", new DialogIos.OnClickListener() {
                                                                @Override
                                                                public void onClick(BaseNiceDialog dialog, int id) {
                                                                    OrderUtils.showPhoneDialog(getActivity(), "4000000000");
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .right("确定", new DialogIos.OnClickListener() {
                                                                @Override
                                                                public void onClick(BaseNiceDialog dialog, int id) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .isCancel(false)
                                                            .showBottomCloseButton(true)
                                                            .show();
                                                } else {
                                                    DialogIos.create(getSupportFragmentManager())
                                                            .message("您已申请平台介入，我们的平台客服即将与您联系")
                                                            .confirmText("确定", new DialogIos.OnClickListener() {
                                                                @Override
                                                                public void onClick(BaseNiceDialog dialog, int id) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .isCancel(false)
                                                            .showBottomCloseButton(true)
                                                            .show();
                                                }
                                            }
                                        }))
                        .start();
            } else {
                // Any state other than 2 or 8 only explains that intervention is possible after a
                // refusal.
                DialogIos.create(getSupportFragmentManager())
                        .message("若卖家拒绝退款申请，可以申请平台介入")
                        .confirmText("确定", new DialogIos.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .isCancel(false)
                        .showBottomCloseButton(true)
                        .show();
            }
        }
        if (R.id.tv_button_middle == id && !ClickThrottle.isRapidClick()) {
            // Undo is allowed only for stateType 0, stateType 2 with orderStatus other than 46,
            // stateType 3 with orderStatus 45, or stateType 8. For example, stateType 2 with
            // status 46 is refused, and stateType 3 with status 40 is refused.
            if (mStateType != 0 &&
                    (2 != mStateType || 46 == mOrderStatus) &&
                    (3 != mStateType || 45 != mOrderStatus) &&
                    8 != mStateType) {
                DialogIos.create(getSupportFragmentManager())
                        .message("抱歉，您暂时无法撤销申请")
                        .confirmText("确定", new DialogIos.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .isCancel(false)
                        .showBottomCloseButton(true)
                        .show();
                return;
            }
            DialogIos.create(getSupportFragmentManager())
                    .message("确定撤销申请？")
                    .left("再想想", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .right("确定", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int id) {
                            // The confirm dialog is dismissed right after the request starts,
                            // before any response arrives.
                            SoonLifecyclePost.create(
                                    getLifecycle(),
                                    Api.Method.UNDOREFUND)
                                    .putParams("requestId", mRefundBean.requestId)
                                    .setOnLoadListener(new SimpleLoadListener() {
                                        @Override
                                        public void onSuccess(HttpResponse httpResponse, String json) {
                                            super.onSuccess(httpResponse, json);
                                            // The raw json is parsed into BaseResponse. isSuccess
                                            // chooses between a toast followed by a reload and the
                                            // failure dialog.
                                            BaseResponse baseResponse = GsonUtils.toBean(json, BaseResponse.class);
                                            if (baseResponse.isSuccess()) {
                                                ToastUtils.get().shortToast(baseResponse.msg);
                                                delayedTime = 200;
                                                initData();
                                            } else {
                                                showUndoFaileDialog();
                                            }
                                        }
                                    })
                                    .start();
                            dialog.dismiss();
                        }
                    })
                    .isCancel(false)
                    .showBottomCloseButton(true)
                    .show();
        }
        if (R.id.tv_button_right == id && !ClickThrottle.isRapidClick()) {
            // Editing is allowed only for stateType 0, stateType 8, or stateType 2 with
            // orderStatus other than 46. Unlike undo, stateType 3 is always refused.
            if (mStateType != 0 &&
                    (2 != mStateType || 46 == mOrderStatus) &&
                    8 != mStateType) {
                DialogIos
                        .create(getSupportFragmentManager())
                        .message("抱歉，您暂时无法修改申请")
                        .confirmText("确定", new DialogIos.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .isCancel(false)
                        .showBottomCloseButton(true)
                        .show();
                return;
            }

            // Hands the whole current record to the apply screen and reloads only when that screen
            // returns a success result.
            RouterOrder
                    .jumpOrderRefundApply()
                    .withSerializable("mRefundBean", mRefundBean)
                    .navigation(getActivity(), new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            if (result.isSuccess()) {
                                delayedTime = 200;
                                initData();
                            }
                        }
                    });
        }

        // A non-empty viewReturnExpressUrl opens that page in the web service. Otherwise the
        // logistics form opens, keyed by orderInfo.orderId rather than the autowired orderId.
        if (R.id.tv_logistics == id && !ClickThrottle.isRapidClick()) {
            if (StringUtils.isNotEmpty(mRefundBean.orderInfo.viewReturnExpressUrl)) {
                IWebService webService = RouterWeb.getWebService();
                if (webService != null) {
                    webService
                            .url(mRefundBean.orderInfo.viewReturnExpressUrl)
                            .setUseReceivedTitle(false)
                            .title("物流信息")
                            .jump();
                }
            } else {
                RouterOrder
                        .jumpWriteLogisticsInfo()
                        .withLong("orderId", mRefundBean.orderInfo.orderId)
                        .navigation(getActivity(), new OnActivityResultListener() {
                            @Override
                            public void onReceiveResult(ActivityResult result) {
                                if (result.isSuccess()) {
                                    delayedTime = 200;
                                    initData();
                                }
                            }
                        });
            }
        }
    }

    /**
     * A positive value switches the timer row to a live countdown, and when the countdown ends the
     * screen reloads after 200 ms. Zero or negative values, for example a field holding 0 seconds,
     * hide the whole row.
     */
    private void setCountDownTime(final long millisecond) {
        if (millisecond > 0) {
            GONE(tvTime);
            VISIBLE(timeLayout);
            VISIBLE(cvTime);
            cvTime.start(millisecond);
            cvTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    delayedTime = 200;
                    initData();
                }
            });
        } else {
            GONE(timeLayout);
        }
    }

    /**
     * Copies of the last loaded record (mOldStateType: of the one before), used by the middle and
     * right button rules.
     */
    private int mStateType;
    private int mOrderStatus;
    private int mOldStateType;
    private int mOldOrderStatus;
    /**
     * Read only by the orderStatus 48 branch.
     */
    private int mOrderPreStatus;
    /**
     * Becomes true only after a successful AKEYFEEDBACK post and is never reset. Later
     * intervention taps in this activity then show the already-applied dialog instead of posting
     * again.
     */
    private boolean createSuccess = false;

    /**
     * Shown when the undo response's isSuccess() is false. Unlike the refusal in onClick, it
     * appears after the server has answered.
     */
    private void showUndoFaileDialog() {
        DialogIos.create(getSupportFragmentManager())
                .message("抱歉！您暂时无法撤销申请")
                .confirmText("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .isCancel(false)
                .showBottomCloseButton(true)
                .show();
    }
}
