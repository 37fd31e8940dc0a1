/*
 * Shows the details of a multi-store order and its bottom actions. On first visibility, initData
 * decides whether this is QR-result mode (orderId still -1 with a non-empty orderNo), switchUI
 * hides the price rows for that mode, and initProcess posts a delayed load. VIP and normal orders
 * use the unified detail request, parsed by parseDate into setRightView and setRightBottomButton.
 * QR mode uses the service-station request, parsed by parseStationDate into initStationView.
 * Button clicks dispatch on currentStateCode, and screens opened from here re-run initProcess 200
 * ms after they return success. freshListSign decides the result handed back when the screen
 * closes.
 */
package com.solnovio.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.Gv_Order_list_Imags_Adapter;
import com.solnovio.order.adapter.Gv_Station_Order_list_Imags_Adapter;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.order.bean.BaseDataBean;
import com.solnovio.order.bean.CommodityStationOrderBean;
import com.solnovio.order.bean.MultiStoreOrderDetailsBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.task.JsonUtil;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.CountdownView;
import com.solnovio.order.view.MyListView;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IWebService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 多商户订单详情
 */
@Route(path = "/order/MultiStoreOrderDetailsFragment")
public class MultiStoreOrderDetailsFragment extends FragmentCommon implements Gv_Station_Order_list_Imags_Adapter.OnReceiveClickListener {

    /**
     * Set from the arguments by the ARouter injector. A value of -1 together with a non-empty
     * orderNo turns on QR-result mode in initData, and only a positive value is sent as the
     * orderId request parameter or used for the refund-details jump.
     */
    @Autowired
    long orderId = -1;
    /**
     * Order number sent as the orderNo parameter by every request here; also the fallback key for
     * refund details when orderId is not positive.
     */
    @Autowired
    String orderNo;
    /**
     * When true, initProcess uses the unified detail request even in QR mode, and the
     * confirm-receipt button calls the VIP confirm endpoint instead of the station one.
     */
    @Autowired
    boolean isVip=false;

