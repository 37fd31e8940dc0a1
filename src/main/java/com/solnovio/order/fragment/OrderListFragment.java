/*
 * Shows one tab of the user's commodity orders as a paged pull-to-refresh list, with the tab
 * chosen by the currentState integer read from the fragment arguments. onLoadData and
 * onLoadMoreData share one OrderListRequest and move its page state. loadListData posts that
 * request, drops orders that have no goods, and then either replaces or extends the adapter data.
 * Row buttons reach viewClick, which routes by button id to three handlers; each switches on the
 * clicked view's integer tag to call the shop, pay, delete, confirm receipt, show logistics or
 * open evaluation. Most screens opened from here report back through a result listener that
 * reloads the first page, and a confirmed receipt also broadcasts an event so the matching tab
 * reloads.
 */
package com.solnovio.order.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.textview.RoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.CommodityOrderListBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.order.dialog.QRConfirmGoodsDialog;
import com.solnovio.order.interf.OnItemClick;
import com.solnovio.order.interf.OnViewClick;
import com.solnovio.order.provider.GoodNewProvider;
import com.solnovio.order.provider.OnProviderRefreshListener;
import com.solnovio.order.request.OrderListRequest;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IUserSignService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.utils.SoonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends FragmentRefreshList implements OnViewClick<CommodityOrderBean>
        , OnItemClick<CommodityOrderBean>, OnProviderRefreshListener {
    /**
     * Tab selector taken from the arguments. It is copied into the request, picks the empty-view
     * text and image, decides whether ads are fetched, and is matched against the data of the
     * "ConfirmRecieve" event.
     */
    private int currentState;
    @BindView(R2.id.empty)
    LinearLayout empty;
    @BindView(R2.id.empty_img)
    TextView emptyImg;
    @BindView(R2.id.empty_go_shop)
    RoundButton emptyGoShop;

    /**
     * Single request object reused for every page load, so its page number carries over from one
     * call to the next.
     */
    private OrderListRequest mOrderListRequest = new OrderListRequest();
    /**
     * Kept as a field because getAdsData later pushes ad data into this same provider instance.
     */
    private GoodNewProvider mGoodProvider;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without
        // "currentState" behaves as tab 0. This tab is the only one that shows the go-shopping
        // button.
        currentState = bundle.getInt("currentState");
        mOrderListRequest.setCurrentState(currentState);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.order_fragment_orderlist;
    }


    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // The fragment passes itself for the listener roles it implements, so row clicks, button
        // clicks and provider refresh requests all come back to this class.
        mGoodProvider = new GoodNewProvider(mActivityFrame, this, this, this);
        // CommodityOrderBean is the only type registered here, which is what lets
        // getCommodityOrderBean cast adapter entries without checking.
        adapter.register(CommodityOrderBean.class, mGoodProvider);
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }


    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        setDefineLoadViewBg(R.color.white);
        // Stops load-more from firing when the first page does not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Layout manager and decoration are attached here, on first visibility only, so they are
        // not added twice when the tab is shown again.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets a top gap, so the list starts 10 mm below its top edge
                // and rows are not double-spaced.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = Dimens.setMm(10.0).toIntPx();
                }
                // Every child whose layout position is a valid data index gets a 10 mm bottom gap.
                // For example, with 3 orders, positions 0, 1 and 2 qualify because they are at
                // most 2; any child at position 3 or later gets no gap.
                if (parent.getChildLayoutPosition(view) <= OrderListFragment.this.getAdapter().getData().size() - 1) {
                    outRect.bottom = Dimens.setMm(10.0).toIntPx();
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    @Override
    public void onHandleEvent(String tag, EventCenter eventCenter) {
        super.onHandleEvent(tag, eventCenter);
        // The event data must be an int, because it is unboxed by the cast. orderConfirmRecieve
        // posts 4, so only the tab whose currentState is 4 reloads here.
        if (EventUtils.isMyEvent("ConfirmRecieve", eventCenter)) {
            int fromState = (int) eventCenter.data;
            if (currentState == fromState) {
                onLoadData();
            }
        }
    }

    @Override
    protected boolean openEventBus() {
        return true;
    }

    @Override
    public void onLoadData() {
        // Shows the loading state and resets the request to its first page before fetching, which
        // makes every call a full refresh that replaces the list.
        loading();
        mOrderListRequest.firstPage();
        loadListData(true);
    }

    @Override
    public void onProviderRefresh() {
        // The null check skips the reload when the refresh layout has not been bound yet.
        if (smartRefreshLayout != null) {
            onLoadData();
        }
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // A page number of zero or less is treated as nothing left to fetch, so load-more ends at
        // once with no data instead of sending a request.
        if (mOrderListRequest.getPage() <= 0) {
            loadMoreSuccess(null, "");
        } else {
            // The page is advanced before the request. On failure, onError calls prePage so that a
            // retry asks for the same page.
            mOrderListRequest.nextPage();
            loadListData(false);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Reloads from the first page every time the tab becomes visible again, so changes made on
        // other screens are shown.
        if (smartRefreshLayout != null) {
            onLoadData();
        }
    }

    /**
     * 加载列表数据
     */
    private void loadListData(boolean firstFlag) {
        // The post is tied to the fragment lifecycle, and firstFlag decides whether the result
        // replaces the list or is appended to it.
        SoonLifecyclePost
                .create(getLifecycle(), Api.Method.COMMODITY_ORDER_LIST_)
                .setReqeust(mOrderListRequest)
                .setOnLoadListener(SimpleModelLoadListener.<CommodityOrderListBean>create(CommodityOrderListBean.class, new OnLoadListener<CommodityOrderListBean>() {
                    @Override
                    public void onError(int statusCode, String error) {
                        super.onError(statusCode, error);
                        // A failed first load goes to the full-page error state, while a failed
                        // load-more only reports through loadMoreError.
                        if (firstFlag) {
                            firstLoadError(error);
                        } else {
                            loadMoreError(error);
                            mOrderListRequest.prePage();
                        }
                    }

                    @Override
                    public void onSuccess(CommodityOrderListBean object) {
                        // Stays null when the server list is empty, and that null is passed
                        // through unchanged on the load-more path to addAll and loadMoreSuccess.
                        List<CommodityOrderBean> orderBeans = null;
                        List<CommodityOrderBean> list = object.list;
                        if (!SoonUtils.isEmpty(list)) {
                            orderBeans = new ArrayList<>();
                            for (CommodityOrderBean bean : list) {
                                List<OrderGoodsBean> orderGoodsBeans = bean.goods;
                                // Orders whose goods list is null or empty are dropped. For
                                // example, 5 orders with 2 of them lacking goods leave 3 rows.
                                // Later code that reads goods.get(0) relies on this filter.
                                if (orderGoodsBeans != null && orderGoodsBeans.size() > 0) {
                                    orderBeans.add(bean);
                                }
                            }
                        }
                        if (firstFlag) {
                            // A page that is empty after filtering counts as empty even if the
                            // server sent orders. Here the adapter is cleared and the tab's own
                            // empty view, not the common empty page, is switched on, and the page
                            // number is left as it is.
                            if (SoonUtils.isEmpty(orderBeans)) {
                                orderBeans = new ArrayList<>();
                                getAdapter().refresh(orderBeans);
                                firstLoadSuccess(mOrderListRequest.getPageSize(), orderBeans);
                                showLoadSirSuccess();
                                switchEmpty(View.VISIBLE);
                            } else {
                                switchEmpty(View.GONE);
                                // The current page is synced to the pageNo the server returned,
                                // not to the page that was requested.
                                mOrderListRequest.setCurrentPage(object.pageNo);
                                getAdapter().refresh(orderBeans);
                                firstLoadSuccess(mOrderListRequest.getPageSize(), orderBeans);
                                // Only tab 4 fetches ad data after a non-empty first page.
                                if (4 == currentState) {
                                    getAdsData();
                                }
                            }
                        } else {
                            getAdapter().addAll(orderBeans);
                            loadMoreSuccess(orderBeans, "");
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                }))
                .start();
    }

    /**
     * Hides the go-shopping button first, so only case 0 can show it. The default case leaves the
     * previous text and image as they were.
     */
    private void switchEmpty(int visibility) {
        empty.setVisibility(visibility);
        emptyGoShop.setVisibility(View.GONE);
        if (visibility == View.VISIBLE) {
            switch (currentState) {
                case 1:
                case 2:
                case 3:
                case 5:
                    emptyImg.setText("暂无交易记录");
                    // The image is placed above the text by putting it in the top
                    // compound-drawable slot.
                    emptyImg.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_wujilu_icon, 0, 0);
                    break;
                case 4:
                    emptyImg.setText("暂无评价");
                    emptyImg.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_wupingjia_icon, 0, 0);
                    break;
                case 0:
                    emptyImg.setText("啊哦,您还没有商品订单,快去下单吧~");
                    emptyImg.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_buy_icon, 0, 0);
                    emptyGoShop.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void viewClick(View view, int position, CommodityOrderBean orderBean) {
        // The button id selects the left, middle or right handler, and each of them then switches
        // on the view tag.
        int id = view.getId();
        if (R.id.bt_order_left == id) {
            clickEventleft(view, position, orderBean);
        }
        if (R.id.bt_order_middle == id) {
            clickEventMiddle(view, position, orderBean);
        }
        if (R.id.bt_order_right == id) {
            clickEventRight(view, position, orderBean);
        }
    }

    @Override
    public void itemClick(View view, CommodityOrderBean orderBean) {
        // Rapid repeated taps are ignored so the detail screen is not opened several times.
        if (!ClickThrottle.isRapidClick()) {
            switch (orderBean.orderStatus) {
            case 0:
            case 10:
                // Opens order details by orderId, and a successful result reloads the list because
                // the order may have changed there.
                RouterOrder.jumpOrderDetails().withLong("orderId", orderBean.orderId).navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            onLoadData();
                        }
                    }
                });
                break;
            default:
                RouterOrder.jumpOrderDetails().withLong("orderId", orderBean.orderId).navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            onLoadData();
                        }
                    }
                });
                break;
            }
        }
    }


    /**
     * 点击订单列表左侧按钮触发的事件
     */
    private void clickEventleft(View view, int position, CommodityOrderBean orderBean) {
        // The tag must be an Integer, because casting it to int unboxes it. Only tags 10, 30, 31
        // and 40 do anything on the left button, and all of them call the shop.
        switch ((int) view.getTag()) {
        case 30:
        case 31:
            orderCallForHelp(position);
            break;
        case 10:
            orderCallForHelp(position);
            break;
        case 0:
            break;
        case 11:
            break;
        case 100:
            break;
        case 101:
            break;
        case 20:
            break;
        case 26:
            break;
        case 200:
            break;
        case 300:
            break;
        case 40:
            orderCallForHelp(position);
            break;
        case 400:
            break;
        default:
            break;
        }
    }

    /**
     * 点击订单列表中间按钮
     */
    private void clickEventMiddle(View view, int position, CommodityOrderBean orderBean) {
        switch ((int) view.getTag()) {
        case 0:
            orderCallForHelp(position);
            break;
        case 10:
            // For tag 10, the middle button opens largeRemittanceUrl in the web service when
            // isZeroGood is true and the URL is not empty; otherwise it calls the shop.
            if (orderBean.isZeroGood()) {
                if (StringUtils.isNotEmpty(orderBean.largeRemittanceUrl)) {
                    IWebService webService = RouterWeb.getWebService();
                    if (webService != null) {
                        webService.url(orderBean.largeRemittanceUrl).jump();
                    }
                }
            } else {
                orderCallForHelp(position);
            }
            break;
        case 11:
            break;
        case 30:
        case 31:
            // Logistics is shown only when the position is inside the adapter data and the order
            // has isShowShip set; every other case falls back to calling the shop.
            if (getAdapter().getData().size() > position) {
                if (getCommodityOrderBean(position).isShowShip) {
                    requestLogisticsInfor(position);
                } else {
                    orderCallForHelp(position);
                }
            } else {
                orderCallForHelp(position);
            }
            break;
        case 32:
            orderCallForHelp(position);
            break;
        case 20:
            orderCallForHelp(position);
            break;
        case 100:
            // Unlike tag 10, tag 100 opens largeRemittanceUrl without first checking that it is
            // empty.
            IWebService webService = RouterWeb.getWebService();
            if (webService != null) {
                webService.url(orderBean.largeRemittanceUrl).jump();
            }
            break;
        case 26:
            break;
        case 200:
            break;
        case 300:
            if (getAdapter().getData().size() > position) {
                if (getCommodityOrderBean(position).isShowShip) {
                    orderCallForHelp(position);
                }
            }
            break;
        case 40:
            // On the middle button, tag 40 deletes the order on the server and removes the row.
            orderDelete(position);
            break;
        case 400:
            orderCallForHelp(position);
            break;
        case 43:
            break;
        case 46:
            orderCallForHelp(position);
            break;
        case 47:
            orderCallForHelp(position);
            break;
        case 45:
            orderCallForHelp(position);
            break;
        case 50:
            orderCallForHelp(position);
            break;
        case 49:
            orderCallForHelp(position);
            break;
        default:
            break;
        }
    }

    /**
     * 点击订单列表右侧按钮
     */
    private void clickEventRight(View view, int position, CommodityOrderBean orderBean) {
        // Right-button dispatch. The same tag can do something different here than on the other
        // buttons; for example, tag 0 deletes here but calls the shop on the middle button.
        switch ((int) view.getTag()) {
        case 0:
            orderDelete(position);
            break;
        case 10:
            orderPayNow(position);
            break;
        case 11:
            orderCallForHelp(position);
            break;
        case 100:
            orderPayNow(position);
            break;
        case 101:
            break;
        case 20:
            // For tag 20 the action depends on the button's visible text. Only the invite label
            // opens pinTuanShareUrl, and only when that URL is not empty; any other label calls
            // the shop.
            CharSequence name = ((TextView) view).getText();
            if ("邀请好友".equals(name)) {
                if (!StringUtils.isEmpty(getCommodityOrderBean(position).pinTuanShareUrl)) {
                    IWebService webService = RouterWeb.getWebService();
                    if (webService == null) return;
                    webService.url(getCommodityOrderBean(position).pinTuanShareUrl)
                            .jump();
                }
            } else {
                orderCallForHelp(position);
            }
            break;
        case 26:
            orderCallForHelp(position);
            break;
        case 200:
            orderCallForHelp(position);
            break;
        case 300:
            if (getAdapter().getData().size() > position) {
                if (getCommodityOrderBean(position).isShowShip) {
                    requestLogisticsInfor(position);
                } else {
                    orderCallForHelp(position);
                }
            } else {
                orderCallForHelp(position);
            }
            break;
        case 400:
            requestLogisticsInfor(position);
            break;
        case 40:
            IUserSignService userSignService = RouterLogin.getUserSignService();
            // Returns without action when nickHeadSign reports true.
            if (userSignService != null && userSignService.nickHeadSign())
                return;

            if (getAdapter().getData().size() > position) {
                // No evaluation screen is opened when the order has isShowReturnRequest set.
                if (getCommodityOrderBean(position).isShowReturnRequest) {
                    return;
                }
            }
            startDispatchActivity(position, getCommodityOrderBean(position));
            break;
        case 43:
            orderCallForHelp(position);
            break;
        case 44:
            break;
        case 46:
            requestLogisticsInfor(position);
            break;
        case 45:
            orderWriteFeedBackInfor(position);
            break;
        case 30:
            // When either orgShipfree or deliveryType equals 1, only a single-button notice is
            // shown and receipt cannot be confirmed from here.
            if (getCommodityOrderBean(position).orgShipfree == 1 || getCommodityOrderBean(position).deliveryType == 1) {
                SingleBtnDialogFragment.newInstance(activity()).setContent("商品未到达服务站，不要着急哦。").buttomText("朕知道了").show();
                return;
            }
            // The receipt is confirmed only after the user presses the right button of the
            // two-button dialog; the left button just closes it.
            DoubleBtnDialogFragment.newInstance(activity()).setContent("是否确认收货？").setRightBtn("确定").setLeftBtn("取消").setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                @Override
                public void pressRightCallBack(View view) {
                    orderConfirmRecieve(position);
                }

                @Override
                public void pressLeftCallBack(View view) {

                }
            }).show();
            break;
        case 31:
            // Tags 31 and 32 show the order's receiveQRcode in a dialog, and tag 32 also sets a
            // custom title.
            new QRConfirmGoodsDialog(activity()).show(getCommodityOrderBean(position).receiveQRcode);
            break;
        case 32:
            new QRConfirmGoodsDialog(activity()).setTitle("请向工作人员出示二维码确认收货").show(getCommodityOrderBean(position).receiveQRcode);
            break;
        case 47:
            orderDelete(position);
            break;
        case 48:
            orderCallForHelp(position);
            break;
        case 50:
            // For tag 50, the right button calls the shop when isComPakageGood is true and deletes
            // the order otherwise.
            if (orderBean.isComPakageGood()) {
                orderCallForHelp(position);
            } else {
                orderDelete(position);
            }
            break;
        case 49:
            orderDelete(position);
            break;
        case 51:
            orderCallForHelp(position);
            break;
        case 52:
            orderCallForHelp(position);
            break;
        default:
            break;
        }
    }

    /**
     * 提交评价
     */
    private void startDispatchActivity(int position, CommodityOrderBean commodityOrderBean) {
        // Orders with several goods open the multi-item evaluation screen with the whole order. An
        // order with exactly one goods entry opens the single-item screen using fields from that
        // entry.
        if (commodityOrderBean.goods.size() > 1) {
            RouterOrder.jumpOrderMultiEvaluation()
                    .withSerializable("commodityOrderGoodsBean", commodityOrderBean)
                    .navigation(activity(), new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            // Here the list reloads when the result is not a success, the opposite
                            // of the other result listeners in this class.
                            if (!result.isSuccess()) {
                                onLoadData();
                            }
                        }
                    });
        } else {
            OrderGoodsBean commodityOrderGoodsBean = commodityOrderBean.goods.get(0);
            Bundle bundle = new Bundle();
            bundle.putString("picUrl"
                    , commodityOrderGoodsBean.picMap.middlePicUrl);
            // The "isEvaluated" key carries canEvaluate as its value.
            bundle.putBoolean("isEvaluated"
                    , commodityOrderGoodsBean.canEvaluate);
            bundle.putBoolean("canAddPic"
                    , commodityOrderGoodsBean.canAddPic);
            bundle.putInt("goodsId"
                    , commodityOrderGoodsBean.goodsId);
            bundle.putInt("goodCardId"
                    , commodityOrderGoodsBean.goodsCartId);
            RouterOrder.jumpOrderEvaluation()
                    .withAll(bundle)
                    .navigation(activity(), new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            if (!result.isSuccess()) {
                                onLoadData();
                            }
                        }
                    });
        }
    }

    /**
     * 写反馈信息
     */
    private void orderWriteFeedBackInfor(int position) {
        // Opens the logistics-info input screen for the order, and a successful result reloads the
        // first page.
        RouterOrder.jumpWriteLogisticsInfo().withLong("orderId", getCommodityOrderBean(position).orderId)
                .navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            onLoadData();
                        }
                    }
                });
    }

    /**
     * 请求物流信息
     */
    private void requestLogisticsInfor(int position) {

        // The web page opens only when the position is inside the data and viewExpressUrl is not
        // empty. In every other case a short error toast is shown.
        if (getAdapter().getData() != null && getAdapter().getData().size() > position
                && !TextUtils.isEmpty(getCommodityOrderBean(position).viewExpressUrl)) {
            IWebService webService = RouterWeb.getWebService();
            if (webService == null) return;
            // setUseReceivedTitle(false) keeps the fixed title set here instead of the title the
            // web page loads.
            webService.url(getCommodityOrderBean(position).viewExpressUrl).setUseReceivedTitle(false)
                    .title("物流信息").jump();
        } else {
            shortToast("数据错误");
        }
    }

    /**
     * 订单立即付款操作事件
     */
    private void orderPayNow(int position) {
        CommodityOrderBean commodityOrderBean = getCommodityOrderBean(position);
        AppMallOrderResponsBean orderResponsBean = new AppMallOrderResponsBean();
        orderResponsBean.orderNos = commodityOrderBean.orderNo;
        orderResponsBean.orderId = commodityOrderBean.orderId;
        orderResponsBean.goodsId = commodityOrderBean.goods.get(0).goodsId;
        List<OrderGoodsBean> commodityOrderGoodsBeans = commodityOrderBean.goods;
        StringBuilder sb = new StringBuilder();
        for (OrderGoodsBean bean : commodityOrderGoodsBeans) {
            sb.append(bean.goodsName);
            sb.append("X");
            sb.append(bean.goodsNum);
        }
        orderResponsBean.goodsNames = sb.toString();
        orderResponsBean.totalPrice = new BigDecimal(commodityOrderBean.totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Payment is started with the orderId turned into a string, and a successful payment
        // reloads the first page so the order moves out of the unpaid state.
        IPayService payService = RouterPay.getPayService();
        if (payService != null) {
            payService.orderId(commodityOrderBean.orderId + "")
                    .toPay(mActivityFrame, new OnActivityResultListener() {
                        @Override
                        public void onReceiveResult(ActivityResult result) {
                            if (result.isSuccess()) {
                                onLoadData();
                            }
                        }
                    });
        }
    }

    /**
     * 订单删除操作事件
     */
    private void orderDelete(final int position) {
        SoonLifecyclePost
                .create(getLifecycle(), Api.Method.COMMODITY_ORDER_DELETE)
                .setReqeust(SimpleRequest.get())
                .putParams("orderId", getCommodityOrderBean(position).orderId)
                .setOnLoadListener(new com.dorvilin.base.net.listener.OnLoadListener() {
                    @Override
                    public void onError(int statusCode, String error) {
                        // The server's error text is shown as a toast and the loading dialog is
                        // closed. The list is left untouched.
                        shortToast(error);
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String message) {
                        // The row at the original position is removed only after the server
                        // accepts the delete. If earlier rows were removed in the meantime, that
                        // index may no longer point at the same order.
                        getAdapter().removeAtIndex(position);
                        dismissLoading();
                        shortToast("删除成功");
                    }

                    @Override
                    public void onCancel() {

                    }
                }).start();
    }

    /**
     * 呼叫客服
     */
    private void orderCallForHelp(int position) {
        // The phone number comes from the order's store, so each row calls its own shop.
        OrderUtils.showPhoneDialog(activity(), getCommodityOrderBean(position).store.shopPhone);
    }

    private void orderConfirmRecieve(int position) {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_ORDER_RECEIVED_CONFIRM)
                .setReqeust(SimpleRequest.get())
                .putParams("orderId", getCommodityOrderBean(position).orderId)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onError(int statusCode, String error) {
                        super.onError(statusCode, error);
                        // The list reloads whether the request fails or succeeds, so the row shows
                        // the server's current status either way.
                        onLoadData();
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String object) {
                        onLoadData();
                        dismissLoading();
                        // Broadcasts 4 as the source state, which makes the tab whose currentState
                        // is 4 reload through onHandleEvent.
                        EventBus.getDefault().post(new EventCenter<>("ConfirmRecieve", 4));
                    }
                }))
                .start();
    }

    public void getAdsData() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_ORDER_LIST_ADS)
                .setReqeust(SimpleRequest.get())
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String object) {
                        // Reads the "adInfo" field of the response and parses it into a list of
                        // AdInfor.
                        ArrayList<AdInfor> adInfors = (ArrayList<AdInfor>) GsonUtils.toList(GsonUtils.optString(object, "adInfo")
                                , AdInfor.class);
                        // The provider receives currentState along with the ads.
                        // notifyDataSetChanged then rebinds every row, because the rows themselves
                        // did not change.
                        mGoodProvider.setEvaluateData(currentState, adInfors);
                        getAdapter().notifyDataSetChanged();
                    }
                })).start();
    }

    /**
     * The position must be a valid index into the adapter data; a position outside it makes get
     * throw.
     */
    private CommodityOrderBean getCommodityOrderBean(int position) {
        return (CommodityOrderBean) getAdapter().getData().get(position);
    }

    @OnClick(R2.id.empty_go_shop)
    public void onViewClicked() {
        IHomeService homeService = RouterHome.getHomeService();
        if (homeService != null) {
            // Leaves this screen by asking the home service to open its home page with argument 1,
            // and does nothing if no home service is available.
            homeService.jumpHomePage(1);
        }
    }

}
