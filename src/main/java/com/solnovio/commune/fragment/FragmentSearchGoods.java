/*
 * Shows the goods results of a search inside the search-details activity. It builds one shared
 * paged request from the keyword, the shop id, the sort buttons and the drawer filters, posts it,
 * and feeds the returned goods into a private RecyclerView adapter. loadData restarts at page one,
 * rebuilds the filter drawer items from the response's brand and class lists and updates the
 * query-correction tip; onLoadMore appends later pages and steps the page back on error. Sort
 * clicks keep at most one of the three sort fields non-null and then reload. Drawer choices arrive
 * through the host activity's LiveData, which this fragment observes to copy price, brand and
 * class filters into the request before reloading.
 */
package com.solnovio.commune.fragment;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.widget.flowlayout.FlowLayout;
import com.frame.widget.flowlayout.TagAdapter;
import com.frame.widget.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.refresh.DefineLoadView;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.activity.search.CommoditySearchDetailsAty;
import com.solnovio.commune.bean.CommodityListBeans;
import com.solnovio.commune.bean.SearchQpBean;
import com.solnovio.commune.itemDecoration.DividerItemGridDecoration;
import com.solnovio.commune.provider.SearchDetailsBrandItem;
import com.solnovio.commune.provider.SearchDetailsGoodsClassifyItem;
import com.solnovio.commune.provider.SearchDetailsPriceRangeProvider;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.view.MyItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果商品界面
 */