    @BindView(R.id.slContent)
    ScrollView slContent;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_id_copy)
    RoundButton tvOrderIdCopy;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_pay_way)
    TextView tvOrderPayWay;
    @BindView(R.id.tv_order_discount_num)
    TextView tvOrderDiscountNum;
    @BindView(R.id.tv_tong_bao_discount_num)
    TextView tvTongBaoDiscountNum;
    @BindView(R.id.tv_order_take_way)
    TextView tvOrderTakeWay;
    @BindView(R.id.tv_order_totle_price)
    TextView tvOrderTotlePrice;
    @BindView(R.id.tv_order_trainfee_price)
    TextView tvOrderTrainfeePrice;
    @BindView(R.id.tv_order_pay_price)
    TextView tvOrderPayPrice;

    /**
     * Left, middle and right action buttons. setButtonText sets their label, visibility and
     * colours, and onViewClicked sends their clicks to clickEventleft, clickEventMiddle and
     * clickEventRight by currentStateCode.
     */
    @BindView(R.id.tv_button_left)
    RoundButton tvButtonLeft;
    @BindView(R.id.tv_button_middle)
    RoundButton tvButtonMiddle;
    @BindView(R.id.tv_button_right)
    RoundButton tvButtonRight;
    /**
     * Bottom bar holding every action button. initProcess shows it, setButtonText hides it when no
     * button is visible, and the refund-details branch forces it visible again.
     */
    @BindView(R.id.rl_bottom_control_panel)
    LinearLayout rlBottomControlPanel;
    @BindView(R.id.tv_toolbar_top_title)
    TextView tvToolbarTopTitle;
    @BindView(R.id.gv_commodity_settement_imag)
    MyListView gvCommoditySettementImag;
    @BindView(R.id.pay_time_rl)
    RelativeLayout payTimeRl;
    /**
     * Payment countdown, started only for status 10 and stopped when refund details are shown.
     */
    @BindView(R.id.cv_time)
    CountdownView cvTime;
    @BindView(R.id.tv_refund_details)
    RoundButton tvRefundDetails;
    @BindView(R.id.tv_extra_details)
    RoundButton tvExtraDetails;
    /**
     * Used in place of tvExtraDetails when all three action buttons are visible.
     */
    @BindView(R.id.tv_extra_details2)
    RoundButton tvExtraDetails2;
    @BindView(R.id.commodity_error)
    ImageView commodityError;
    @BindView(R.id.tv_buy_combo_des)
    TextView tvBuyComboDes;
    @BindView(R.id.rl_buy_combo)
    RelativeLayout rlBuyCombo;
    @BindView(R.id.rl_payWay)
    RelativeLayout rlPayWay;
    @BindView(R.id.rl_realPay)
    RelativeLayout rlRealPay;
    @BindView(R.id.rl_totalPrice)
    RelativeLayout rlTotalPrice;
    @BindView(R.id.rl_trainfeePrice)
    RelativeLayout rlTrainfeePrice;

    @BindView(R.id.rl_discountNum)
    RelativeLayout rlDiscountNum;
    @BindView(R.id.rl_tongBaoDiscountNum)
    RelativeLayout rlTongBaoDiscountNum;

    @BindView(R.id.tv_order_consignees_name)
    TextView tvOrderConsigneesName;
    @BindView(R.id.tv_order_consignees_phone)
    TextView tvOrderConsigneesPhone;
    @BindView(R.id.tv_order_consignees_address1)
    TextView tvOrderConsigneesAddress1;


    @BindView(R.id.ll_order_consignees)
    RelativeLayout llOrderConsignees;

    @BindView(R.id.cv_time_finish)
    TextView cvTimeFinish;
    @BindView(R.id.rl_takeWay)
    RelativeLayout rlTakeWay;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.large_close_tip)
    TextView largeCloseTip;
    @BindView(R.id.rl_store_discount)
    RelativeLayout rlStoreDiscount;
    @BindView(R.id.tv_order_store_discount)
    TextView tvOrderStoreDiscount;
    @BindView(R.id.rl_vip_deduct)
    RelativeLayout rlVipDeduct;
    @BindView(R.id.tv_vip_deduct_price)
    TextView tvVipDeductPrice;
    /**
     * Confirm-receipt button. It is shown in QR mode, and for a station order only when there is
     * exactly one receive group.
     */
    @BindView(R.id.tv_qr_result_receiving)
    TextView tvQrResultReceiving;
    /**
     * Passed to ImmersionBar as the title-bar view in onInitCreateView.
     */
    @BindView(R.id.view_empty)
    View viewEmpty;
    /**
     * Set once in initData. It selects the station request in initProcess and stops MyAdapter from
     * adding goods click listeners.
     */
    private boolean isQRResultShow=false;
    /**
     * MD5 of the last detail JSON that parseDate accepted. A response with the same hash is
     * skipped, and the field is cleared after a parse failure so the same text is handled again.
     */
    private String oldMd5;
    /**
     * Last unified order from parseDate. The button handlers, setButtonText's overload and
     * MyAdapter read it, so they depend on a successful parse first.
     */
    private MultiStoreOrderDetailsBean commodityOrderBean;
    /**
     * Last station order from parseStationDate. shipFreeOrderConfirmRecieve marks its receive
     * groups as received in place.
     */
    private CommodityStationOrderBean stationCommodityOrderBean;
    private AppConsigneeInfor.Address currentAddress;//当前显示的地址
    /**
     * Copied from orderStatus by setRightBottomButton; all three click dispatchers switch on it.
     */
    private int currentStateCode; //当前订单状态
    /**
     * Set by the action buttons, the top confirm-receipt button and onReceiveClick; press_back
     * turns it into RESULT_OK versus RESULT_CANCELED.
     */
    private boolean freshListSign=false;//用来刷新列表标志
    /**
     * Zero for the first load. It is set to 200 before initProcess runs again after an action, so
     * reloads are posted 200 ms later.
     */
    private int delayedTime=0;
    @Override
    protected int getRootViewResID() {
        return R.layout.order_fragment_multi_store;
    }

    /**
     * QR-result mode needs both conditions. For example, orderId -1 with orderNo "A1" gives true,
     * while orderId 5 or an empty orderNo leaves it false.
     */
    private void initData() {
        if(orderId==-1&&StringUtils.isNotEmpty(orderNo)){
            isQRResultShow=true;
        }
    }
    /**
     * Posts the load on the app handler after delayedTime ms and serves both the first load and
     * every reload. The bottom panel is shown first; the later rendering may hide it again.
     */
    private void initProcess() {
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlBottomControlPanel.setVisibility(View.VISIBLE);
                // isVip is tested before isQRResultShow, so a VIP order in QR mode still goes
                // through the unified detail request and parseDate.
                if(isVip){
                    goodsDetailsInfo(orderId, orderNo);
                }else if (isQRResultShow){
                    // The station detail is fetched by orderNo alone, with no progress dialog.
                    // Only onSuccess is handled, so a failed request leaves the screen as it is.
                    SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SERVICESTATION_ORDER_DETAIL)
                            .putParams("orderNo", orderNo)
                            .setOnLoadListener(new SimpleLoadListener() {
                                @Override
                                public void onSuccess(HttpResponse response, String result) {
                                    super.onSuccess(response, result);
                                    parseStationDate(result);
                                }
                            }).start();
                }else{
                    goodsDetailsInfo(orderId, orderNo);
                }
            }
        }, delayedTime);
    }

    //统一详情接口
    private void goodsDetailsInfo(long orderId, String... ids) {
        // Shows a cancelable progress dialog that both onError and onSuccess dismiss. From the ids
        // varargs only the first element is used.
        CustomProgressDialog dialog = new CustomProgressDialog(getActivity());
        dialog.setCancel(true);
        dialog.show();
        SimpleRequest simpleRequest = SimpleRequest.get();
        // Only a positive id is sent, so 0 or -1 leaves orderNo as the only key.
        if (orderId > 0) {
            simpleRequest.put("orderId", orderId);
        }
        // A single String argument, even null, arrives as a one-element array, so the calls in
        // initProcess always reach this put.
        if (ids != null && ids.length > 0) {
            simpleRequest.put("orderNo", ids[0]);
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.MULTI_ORDER_DETAIL)
                .setReqeust(simpleRequest)
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Parsing runs after the dialog is gone, so a parse error view is not
                        // covered by it.
                        parseDate(result);
                    }


                }).start();
    }

    /**
     * Fills the header, the coupon row, the consignee and the receive-group list from a station
     * order, then sets the title through modifyStationOrderStatus. The copy listener is replaced
     * on every fill and copies the current station orderNo.
     */
    private void initStationView(CommodityStationOrderBean stationCommodityOrderBean) {
        tvOrderId.setText(stationCommodityOrderBean.orderNo+"");
        tvOrderIdCopy.setOnClickListener(v -> {
            if (ToolUtils.copyText(getActivity(), stationCommodityOrderBean.orderNo)) {
                shortToast("复制成功");
            } else {
                shortToast("复制失败");
            }
        });
        tvOrderTime.setText(stationCommodityOrderBean.addtime + "");

        tvOrderPayWay.setText(stationCommodityOrderBean.paymentMethod);
        // Shows the coupon row only for a positive amount; zero or negative hides it.
        if (stationCommodityOrderBean.couponAmount > 0) {
            ViewTools.VISIBLE(rlDiscountNum);
            tvOrderDiscountNum.setText("-¥ " + OrderUtils.doubleToTowDecima(stationCommodityOrderBean.couponAmount));
        } else {
            ViewTools.GONE(rlDiscountNum);
        }
        currentAddress=stationCommodityOrderBean.address;
        if (currentAddress!=null){
            tvOrderConsigneesName.setText("收货人：" + (TextUtils.isEmpty(currentAddress.receiverName) ? "" : currentAddress.receiverName));
            tvOrderConsigneesPhone.setText(currentAddress.mobile);
            //收货地址
            if(stationCommodityOrderBean.orgShipfree==1||currentAddress.servicestationId>0){
                //服务站自提或者平台自提
                tvOrderConsigneesAddress1.setText("收货地址：" + currentAddress.provinceName + currentAddress.cityName + currentAddress.servicestationName);
            }else{
                // Reached when orgShipfree is not 1 and servicestationId is not positive. The text
                // is province, city and county, with the street added only when it is non-empty;
                // detailAddress is not added in this method.
                String prcCountry= currentAddress.provinceName + currentAddress.cityName + currentAddress.countyName;
                if(StringUtils.isNotEmpty(currentAddress.streetName)){
                    prcCountry=prcCountry+ currentAddress.streetName;
                }
                tvOrderConsigneesAddress1.setText("收货地址：" +prcCountry);
            }
        }

        // Both calls remove the divider so the group items stack with no gap.
        gvCommoditySettementImag.setDividerHeight(0);
        gvCommoditySettementImag.setDivider(null);
        // A new adapter is made on every fill and kept in the field, so
        // shipFreeOrderConfirmRecieve can refresh it. This fragment receives each group's receive
        // click.
        gv_station_order_list_imags_adapter = new Gv_Station_Order_list_Imags_Adapter(mActivityFrame);
        gv_station_order_list_imags_adapter.setData(stationCommodityOrderBean.receiveGroup);
        gv_station_order_list_imags_adapter.setOnReceiveClickListener(this);
        gvCommoditySettementImag.setAdapter(gv_station_order_list_imags_adapter);
        // With exactly one group, the top confirm button confirms group 0 through onViewClicked.
        // With more groups it is hidden and each group confirms through onReceiveClick.
        if(stationCommodityOrderBean.receiveGroup.size()==1){
            tvQrResultReceiving.setVisibility(View.VISIBLE);
        }else{
            tvQrResultReceiving.setVisibility(View.GONE);
        }
        // Station orders have no countdown and no VIP deduction, so both rows are hidden.
        payTimeRl.setVisibility(View.GONE);
        rlVipDeduct.setVisibility(View.GONE);
        modifyStationOrderStatus();
    }

    /**
     * The title becomes '交易成功' only when every group's isReceived is non-zero; the first 0 ends
     * the scan with '服务站已收货'. An empty group list counts as all received.
     */
    private void modifyStationOrderStatus() {
        boolean isAllReceived=true;
        for (CommodityStationOrderBean.ReceiveGroupItem receiveGroupItem: stationCommodityOrderBean.receiveGroup) {
            if(receiveGroupItem.isReceived==0){
                isAllReceived=false;
                break;
            }
        }
        if(isAllReceived){
            tvToolbarTopTitle.setText("交易成功");
        }else{
            tvToolbarTopTitle.setText("服务站已收货");
        }
    }

    /**
     * Synchronized on the fragment so that two responses can't interleave the hash check and the
     * view updates. A null result goes straight to the error view.
     */
    private void parseDate(String result) {
        synchronized (this) {
            if(result==null){
                setErrorView();
                return;
            }
            // Identical response text gives the same hash and is ignored, so a reload returning
            // unchanged data leaves every view as it is.
            String md5=MD5.getMD5(result);
            if(StringUtils.isEquals(oldMd5,md5)){
                return;
            }
            oldMd5=md5;
            try {
                // The body is parsed twice: the envelope for code and msg, and the data field as
                // the order bean.
                BaseResponse baseResponse = (BaseResponse) GsonUtils.toBean(result, BaseResponse.class);
                String data = GsonUtils.optString(result, "data");
                MultiStoreOrderDetailsBean response = (MultiStoreOrderDetailsBean) GsonUtils.toBean(data, MultiStoreOrderDetailsBean.class);
                // Only code 100 with a parsed data object is applied. Any other code only toasts
                // the server message and keeps the previous order and views.
                if (baseResponse.code == 100 && response!=null) {
                    commodityOrderBean =response;
                    // An order flagged as deleted shows the error view instead of its details.
                    if(commodityOrderBean.deleteStatusFlag){
                        setErrorView();
                    }else{
                        setRightView();
                    }
                } else {
                    shortToast(baseResponse.msg);
                }
            }catch (Exception e){
                // The catch also covers exceptions thrown while setRightView renders. Clearing the
                // hash lets the same text be parsed again on the next reload.
                oldMd5=null;
                setErrorView();
            }
        }
    }

    /**
     * Same flow as parseDate but without the hash check or the try block, so every station
     * response renders again.
     */
    private void parseStationDate(String json) {
        synchronized (this) {
            if(json==null){
                setErrorView();
                return;
            }
            BaseDataBean baseDataBean= JsonUtil.parseDataObject(json, CommodityStationOrderBean.class);
            if (baseDataBean.code == 100 && baseDataBean.data!=null) {
                stationCommodityOrderBean=(CommodityStationOrderBean)baseDataBean.data;
                if(stationCommodityOrderBean.deleteStatusFlag){
                    setErrorView();
                }else{
                    initStationView(stationCommodityOrderBean);
                }
            } else {
                shortToast(baseDataBean.msg);
            }
        }
    }

    /**
     * Replaces the content and the bottom bar with the error image.
     */
    private void setErrorView(){
        slContent.setVisibility(View.GONE);
        rlBottomControlPanel.setVisibility(View.GONE);
        commodityError.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty label shows its button, except that on a package order a button labelled '申请退款'
     * stays hidden; a null or empty label hides it. The panel is hidden only when all three
     * buttons plus the refund-details and extra-details buttons are gone, and tvExtraDetails2 is
     * not part of that check. setRightBottomButton sets those detail buttons after this runs, so
     * the check sees their previous visibility.
     */
    private void setButtonText(String left, String middle, String right, boolean isComboFlag) {
        //修改隐藏指定的控件
        if (right != null && !right.isEmpty()) {
            tvButtonRight.setVisibility((isComboFlag && right.equals("申请退款") ? View.GONE : View.VISIBLE));
            tvButtonRight.setText(right);
        } else {
            tvButtonRight.setVisibility(View.GONE);
        }

        if (middle != null && !middle.isEmpty()) {
            tvButtonMiddle.setVisibility((isComboFlag && middle.equals("申请退款") ? View.GONE : View.VISIBLE));
            tvButtonMiddle.setText(middle);
        } else {
            tvButtonMiddle.setVisibility(View.GONE);
        }

        if (left != null && !left.isEmpty()) {
            tvButtonLeft.setVisibility((isComboFlag && left.equals("申请退款") ? View.GONE : View.VISIBLE));
            tvButtonLeft.setText(left);
        } else {
            tvButtonLeft.setVisibility(View.GONE);
        }

        // 按钮都不显示则隐藏下面区域
        if (tvButtonLeft.getVisibility() == View.GONE && tvButtonMiddle.getVisibility() == View.GONE && tvButtonRight.getVisibility() == View.GONE &&
                tvRefundDetails.getVisibility() == View.GONE && tvExtraDetails.getVisibility() == View.GONE) {
            rlBottomControlPanel.setVisibility(View.GONE);
        } else {
            rlBottomControlPanel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reads commodityOrderBean for the package flag, so it needs a parsed order. The three
     * booleans only pick the style, orange text and stroke when on and grey when off. For example,
     * status 10 with orderFlag 11 highlights the middle and right buttons.
     */
    private void setButtonText(String left, boolean isLeftOn, String middle, boolean isMiddle, String right, boolean isRightON) {
        setButtonText(left, middle, right, commodityOrderBean.isPackagegoods());
        if (isLeftOn) {
            tvButtonLeft.setRbTextColor(UIUtils.getColor(R.color.c_F39910)).setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_F39910));
        } else {
            tvButtonLeft.setRbTextColor(UIUtils.getColor(R.color.c_473F3F)).setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }

        if (isMiddle) {
            tvButtonMiddle.setRbTextColor(UIUtils.getColor(R.color.c_F39910)).setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_F39910));
        } else {
            tvButtonMiddle.setRbTextColor(UIUtils.getColor(R.color.c_473F3F)).setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }

        if (isRightON) {
            tvButtonRight.setRbTextColor(UIUtils.getColor(R.color.c_F39910)).setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_F39910));
        } else {
            tvButtonRight.setRbTextColor(UIUtils.getColor(R.color.c_473F3F)).setSolidColor(UIUtils.getColor(R.color.white))
                    .setStrokeColor(UIUtils.getColor(R.color.c_C7C5C5));
        }
    }

    /**
     * 右边按钮显示状况
     */
    private void setRightBottomButton(final int code, MultiStoreOrderDetailsBean commodityOrderBean) {
        // Records the status for click dispatch. Only 0 and 10 set the title and buttons; any
        // other status leaves the title and buttons as they were, such as the '订单状态' title from
        // onInitCreateView on the first load.
        currentStateCode = code;
        switch (code) {
            case 0:
                /*
                 * 0 交易关闭
                 */
                tvToolbarTopTitle.setText("交易关闭");
                setButtonText(null, false, null, false, null, false);
                break;
            case 10:
                /*
                 * 10待付款
                 */
                tvToolbarTopTitle.setText("等待支付");
                // orderFlag 11 adds the '线下汇款' middle button; otherwise the empty middle label
                // hides it.
                if (11 == commodityOrderBean.orderFlag) {
                    setButtonText("取消订单", false, "线下汇款", true, "立即支付", true);
                } else {
                    setButtonText("取消订单", false, "", false, "立即支付", true);
                }
                break;
        }

        // Status 48 or any non-null returnStatus shows refund details and forces the panel
        // visible, which overrides setButtonText's hide. A visible countdown is stopped so it
        // can't later fire its expired handler.
        if (48 == commodityOrderBean.orderStatus || commodityOrderBean.returnStatus != null) {
            ViewTools.VISIBLE(tvRefundDetails);
            rlBottomControlPanel.setVisibility(View.VISIBLE);
            // 显示退款详情时停止倒计时
            if (cvTime.getVisibility() == View.VISIBLE) {
                cvTime.stop();
                cvTime.setVisibility(View.GONE);
            }
        } else {
            ViewTools.GONE(tvRefundDetails);
        }

        // hasExtBtn "1" shows a button labelled extBtnText. With all three action buttons visible
        // it uses tvExtraDetails2, otherwise tvExtraDetails.
        if (StringUtils.isEquals("1", commodityOrderBean.hasExtBtn)) {
            // 有三个按钮时，用tvExtraDetails2去展示
            if (tvButtonLeft.getVisibility() == View.VISIBLE && tvButtonMiddle.getVisibility() == View.VISIBLE
                    && tvButtonRight.getVisibility() == View.VISIBLE) {
                ViewTools.VISIBLE(tvExtraDetails2);
                tvExtraDetails2.setText(commodityOrderBean.extBtnText);
                // Opens extBtnUrl in the web service, if it is present, and reloads after 200 ms
                // when the page returns success.
                tvExtraDetails2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IWebService webService= RouterWeb.getWebService();
                        if(webService==null)return;
                        webService.url(commodityOrderBean.extBtnUrl)
                                .jumpWithResult(getActivity(), new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult result) {
                                        if (result.isSuccess()) {
                                            delayedTime=200;
                                            initProcess();
                                        }
                                    }
                                });
                    }
                });
            } else {
                ViewTools.VISIBLE(tvExtraDetails);
                tvExtraDetails.setText(commodityOrderBean.extBtnText);
                // Same web-page action as tvExtraDetails2, for the layout with fewer than three
                // buttons.
                tvExtraDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IWebService webService= RouterWeb.getWebService();
                        if(webService==null)return;
                        webService.url(commodityOrderBean.extBtnUrl)
                                .jumpWithResult(getActivity(), new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult result) {
                                        if (result.isSuccess()) {
                                            delayedTime=200;
                                            initProcess();
                                        }
                                    }
                                });
                    }
                });
            }
        } else {
            // Both extra buttons are hidden unless hasExtBtn is exactly "1"; null counts as not
            // "1".
            ViewTools.GONE(tvExtraDetails);
            ViewTools.GONE(tvExtraDetails2);
        }

    }

    /**
     * Renders the unified order in a fixed order: header, discounts, address, remittance tip,
     * store list, take mode, price rows, countdown, bottom buttons, and finally the package
     * override. The package step must stay last because it hides rows that the earlier steps show.
     */
    private void setRightView() {
        tvOrderId.setText(commodityOrderBean.orderNo + "");
        tvOrderIdCopy.setOnClickListener(v -> {
            if (ToolUtils.copyText(getActivity(), commodityOrderBean.orderNo)) {
                shortToast("复制成功");
            } else {
                shortToast("复制失败");
            }
        });
        tvOrderTime.setText(commodityOrderBean.addtime + "");
        tvOrderPayWay.setText(commodityOrderBean.paymentMethod);
        if (commodityOrderBean.couponAmount > 0) {
            ViewTools.VISIBLE(rlDiscountNum);
            tvOrderDiscountNum.setText("-¥ " + OrderUtils.doubleToTowDecima(commodityOrderBean.couponAmount));
        } else {
            ViewTools.GONE(rlDiscountNum);
        }
        if (NumberUtils.toDouble(commodityOrderBean.tongBaoJiaAmount) > 0) {
            ViewTools.VISIBLE(rlTongBaoDiscountNum);
            tvTongBaoDiscountNum.setText("-¥ " + OrderUtils.doubleToTowDecima(NumberUtils.toDouble(commodityOrderBean.tongBaoJiaAmount)));
        } else {
            ViewTools.GONE(rlTongBaoDiscountNum);
        }

        currentAddress=commodityOrderBean.address;
        if (currentAddress != null) {
            tvOrderConsigneesName.setText("收货人：" + (TextUtils.isEmpty(currentAddress.receiverName) ? "" : currentAddress.receiverName));
            tvOrderConsigneesPhone.setText(currentAddress.mobile);
            String prcCountry=null;
            // The station-pickup text needs both orgShipfree 1 and a positive servicestationId.
            // Otherwise the full address is built, for example province, city, county, street,
            // then detail, with the street left out when it is empty.
            if(commodityOrderBean.orgShipfree==1&&currentAddress.servicestationId>0){
                //服务站自提或者平台自提
                tvOrderConsigneesAddress1.setText("收货地址：" + currentAddress.provinceName + currentAddress.cityName + currentAddress.servicestationName);
            }else{
                prcCountry= currentAddress.provinceName + currentAddress.cityName + currentAddress.countyName;
                if(StringUtils.isNotEmpty(currentAddress.streetName)){
                    prcCountry=prcCountry+ currentAddress.streetName+currentAddress.detailAddress;
                }else{
                    prcCountry=prcCountry+currentAddress.detailAddress;
                }
                tvOrderConsigneesAddress1.setText("收货地址：" +prcCountry);
            }
        }
        //底部大额汇款提示
        if (11 == commodityOrderBean.orderFlag) {
            // Large-remittance orders (orderFlag 11) show a tip. Status 0 warns about refunds for
            // partial payments and status 10 suggests remittance; other statuses leave the tip's
            // previous text.
            ViewTools.VISIBLE(largeCloseTip);
            int orderStatus = commodityOrderBean.orderStatus;
            if(orderStatus == 0){
                largeCloseTip.setText("注意：因倒计时结束您未完成全部支付，如果您已经支付了部分金额，请联系客服申请退款！");
            } else if(orderStatus == 10){
                largeCloseTip.setText("温馨提示：如因银行卡每日限额等原因无法一次性支付的用户请选择大额汇款支付！");
            }
        } else {
            ViewTools.GONE(largeCloseTip);
        }

        // A new adapter on each render. Each store row builds its own goods adapter in getView.
        MyAdapter myAdapter = new MyAdapter(mActivityFrame);
        myAdapter.setData(commodityOrderBean.storeList);
        myAdapter.isPackagegoods(commodityOrderBean.isPackagegoods());
        gvCommoditySettementImag.setAdapter(myAdapter);
        // In-shop goods, or orderFlag 4, are paid online and used in store, so the consignee block
        // is hidden. Otherwise deliveryType 1 shows station pickup and any other value shows
        // express.
        if (commodityOrderBean.isInShopGood() || commodityOrderBean.orderFlag == 4) {
            tvOrderTakeWay.setText("线上支付 门店消费");
            //只有门店消费没有收货地址-隐藏收货地址信息
            ViewTools.GONE(llOrderConsignees);
        } else {
            if (commodityOrderBean.deliveryType == 1) {
                tvOrderTakeWay.setText("服务站自提");
            } else {
                tvOrderTakeWay.setText("快递配送");
            }
        }
        //线上支付 门店消费
        if (commodityOrderBean.orderFlag == 4) {
            // The in-store flag shows the store discount row and hides freight.
            rlStoreDiscount.setVisibility(View.VISIBLE);
            tvOrderStoreDiscount.setText("-¥ " + commodityOrderBean.storeCouponAmountShow);
            rlTrainfeePrice.setVisibility(View.GONE);
        } else {
            rlStoreDiscount.setVisibility(View.GONE);
            rlTrainfeePrice.setVisibility(View.VISIBLE);
        }

        tvOrderTotlePrice.setText("¥" + OrderUtils.floatToTowDecima(commodityOrderBean.goodsTotalPrice));
        tvOrderTrainfeePrice.setText("¥" + OrderUtils.floatToTowDecima(commodityOrderBean.transfee));
        // The VIP deduction row appears only for positive vipCredits.
        if (commodityOrderBean.vipCredits > 0) {
            rlVipDeduct.setVisibility(View.VISIBLE);
            tvVipDeductPrice.setText(("-¥" + NumberUtils.toString(commodityOrderBean.vipCredits)));
        } else {
            rlVipDeduct.setVisibility(View.GONE);
        }

        // The real-paid amount is drawn as a span, coloured c_E53535.
        SpanTextUtils.setText(tvOrderPayPrice, OrderUtils.getPrices("实付款：", commodityOrderBean.realOrderAmountShow,
                BaseApp.getApp().getResources().getColor(R.color.c_E53535)));

        final int orderStatus = commodityOrderBean.orderStatus;
        // Status 10 runs the countdown from diffTime in seconds times 1000, so 90 starts it at
        // 90000 ms. A diffTime of 0 shows '已过期' at once, and the end listener swaps to the same
        // text when time runs out.
        if (orderStatus == 10) {
            payTimeRl.setVisibility(View.VISIBLE);
            cvTime.setVisibility(View.VISIBLE);
            tvLastTime.setVisibility(View.VISIBLE);
            cvTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    cvTimeFinish.setText("已过期");
                    cvTimeFinish.setVisibility(View.VISIBLE);
                    cvTime.setVisibility(View.GONE);
                }
            });
            long diffTime = commodityOrderBean.diffTime;
            if (diffTime == 0) {
                cvTimeFinish.setText("已过期");
                cvTimeFinish.setVisibility(View.VISIBLE);
                cvTime.setVisibility(View.GONE);
            } else {
                cvTime.start(diffTime * 1000);
            }
        } else if (orderStatus == 11) {
            // Status 11 shows '付款确认中' in place of the countdown.
            payTimeRl.setVisibility(View.VISIBLE);
            cvTime.setVisibility(View.GONE);
            tvLastTime.setVisibility(View.VISIBLE);
            tvLastTime.setText("付款确认中");
        } else {
            // Every other status hides the whole payment-time row.
            payTimeRl.setVisibility(View.GONE);
            cvTime.setVisibility(View.GONE);
            tvLastTime.setVisibility(View.GONE);
        }
        // Runs after the countdown is set up, so a refund state can stop the countdown it just
        // started.
        setRightBottomButton(orderStatus, commodityOrderBean);

        //套餐的处理
        if (commodityOrderBean.isPackagegoods()) {
            // Package orders hide the payment method and every price row, including real pay,
            // force express delivery, and show the package line from getComboTips.
            rlPayWay.setVisibility(View.GONE);//隐藏支付方式
            tvOrderTakeWay.setText("快递配送");
            rlBuyCombo.setVisibility(View.VISIBLE);

            SpanTextUtils.setText(tvBuyComboDes, getComboTips(commodityOrderBean.packageName));

            rlTotalPrice.setVisibility(View.GONE);
            rlStoreDiscount.setVisibility(View.GONE);
            rlTrainfeePrice.setVisibility(View.GONE);
            rlVipDeduct.setVisibility(View.GONE);
            rlDiscountNum.setVisibility(View.GONE);
            rlRealPay.setVisibility(View.GONE);
        }

    }

    /**
     * The result has to be set through IntentBuilder before finish() closes the activity.
     */
    private void press_back() {
        // The caller sees OK only after an action on this screen.
        IntentBuilder.builder(getActivity()).setResult(freshListSign?Activity.RESULT_OK:Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 待付款时取消订单，待发货时申请退款，其余申请售后
     */
    private void orderCancle() {
        // Status 10 cancels through the API, 20 opens the refund page with Type 2, and any other
        // status opens the after-sales chooser. In the code here it is reached only from
        // clickEventleft for status 10.
        if (currentStateCode == 10) {
            // 取消订单
            SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_ORDER_CANCEL)
                    .putParams("orderId", commodityOrderBean.orderId)
                    .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                        @Override
                        public void onSuccess(String msg) {
                            // A successful cancel updates the views in place instead of reloading:
                            // the timer row and all buttons are hidden and the title becomes
                            // '交易关闭'.
                            delayedTime=200;
                            payTimeRl.setVisibility(View.GONE);
                            tvToolbarTopTitle.setText("交易关闭");
                            setButtonText(null, false, null, false, null, false);
                            
                            // 显示大额取消提示
                            if (11 == commodityOrderBean.orderFlag) {
                                ViewTools.VISIBLE(largeCloseTip);
                                largeCloseTip.setText("注意：因倒计时结束您未完成全部支付，如果您已经支付了部分金额，请联系客服申请退款！");
                            } else {
                                ViewTools.GONE(largeCloseTip);
                            }
                            shortToast(msg);
                        }
                    }).showMsgContent()).start();
        } else if (currentStateCode == 20) {
            // Returning from the refund page with success reloads the order after 200 ms.
            RouterOrder.jumpOrderRefund().withInt("Type", 2).withSerializable("commodityOrderBean", commodityOrderBean)
                    .navigation(getActivity(), new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            if (result.isSuccess()) {
                                delayedTime=200;
                                initProcess();
                            }
                        }
                    });
        } else {
            orderRequestFeedBack();
        }
    }

    /**
     * 立马付款【按钮状态】
     * 10 待付款
     */
    private void orderPayNow() {
        // totalPrice is rounded half-up to two decimal places. The pay service itself gets only
        // the orderId as a string.
        AppMallOrderResponsBean orderPay = new AppMallOrderResponsBean();
        orderPay.orderNos = commodityOrderBean.orderNo;
        orderPay.orderId = commodityOrderBean.orderId;
        orderPay.totalPrice = new BigDecimal(commodityOrderBean.totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        IPayService payService= RouterPay.getPayService();
        // When no pay service is available nothing happens; a successful payment reloads the order
        // after 200 ms.
        if(payService!=null)payService.orderId(commodityOrderBean.orderId + "")
                .toPay(mActivityFrame,new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            delayedTime=200;
                            initProcess();
                        }
                    }
                });
    }

    /**
     * 申请退款或者退货
     */
    private void orderRequestFeedBack() {
        // Opens the after-sales chooser with the whole order and reloads after 200 ms when it
        // returns success.
        RouterOrder.jumpOrderServiceChoose().withSerializable("commodityOrderBean", commodityOrderBean).
                navigation(getActivity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            delayedTime=200;
                            initProcess();
                        }
                    }
                }); 
    }

    /**
     * 中间按钮事件
     */
    private void clickEventMiddle(View view) {
        // Only status 10 acts. It opens largeRemittanceUrl when the order is a large-remittance
        // order and the URL is non-empty, and the page's return is not awaited.
        switch (currentStateCode) {
            case 10:
                // 线下汇款页面跳转 大额订单支付
                if (11 == commodityOrderBean.orderFlag && StringUtils.isNotEmpty(commodityOrderBean.largeRemittanceUrl)) {
                    IWebService webService= RouterWeb.getWebService();
                    if(webService==null)return;
                    webService.url(commodityOrderBean.largeRemittanceUrl).jump();
                }
                break;
        }
    }

    /**
     * 处理右边按钮事件
     */
    private void clickEventRight(View view) {
        // Status 10 pays; any other status ignores the click.
        switch (currentStateCode) {
            case 10:
                // 立即支付
                orderPayNow();
                break;
        }
    }

    /**
     * 处理左边按钮事件
     */
    private void clickEventleft(View view) {
        // Status 10 cancels; any other status ignores the click.
        switch (currentStateCode) {
            case 10:
                // 取消订单
                orderCancle();
                break;
        }
    }
    
    /**
     * Store rows for the order. Each row shows the store name, which links to the shop unless
     * storeIsJump is "2", a nested goods list and a contact button that dials shopPhone.
     */
    private class MyAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<MultiStoreOrderDetailsBean.Store> data;
        private boolean packagegoods;

        public MyAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * When set, taps on goods items do nothing.
         */
        public void isPackagegoods(boolean isPackagegoods) {
            this.packagegoods = isPackagegoods;
        }

        public void setData(List<MultiStoreOrderDetailsBean.Store> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so getItem and getView are not called before setData.
            return null == data ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            final MultiStoreOrderDetailsBean.Store store = data.get(position);
            // Inflates a row only when no recycled view is given, and otherwise reuses the holder
            // kept in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.order_fragment_multi_store_item, parent, false);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.tv_title_draw_img.setText(store.storeName);

            // Recycled rows keep their old arrow and listener, so storeIsJump "2" clears both
            // explicitly.
            if(StringUtils.isEquals("2",store.storeIsJump)){
                mHolder.tv_title_draw_img.setCompoundDrawables(null,null,null,null);
                mHolder.tv_title_draw_img.setOnClickListener(null);
            }else{
                // setCompoundDrawables draws using the drawable's bounds, so setBounds must run
                // first or no arrow shows.
                Drawable drawable = getResources().getDrawable(R.drawable.order_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.tv_title_draw_img.setCompoundDrawables(null, null, drawable, null); //设置右边图片
                mHolder.tv_title_draw_img.setCompoundDrawablePadding(UIUtils.dip2px(5.0));
                mHolder.tv_title_draw_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到店铺详情页
                        ICommuneInfoService infoService = RouterCommune.getCommuneInfoService();
                        if (infoService != null) {
                            infoService.jumpShopStore(String.valueOf(store.storeId));
                        }
                    }
                });
            }
            // A new goods adapter per call. Its package flag comes from the fragment's order, not
            // this adapter's field.
            Gv_Order_list_Imags_Adapter gv_order_list_imags_adapter = new Gv_Order_list_Imags_Adapter(mContext);
            gv_order_list_imags_adapter.setData(store.goods);
            gv_order_list_imags_adapter.isPackagegoods(commodityOrderBean.isPackagegoods());
            mHolder.gv_order_imag.setAdapter(gv_order_list_imags_adapter);
            // In QR mode no item listener is added.
            if(!isQRResultShow) {
                mHolder.gv_order_imag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                        // Package goods and goods whose goodsIsJump is "2" do not open the details
                        // page.
                        if (packagegoods) {
                            return;
                        }
                        if(!StringUtils.isEquals("2",store.goods.get(position2).goodsIsJump)){
                            ICommuneInfoService infoService = RouterCommune.getCommuneInfoService();
                            if (null != infoService) {
                                // position2 indexes both store.goods and the adapter's data, which
                                // were set from the same list.
                                infoService.jumpGoodsDetails(store.goods.get(position2).vipGoodsUrl,
                                        ((OrderGoodsBean) gv_order_list_imags_adapter.getData().get(position2)).goodsId);
                            }
                        }
                    }
                });
            }
            mHolder.bt_order_right.setText("联系客服");
            mHolder.bt_order_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the phone dialog for this store's shopPhone.
                    OrderUtils.showPhoneDialog(getActivity(), store.shopPhone);
                }
            });
            return convertView;
        }

        /**
         * Caches the three child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView tv_title_draw_img;
            MyListView gv_order_imag;
            RoundButton bt_order_right;

            public ViewHolder(View convertView) {
                tv_title_draw_img = (TextView) convertView.findViewById(R.id.tv_title_draw_img);
                gv_order_imag = (MyListView) convertView.findViewById(R.id.gv_order_imag);
                bt_order_right = (RoundButton) convertView.findViewById(R.id.bt_order_right);
            }
        }
    }

    /**
     * Builds three 14sp spans in order: '购买' in c_383532, packageName in c_5B92FD, and '免费获得' in
     * c_383532.
     */
    private List<SpanSetting> getComboTips(String packageName) {
        List<SpanSetting> sb = new ArrayList<>();

        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setCharSequence("购买");
        spanSetting.setFontSize(14f);
        spanSetting.setColor(getResources().getColor(R.color.c_383532));

        SpanSetting spanSetting1 = new SpanSetting();
        spanSetting1.setCharSequence(packageName);
        spanSetting1.setFontSize(14f);
        spanSetting1.setColor(getResources().getColor(R.color.c_5B92FD));

        SpanSetting spanSetting2 = new SpanSetting();
        spanSetting2.setCharSequence("免费获得");
        spanSetting2.setFontSize(14f);
        spanSetting2.setColor(getResources().getColor(R.color.c_383532));

        sb.add(spanSetting);
        sb.add(spanSetting1);
        sb.add(spanSetting2);
        return sb;
    }
    /**
     * initData must run before switchUI and initProcess, since both read isQRResultShow. Loading
     * waits until the fragment is first visible.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        initData();
        switchUI();
        initProcess();
    }

    /**
     * QR mode shows confirm-receipt and hides the bottom bar and every price, pay, take-way and
     * package row up front. initProcess later shows the bottom bar again.
     */
    private void switchUI() {
        if(isQRResultShow){
            tvQrResultReceiving.setVisibility(View.VISIBLE);
            rlBottomControlPanel.setVisibility(View.GONE);
            rlRealPay.setVisibility(View.GONE);
            rlDiscountNum.setVisibility(View.GONE);
            rlTrainfeePrice.setVisibility(View.GONE);
            rlStoreDiscount.setVisibility(View.GONE);
            rlVipDeduct.setVisibility(View.GONE);
            rlTotalPrice.setVisibility(View.GONE);
            rlTakeWay.setVisibility(View.GONE);
            rlPayWay.setVisibility(View.GONE);
            rlBuyCombo.setVisibility(View.GONE);
        }else{
            tvQrResultReceiving.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the placeholder title, uses viewEmpty as the immersion title bar, and scrolls the
     * content to the top.
     */
    @Override
    protected void onInitCreateView(View view) {
        super.onInitCreateView(view);
        tvToolbarTopTitle.setText("订单状态");
        ImmersionBar immersionBar = mActivityFrame.getImmersinBar();
        immersionBar.titleBar(viewEmpty);
        immersionBar.init();
        slContent.smoothScrollTo(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the result from press_back reaches the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            press_back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // =====================================点击事件==========================================//
    @OnClick({R.id.iv_toolbar_top_back, R.id.ll_order_consignees, R.id.tv_qr_result_receiving,R.id.tv_button_left,R.id.tv_button_middle,R.id.tv_button_right,R.id.tv_refund_details})
    public void onViewClicked(View view) {
        // Separate ifs rather than else-if, and each id matches one branch. The action buttons set
        // freshListSign before dispatch, even when the status has no action.
        int id = view.getId();
        if (R.id.iv_toolbar_top_back == id) {
            press_back();
        }
        if (R.id.tv_button_left == id) {
            freshListSign=true;
            //左边按钮点击
            clickEventleft(view);
        }
        if (R.id.tv_button_middle == id) {
            freshListSign=true;
            //中间按钮点击
            clickEventMiddle(view);
        }
        if (R.id.tv_button_right == id) {
            freshListSign=true;
            //右边按钮点击
            clickEventRight(view);
        }
        // Refund details use orderId when it is positive, otherwise a non-empty orderNo; with
        // neither, the click does nothing. A successful return reloads the order.
        if (R.id.tv_refund_details == id) {
            // 退款详情 按钮点击
            if (orderId>0) {
                RouterOrder.jumpOrderRefundDetails().withLong("orderId", orderId).navigation(getActivity(),new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            delayedTime=200;
                            initProcess();
                        }
                    }
                });
            } else if (orderNo!=null&&orderNo.length()>0) {
                RouterOrder.jumpOrderRefundDetails().withString("orderNo", orderNo).navigation(getActivity(),new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            delayedTime=200;
                            initProcess();
                        }
                    }
                });
            }
        }

        // VIP orders confirm by orderNo. Other orders confirm receive group 0, with its
        // goodsCartIds joined by commas; for example ids 7 and 9 give "7,9".
        if (R.id.tv_qr_result_receiving==id) {
            //确认收货
            freshListSign=true;
            if(isVip){
                vipOrderConfirmRecieve();
            }else{
                // Ignored until a station order has loaded.
                if(stationCommodityOrderBean==null)return;
                CommodityStationOrderBean.ReceiveGroupItem receiveGroupItem=stationCommodityOrderBean.receiveGroup.get(0);
                String goodsCartIds="";
                if(receiveGroupItem.goodsList!=null&&receiveGroupItem.goodsList.size()!=0){
                    for (int i=0;i<receiveGroupItem.goodsList.size();i++) {
                        goodsCartIds+=receiveGroupItem.goodsList.get(i).goodsCartId;
                        if(i<receiveGroupItem.goodsList.size()-1){
                            goodsCartIds+=",";
                        }
                    }
                }
                // Set before the request so the success callback marks group 0 as received.
                currentStationPos=0;
                shipFreeOrderConfirmRecieve(goodsCartIds);
            }
        }
    }

    /**
     * Always toasts the server message; code 100 closes the screen, and since freshListSign is
     * already true the caller gets RESULT_OK.
     */
    private void vipOrderConfirmRecieve(){
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_VIP_RECEIVED_CONFIRM)
                .putParams("orderNo",orderNo)
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        BaseDataBean baseDataBean = (BaseDataBean) GsonUtils.jsonToBean(result, BaseDataBean.class);
                        if (baseDataBean != null) {
                            shortToast(baseDataBean.msg);
                            if (baseDataBean.code == 100) {
                                press_back();
                            }
                        }
                    }
                }).start();
    }

    /**
     * Kept from initStationView so a confirmed group can refresh its list.
     */
    private Gv_Station_Order_list_Imags_Adapter gv_station_order_list_imags_adapter;
    /**
     * -1 when no confirmation is pending. It holds the group index that the next confirm request
     * will mark.
     */
    private int currentStationPos=-1;
    /**
     * Called by the station adapter when a group is confirmed. It joins the group's goodsCartIds
     * with commas and no trailing comma, for example 3, 5 and 8 give "3,5,8", then confirms that
     * position.
     */
    @Override
    public void onReceiveClick(View v, final CommodityStationOrderBean.ReceiveGroupItem receiveGroupItem, final int position) {
        freshListSign=true;
        String goodsCartIds="";
        if(receiveGroupItem.goodsList!=null&&receiveGroupItem.goodsList.size()!=0){
            for (int i=0;i<receiveGroupItem.goodsList.size();i++) {
                goodsCartIds+=receiveGroupItem.goodsList.get(i).goodsCartId;
                if(i<receiveGroupItem.goodsList.size()-1){
                    goodsCartIds+=",";
                }
            }
        }
        currentStationPos=position;
        shipFreeOrderConfirmRecieve(goodsCartIds);
    }
    /**
     * currentStationPos is captured into pos when sending, so a later click can't redirect this
     * response's update. An empty goodsCartIds is not sent, leaving orderNo as the only parameter.
     */
    private void shipFreeOrderConfirmRecieve(String goodsCartIds) {
        SimpleRequest playLoad= SimpleRequest.get();
        playLoad.put("orderNo",orderNo);
        final int pos=currentStationPos;
        if(!TextUtils.isEmpty(goodsCartIds)){
            playLoad.put("goodsCartIds",goodsCartIds);
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_ORDER_SHIP_FREE_RECEIVED_CONFIRM)
                .setReqeust(playLoad)
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        BaseDataBean baseDataBean = (BaseDataBean) GsonUtils.jsonToBean(result, BaseDataBean.class);
                        if (baseDataBean != null) {
                            shortToast(baseDataBean.msg);
                            if (baseDataBean.code == 100) {
                                // On code 100 the group is marked received locally, the position
                                // is reset, and the title and list are refreshed without a server
                                // reload.
                                stationCommodityOrderBean.receiveGroup.get(pos).isReceived=1;
                                currentStationPos=-1;
                                modifyStationOrderStatus();
                                gv_station_order_list_imags_adapter.setData(stationCommodityOrderBean.receiveGroup);
                                gv_station_order_list_imags_adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).start();
    }
}
