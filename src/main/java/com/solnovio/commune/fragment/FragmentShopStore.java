/*
 * Shows one store's page: a header with name and logo, advertisement blocks, a member package
 * strip, tabbed rights pages and a paged two-column goods grid with sort tabs. Loading is a chain
 * of requests. onFirstUserVisible wires the list and calls loadFirstPageData, and onLoadData
 * fetches the store detail. Its finish callback creates the goods request, fills the header and
 * asks for ads; the ads finish callback asks for rights and packages, and the rights finish
 * callback loads the first goods page. One GoodsReuqest holds the page and the sort order: sort
 * tab clicks change it and reload page one, while load-more advances it and steps back on error.
 */
package com.solnovio.commune.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.titlebar.AbstractSuperTitleBar;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.factory.SelectorFactory;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.refresh.DefineLoadView;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.StoreViewPagerAdapter;
import com.solnovio.commune.bean.CommodityListBeans;
import com.solnovio.commune.bean.PostFreeBean;
import com.solnovio.commune.bean.StoreAdenseBean;
import com.solnovio.commune.bean.StoreDetailBean;
import com.solnovio.commune.bean.StorePackageInfo;
import com.solnovio.commune.bean.StoreRightsListBean;
import com.solnovio.commune.provider.ShopStoreProvider;
import com.solnovio.commune.request.StoreRightsListRequest;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.commune.view.StoreViewPager;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IWebService;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentShopStore extends FragmentCommon implements SwipeRecyclerView.LoadMoreListener, OnRefreshListener {

    /**
     * Set from the fragment arguments by the generated ARouter injector; every request and jump on
     * this page is keyed by it.
     */
    @Autowired(required = true)
    String storeId;

    @BindView(R.id.ll_goods_tab)
    LinearLayout llGoodsTab;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.refreshLayout)
    YiJiaSmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecyclerView;

    @BindView(R.id.viewPager)
    StoreViewPager mViewPager;
    @BindView(R.id.tablayout)
    JianYeTabLayout tabLayout;

    /**
     * Classify icon in the custom title bar; found in onCustomTitleBar and made visible only once
     * a goods page comes back non-empty.
     */
    private ImageView viewFenLei;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    @BindView(R.id.iv_store_logo)
    ImageView ivStoreLogo;

    @BindView(R.id.rv_item_ads)
    RecyclerView rvItemAds;
    @BindView(R.id.tab_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tab_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.tsv_combo)
    TitleScrollView tsvCombo;

    /**
     * Footer of the goods list, also used as its load-more view; tapping it retries only while it
     * reports more pages.
     */
    private DefineLoadView defineLoadView;
    /**
     * Goods list adapter; its emptiness decides whether onLoadData shows the full-page loading
     * state or only the refresh animation.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Created only in the store detail finish callback, so goods loading, sorting and load-more
     * all depend on that request having completed first.
     */
    private GoodsReuqest mGoodsReuqest;

    /**
     * Filled by the store detail success callback; mStoreInfo stays null if that request fails,
     * and showStoreInfo then skips the header.
     */
    private StoreDetailBean mStoreBean;
    private StoreDetailBean.StoreInfo mStoreInfo;

    /**
     * Page name sent with every analytics event raised here.
     */
    @Override
    public String analysisPageName() {
        return "店铺主页";
    }

    @Override
    public ISuperTitleBar bindSuperTitleBar() {
        return new ShopStoreTitleBar();
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_shop_store;
    }

    /**
     * The loading, empty and error states replace the coordinator layout, so the title bar stays
     * usable in every state.
     */
    @Override
    public Object setLoadSirTarget() {
        return mCoordinatorLayout;
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        super.onCustomTitleBar(titleBar);
        // Back closes the page; the classify and search entries below act only when storeId is
        // non-empty.
        ViewTools.setOnClickListener(titleBar.findViewById(R.id.iv_toolbar_top_back), view -> finish());
        viewFenLei = (ImageView) titleBar.findViewById(R.id.iv_fenlei);
        viewFenLei.setOnClickListener(view -> {
            if (StringUtils.isNotEmpty(storeId)) {
                // The classify screen takes the store id as an int under "shopId", converted with
                // NumberUtils.toInt.
                RouterCommune.jumpClassify().withInt("shopId", NumberUtils.toInt(storeId)).navigation();
            }
        });
        LinearLayout ll_search = ViewTools.find(titleBar, R.id.ll_search);
        // Gives the search box a light grey background with 16dp rounded corners.
        ll_search.setBackground(SelectorFactory.newShapeSelector()
                .setDefaultBgColor(UIUtils.getColor(R.color.c_f5f5f5))
                .setCornerRadius(UIUtils.dip2px(16))
                .create());
        ll_search.setOnClickListener(view -> {
            if (StringUtils.isNotEmpty(storeId)) {
                RouterCommune
                        .jumpSearchStore(null, storeId)
                        .navigation();
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Both registrations end in loadFirstPageData; the lambda set two lines later is the one
        // left in place.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadFirstPageData();
        });

        defineLoadView = new DefineLoadView(activity());
        // Tapping the footer starts the next page only while more pages are known to exist, so
        // taps after the last page do nothing.
        defineLoadView.setOnClickListener(view -> {
            if (defineLoadView.hasMore()) {
                defineLoadView.onLoading();
                onLoadMoreData();
            }
        });
        {
            // Pull-to-refresh is turned off and the list loads pages by itself through
            // SwipeRecyclerView, which calls onLoadMore when the footer is reached.
            smartRefreshLayout.setEnableRefresh(false);

            mRecyclerView.setAutoLoadMore(true);
            mRecyclerView.addFooterView(defineLoadView);
            mRecyclerView.setLoadMoreView(defineLoadView);
            mRecyclerView.setLoadMoreListener(this);
        }

        mAdapter = new MultiTypeAdapter(new Items());
        {
            // LineItem is registered so the empty-goods case can show a spacer row in the same
            // adapter.
            mAdapter.register(LineItem.class, new LineItem.Provider());
        }
        {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            RecyclerView.LayoutManager gridLayoutManager = getLayoutManager();
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }

        // Registers the goods row provider before the adapter is attached, so the first refresh
        // can bind CommodityBean rows.
        initAdapter(mRecyclerView, mAdapter);

        mRecyclerView.setAdapter(mAdapter);

        // Starts the request chain; nothing is fetched before the fragment is first shown to the
        // user.
        loadFirstPageData();
    }

    /**
     * Two columns, so goods show as a grid of pairs.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity(), 2);
    }

    /**
     * 13dp left and right padding keeps the grid off the screen edges; top and bottom stay 0.
     */
    protected void initAdapter(RecyclerView mRecyclerView, MultiTypeAdapter mMultiTypeAdapter) {
        int padding = UIUtils.dip2px(13);
        mRecyclerView.setPadding(padding, 0, padding, 0);
        {
            // 单品
            mMultiTypeAdapter.register(CommodityBean.class, new GoodsProvider()
                    .setOnItemClickListener((position, item) -> {
                        // A tap opens goods details from the item's VIP url and goods id, then
                        // logs a store_to_goods event carrying the goods id and the store id as an
                        // int.
                        SoonRouterCommuneJump.jumpGoodsDetails(item.vipGoodsUrl, item.goodsId);
                        Analy.get().createEvent("store_to_goods", analysisPageName())
                                .put("goods_id", item.goodsId)
                                .put("store_id", NumberUtils.toInt(storeId))
                                .over();
                    }));
        }
    }

    /**
     * Without a network or without a storeId the page goes straight to the empty state and makes
     * no requests.
     */
    public void onLoadData() {
        if (NetUtils.isNetConnected()) {
            if (StringUtils.isNotEmpty(storeId)) {
                // On the first load the full-page loading view is shown; once goods are listed
                // only the refresh header animates, posted so it runs after layout.
                if (mAdapter.isEmpty()) {
                    showLoadSirLoading();
                } else {
                    smartRefreshLayout.getLayout().post(() -> {
                        smartRefreshLayout.autoRefreshAnimationOnly();
                    });
                }
                getStoreDetail();
            } else {
                firstLoadEmpty();
            }
        } else {
            firstLoadEmpty();
        }
    }

    /**
     * Current longitude and latitude go with the store id; the response fills mStoreBean and
     * mStoreInfo before the finish callback uses them.
     */
    private void getStoreDetail() {
        final String longitude = BaseRequest.longitude();
        final String latitude = BaseRequest.latitude();
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.APP_INDEX_STORE_MESSAGE)
                .putParams("storeId", storeId)
                .putParams("longitude", longitude)
                .putParams("latitude", latitude)
                .setOnLoadListener(SimpleModelLoadListener.create(StoreDetailBean.class, new OnLoadListener<StoreDetailBean>() {
                    @Override
                    public void onFinish() {
                        // Work continues in onFinish rather than onSuccess: the goods request is
                        // built, the header and ads are shown, and the page is marked loaded.
                        super.onFinish();
                        mGoodsReuqest = new GoodsReuqest(storeId);
                        showStoreInfo();
                        firstLoadSuccess();
                    }

                    @Override
                    public void onSuccess(StoreDetailBean model) {
                        mStoreBean = model;
                        mStoreInfo = model.getStoreInfo();
                    }
                }))
                .start();
    }

    /**
     * Each page selection resizes the rights pager to the selected page's height.
     */
    private ViewPager.SimpleOnPageChangeListener mRightsPageChange = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (mViewPager != null) {
                mViewPager.resetHeight(position);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached on resume and removed on pause, so it is active only while the
        // fragment is in the foreground.
        mViewPager.addOnPageChangeListener(mRightsPageChange);
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.removeOnPageChangeListener(mRightsPageChange);
    }

    /**
     * Header fields and the store_to_search analytics event need mStoreInfo; the ads, rights,
     * packages and goods requests start whether or not it is null.
     */
    private void showStoreInfo() {
        if (mStoreInfo != null) {
            Analy.get().createEvent("store_to_search", analysisPageName())
                    .put("store_id", storeId)
                    .put("store_name", mStoreInfo.getStoreName())
                    .over();

            ViewTools.setText(tvStoreName, mStoreInfo.getStoreName());
            GlideLoader.into(ivStoreLogo, mStoreInfo.getLogoUrl(), R.drawable.commune_dp_mr_touxiang, R.drawable.commune_dp_mr_touxiang);
        }
        setStoreIntroduce();
        setStoreContact();
        // When the ads request finishes, rights and packages are requested; the rights finish
        // callback in turn loads the goods.
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.APP_INDEX_ADENSE_LIST)
                .putParams("storeId", storeId)
                .setOnLoadListener(SimpleListLoadListener.create(StoreAdenseBean.class, new OnLoadListener<ArrayList<StoreAdenseBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getStoreRights();
                        getShopCombo();
                    }

                    @Override
                    public void onSuccess(ArrayList<StoreAdenseBean> beans) {
                        setStoreAdInfo(beans);
                    }
                }))
                .start();
        // The free-shipping notice is requested alongside the ads request, independent of the ads
        // chain.
        shipFreeNotice();
    }


    /**
     * When the response says the notice should be shown, its uri opens in a dialog through the web
     * service, with no title bar; nothing happens if the service is unavailable.
     */
    private void shipFreeNotice() {
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.COMMODITY_SHOW_GOOGS_INFO)
                .putParams("storeId", storeId)
                .setOnLoadListener(SimpleModelLoadListener.create(PostFreeBean.class, new OnLoadListener<PostFreeBean>() {
                    @Override
                    public void onSuccess(PostFreeBean model) {
                        if (model.needShow()) {
                            model.isShow();
                            IWebService webService = RouterWeb.getWebService();
                            if (webService != null) {
                                webService.url(model.uri).hideTitleBar().showDialog();
                            }
                        }
                    }
                }))
                .start();
    }

    /**
     * Both are empty, so calling them only keeps the header step order.
     */
    private void setStoreIntroduce() {
    }

    private void setStoreContact() {
    }

    /**
     * Only ads whose isShow is true are listed; if the response or the filtered list is empty the
     * ad list is hidden. For example, 3 ads with 1 shown gives 1 row.
     */
    private void setStoreAdInfo(ArrayList<StoreAdenseBean> beans) {
        if (beans.isEmpty()) {
            ViewTools.GONE(rvItemAds);
        } else {
            Items items = new Items();
            for (StoreAdenseBean item : beans) {
                if (item.isShow()) {
                    items.add(item);
                }
            }
            if (items.isEmpty()) {
                ViewTools.GONE(rvItemAds);
            } else {
                ViewTools.VISIBLE(rvItemAds);

                // A local adapter, separate from the goods adapter field of the same name.
                MultiTypeAdapter mAdapter = new MultiTypeAdapter<>(items);
                // One provider with three layouts (banner, one-left one-right, one-left two-right)
                // renders each ad.
                mAdapter.register(StoreAdenseBean.class, new ShopStoreProvider()
                        .with(new ShopStoreProvider.Banner(activity()),
                                new ShopStoreProvider.LeftOneRightOne(activity()),
                                new ShopStoreProvider.LeftOneRightTwo(activity())));

                // Ads stack vertically in a single column.
                rvItemAds.setLayoutManager(new LinearLayoutManager(activity()));
                rvItemAds.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Resets to the first page and repaints the sort tabs before sending, so the request and the
     * tabs agree on the current order.
     */
    public void getStoreGoods(final boolean showLoading) {
        mGoodsReuqest.firstPage();
        setTabState();
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.COMMODITY_SHOP_LIST_URL)
                .setReqeust(mGoodsReuqest)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only sort tab clicks pass true; the automatic load after rights does not
                        // show the loading dialog.
                        if (showLoading) {
                            showLoading();
                        }
                        if (mRecyclerView != null) {
                            // Scrolls back to the top so a new sort order starts from the first
                            // item.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (showLoading) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSuccess(CommodityListBeans model) {
                        // A non-empty page replaces the list, shows the classify icon and goods
                        // sections and allows more pages to load.
                        if (model.list != null && !model.list.isEmpty()) {
                            mAdapter.refresh(model.list);
                            ViewTools.VISIBLE(viewFenLei, llGoodsList, llGoodsTab);
                            if (mRecyclerView != null) {
                                mRecyclerView.loadMoreFinish(false, true);
                            }
                        } else {
                            // An empty result hides the goods sections, leaves a 10mm spacer line
                            // as the only row and stops load-more.
                            ViewTools.GONE(llGoodsList, llGoodsTab);
                            Items items = new Items();
                            items.add(LineItem.createByMm(10));
                            mAdapter.refresh(items);
                            if (mRecyclerView != null) {
                                mRecyclerView.loadMoreFinish(false, false);
                            }
                        }
                    }
                }))
                .start();
    }

    /**
     * Each tab is orange with an up or down arrow when it is the active sort, and shows the
     * neutral up-down arrow when its state is isNone.
     */
    private void setTabState() {
        switch (mGoodsReuqest.getPriceState()) {
            case GoodsReuqest.isNone:
                ViewTools.setTextColor(tvSalePrice, UIUtils.getColor(R.color.text_h2_color));
                ViewTools.setTextDrawable(tvSalePrice, R.drawable.commune_arrowsupdown_icon_normal, 1);
                break;
            case GoodsReuqest.isDown:
                ViewTools.setTextColor(tvSalePrice, UIUtils.getColor(R.color.c_F39910));
                ViewTools.setTextDrawable(tvSalePrice, R.drawable.commune_arrowsdown_icon_normal, 1);
                break;
            case GoodsReuqest.isUp:
                ViewTools.setTextColor(tvSalePrice, UIUtils.getColor(R.color.c_F39910));
                ViewTools.setTextDrawable(tvSalePrice, R.drawable.commune_arrowsup_icon_normal, 1);
                break;
        }
        switch (mGoodsReuqest.getSaleState()) {
            case GoodsReuqest.isNone:
                ViewTools.setTextColor(tvSaleNum, UIUtils.getColor(R.color.c_6A6D77));
                ViewTools.setTextDrawable(tvSaleNum, R.drawable.commune_arrowsupdown_icon_normal, 1);
                break;
            case GoodsReuqest.isDown:
                ViewTools.setTextColor(tvSaleNum, UIUtils.getColor(R.color.c_F39910));
                ViewTools.setTextDrawable(tvSaleNum, R.drawable.commune_arrowsdown_icon_normal, 1);
                break;
            case GoodsReuqest.isUp:
                ViewTools.setTextColor(tvSaleNum, UIUtils.getColor(R.color.c_F39910));
                ViewTools.setTextDrawable(tvSaleNum, R.drawable.commune_arrowsup_icon_normal, 1);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadFirstPageData();
    }

    @Override
    public void onLoadMore() {
        onLoadMoreData();
    }

    /**
     * Does nothing offline; onLoadData then decides between loading and the empty state.
     */
    protected void loadFirstPageData() {
        if (!NetUtils.isNetConnected()) {
            return;
        }
        onLoadData();
    }

    /**
     * Moves to the next page before the request, and moves back on error, so a retry asks for the
     * same page again.
     */
    public void onLoadMoreData() {
        mGoodsReuqest.nextPage();
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.COMMODITY_SHOP_LIST_URL)
                .setReqeust(mGoodsReuqest)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {
                    @Override
                    public void onSuccess(CommodityListBeans model) {
                        if (model.list != null && !model.list.isEmpty()) {
                            // Appends the page; an empty or null list tells loadMoreSuccess that
                            // there are no more pages.
                            mAdapter.addAll(model.list);
                            loadMoreSuccess(model.list);
                        } else {
                            loadMoreSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadMoreError(errorMsg);
                        mGoodsReuqest.prePage();
                    }
                }))
                .start();
    }

    /**
     * Skips all UI updates unless ToolUtils.isNotFinish reports the host activity as still
     * running.
     */
    public void firstLoadSuccess() {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        showLoadSirSuccess();
        if (smartRefreshLayout != null) {
            // Ends the refresh after finishDelay (500 ms), posted to the layout so it runs after
            // pending layout work.
            smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.finishRefresh(finishDelay));
        }
        if (mRecyclerView != null) {
            // Re-enables load-more after a first page, clearing any earlier end state.
            mRecyclerView.loadMoreFinish(false, true);
        }
    }

    /**
     * Overloads chain from a resource id or the default empty tip into the String version that
     * does the work.
     */
    public void firstLoadEmpty(@StringRes int emptyRid) {
        firstLoadEmpty(UIUtils.getString(emptyRid));

    }

    public void firstLoadEmpty() {
        firstLoadEmpty(com.solnovio.common.R.string.soon_empty_tip);
    }


    /**
     * Stops load-more and refresh, then replaces the page with the empty state showing emptyMsg.
     */
    public void firstLoadEmpty(String emptyMsg) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreFinish(false, false);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.finishRefresh(finishDelay));
        }
        showLoadSirEmpty(emptyMsg);
    }

    public void firstLoadError(String errorMsg) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreFinish(false, false);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.finishRefresh(finishDelay));
        }
        // Shows the server error message when online, or the no-network state otherwise.
        if (NetUtils.isNetConnected()) {
            showLoadSirError(errorMsg);
        } else {
            showLoadSirNetError();
        }
    }

    public void loadFinish(String tip) {
        if (ToolUtils.isNotFinish(activity())) {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreError(0, "没有内容了");
            }
        }
    }

    /**
     * An empty or null page marks the footer as having no more and shows the end message;
     * otherwise load-more stays open.
     */
    public void loadMoreSuccess(final List list) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            if (list == null || list.isEmpty()) {
                defineLoadView.setHasMore(false);
                mRecyclerView.loadMoreError(0, "没有内容了");
            } else {
                mRecyclerView.loadMoreFinish(false, true);
            }
        }
    }

    public void loadMoreError(String errorMsg) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            // Shows a retry message in the footer; a tap on it calls onLoadMoreData again while
            // hasMore is still true.
            mRecyclerView.loadMoreError(0, "加载错误，点击重试");
        }
    }

    /**
     * Delay in milliseconds before each refresh animation is ended.
     */
    private int finishDelay = 500;

    /**
     * Tapping a sort tab flips that order, clears the other one and reloads page one with the
     * loading dialog.
     */
    @OnClick({R.id.rl_sale_num, R.id.rl_sale_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sale_num:
                mGoodsReuqest.saleSort();
                getStoreGoods(true);
                break;
            case R.id.rl_sale_price:
                mGoodsReuqest.priceSort();
                getStoreGoods(true);
                break;
            default:
                break;
        }
    }

    /**
     * Binds one goods cell: price, optional credits label, name, sales count and the image with
     * its badges.
     */
    private static class GoodsProvider extends ItemViewProvider<CommodityBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_shop_store_goods_list;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommodityBean item, int position) {
            GoodsImageView goodsView = holder.getView(R.id.goodsView);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_price = holder.getView(R.id.tv_price);
            TextView tv_userCredits = holder.getView(R.id.tv_userCredits);
            // Price choice: exchange goods show the exchange price with the credits label; VIP
            // goods show the VIP price only when the user's credits are above 0; all other goods
            // show the current price.
            if (item.isExchange()) {
                ViewTools.VISIBLE(tv_userCredits);
                tv_price.setText(CommonUtils.setPriceSize(item.changePrice, false));
                ViewTools.setText(tv_userCredits, "粮票");
            } else if (item.isVipGoods() && SoonRouterCommuneJump.getUserCredits() > 0.0D) {
                ViewTools.GONE(tv_userCredits);
                tv_price.setText(CommonUtils.setPriceSize(item.vipPriceShow, true));
            } else {
                ViewTools.GONE(tv_userCredits);
                tv_price.setText(CommonUtils.setPriceSize(item.currentPriceShow, true));
            }
            tv_name.setText(item.name);
            // %s takes salenum as it is, so the count appears as its value formats.
            holder.setText(R.id.tv_sale_num, String.format("销量%s件", item.salenum));
            // An empty url is passed when the goods has no main photo.
            goodsView
                    .setImageUrl(item.getMainPhoto()!=null? item.getMainPhoto().middlePicUrl:"")
                    .setSellOut(item.isSellOut())
                    .setTuanGoods(item.isTuanGoods())
                    .setHaiTaoGoods(item.isHaiTaoGoods())
                    .setActivityImage(item.activityImageUrl)
                    .setZeroGoods(item.isZeroGood())
                    .over();
        }
    }

    /**
     * Title bar whose layout comes from bindTitleBarRes; the status bar is set up here.
     */
    public static class ShopStoreTitleBar extends AbstractSuperTitleBar {

        @Override
        public void handleTitleBar(final ActivityFrame activity, final View fragmentTitleBar) {
            super.handleTitleBar(activity, fragmentTitleBar);

            View view_empty = fragmentTitleBar.findViewById(R.id.view_empty);

            // The empty view in the title bar is sized to the status bar so the layout starts
            // below it.
            getImmersionBar().statusBarView(view_empty);

            // 初始化沉浸式
            ImmersionBar immersionBar = getImmersionBar();
            // First pass makes the status bar white; the second pass turns on dark icons, with 0.2
            // as the fallback alpha when dark icons are unsupported.
            immersionBar.statusBarColor(R.color.white);
            immersionBar.init();
            ImmersionBar darkFontBar = getImmersionBar();
            darkFontBar.statusBarDarkFont(true, 0.2f);
            darkFontBar.init();
        }

        @Override
        public int bindTitleBarRes() {
            return R.layout.commune_title_shop_store;
        }
    }

    /**
     * Paged goods query holding the store, the optional class filter and the two sort orders; at
     * most one sort is active after any toggle.
     */
    private static class GoodsReuqest extends PageRequest {

        /**
         * Sort states: isNone leaves the order out of the request, while isDown and isUp send 0
         * and 1.
         */
        public static final int isNone = -1;
        public static final int isDown = 0;
        public static final int isUp = 1;

        /**
         * The initial state sorts by sales with value 0 and no price order.
         */
        private int priceSort = isNone;
        private int saleSort = isDown;

        public String storeId;

        /**
         * -1 means no class filter; only positive values are sent.
         */
        public int classId = -1;
        public int classType = -1;

        public GoodsReuqest(String storeId) {
            this.storeId = storeId;
        }

        public void setClassIdAndType(final int classId, final int classType) {
            this.classType = classType;
            this.classId = classId;
        }

        @Override
        public void addRequestParams(HttpRequestParams params) {
            super.addRequestParams(params);
            // An order in isNone state is removed from params rather than sent as -1, so a key set
            // earlier does not remain.
            if (saleSort != isNone) {
                params.putParams("salesSort", this.saleSort);
            } else {
                params.removeParams("salesSort");
            }
            if (priceSort != isNone) {
                params.putParams("priceSort", this.priceSort);
            } else {
                params.removeParams("priceSort");
            }
            if (this.classId > 0) {
                params.putParams("classId", this.classId);
            }
            if (this.classType > 0) {
                params.putParams("classType", this.classType);
            }
            // storeId is put last, after the paging params added by the superclass.
            params.putParams("storeId", this.storeId);
        }

        /** 获取销量状态 */
        public int getSaleState() {
            return this.saleSort;
        }

        /** 获取价格状态 */
        public int getPriceState() {
            return this.priceSort;
        }

        /** 价格排序 */
        public void priceSort() {
            // Toggles between up and down, starting at up from isNone or down, and clears the
            // sales order. For example, isNone becomes isUp, then isDown, then isUp.
            if (this.priceSort == isUp) {
                this.priceSort = isDown;
            } else {
                this.priceSort = isUp;
            }
            this.saleSort = -1;
        }

        /** 销量排序 */
        public void saleSort() {
            // Same toggle for sales: from the initial isDown the first click gives isUp and a
            // second click gives isDown; the price order is cleared to -1, which equals isNone.
            if (this.saleSort == isUp) {
                this.saleSort = isDown;
            } else {
                this.saleSort = isUp;
            }
            this.priceSort = -1;
        }
    }

    /**
     * Fills the package strip when the store has packages and hides it when the list is empty or
     * the request fails.
     */
    private void getShopCombo() {
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.GET_STORE_PACKAGE_LIST)
                .putParams("storeId", storeId)
                .setOnLoadListener(SimpleListLoadListener.create(StorePackageInfo.class, new OnLoadListener<ArrayList<StorePackageInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<StorePackageInfo> beans) {
                        if (!beans.isEmpty()) {
                            // Two-part title: a main label followed by a 12-size grey subtitle.
                            SpanSetting spanSetting = new SpanSetting().setCharSequence("会员特权");
                            SpanSetting spanSetting1 = new SpanSetting().setCharSequence("快人一步享受优质特权").setColor(UIUtils.getColor(R.color.text_h3_color)).setFontSize(12);
                            ArrayList<SpanSetting> settings = new ArrayList<>(2);
                            settings.add(spanSetting);
                            settings.add(spanSetting1);
                            tsvCombo
                                    .setTitle(settings)
                                    .showTitle()
                                    .setTitleBold(false)
                                    .setLeftPadding(Dimens.setMm(17).toIntPx())
                                    .setRightPadding(Dimens.setMm(17).toIntPx())
                                    .setSpacing(Dimens.setMm(3).toIntPx())
                                    .setData(beans)
                                    .setOnItemClickListener(new TitleScrollView.OnItemClickListener<StorePackageInfo>() {
                                        @Override
                                        public void onItemClick(int position, StorePackageInfo info) {
                                            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                                            if (builder != null) {
                                                // Opens the package by id only when the privilege
                                                // module supplies a builder.
                                                builder.combo(info.getPackageId()).jumpCombo(activity());
                                            }
                                        }
                                    })
                                    .setLayout(R.layout.commune_item_store_package_info, new TitleScrollView.ConvertView<StorePackageInfo>() {
                                        @Override
                                        public void onConvert(View view, StorePackageInfo info) {
                                            ImageView iv_img = view.findViewById(R.id.iv_img);
                                            TextView tv_name = view.findViewById(R.id.tv_name);
                                            LinearLayout ll_tags = view.findViewById(R.id.ll_tags);
                                            TextView tv_sale_price = view.findViewById(R.id.tv_sale_price);
                                            TextView tv_sale_num = view.findViewById(R.id.tv_sale_num);
                                            GlideLoader.into(iv_img, info.getPackageImage());
                                            ViewTools.setText(tv_name, info.getPackageName());
                                            ViewTools.setText(tv_sale_num, info.getPackageSalesText());
                                            SpanTextUtils.setText(tv_sale_price, info.getSpanPrice());
                                            ArrayList<String> tags = info.getTipName();
                                            // Tags are rebuilt from scratch on each bind, removing
                                            // old chips first so reused views do not pile up tags.
                                            if (tags != null && !tags.isEmpty()) {
                                                ViewTools.VISIBLE(ll_tags);
                                                ll_tags.removeAllViews();
                                                for (String data : tags) {
                                                    RoundButton button = new RoundButton(view.getContext());
                                                    // Chip text is 10mm in COMPLEX_UNIT_MM, matching the
                                                    // mm-based padding and margins around it.
                                                    button.setTextSize(TypedValue.COMPLEX_UNIT_MM, 10);
                                                    button.setSolidColor(UIUtils.getColor(R.color.c_f9f5f0));
                                                    button.setCornerRadius(Dimens.setMm(2).toIntPx());
                                                    button.setRbTextColor(UIUtils.getColor(R.color.c_C79A70));
                                                    button.setGravity(Gravity.CENTER);
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    layoutParams.setMargins(0, 0, Dimens.setMm(5).toIntPx(), 0);
                                                    button.setPadding(Dimens.setMm(5).toIntPx(), Dimens.setMm(2).toIntPx(), Dimens.setMm(5).toIntPx(), Dimens.setMm(2).toIntPx());
                                                    button.setText(data);
                                                    ll_tags.addView(button, layoutParams);
                                                }
                                            } else {
                                                ViewTools.GONE(ll_tags);
                                            }
                                        }
                                    })
                                    .over();
                            ViewTools.VISIBLE(tsvCombo);
                        } else {
                            ViewTools.GONE(tsvCombo);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ViewTools.GONE(tsvCombo);
                    }
                }))
                .start();
    }

    /**
     * Builds the rights tabs; its finish callback starts the goods load, which makes it the last
     * link in the load chain.
     */
    private void getStoreRights() {
        SoonLifecyclePost.create(this.getLifecycle(), Api.Method.GET_STORE_RIGHTS_LIST)
                .setReqeust(new StoreRightsListRequest(storeId))
                .setOnLoadListener(SimpleModelLoadListener.create(StoreRightsListBean.class, new OnLoadListener<StoreRightsListBean>() {
                    @Override
                    public void onSuccess(StoreRightsListBean model) {
                        // With no rights, the pager and tab strip are hidden.
                        if (model.isEmpty()) {
                            ViewTools.GONE(mViewPager, tabLayout);
                        } else {
                            ViewTools.VISIBLE(mViewPager, tabLayout);
                            {
                                // Each rights class becomes one FragmentStoreRights page whose
                                // arguments are its index under "Position", its id under "Id" and
                                // the store id under "Item".
                                int i = 0;
                                ArrayList<ViewPageInfo> viewPageInfoList = new ArrayList<>();
                                for (StoreRightsListBean.RightsClass next : model.getRightsClass()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("Position", i);
                                    bundle.putString("Id", next.getId());
                                    bundle.putString("Item", storeId);
                                    viewPageInfoList.add(new ViewPageInfo(next.getClassName(), FragmentStoreRights.class, bundle));
                                    i++;
                                }
                                StoreViewPagerAdapter viewPagerAdapter = new StoreViewPagerAdapter(
                                        getChildFragmentManager(),
                                        FragmentShopStore.this.getContext(),
                                        mViewPager,
                                        viewPageInfoList);
                                mViewPager.setAdapter(viewPagerAdapter);
                                // The offscreen limit equals the page count, so every rights page
                                // stays created. With 3 classes, the limit is 3.
                                mViewPager.setOffscreenPageLimit(viewPageInfoList.size());
                            }
                            tabLayout
                                    .showDivider(true)
                                    .setBlueColorStyle()
                                    .setTextBigger(true)
                                    .setSelectTextBold(true)
                                    .setDividerTopHeight(13)
                                    .setTabAverage(false);
                            // The tabs are bound only after the pager has its adapter, so the tab
                            // strip is built from the new pages.
                            tabLayout.setViewPager(mViewPager);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Goods load without the loading dialog, since the first load already
                        // shows its own state.
                        getStoreGoods(false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Log.e("zhangsan", errorCode + "==onError: " + errorMsg);
                    }
                }))
                .start();
    }
}