@Route(path = "/commune/FragmentSearchGoods")
public class FragmentSearchGoods extends FragmentCommon implements OnRefreshListener,
        SwipeRecyclerView.LoadMoreListener, MyItemClickListener {
    /**
     * View-type codes returned by SimpleAdapter.getItemViewType: a CommodityBean whose itemType is
     * 1 maps to TYPE_HEADER, and every other bean maps to TYPE_CONTENT.
     */
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_CONTENT = 101;
    /**
     * Latest batch of goods from a response, overwritten on each success; the adapter keeps its
     * own accumulated list, so this holds only the most recent page.
     */
    private ArrayList<CommodityBean> commodityBeans;
    @BindView(R.id.mRecyclerView)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;

    @BindView(R.id.tv_commodity_num_order)
    TextView tv_commodity_num_order;//销量
    @BindView(R.id.tv_commodity_price_order)
    TextView tv_commodity_price_order;
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.tv_comprehensive)
    TextView tv_comprehensive;//综合 （默认）
    @BindView(R.id.tv_screening)
    TextView tv_screening;

    /**
     * 需传递参数
     */
    //关键字
    private String keyWord;
    //店铺ID
    private String shopId;
    @BindView(R.id.smartRefreshLayout)
    YiJiaSmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;
    private LinearLayoutManager manager;

    /**
     * Sort state of the three sort buttons: null means the field is not sorted, and 0 and 1 are
     * the two directions that repeated clicks toggle between (0 shows the down arrow, 1 the up
     * arrow). After any sort click at most one of the three is non-null.
     */
    private Integer currentSalesOrder;//商品销量
    private Integer currentCommentsOrder;//商品评论
    private Integer currentPriceOrder;//商品价格

    private SimpleAdapter mAdapter;
    /**
     * Shared request reused by first-page loads, load-more and every sort or filter change; its
     * fields persist between posts, so a filter stays applied until something overwrites it.
     */
    private SearchGoodsRequest mGoodsRequest;
    private DefineLoadView defineLoadView;
    /**
     * Spacing decoration currently attached to the list; it is removed before a new one is added
     * so repeated loads do not stack extra spacing.
     */
    private DividerItemGridDecoration mGridDecoration;
    /**
     * Host activity, assigned in onFirstUserVisible; it supplies the drawer adapter, the tip
     * views, the LiveData of filter choices and the goods count used in the filter event.
     */
    private CommoditySearchDetailsAty mSearchDetailsAty;

    /**
     * Last filter choices from the drawer. mBrandIds and mClassIds keep their trailing comma (for
     * example "12,34,") and are handed back to the drawer items when loadData rebuilds them.
     */
    private String mMinPrice;
    private String mMaxPrice;
    private String mBrandIds;
    private String mClassIds;
    /**
     * Picks which analytics event onItemClick records; loadData sets it back to false whenever a
     * first page with goods arrives.
     */
    private boolean isHotGoods;//是否是热门搜索出来的商品
    /**
     * True when any drawer filter (a price bound, a brand or a class) is chosen; recomputed on
     * each LiveData update and read by deailsWithScreening to style the filter button.
     */
    private boolean select;

    /**
     * Reads the keyword and shop id from the arguments under the keys searchKey and shopId; either
     * may be null, and onFirstUserVisible then leaves it out of the request.
     */
    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        //关键字
        keyWord = arguments.getString("searchKey");
        //店铺ID
        shopId = arguments.getString("shopId");
    }

    /**
     * Styles the filter button from select: when a filter is active it gets the highlight colour,
     * the selected icon and, on API 23 and up where compound-drawable tint exists, a matching
     * tint; otherwise the grey colour, the unselected icon and no tint.
     */
    private void deailsWithScreening() {
        Resources resources = getResources();
        Drawable drawable = null;
        if (select) {
            ViewTools.setTextColor(tv_screening, UIUtils.getColor(R.color.c_F39910));
            drawable = resources.getDrawable(R.drawable.commune_shaixuan_select);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_screening.setCompoundDrawableTintList(ColorStateList.valueOf(UIUtils.getColor(R.color.c_F39910)));
            }
        } else {
            ViewTools.setTextColor(tv_screening, UIUtils.getColor(R.color.c_6A6D77));
            drawable = resources.getDrawable(R.drawable.commune_shaixuan_unselect);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv_screening.setCompoundDrawableTintList(null);
            }
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height before being placed after the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_screening.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_search_goods;
    }

    /**
     * Creates the adapter and routes its cell clicks to onItemClick. It runs inside
     * onFirstUserVisible before autoRefresh, because the load paths call mAdapter.add without a
     * null check.
     */
    private void initProcess() {
        mAdapter = new SimpleAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reloads from the first page with the current request: shows the loading view, posts the
     * search, and on success clears the list when the response is page 1, rebuilds the filter
     * drawer, updates the correction tip and appends the goods. onFinish ends both the loading
     * view and the pull-to-refresh animation.
     */
    private void loadData() {
        showLoading(false);
        // Resets the request to its first page so a sort or filter change restarts from the top;
        // the empty-state branch below compares getPage() with 1.
        mGoodsRequest.firstPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.SEARCHGOODSLIST)
                .setReqeust(mGoodsRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new
                        OnLoadListener<CommodityListBeans>() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissLoading();
                                smartRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onSuccess(CommodityListBeans responseBean) {
                                // A null body is shown as an empty result without touching the
                                // list, the drawer or the tip.
                                if (responseBean == null) {
                                    showLoadSirEmpty();
                                    return;
                                }
                                // Clearing is keyed on the pageNo the server returns, not on the
                                // request's own page counter.
                                if (mAdapter != null && responseBean.pageNo == 1) {
                                    mAdapter.clear();
                                }
                                commodityBeans = responseBean.list;

                                // The drawer is rebuilt on every first-page success: the price
                                // item comes first with the last chosen bounds, then brand and
                                // class items only when the response lists any, each given the
                                // last chosen id string along with the fresh list.
                                Items mItems = new Items();
                                //价格区间
                                SearchDetailsPriceRangeProvider.PriceRangeBean priceRangeBean = new SearchDetailsPriceRangeProvider.PriceRangeBean();
                                priceRangeBean.setMinPrice(mMinPrice);
                                priceRangeBean.setMaxPrice(mMaxPrice);
                                mItems.add(priceRangeBean);
                                //品牌
                                ArrayList<SearchDetailsBrandItem.BrandBean> brandList = responseBean.brandList;
                                if (brandList != null && brandList.size() > 0) {
                                    mItems.add(new SearchDetailsBrandItem(brandList, mBrandIds));
                                }
                                //商品分类
                                ArrayList<SearchDetailsGoodsClassifyItem.ClassBean> classList = responseBean.classList;
                                if (classList != null && classList.size() > 0) {
                                    mItems.add(new SearchDetailsGoodsClassifyItem(classList, mClassIds));
                                }
                                // Replaces the items of the drawer adapter that lives in the host
                                // activity.
                                mSearchDetailsAty.mAdapter.refresh(mItems);

                                // 搜索纠错信息
                                ArrayList<SearchQpBean> qp = responseBean.qp;
                                // The tip row is shown, with its text, only when both queries are
                                // non-empty; an entry that lacks one hides it.
                                if (qp != null && qp.size() > 0) {
                                    // Every qp entry is visited and only the first correction of
                                    // each is read, so with several corrections the last entry
                                    // decides the tip's text and visibility; an entry with an
                                    // empty correction list leaves the tip as it is, and so does a
                                    // null or empty qp.
                                    for (SearchQpBean searchQpBean : qp) {
                                        List<SearchQpBean.QueryCorrectionInfoBean>
                                                query_correction_info = searchQpBean.query_correction_info;
                                        if (query_correction_info != null && query_correction_info.size() > 0) {
                                            SearchQpBean.QueryCorrectionInfoBean bean =
                                                    query_correction_info.get(0);
                                            String corrected_query = bean.corrected_query;
                                            String original_query = bean.original_query;
                                            if (StringUtils.isNotEmpty(corrected_query)
                                                    && StringUtils.isNotEmpty(original_query)) {
                                                ViewTools.VISIBLE(mSearchDetailsAty.llTip);
                                                // tvTip carries the corrected query inside the fixed
                                                // message, and tvTip2 carries the original query on
                                                // its own.
                                                ViewTools.setText(mSearchDetailsAty.tvTip,
                                                        "以下是\"" + corrected_query + "\"的搜索结果，" +
                                                                "仍搜索");
                                                ViewTools.setText(mSearchDetailsAty.tvTip2, original_query);
                                            } else {
                                                ViewTools.GONE(mSearchDetailsAty.llTip);
                                            }
                                        }
                                    }
                                }

                                // With goods present, this branch re-adds the spacing, records the
                                // activation and exposure events, shows the sort bar, appends the
                                // goods and sets the load-more footer.
                                if (commodityBeans.size() > 0) {
                                    if (mGridDecoration != null) {
                                        mRecyclerView.removeItemDecoration(mGridDecoration);
                                    }
                                    // 间距
                                    mGridDecoration = new DividerItemGridDecoration(UIUtils.dip2px(10), UIUtils.dip2px
                                            (7), UIUtils.dip2px(7));
                                    mRecyclerView.addItemDecoration(mGridDecoration);
                                    // The activation event carries the size of this batch, for
                                    // example 20 when a full page arrives with the page size set
                                    // in onFirstUserVisible.
                                    Analy.get()
                                            .createEvent("search_goods_activate",
                                                    analysisPageName(), keyWord)
                                            .put("goods_amt",
                                                    commodityBeans.size())
                                            .over();
                                    // The exposure event lists every goods id of this batch as a
                                    // JSON array string, for example [101,102].
                                    List<Integer> ids = new ArrayList<>();
                                    for (CommodityBean bean : commodityBeans) {
                                        ids.add(bean.goodsId);
                                    }
                                    Analy.get()
                                            .createEvent("search_goods_exposure",
                                                    analysisPageName(), keyWord)
                                            .put("goods_id_array",
                                                    GsonUtils.toJson(ids))
                                            .over();
                                    ll_sort.setVisibility(View.VISIBLE);
                                    mAdapter.add(commodityBeans);
                                    // More pages remain while totalCount exceeds pageNo *
                                    // pageSize: with totalCount 45 and pageSize 20, page 1 gives
                                    // 45 > 20, so the footer stays ready to load more; with
                                    // totalCount 15, 15 > 20 is false and the footer shows the
                                    // end-of-list message through loadMoreError.
                                    if (responseBean.totalCount > (responseBean.pageNo * responseBean.pageSize)) {
                                        mRecyclerView.loadMoreFinish(false, true);
                                    }else {
                                        mRecyclerView.loadMoreError(0, "已经全部加载");
                                    }
                                    showLoadSirSuccess();
                                    smartRefreshLayout.finishRefresh();
                                    isHotGoods = false;
                                } else if (mGoodsRequest.getPage() == 1) {
                                    showLoadSirEmpty();
                                }
                            }
                        }))
                .start();

    }

    private void loadForwardEight() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.RECO_GOODS_SEVEN)
                .setReqeust(SimpleRequest.get())
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new
                        OnLoadListener<CommodityListBeans>() {
                            @Override
                            public void onSuccess(CommodityListBeans responseBean) {
                                if (responseBean == null) return;
                                if (mAdapter != null) {
                                    mAdapter.clear();
                                    CommodityBean bean = new CommodityBean();
                                    bean.itemType = 1;
                                    mAdapter.addItem(bean);
                                    commodityBeans = responseBean.list;
                                    if (commodityBeans != null) {
                                        mAdapter.add(commodityBeans);
                                    }
                                }
                                showLoadSirSuccess();
                                smartRefreshLayout.finishRefresh();
                            }
                        }))
                .start();
    }

    private void searchHotsWords() {
        int userScene = 0;
        String searchSourceType = mSearchDetailsAty.getSearchSourceType();
        if (StringUtils.isEquals("4", searchSourceType)) {
            userScene = 1;
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SEARCH_HOT)
                .putParams("userScene", userScene)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchHotBean.class,
                        new OnLoadListener<SearchHotBean>() {
                            @Override
                            public void onSuccess(SearchHotBean searchHotBean) {
                                mAdapter.setSearchHotBean(searchHotBean);
                            }
                        }))
                .start();
    }


    /**
     * One-time setup when the fragment is first shown. It binds the host activity, builds the
     * shared request, configures refresh and paging, creates the adapter, resets the sort state,
     * starts the first load and subscribes to filter changes from the drawer.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mSearchDetailsAty = (CommoditySearchDetailsAty) getActivity();
        // The cast throws if the host is a different activity; a null host closes the fragment
        // before any of the setup below runs.
        if (mSearchDetailsAty == null) {
            finish();
            return;
        }


        mGoodsRequest = new SearchGoodsRequest();
        // Each request asks for 20 goods per page.
        mGoodsRequest.setPageSize(20);
        // The keyword and the store id are set only when non-empty, and a pageview event is
        // recorded only for a keyword search.
        if (StringUtils.isNotEmpty(keyWord)) {
            mGoodsRequest.setKey(keyWord);
            Analy.get().createEvent("pageview", analysisPageName(), keyWord).over();
        }

        if (StringUtils.isNotEmpty(shopId)) {
            mGoodsRequest.setStoreId(shopId);
        }

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // The refresh layout's own pull-up loading is switched off because paging runs through the
        // SwipeRecyclerView footer set up below.
        smartRefreshLayout.setEnableLoadMore(false);

        defineLoadView = new DefineLoadView(activity());
        // Tapping the footer starts a load by hand, but only while it reports more to load, so the
        // end-of-list footer ignores taps.
        defineLoadView.setOnClickListener((View v) -> {
            if (defineLoadView.hasMore()) {
                defineLoadView.onLoading();
                onLoadMore();
            }
        });


        // enableRefresh, enableLoadMore and autoLoad all return true here; they are public hooks
        // that a subclass can override to change this setup.
        smartRefreshLayout.setEnableRefresh(enableRefresh());

        //加载更多
        if (enableLoadMore()) {
            mRecyclerView.setAutoLoadMore(true); // 滑到底部可以加载更多。
            // The same DefineLoadView is added as the list footer and registered as the load-more
            // view, so the paging state shows below the goods.
            mRecyclerView.addFooterView(defineLoadView);
            mRecyclerView.setLoadMoreView(defineLoadView); // 设置View。
            mRecyclerView.setLoadMoreListener(this); // 加载更多的监听。
        } else {
            mRecyclerView.setAutoLoadMore(false);
            mRecyclerView.setLoadMoreListener(null); // 加载更多的监听。
        }

        //取消刷新动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The cast assumes the default item animator, which is a SimpleItemAnimator; with change
        // animations off, changed rows rebind in place without a cross-fade.
        manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        initProcess();

        //------------SortNum------------
        currentSalesOrder = null;
        currentCommentsOrder = null;
        currentPriceOrder = null;
        // With all three sort states null, setViewState highlights the comprehensive button and
        // gives each sort button the grey up-down arrow.
        setViewState();

        // autoRefresh triggers onRefresh, so the first load also goes through the network check in
        // loadFirstPageData.
        if (autoLoad())
            smartRefreshLayout.autoRefresh();
        // One filter event is created here and reused by every LiveData update; each update adds
        // its keys to the same object and calls over() on it again.
        IAnalysisEvent iAnalysisEvent = Analy.get().createEvent("search_goods_filter", analysisPageName(), keyWord);
        // Observer tied to the activity's lifecycle. Each emission is the drawer's full item list:
        // select is reset, every item is walked to copy its choices into the request, the filter
        // event is recorded, the filter button is restyled and the list reloads from page one.
        mSearchDetailsAty.mLiveData.observe(activity(), mItems -> {
            select = false;
            for (int i = 0, size = mItems.getItemCount(); i < size; i++) {
                // Price bounds are read from the provider registered for the price item, not from
                // the item itself; both bounds are copied into the request even when empty, and
                // either non-empty bound marks a filter as active.
                if (mItems.get(i) instanceof SearchDetailsPriceRangeProvider.PriceRangeBean) {
                    SearchDetailsPriceRangeProvider viewProviderByItem = (SearchDetailsPriceRangeProvider) mItems.getViewProviderByItem(SearchDetailsPriceRangeProvider.PriceRangeBean.class, mItems.get(i));
                    if (viewProviderByItem != null && viewProviderByItem.getPriceRangeBean() != null) {
                        SearchDetailsPriceRangeProvider.PriceRangeBean priceRangeBean = viewProviderByItem.getPriceRangeBean();
                        mMinPrice = priceRangeBean.getMinPrice();
                        mMaxPrice = priceRangeBean.getMaxPrice();
                        mGoodsRequest.setMinPrice(mMinPrice);
                        mGoodsRequest.setMaxPrice(mMaxPrice);
                        if (StringUtils.isNotEmpty(mMinPrice) || StringUtils.isNotEmpty(mMaxPrice)) {
                            select = true;
                        }
                        iAnalysisEvent.put("min_price", priceRangeBean.getMinPrice())
                                .put("max_price", priceRangeBean.getMaxPrice());
                    }
                } else if (mItems.get(i) instanceof SearchDetailsBrandItem) {
                    // Selected brands are joined with a trailing comma, so ids 12 and 34 give
                    // "12,34,". The request and event get "12,34" with the last comma cut, while
                    // mBrandIds keeps it. With nothing selected the empty string is set, which
                    // addRequestParams turns into removing brandId.
                    StringBuilder ids = new StringBuilder();
                    StringBuilder brandName = new StringBuilder();
                    List<SearchDetailsBrandItem.BrandBean> brandList = ((SearchDetailsBrandItem) mItems.get(i)).getBrandList();
                    for (SearchDetailsBrandItem.BrandBean brandBean : brandList) {
                        if (brandBean.getSelect()) {
                            ids.append(brandBean.getBrandId());
                            ids.append(",");
                            brandName.append(brandBean.getName());
                            brandName.append(",");
                        }
                    }
                    // This second pass only sets select when at least one brand is chosen.
                    for (SearchDetailsBrandItem.BrandBean brandBean : brandList) {
                        if (brandBean.getSelect()) {
                            select = true;
                            break;
                        }
                    }
                    mBrandIds = ids.toString();
                    String string = brandName.toString();
                    if (mBrandIds.length() > 0) {
                        iAnalysisEvent.put("brand_id", mBrandIds.substring(0, mBrandIds.length() - 1));
                        iAnalysisEvent.put("brand_name", string.substring(0, string.length() - 1));
                        mGoodsRequest.setBrandId(mBrandIds.substring(0, mBrandIds.length() - 1));
                    } else {
                        mGoodsRequest.setBrandId(mBrandIds);
                    }
                } else {
                    // Any item that is neither a price nor a brand item is treated as a class
                    // item, matching the three kinds loadData puts in the drawer.
                    StringBuilder classId = new StringBuilder();
                    StringBuilder classType = new StringBuilder();
                    List<SearchDetailsGoodsClassifyItem.ClassBean> classList = ((SearchDetailsGoodsClassifyItem) mItems.get(i)).getClassList();
                    for (SearchDetailsGoodsClassifyItem.ClassBean classBean : classList) {
                        if (classBean.getSelect()) {
                            classId.append(classBean.getClassId());
                            classId.append(",");
                            classType.append(classBean.getClassType());
                            classType.append(",");
                        }
                    }
                    for (SearchDetailsGoodsClassifyItem.ClassBean classBean : classList) {
                        if (classBean.getSelect()) {
                            select = true;
                            break;
                        }
                    }
                    // Class ids and class types are joined the same way as brands and each loses
                    // its trailing comma before going into the request, so "5,9," becomes "5,9";
                    // only the class ids go into the event.
                    mClassIds = classId.toString();
                    String classTypeString = classType.toString();
                    if (mClassIds.length() > 0) {
                        iAnalysisEvent.put("goods_class", mClassIds.substring(0, mClassIds.length() - 1));
                        mGoodsRequest.setClassId(mClassIds.substring(0, mClassIds.length() - 1));
                    } else {
                        mGoodsRequest.setClassId(mClassIds);
                    }
                    if (classTypeString.length() > 0) {
                        mGoodsRequest.setClassType(classTypeString.substring(0, classTypeString.length() - 1));
                    } else {
                        mGoodsRequest.setClassType(classTypeString);
                    }
                }
            }
            // The event also carries the goodsCounts value held by the host activity when the
            // filter is applied.
            iAnalysisEvent.put("goods_amt", mSearchDetailsAty.goodsCounts);
            iAnalysisEvent.over();

            // 商品筛选按钮状态变化
            deailsWithScreening();
            // Filters take effect through loadData, which restarts at page one and rebuilds the
            // drawer from the new response.
            loadData();
        });
    }

    /**
     * Ignores positions at or past the end of the list, records which event fits by isHotGoods,
     * then opens the goods details page.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (mAdapter == null || mAdapter.getItemCount() <= position) return;
        CommodityBean bean = (CommodityBean) mAdapter.getmList().get(position);
        if (isHotGoods) {
            Analy.get().createEvent("search_none_to_hot_goods", analysisPageName(), keyWord)
                    .put("goods_id", bean.goodsId)
                    .put("goods_name", bean.name)
                    .over();
        } else {
            Analy.get().createEvent("search_to_goods", analysisPageName(), keyWord)
                    .put("goods_id", bean.goodsId)
                    .put("goods_name", bean.name)
                    .over();
        }

        // Goods whose goodstypepool is "3" open detailUrl; all others open vipGoodsUrl, both
        // passed with the goods id.
        if ("3".equals(bean.goodstypepool)) {
            SoonRouterCommuneJump.jumpGoodsDetails(bean.detailUrl, bean.goodsId);
        } else {
            SoonRouterCommuneJump.jumpGoodsDetails(bean.vipGoodsUrl, bean.goodsId);
        }
    }

    /**
     * Fetches the next page with the same filters and sorts and appends it. The page is advanced
     * before posting, and onError steps it back with prePage so the next attempt asks for the same
     * page again, leaving the footer ready to retry.
     */
    @Override
    public void onLoadMore() {
        mGoodsRequest.nextPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.SEARCHGOODSLIST)
                .setReqeust(mGoodsRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new
                        OnLoadListener<CommodityListBeans>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        mGoodsRequest.prePage();
                        mRecyclerView.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onSuccess(CommodityListBeans responseBean) {
                        showLoadSirSuccess();
                        if (responseBean == null) return;
                        commodityBeans = responseBean.list;
                        // Unlike the first-page path, this keeps the footer ready as long as a
                        // batch is non-empty and shows the end only once a page comes back empty:
                        // 45 goods at 20 per page return 20 and then 5, and only the fourth
                        // request, which returns none, reaches loadMoreError.
                        if (commodityBeans.size() > 0) {
                            if (mGridDecoration != null) {
                                mRecyclerView.removeItemDecoration(mGridDecoration);
                            }
                            // 间距
                            mGridDecoration = new DividerItemGridDecoration(UIUtils.dip2px(10), UIUtils.dip2px(7),
                                    UIUtils.dip2px(7));
                            mRecyclerView.addItemDecoration(mGridDecoration);
                            Analy.get().createEvent("search_goods_activate", analysisPageName(), keyWord)
                                    .put("goods_amt", commodityBeans.size())
                                    .over();

                            List<Integer> ids = new ArrayList<>();
                            for (CommodityBean bean : commodityBeans) {
                                ids.add(bean.goodsId);
                            }
                            Analy.get().createEvent("search_goods_exposure", analysisPageName(), keyWord)
                                    .put("goods_id_array", GsonUtils.toJson(ids))
                                    .over();
                            ll_sort.setVisibility(View.VISIBLE);
                            mAdapter.add(commodityBeans);
                            mRecyclerView.loadMoreFinish(false, true);
                        } else {
                            mRecyclerView.loadMoreError(0, "已经全部加载");
                        }
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                }))
                .start();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPageData();
    }

    @Override
    public Object setLoadSirTarget() {
        return smartRefreshLayout;
    }

    protected void loadFirstPageData() {
        // Without a network no request is made, the refresh ends and the net-error view is shown instead.
        if (NetUtils.isNetConnected()) {

            loadData();
        } else {
            smartRefreshLayout.finishRefresh();
            showLoadSirNetError();
        }
    }

    /**
     * Maps one sort state to its look: null gives grey text and the up-down arrow, 0 gives the
     * highlight colour with the down arrow, and 1 gives the highlight colour with the up arrow.
     * Any other value leaves the text colour and icon unchanged.
     */
    private void setOrderViewState(TextView textView, Integer currentOrder) {
        Resources resources = getResources();
        Drawable drawable = null;
        if (currentOrder == null) {
            drawable = resources.getDrawable(R.drawable.commune_arrowsupdown_icon_normal);
            textView.setTextColor(getResources().getColor(R.color.c_6A6D77));
        } else if (currentOrder == 0) {
            drawable = resources.getDrawable(R.drawable.commune_arrowsdown_icon_normal);
            textView.setTextColor(getResources().getColor(R.color.c_F39910));
        } else if (currentOrder == 1) {
            drawable = resources.getDrawable(R.drawable.commune_arrowsup_icon_normal);
            textView.setTextColor(getResources().getColor(R.color.c_F39910));
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * The comprehensive button is highlighted only when no sort field is set, which is the state
     * sortComprehensive restores.
     */
    private void setViewState() {
        if (currentSalesOrder == null && currentCommentsOrder == null && currentPriceOrder == null) {
            tv_comprehensive.setTextColor(getResources().getColor(R.color.c_F39910));
        } else {
            tv_comprehensive.setTextColor(getResources().getColor(R.color.c_6A6D77));
        }
        setOrderViewState(tv_commodity_num_order, currentSalesOrder);//销量
        setOrderViewState(tv_comments, currentCommentsOrder);//评论
        setOrderViewState(tv_commodity_price_order, currentPriceOrder);//价格
    }

    /**
     * The first click sorts by sales in direction 0 and later clicks toggle between 0 and 1 (null
     * → 0 → 1 → 0). The other two sorts are cleared so only one sort is sent, then the list
     * reloads from page one.
     */
    @OnClick(R.id.tv_commodity_num_order)
    void sortSalesNum() {
        if (currentSalesOrder == null) {
            currentSalesOrder = 0;
        } else if (currentSalesOrder == 0) {
            currentSalesOrder = 1;
        } else if (currentSalesOrder == 1) {
            currentSalesOrder = 0;
        }

        currentCommentsOrder = null;
        currentPriceOrder = null;
        // All three setters are called so sorts left from an earlier click are cleared in the
        // request, and addRequestParams then removes their parameters.
        mGoodsRequest.setSalesSort(currentSalesOrder);
        mGoodsRequest.setCommentsNumSor(currentCommentsOrder);
        mGoodsRequest.setPriceSort(currentPriceOrder);
        setViewState();
        loadData();
        Analy.get().createEvent("search_goods_to_sales", analysisPageName(), keyWord).over();
    }

    /**
     * Same toggle as the sales button (null → 0 → 1 → 0) applied to price, clearing the sales and
     * comment sorts before reloading.
     */
    @OnClick(R.id.tv_commodity_price_order)
    void sortPrice() {

        if (currentPriceOrder == null) {
            currentPriceOrder = 0;
        } else if (currentPriceOrder == 1) {
            currentPriceOrder = 0;
        } else if (currentPriceOrder == 0) {
            currentPriceOrder = 1;
        }
        currentSalesOrder = null;
        currentCommentsOrder = null;

        mGoodsRequest.setSalesSort(currentSalesOrder);
        mGoodsRequest.setCommentsNumSor(currentCommentsOrder);
        mGoodsRequest.setPriceSort(currentPriceOrder);
        setViewState();
        loadData();
        Analy.get().createEvent("search_goods_to_price", analysisPageName(), keyWord).over();
    }

    /**
     * Same toggle applied to the comment count, clearing the sales and price sorts before
     * reloading.
     */
    @OnClick(R.id.tv_comments)
    void sortComments() {

        if (currentCommentsOrder == null) {
            currentCommentsOrder = 0;
        } else if (currentCommentsOrder == 0) {
            currentCommentsOrder = 1;
        } else if (currentCommentsOrder == 1) {
            currentCommentsOrder = 0;
        }

        currentSalesOrder = null;
        currentPriceOrder = null;

        mGoodsRequest.setSalesSort(currentSalesOrder);
        mGoodsRequest.setCommentsNumSor(currentCommentsOrder);
        mGoodsRequest.setPriceSort(currentPriceOrder);
        setViewState();
        loadData();
        Analy.get().createEvent("search_goods_to_comment", analysisPageName(), keyWord).over();
    }

    @OnClick(R.id.tv_comprehensive)
    void sortComprehensive() {

        currentSalesOrder = null;
        currentCommentsOrder = null;
        currentPriceOrder = null;

        mGoodsRequest.setSalesSort(currentSalesOrder);
        mGoodsRequest.setCommentsNumSor(currentCommentsOrder);
        mGoodsRequest.setPriceSort(currentPriceOrder);
        setViewState();
        loadData();
    }

    @OnClick(R.id.tv_screening)
    void sortScreening() {
        // Opens the filter drawer from the end edge of the host activity; the choices come back
        // through the LiveData observed in onFirstUserVisible.
        mSearchDetailsAty.getDrawerLayout().openDrawer(Gravity.END);
    }

    /**
     * 是否自动刷新
     */
    public boolean autoLoad() {
        return true;
    }

    /**
     * Read once in onFirstUserVisible to switch pull-to-refresh on or off.
     */
    public boolean enableRefresh() {
        return true;
    }

    /**
     * Read once in onFirstUserVisible to choose between footer paging through onLoadMore and no
     * paging at all.
     */
    public boolean enableLoadMore() {
        return true;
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
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public String analysisPageName() {
        // Page name passed to every analytics event this fragment creates.
        return "搜索商品";
    }

    /**
     * Holds the accumulated goods plus, optionally, a header row (a bean with itemType 1) that
     * shows hot search words. Every mutation calls notifyDataSetChanged, so the whole list rebinds
     * on each add, clear or hot-word update.
     */
    private class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private MyItemClickListener myItemClickListener;
        private String[] mValHots = null;
        private SearchHotBean mSearchHotBean;

        /**
         * Backing list; getmList returns it directly, so onItemClick indexes the same list the
         * adapter binds.
         */
        private List<CommodityBean> mList = new ArrayList<>();

        public SimpleAdapter() {
        }

        /**
         * Appends a batch; a null batch is ignored and causes no rebind.
         */
        public void add(ArrayList<CommodityBean> commodityBeans) {
            if (commodityBeans != null) {
                mList.addAll(commodityBeans);
                notifyDataSetChanged();
            }
        }

        public void addItem(CommodityBean bean) {
            mList.add(bean);
            notifyDataSetChanged();
        }

        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header rows get the hot-words layout; every other view type gets a goods cell wired
            // to the click listener set before the cell is created.
            if (viewType == TYPE_HEADER) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.commune_item_search_header, parent, false);
                return new HeadHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.commune_commodity_list_item, parent, false);
                return new CellHolder(view, myItemClickListener);
            }

        }


        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the bean's itemType, so a header is just a CommodityBean
            // whose itemType is 1 and can sit anywhere in mList.
            CommodityBean bean = mList.get(position);
            if (bean.itemType == 1) {
                return TYPE_HEADER;
            } else {
                return TYPE_CONTENT;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            holder.setIsRecyclable(true);
            CommodityBean bean = mList.get(pos);

            if (holder instanceof HeadHolder) {
                HeadHolder headHolder = (HeadHolder) holder;
                // The header's title is hidden when the header is the only row, that is, when no
                // goods follow it.
                headHolder.tv_title.setVisibility(mList.size() == 1 ? View.GONE : View.VISIBLE);
                // Tags are rebuilt from the hot words on each bind and copied into mValHots so the
                // click handler can look a tag up by its index.
                if (mSearchHotBean != null && mSearchHotBean.hot != null && !mSearchHotBean.hot.isEmpty()) {
                    mValHots = mSearchHotBean.hot.toArray(new String[mSearchHotBean.hot.size()]);
                    final LayoutInflater mInflater = LayoutInflater.from(activity());
                    if (mValHots != null && mValHots.length > 0) {
                        headHolder.mFlowLayoutHot.setAdapter(new TagAdapter<String>(mValHots) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout
                                                .commune_item_flow_button, headHolder.mFlowLayoutHot,
                                        false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                    }
                }

                // Tapping a hot word clears the price, class and brand filters from the shared
                // request and opens a new search result for that word; the sort fields are left as
                // they are.
                headHolder.mFlowLayoutHot.setOnTagClickListener((set, i, parent) -> {
                    if (mValHots.length > i) {
                        Analy.get().createEvent("search_none_to_change", analysisPageName())
                                .put("label", keyWord)
                                .put("change_lable", mValHots[i])
                                .over();
                        mGoodsRequest.setMinPrice(null);
                        mGoodsRequest.setMaxPrice(null);
                        mGoodsRequest.setClassId(null);
                        mGoodsRequest.setClassType(null);
                        mGoodsRequest.setBrandId(null);
                        RouterCommune.jumpSearchCommuneResult(mValHots[i]).navigation();
                    }
                    return true;
                });

            } else if (holder instanceof CellHolder) {
                CellHolder cellHolder = (CellHolder) holder;
                // Exchange goods show changePrice with the credits label and no currency sign; VIP
                // goods show vipPriceShow only when the user's credits are above 0; all others
                // show currentPriceShow with the currency sign.
                if (bean != null) {
                    cellHolder.commodity_list_item_title.setText(bean.name);
                    cellHolder.tv_sale_num.setText(String.format("销量%s件", bean.salenum));
                    //优享换商品
                    if (bean.isExchange()) {
                        ViewTools.GONE(cellHolder.tv_fuhao);
                        ViewTools.setText(cellHolder.tv_vip_price, CommonUtils.setPriceSize(bean.changePrice, false));
                        ViewTools.VISIBLE(cellHolder.tv_userCredits);
                        cellHolder.tv_userCredits.setText("粮票");
                    } else {
                        //Check: Check if it's vip
                        if (bean.isVipGoods() && SoonRouterCommuneJump.getUserCredits() > 0) {
                            ViewTools.GONE(cellHolder.tv_userCredits);
                            ViewTools.VISIBLE(cellHolder.tv_fuhao);
                            cellHolder.tv_vip_price.setText(CommonUtils.setPriceSize(bean.vipPriceShow, false));
                        } else {
                            ViewTools.GONE(cellHolder.tv_userCredits);
                            ViewTools.VISIBLE(cellHolder.tv_fuhao);
                            ViewTools.setText(cellHolder.tv_vip_price, CommonUtils.setPriceSize(bean.currentPriceShow, false));
                        }
                    }

                    // The image falls back to an empty URL when there is no main photo; the flag
                    // setters are chained and the setup is finished with over().
                    cellHolder.goodsView.setImageUrl(bean.getMainPhoto() != null ? bean.getMainPhoto().middlePicUrl : "")
                            .setSellOut(bean.isSellOut())
                            .setTuanGoods(bean.isTuanGoods())
                            .setHaiTaoGoods(bean.isHaiTaoGoods())
                            .setActivityImage(bean.activityImageUrl)
                            .setZeroGoods(bean.isZeroGood(), true)
                            .over();

                    cellHolder.tv_type_address.setText(bean.storeName);
                }
            }
        }

        public void setOnItemClickListener(MyItemClickListener listen) {
            this.myItemClickListener = listen;
        }

        public List<CommodityBean> getmList() {
            return mList;
        }

        /**
         * Stores the hot words and rebinds all rows so an existing header row picks them up.
         */
        public void setSearchHotBean(SearchHotBean searchHotBean) {
            mSearchHotBean = searchHotBean;
            notifyDataSetChanged();
        }
    }

    /**
     * Goods cell whose views are looked up by id; a click anywhere on the row reports
     * getAdapterPosition to the listener, which is the fragment's onItemClick.
     */
    public static class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public GoodsImageView goodsView;
        public TextView commodity_list_item_title;
        public TextView tv_fuhao;
        public TextView tv_vip_price;
        public TextView tv_userCredits;
        public TextView tv_sale_num;
        public TextView tv_type_address;

        private MyItemClickListener myItemClickListener;

        public CellHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            itemView.setOnClickListener(this);
            goodsView = (GoodsImageView) itemView.findViewById(R.id.goodsView);
            commodity_list_item_title = (TextView) itemView.findViewById(R.id.commodity_list_item_title);
            tv_fuhao = itemView.findViewById(R.id.tv_fuhao);
            tv_vip_price = (TextView) itemView.findViewById(R.id.tv_vip_price);
            tv_userCredits = itemView.findViewById(R.id.tv_userCredits);
            tv_sale_num = (TextView) itemView.findViewById(R.id.tv_sale_num);
            tv_type_address = (TextView) itemView.findViewById(R.id.tv_type_address);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Inner rather than static because its click handler reads the fragment's keyword and
     * analytics page name. The personal button records an event and then opens c2bButtonLink from
     * the cached app config.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        TagFlowLayout mFlowLayoutHot;
        TextView tv_title;
        TextView tv_personal;

        public HeadHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            mFlowLayoutHot = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout_hot);
            tv_personal = itemView.findViewById(R.id.tv_personal);
            tv_personal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.get()
                            .createEvent("search_none_to_diy", analysisPageName()).put("label", keyWord).over();
                    // With no cached config, an empty link or no web service, the tap only records
                    // the event.
                    AppConfigBean bean = (AppConfigBean) new AppConfigBean().getCache();
                    if (bean != null) {
                        String c2bButtonLink = bean.c2bButtonLink;
                        if (!TextUtils.isEmpty(c2bButtonLink)) {
                            IWebService webService = RouterWeb.getWebService();
                            if (webService != null) {
                                webService.url(c2bButtonLink).jump();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Paging request for the goods search. addRequestParams writes each field that is set and
     * removes the parameter of each one that is not, so clearing a field here also drops it from
     * the parameters built for the next post.
     */
    public static class SearchGoodsRequest extends PageRequest {
        private String key;
        private String classId;
        private String classType;
        private Integer priceSort;
        private Integer salesSort;//商品销量  null-代表综合
        private Integer commentsNumSor;//商品评论
        private String minPrice;
        private String maxPrice;
        private String brandId;
        private String storeId;
        private String activityId;

        @Override
        public void addRequestParams(HttpRequestParams httpParams) {
            super.addRequestParams(httpParams);
            if (StringUtils.isNotEmpty(classId)) {
                httpParams.putParams("classId", classId);
            } else {
                httpParams.removeParams("classId");
            }
            if (StringUtils.isNotEmpty(classType)) {
                httpParams.putParams("classType", classType);
            } else {
                httpParams.removeParams("classType");
            }
            // The keyword is only ever added, never removed, unlike every other field in this
            // method.
            if (StringUtils.isNotEmpty(key)) {
                httpParams.putParams("searchKey", key);
            }

            if (priceSort != null) {
                httpParams.putParams("priceSort", priceSort.intValue());
            } else {
                httpParams.removeParams("priceSort");
            }

            if (salesSort != null) {
                httpParams.putParams("salesSort", salesSort.intValue());
            } else {
                httpParams.removeParams("salesSort");
            }

            if (commentsNumSor != null) {
                httpParams.putParams("commentsNumSor", commentsNumSor.intValue());
            } else {
                httpParams.removeParams("commentsNumSor");
            }

            if (StringUtils.isNotEmpty(minPrice)) {
                httpParams.putParams("minPrice", minPrice);
            } else {
                httpParams.removeParams("minPrice");
            }

            if (StringUtils.isNotEmpty(maxPrice)) {
                httpParams.putParams("maxPrice", maxPrice);
            } else {
                httpParams.removeParams("maxPrice");
            }

            if (StringUtils.isNotEmpty(brandId)) {
                httpParams.putParams("brandId", brandId);
            } else {
                httpParams.removeParams("brandId");
            }

            if (StringUtils.isNotEmpty(storeId)) {
                httpParams.putParams("storeId", storeId);
            } else {
                httpParams.removeParams("storeId");
            }

            if (StringUtils.isNotEmpty(activityId)) {
                httpParams.putParams("activityId", activityId);
            } else {
                httpParams.removeParams("activityId");
            }

        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }


        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public void setCommentsNumSor(Integer commentsNumSor) {
            this.commentsNumSor = commentsNumSor;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setPriceSort(Integer priceSort) {
            this.priceSort = priceSort;
        }

        public void setSalesSort(Integer salesSort) {
            this.salesSort = salesSort;
        }


        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
