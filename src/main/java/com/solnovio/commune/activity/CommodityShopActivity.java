/*
 * Shows a paged, two-column list of goods for a shop, a promotion or a brand, chosen by the routed
 * type, with the routed shopId holding that entity's id. Pull-to-refresh, the two sort headers,
 * the load-more footer and an auto-fill layout listener all funnel into processLoadDate.
 * processLoadDate maps the sort state to request parameters, restyles the headers, sends the list
 * request and either replaces the adapter data or appends to it. nextPage and isCanLoad are shared
 * by these paths: refresh resets nextPage to 1, each load-more or auto-fill advances it, and a
 * failed later page rolls it back. Tapping an item opens a goods detail page.
 */
package com.solnovio.commune.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.refresh.DefineLoadView;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.CommodityShopAdapter;
import com.solnovio.commune.bean.CommodityListBeans;
import com.solnovio.commune.bean.PostFreeBean;
import com.solnovio.commune.itemDecoration.DividerItemGridDecoration;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.sharedprefer.SpKey;
import com.solnovio.plank.view.MyItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 商城的二级页面   -----  分类、品牌、商家、活动
 */
@Route(path = "/commune/CommodityShopActivity")
public class CommodityShopActivity extends ActivityCommon implements MyItemClickListener,
        View.OnClickListener, SwipeRecyclerView.LoadMoreListener, OnRefreshListener {
    public static final String KEY_COMMODITY_TYPE = "key_commodity_type";
    private ImageView iv_title_bar_left;
    private TextView tv_commodity_shop_price_order;
    private TextView tv_commodity_shop_num_order;

    private CommodityShopAdapter commodityShopAdapter;
    private GridLayoutManager manager;
    private DefineLoadView defineLoadView;
    /**
     * True only after a page came back with items. It gates the auto-fill layout listener and is
     * cleared on refresh, on an empty page and whenever the listener fires.
     */
    private boolean isCanLoad;
    /**
     * Number of the most recently requested page; it is reset to 1 by every refresh.
     */
    private int nextPage = 1;

    @BindView(R.id.iv_error_icon)
    ImageView ivErrorIcon;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.rv_items)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.smartRefresh)
    YiJiaSmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.view_state)
    View view_state;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    @BindView(R.id.tv_sort)
    ImageView tv_sort;
    @BindView(R.id.tv_search)
    ImageView tv_search;


    /**
     * Used as the title; null or empty falls back to a default in onInitStart.
     */
    @Autowired
    String shopName;

    public static final String COMMODITY_SHOPNAME = "commodity_shopname";
    public static final String COMMODITY_SHOPID = "commodity_shopid";

    /**
     * Sort states: the UP states send 1 and the DOWN states send 0 as priceSort or salesSort; the
     * other sort parameter stays -1 and is omitted.
     */
    private final int ORDER_PRICE_UP = 1;
    private final int ORDER_PRICE_DOWN = 2;
    private final int ORDER_COUNT_UP = 11;
    private final int ORDER_COUNT_DOWN = 12;
    /**
     * The first load therefore sends salesSort=0 and no priceSort.
     */
    private int currentOrderState = ORDER_COUNT_DOWN;

    public static final String KEY_COMMODITY_CLASS_ID = "key_commodity_class_id";
    public static final String KEY_COMMODITY_CLASS_TYPE = "key_commodity_class_type";

    /**
     * Select which request filter receives shopId: storeId, activityId or brandsId respectively.
     */
    public static final int TYPE_COMMODITY_SHOP = 0;
    public static final int TYPE_COMMODITY_ACTIVE = 1;
    public static final int TYPE_COMMODITY_BRAND = 2;

    public static final String COMMODITY_SHOP_CLASS_ID = "COMMODITY_SHOP_CLASS_ID";
    public static final String COMMODITY_SHOP_CLASS_TYPE = "COMMODITY_SHOP_CLASS_TYPE";

    /**
     * Defaults to 0 (TYPE_COMMODITY_SHOP) when the "type" extra is absent.
     */
    @Autowired
    int type;
    /**
     * Only the field matching type is assigned in processLoadDate. The others stay 0 and are
     * dropped from the request, because each is sent only when greater than 0.
     */
    private int activityId;
    private int brandsId;
    private int storeId;

    /**
     * A value of -1 means not passed; since every id filter is sent only when greater than 0, -1
     * adds no filter.
     */
    @Autowired
    int shopId=-1;
    @Autowired
    int classId=-1;
    @Autowired
    int classType=-1;
    @Override
    protected int getRootViewResID() {
        return R.layout.commune_activity_commodity_shop;
    }

    @Override
    public String analysisPageName() {
        return "促销活动";
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        if (StringUtils.isEmpty(shopName)){
            shopName="商品";
        }
        tv_title.setText(shopName);
        iv_title_bar_left = findViewById(R.id.iv_title_bar_left);
        tv_commodity_shop_price_order = findViewById(R.id.tv_commodity_shop_price_order);
        tv_commodity_shop_num_order = findViewById(R.id.tv_commodity_shop_num_order);

        commodityShopAdapter = new CommodityShopAdapter(this);

        iv_title_bar_left.setOnClickListener(this);
        tv_commodity_shop_price_order.setOnClickListener(this);
        tv_commodity_shop_num_order.setOnClickListener(this);
        commodityShopAdapter.setOnItemClickListener(this);

        // 从商铺跳入的显示分类
        if (type == TYPE_COMMODITY_SHOP) {
            // Sort and search buttons appear only for the shop type. The sort button passes
            // storeId, which is set only after processLoadDate has run.
            ViewTools.VISIBLE(tv_sort);
            ViewTools.VISIBLE(tv_search);
            tv_sort.setOnClickListener(this);
            tv_search.setOnClickListener(this);
        }

        smartRefreshLayout.setOnRefreshListener(this);
        // Paging goes through the SwipeRecyclerView footer, so the refresh layout's own load-more
        // is switched off.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(false);
        defineLoadView = new DefineLoadView(this);
        defineLoadView.setOnClickListener(view -> {
            // A footer tap starts a request only while the footer reports more data; it then goes
            // through onLoadMore, which advances nextPage.
            if (defineLoadView.hasMore()) {
                defineLoadView.onLoading();
                onLoadMore();
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        mRecyclerView.setAutoLoadMore(true);
        mRecyclerView.addFooterView(defineLoadView);
        mRecyclerView.setLoadMoreView(defineLoadView);
        mRecyclerView.setLoadMoreListener(this);


        // Two columns per row.
        manager = new GridLayoutManager(this, 2);
        mRecyclerView.addItemDecoration(new DividerItemGridDecoration(UIUtils.dip2px(20.0), UIUtils.dip2px(10.0), UIUtils.dip2px(5.0)));
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(commodityShopAdapter);
        // autoRefresh shows the refresh header and triggers onRefresh, which requests page 1.
        smartRefreshLayout.autoRefresh();
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 判断可见区域与Item总高度的大小，当items高度没撑满时，应该自动加载下一页
                int viewHeight = mRecyclerView.getHeight();
                int contentHeight = mRecyclerView.computeVerticalScrollExtent();
                // Runs after every layout pass. When the loaded rows don't fill the list and the
                // last page had items, it fetches the next page. Clearing isCanLoad first stops
                // later passes from requesting again before the response arrives. nextPage < 3
                // limits auto-fill to pages 2 and 3: after page 1 succeeds, nextPage goes 1→2;
                // after page 2 succeeds, it goes 2→3; then the check fails.
                if (viewHeight > contentHeight && isCanLoad && nextPage < 3) {
                    isCanLoad = false;
                    nextPage++;
                    processLoadDate(nextPage, shopId, currentOrderState);
                }
            }
        });
    }

    private void setEmpty(String  msg){
        // Hiding the refresh layout hides the list with it; onSuccess makes it visible again only
        // when a page has items.
        ViewTools.GONE(smartRefreshLayout);
        ViewTools.VISIBLE(llError);
        tvErrorText.setText(msg);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.iv_title_bar_left == i) {
            finish();
        }
        if (R.id.tv_search == i) {
            RouterCommune.jumpSearchCommune().navigation();
        }
        if (R.id.tv_sort == i) {
            // storeId is still 0 if no shop-type load has run yet.
            RouterCommune.jumpClassify().withInt("shopId", storeId).navigation();
        }
        if (R.id.tv_commodity_shop_price_order == i) {
            orderByPrice();
        }
        if (R.id.tv_commodity_shop_num_order == i) {
            orderByCount();
        }
    }

    /**
     * Highlights the sales header with an up arrow and resets the price header to the two-way
     * arrow. The three methods below do the same for the other three sort states.
     */
    public void countOrderUp() {
        tv_commodity_shop_price_order.setTextColor(getResources().getColor(R.color.word_normal_color));
        tv_commodity_shop_num_order.setTextColor(getResources().getColor(R.color.c_F39910));

        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_price_order, getResources().getDrawable(R.drawable.commune_arrowsupdown_icon_normal));
        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_num_order, getResources().getDrawable(R.drawable.commune_arrowsup_icon_normal));
    }

    public void countOrderDown() {
        tv_commodity_shop_price_order.setTextColor(getResources().getColor(R.color.word_normal_color));
        tv_commodity_shop_num_order.setTextColor(getResources().getColor(R.color.c_F39910));

        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_price_order, getResources().getDrawable(R.drawable.commune_arrowsupdown_icon_normal));
        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_num_order, getResources().getDrawable(R.drawable.commune_arrowsdown_icon_normal));
    }

    public void priceOrderUp() {
        tv_commodity_shop_price_order.setTextColor(getResources().getColor(R.color.c_F39910));
        tv_commodity_shop_num_order.setTextColor(getResources().getColor(R.color.word_normal_color));

        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_num_order, getResources().getDrawable(R.drawable.commune_arrowsupdown_icon_normal));
        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_price_order, getResources().getDrawable(R.drawable.commune_arrowsup_icon_normal));
    }

    public void priceOrderDown() {
        tv_commodity_shop_price_order.setTextColor(getResources().getColor(R.color.c_F39910));
        tv_commodity_shop_num_order.setTextColor(getResources().getColor(R.color.word_normal_color));

        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_num_order, getResources().getDrawable(R.drawable.commune_arrowsupdown_icon_normal));
        CommonUtils.setTextViewDrawbleRight(tv_commodity_shop_price_order, getResources().getDrawable(R.drawable.commune_arrowsdown_icon_normal));
    }

    @Override
    public void onItemClick(View view, final int position) {
        // position indexes the adapter's list directly.
        List<CommodityBean> data = commodityShopAdapter.getDate();
        CommodityBean commodityBean = data.get(position);
        Analy.get().createEvent("cmpn_to_goods", this)
                .put("goods_id", commodityBean.goodsId)
                .put("cmpn_id", shopId)
                .over();
        // Goods whose goodstypepool is "3" open detailUrl; all others open vipGoodsUrl.
        if (StringUtils.isEquals("3", commodityBean.goodstypepool)) {
            SoonRouterCommuneJump.jumpGoodsDetails(commodityBean.detailUrl, commodityBean.goodsId);
        } else {
            // Float.compare treats -0.0f as less than 0, so only a price of exactly +0.0 counts as
            // zero.
            boolean isZero = Float.compare(data.get(position).currentPrice, 0) == 0;
            if (isZero) {
                // For a zero-price item, the read count is bumped locally and the row redrawn
                // before navigating.
                data.get(position).readNum = data.get(position).readNum + 1;
                updateListView(data.get(position), position);
            }
            SoonRouterCommuneJump.jumpGoodsDetails(commodityBean.vipGoodsUrl, commodityBean.goodsId);
        }
    }


    @Override
    public void onLoadMore() {
        // Advances first and then requests. If the request fails, onError steps nextPage back so a
        // retry asks for the same page again.
        nextPage++;
        processLoadDate(nextPage, shopId, currentOrderState);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing isCanLoad keeps the layout listener from requesting page 2 while page 1 is
        // still in flight.
        isCanLoad = false;
        nextPage = 1;
        processLoadDate(nextPage, shopId, currentOrderState);
    }

    public void orderByCount() {
        // Tapping the active sales header flips its direction; coming from either price state
        // starts at COUNT_UP. autoRefresh then reloads from page 1 with the new order.
        if (currentOrderState == ORDER_COUNT_UP) {
            currentOrderState = ORDER_COUNT_DOWN;
        } else {
            currentOrderState = ORDER_COUNT_UP;
        }
        smartRefreshLayout.autoRefresh();
    }

    public void orderByPrice() {
        // Same toggle for price: PRICE_UP and PRICE_DOWN alternate, and any sales state switches
        // to PRICE_UP.
        if (currentOrderState == ORDER_PRICE_UP) {
            currentOrderState = ORDER_PRICE_DOWN;
        } else {
            currentOrderState = ORDER_PRICE_UP;
        }
        smartRefreshLayout.autoRefresh();
    }



    /**
     * The shopId parameter shadows the field, and every caller passes the field. Because the order
     * switch also restyles the headers, each request redraws them. Any order value other than the
     * four constants is handled like COUNT_UP, sending salesSort=1.
     */
    public void processLoadDate(int loadPage, int shopId, int order) {
        int priceSort = -1;
        int salesSort = -1;
        switch (order) {
            case ORDER_PRICE_DOWN:
                priceOrderDown();
                priceSort = 0;
                break;
            case ORDER_COUNT_UP:
            default:
                countOrderUp();
                salesSort = 1;
                break;
            case ORDER_COUNT_DOWN:
                countOrderDown();
                salesSort = 0;
                break;
            case ORDER_PRICE_UP:
                priceOrderUp();
                priceSort = 1;
                break;
        }
        // Copies shopId into the filter that matches type. A type outside 0..2 sets no filter, and
        // any value already stored stays.
        switch (type) {
            case TYPE_COMMODITY_SHOP:
                this.storeId = shopId;
                break;
            case TYPE_COMMODITY_ACTIVE:
                this.activityId = shopId;
                break;
            case TYPE_COMMODITY_BRAND:
                this.brandsId = shopId;
                break;
        }
        // pageNo and orgId are always sent. Every other parameter goes only when its flag is true,
        // so -1 sort values and non-positive ids are left out; for example, order 12 sends
        // salesSort=0 and no priceSort.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SHOP_LIST_URL)
                .putParams("pageNo", loadPage)
                .putParams("orgId", BaseRequest.orgId())
                .putParams("classId", classId,classId>0)
                .putParams("classType", classType,classType>0)
                .putParams("storeId", storeId,storeId>0)
                .putParams("brandsId", brandsId,brandsId>0)
                .putParams("activityId", activityId,activityId>0)
                .putParams("priceSort", priceSort, priceSort >= 0)
                .putParams("salesSort", salesSort, salesSort >= 0)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Stops the refresh indicator first so it never stays spinning after a
                        // failure.
                        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        } else if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        // A failed first page shows the empty panel. For a later page, nextPage is
                        // rolled back only if no newer request has advanced it past loadPage, and
                        // then the footer shows the error.
                        if (loadPage == 1) {
                            setEmpty("暂时没有商品哦~");
                        } else {
                            if (nextPage == loadPage) {
                                nextPage--;
                            }
                            mRecyclerView.loadMoreError(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    @Override
                    public void onSuccess(CommodityListBeans mBeans) {
                        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        } else if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        }

                        // With no body, only the indicator is stopped and the list is left as it
                        // was.
                        if (mBeans == null) {
                            return;
                        }
                        if (type == TYPE_COMMODITY_ACTIVE) {
                            // For promotions, acstate 0 shows the not-started panel and 1
                            // continues. Any other value shows the ended panel. Both panels return
                            // before the list is touched.
                            switch (mBeans.acstate) {
                                // 活动未开始
                                case 0:
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH时mm分 EE ", Locale.CHINA);
                                    String data = dateFormat.format(new Date(mBeans.begintime));
                                    setEmpty("本活动未开始");
                                    return;
                                // 活动进行中...
                                case 1:
                                    break;
                                // 活动已结束...
                                default:
                                    setEmpty("抱歉来晚了，本活动已结束");
                                    return;
                            }
                        }

                        // An empty page disables auto-fill. On page 1 it shows the empty panel; on
                        // a later page the footer shows the all-loaded message through
                        // loadMoreError with code 0.
                        if (mBeans.list.size() <= 0) {
                            isCanLoad = false;
                            if (loadPage == 1) {
                                setEmpty("暂时没有商品哦~");
                            } else {
                                mRecyclerView.loadMoreError(0, "已经全部加载");
                            }
                        } else {
                            isCanLoad = true;
                            ViewTools.GONE(llError);
                            ViewTools.VISIBLE(smartRefreshLayout);
                            // Reports a non-empty page and that more may follow, so the footer can
                            // ask for the next page.
                            mRecyclerView.loadMoreFinish(false, true);
                        }

                        // Chooses replace or append by the pageNo in the response, not by
                        // loadPage. Page 1 also triggers showGoodsInfo with storeId, which is 0
                        // for non-shop types.
                        if (mBeans.pageNo == 1) {
                            refreshListViewData(mBeans.list);
                            // 请求商品信息提醒接口
                            showGoodsInfo(storeId);
                        } else {
                            ArrayList<CommodityBean> listBean = mBeans.list;
                            if (listBean != null && listBean.size() > 0) {
                                addListViewData(mBeans.list);
                            }
                        }
                    }
                })).start();
    }

    public void refreshListViewData(ArrayList<CommodityBean> listData) {
        commodityShopAdapter.replaceData(listData);
    }

    public void addListViewData(ArrayList<CommodityBean> listData) {
        commodityShopAdapter.addDate(listData);
    }


    public void updateListView(CommodityBean bean, int position) {
        // In onItemClick, bean is the object already at this position, so removing and re-adding
        // keeps the list order. Only that one row is redrawn.
        List<CommodityBean> mData = commodityShopAdapter.getDate();
        mData.remove(position);
        mData.add(position, bean);
        commodityShopAdapter.notifyItemChanged(position);
    }

    private void showGoodsInfo(final int shopId) {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SHOW_GOOGS_INFO)
                .putParams("storeId", shopId)
                .setOnLoadListener(SimpleModelLoadListener.create(PostFreeBean.class, new OnLoadListener<PostFreeBean>() {
                    @Override
                    public void onSuccess(PostFreeBean bean) {
                        // Only a response with a non-empty uri and show == 1 counts. It sets a
                        // per-user flag, keyed by GOODS_FREE_STATUS_KEY plus the user id, to true
                        // if it isn't set yet.
                        if (bean != null && !TextUtils.isEmpty(bean.uri) && bean.show == 1) {
                            if (!SpHelper.getGoodsFreeStatus().readBoolean(SpKey.GOODS_FREE_STATUS_KEY + BaseRequest.userId(), false)) {
                                SpHelper.getGoodsFreeStatus().write(SpKey.GOODS_FREE_STATUS_KEY + BaseRequest.userId(), true);

                            }
                        }
                    }
                })).start();
    }
}
