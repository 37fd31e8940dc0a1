/*
 * Shows a paged, refreshable list of purchasable packages matching a search keyword, with sort
 * tabs and a sliding city and trading-area picker. The first load fetches the city list, picks a
 * default city and fills the picker, then requests page one; later loads skip the city request
 * because the city adapter already exists. Every filter lives in one ComboReqeust instance, which
 * sort clicks, picker selections and the identity tags read in onFirstUserVisible change before
 * each reload, and which turns them into HTTP parameters. Results feed the list adapter, analytics
 * events and a query-correction tip shown on the hosting search activity.
 */
package com.solnovio.commune.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TagsViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.activity.search.CommoditySearchDetailsAty;
import com.solnovio.commune.bean.BusinessAreaBean;
import com.solnovio.commune.bean.CanBuyComboBean;
import com.solnovio.commune.bean.SearchQpBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearchComboList extends FragmentRefreshList {
    /**
     * A single request object is reused for every page. Sort, city, area, keyword and identity
     * filters set on it persist across reloads, and firstPage, nextPage and prePage move its page
     * counter.
     */
    private ComboReqeust mPageRequest = new ComboReqeust();
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rvCitys)
    RecyclerView rvCitys;
    @BindView(R.id.rvBusinessArea)
    RecyclerView rvBusinessArea;
    @BindView(R.id.flCityBackground)
    FrameLayout flCityBackground;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.ivCityJiantou)
    ImageView ivCityJiantou;
    /**
     * Search keyword from the arguments. Most analytics events attach it, so it may be null there
     * when none was passed.
     */
    private String keyWord;
    /**
     * These four are created together in setSelectCity from the first non-empty city list. While
     * mCityAdapter is null, onLoadData fetches cities again and selectCity does nothing.
     */
    private AreaProvider mAreaProvider;
    private CityProvider mCityProvider;
    private MultiTypeAdapter mCityAdapter;
    private MultiTypeAdapter mAreaAdapter;
    /**
     * Hosting activity captured in onFirstUserVisible; showComboPackage writes the correction tip
     * into its views.
     */
    private CommoditySearchDetailsAty mSearchDetailsAty;

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Spaces the cards with a 10 mm white gap, including one after the last item.
        return new HorizontalDividerItemDecoration
                .Builder(activity())
                .size(Dimens.setMm(10).toIntPx())
                .colorResId(R.color.white)
                .showLastDivider()
                .build();
    }

    @OnClick(R.id.tv_comprehensive)
    public void comprehensiveNum() {
        // Clearing both sort fields gives the default order, which refreshSaleTabUI shows by
        // highlighting this tab. Setting first to false stops a later empty result from switching
        // the activity's tab.
        mPageRequest.unSelectSalesSort();
        mPageRequest.unSelectPriceSort();
        refreshSaleTabUI();
        onLoadData();
        first = false;
        Analy.get().createEvent("search_pkg_to_synthesize", analysisPageName(), keyWord).over();
    }

    private void refreshSaleTabUI() {
        // Highlight rules: the default tab only when neither sort is set, the sales tab whenever a
        // sales sort is set, and the price tab's colour and arrow through setOrderViewState.
        tvComprehensive.setTextColor(UIUtils.getColor(mPageRequest.getSalesSort() == null && mPageRequest.getPriceSort() == null ? R.color.c_F39910 : R.color.c_6A6D77));
        tvSaleNum.setTextColor(UIUtils.getColor(mPageRequest.getSalesSort() != null ? R.color.c_F39910 : R.color.c_6A6D77));
        setOrderViewState(tvPrice, mPageRequest.getPriceSort());
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Only a non-empty keyword is put on the request and logged; otherwise addRequestParams
        // removes the key parameter.
        keyWord = bundle.getString("searchKey");
        if (StringUtils.isNotEmpty(keyWord)) {
            mPageRequest.setKey(keyWord);
            Analy.get().createEvent("pageview", analysisPageName(), keyWord).over();
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_combo_package_list;
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public boolean enableLoadMore() {
        return true;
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
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return "";
    }

    @Override
    protected void initAdapter(RecyclerView rv, MultiTypeAdapter adapter) {
        // Tapping a package opens it through the privilege router only when a builder is
        // registered, but the tap is logged either way.
        adapter.register(CanBuyComboBean.Result.class, new ComboProvider().setOnItemClickListener(new OnItemClickListener<CanBuyComboBean.Result>() {
            @Override
            public void onItemClick(int position, CanBuyComboBean.Result result) {
                IPrivilegeBuilder serviceProvider = RouterPrivilege.getPrivilegeBuilder();
                if (serviceProvider != null) {
                    serviceProvider.combo(result.getId()).jumpCombo(activity());
                }

                Analy.get().createEvent("search_to_pkg", analysisPageName(), keyWord).put("pkg_id", result.getId()).put("pkg_name", result.getName()).over();
            }
        }));
    }

    /**
     * True until the user touches a sort tab or the city picker. While it is true, an empty result
     * makes showComboPackage switch the activity to tab 1, once.
     */
    private boolean first = true;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The host must be CommoditySearchDetailsAty, because the cast fails on any other host. A
        // fragment with no activity finishes itself instead.
        if ((mSearchDetailsAty = (CommoditySearchDetailsAty) getActivity()) == null) {
            this.finish();
            return;
        }
        // Joins the cached identity ids into one comma-separated value sent as identitys; for
        // example, ids 3, 7 and 9 give "3,7,9". With no cache the field stays unset.
        UserIdentityTagBean identityBean = (UserIdentityTagBean) new UserIdentityTagBean().getCache();
        if (identityBean != null && identityBean.getAllUserIdentity() != null) {
            StringBuilder builder = new StringBuilder();
            int size = identityBean.getAllUserIdentity().size();
            for (int i = 0; i < size; i++) {
                builder.append(identityBean.getAllUserIdentity().get(i).id);
                if (i + 1 != size) {
                    builder.append(",");
                }
            }
            mPageRequest.setIdentitys(builder.toString());
        }
    }

    @Override
    public void onLoadData() {
        // When offline, shows the network error page and makes no request. When online, the first
        // call chains the city fetch and then the package fetch; once the city adapter exists,
        // reloads after sort or picker changes request packages only.
        if (!NetUtils.isNetConnected()) {
            showLoadSirNetError();
        } else {
            loading();
            if (mCityAdapter == null) {
                firstGetCityData();
            } else {
                firstGetCanBuyPackageList();
            }
        }
    }

    private void firstGetCanBuyPackageList() {
        // Resets to the first page so that a sort or filter change replaces the list rather than
        // appending to it.
        mPageRequest.firstPage();
        getSearchPackagelist(getLifecycle(), mPageRequest, new OnLoadListener<CanBuyComboBean>() {
            @Override
            public void onError(int errno, String errmsg) {
                super.onError(errno, errmsg);
                firstLoadError(errmsg);
            }

            @Override
            public void onSuccess(CanBuyComboBean model) {
                showComboPackage(model);
            }
        });
    }

    /**
     * The request is bound to the given lifecycle, and the response is parsed into CanBuyComboBean
     * before it reaches the listener.
     */
    private void getSearchPackagelist(Lifecycle lifecycle, PageRequest request, OnLoadListener<CanBuyComboBean> onLoadListener) {
        SoonLifecyclePost.create(lifecycle, Api.Method.SEARCHPACKAGE).setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(CanBuyComboBean.class, onLoadListener))
                .start();
    }

    private void firstGetCityData() {
        // Requested with filter=1 and bound to the activity. Toast errors are suppressed, and a
        // failure shows the first-load error page instead; mCityAdapter stays null, so the next
        // load retries the city list.
        SoonLifecyclePost.create(activity(), Api.Method.CITYTRADING).setReqeust(SimpleRequest.get().put("filter", 1))
                .setOnLoadListener(SimpleListLoadListener.create(BusinessAreaBean.class, new OnLoadListener<ArrayList<BusinessAreaBean>>() {
                    @Override
                    public void onError(int errno, String errmsg) {
                        super.onError(errno, errmsg);
                        firstLoadError(errmsg);
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }

                    @Override
                    public void onSuccess(ArrayList<BusinessAreaBean> model) {
                        // The package request runs only after the picker has set cityId, so page
                        // one is already filtered by the default city.
                        setSelectCity(model);
                        firstGetCanBuyPackageList();
                    }
                })).start();
    }

    private void showComboPackage(CanBuyComboBean model) {
        // A non-empty result logs its count and ids, updates the correction tip, then replaces the
        // adapter contents. A null or empty result shows the empty page.
        if (model != null && !model.getResultList().isEmpty()) {
            Analy.get().createEvent("search_pkg_to_activate", analysisPageName(), keyWord).put("pkg_amt", model.getResultList().size()).over();//统计套餐数
            List<String> ids = new ArrayList<>();
            for (CanBuyComboBean.Result result : model.getResultList()) {
                ids.add(result.getId());
            }
            Analy.get().createEvent("search_pkg_exposure", analysisPageName(), keyWord).put("pkg_id_array", GsonUtils.toJson(ids)).over();//统计返回套餐ID
            // The first correction in each qp entry decides the tip: when both queries are
            // non-empty, it shows the corrected query and offers the original query to search
            // instead; otherwise it hides the tip. Entries with no corrections leave the tip as it
            // is, so the last entry that has a correction wins.
            for (int i = 0; i < model.getQp().size(); i++) {
                SearchQpBean bean = model.getQp().get(i);
                List<SearchQpBean.QueryCorrectionInfoBean> query_correction_info = bean.query_correction_info;
                if (query_correction_info != null && query_correction_info.size() > 0) {
                    SearchQpBean.QueryCorrectionInfoBean queryCorrectionInfoBean = query_correction_info.get(0);
                    String corrected_query = queryCorrectionInfoBean.corrected_query;//纠错后搜索的关键词
                    String original_query = queryCorrectionInfoBean.original_query;//用户搜索的关键词
                    if (StringUtils.isNotEmpty(corrected_query) && StringUtils.isNotEmpty(original_query)) {
                        ViewTools.VISIBLE(mSearchDetailsAty.llTip);
                        ViewTools.setText(mSearchDetailsAty.tvTip, "以下是\"" + corrected_query + "\"的搜索结果，仍搜索");
                        ViewTools.setText(mSearchDetailsAty.tvTip2, original_query);
                        continue;
                    } else {
                        ViewTools.GONE(mSearchDetailsAty.llTip);
                    }
                }
            }

            getAdapter().refresh(model.getResultList());
            firstLoadSuccess();
        } else {
            firstLoadEmpty();
            // Only an empty result before any user action moves the activity to tab 1; first is
            // then cleared so this happens once.
            if (first) {
                ((CommoditySearchDetailsAty) getActivity()).setCurrentTab(1);
                first = false;
            }
        }
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Advances the shared page counter before requesting. On failure, prePage steps it back so
        // the next attempt asks for the same page.
        mPageRequest.nextPage();
        getSearchPackagelist(getLifecycle(), mPageRequest, new OnLoadListener<CanBuyComboBean>() {
            @Override
            public void onError(int errno, String errmsg) {
                super.onError(errno, errmsg);
                mPageRequest.prePage();
                loadMoreError(errmsg);
            }

            @Override
            public void onSuccess(CanBuyComboBean model) {
                // Appends rather than replaces; loadMoreSuccess receives only the new page's
                // items.
                getAdapter().addAll(model.getResultList());
                loadMoreSuccess(model.getResultList());
            }
        });
    }

    @OnClick(R.id.tv_price)
    public void priceNum() {
        // Price cycles down (0), then up (1), then back to down, and the first click from unsorted
        // picks down. Sales sort is cleared so that only one sort is sent.
        if (mPageRequest.getPriceSort() == null) {
            mPageRequest.setDownPriceSort();
        } else if (mPageRequest.getPriceSort() == 0) {
            mPageRequest.setUpPriceSort();
        } else if (mPageRequest.getPriceSort() == 1) {
            mPageRequest.setDownPriceSort();
        }
        mPageRequest.unSelectSalesSort();
        refreshSaleTabUI();
        onLoadData();
        first = false;

        Analy.get().createEvent("search_pkg_to_price", analysisPageName(), keyWord).over();
    }

    @OnClick(R.id.tv_sale_num)
    public void saleNum() {
        // From unsorted, a click sets sales to down (0), and from down it sets up (1). Price sort
        // is cleared so that only one sort is sent.
        if (mPageRequest.getSalesSort() == null) {
            mPageRequest.setDownSalesSort();
        } else if (mPageRequest.getSalesSort() == 0) {
            mPageRequest.setUpSalesSort();
        }
        mPageRequest.unSelectPriceSort();
        refreshSaleTabUI();
        onLoadData();
        first = false;

        Analy.get().createEvent("search_pkg_to_sales", analysisPageName(), keyWord).over();
    }

    @OnClick(R.id.ll_select_city)
    public void selectCity() {
        // Clicks within 500 ms of the last one are ignored, which keeps a second tap here from
        // landing while the 300 ms slide runs.
        if (ClickThrottle.isRapidClickWithin(500)) {
            return;
        }
        // Does nothing until the city list has loaded, because the picker adapters don't exist
        // before then.
        if (mCityAdapter != null) {
            if (isSelectCityShow()) {
                hideSelectCity();
            } else {
                showSelectCityAnimate();
            }
        }
        first = false;
    }

    public void selectOk() {
        // Copies the picker's city into the request and derives the area filter from the selected
        // area: no selection, or an all-area entry, clears tradingAreaId. Without both providers
        // it only closes the panel.
        if (mCityProvider != null && mAreaProvider != null) {
            hideSelectCity();
            ViewTools.setText(tvCity, mCityProvider.getCityName());
            mPageRequest.setCityId(mCityProvider.getCityId());
            if (mAreaProvider.getSelectArea() != null && !mAreaProvider.getSelectArea().isAllArea()) {
                mPageRequest.setTradingId(mAreaProvider.getSelectArea().getId());
            } else {
                mPageRequest.setTradingId(null);
            }

            // Logs the city label just written to tvCity.
            Analy.get().createEvent("search_pkg_to_trading_area", analysisPageName()).put("trading_area", tvCity.getText().toString()).over();
            onLoadData();
        } else {
            hideSelectCity();
        }
    }

    /**
     * Fields become query parameters only in addRequestParams. Sort values are 0 for down and 1
     * for up, matching the arrow icons in setOrderViewState, and null means unsorted.
     */
    private static class ComboReqeust extends PageRequest {
        private String tradingId;
        private String cityId;
        private String identitys;
        private Integer salesSort;
        private Integer priceSort;
        private String key;

        public Integer getSalesSort() {
            return salesSort;
        }

        public void setUpSalesSort() {
            this.salesSort = 1;
        }

        public void setDownSalesSort() {
            this.salesSort = 0;
        }

        public void unSelectSalesSort() {
            this.salesSort = null;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setKey(String key) {
            this.key = key;
        }


        public Integer getPriceSort() {
            return priceSort;
        }

        public void setUpPriceSort() {
            this.priceSort = 1;
        }

        public void setDownPriceSort() {
            this.priceSort = 0;
        }

        public void unSelectPriceSort() {
            this.priceSort = null;
        }

        public void setTradingId(String tradingId) {
            this.tradingId = tradingId;
        }

        @Override
        public void addRequestParams(HttpRequestParams params) {
            // Each optional field is put when set and explicitly removed when it is empty or null;
            // identitys is only ever added.
            super.addRequestParams(params);
            if (StringUtils.isNotEmpty(cityId)) {
                params.putParams("cityId", cityId);
            } else {
                params.removeParams("cityId");
            }

            if (StringUtils.isNotEmpty(tradingId)) {
                params.putParams("tradingAreaId", tradingId);
            } else {
                params.removeParams("tradingAreaId");
            }

            if (StringUtils.isNotEmpty(identitys)) {
                params.putParams("identitys", identitys);
            }

            if (salesSort != null) {
                params.putParams("salesSort", salesSort.intValue());
            } else {
                params.removeParams("salesSort");
            }
            if (priceSort != null) {
                params.putParams("priceSort", priceSort.intValue());
            } else {
                params.removeParams("priceSort");
            }
            if (StringUtils.isNotEmpty(key)) {
                params.putParams("key", key);
            } else {
                params.removeParams("key");
            }
        }

        public void setIdentitys(String identitys) {
            this.identitys = identitys;
        }
    }

    /**
     * Binds one package card. Optional views are hidden when their data is absent, so a recycled
     * holder doesn't keep the previous item's content.
     */
    private static class ComboProvider extends ItemViewProvider<CanBuyComboBean.Result> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_search_package_info;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CanBuyComboBean.Result item, int position) {
            // Reapplies a 10 mm margin on each side at every bind, insetting the card from the
            // list edges.
            RecyclerView.LayoutParams mp = (RecyclerView.LayoutParams) holder.getLayoutView().getLayoutParams();
            mp.setMargins(Dimens.setMm(10).toIntPx(), 0, Dimens.setMm(10).toIntPx(), 0);
            holder.getLayoutView().setLayoutParams(mp);
            RoundButton rbAttr = holder.getView(R.id.rb_attr);
            ImageView imageView = holder.getView(R.id.iv_img);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvPrivilege = holder.getView(R.id.tv_privilege);
            TagsViewGroup tagsView = holder.getView(R.id.tagsView);
            TextView tv_sale_price = holder.getView(R.id.tv_sale_price);
            TextView tv_sale_num = holder.getView(R.id.tv_sale_num);
            GlideLoader.into(imageView, item.getPicUrl());
            ViewTools.setText(tvName, item.getName());
            ViewTools.setText(tv_sale_num, item.getSaleNumText());
            SpanTextUtils.setText(tv_sale_price, item.getSpanPrice());
            SpanTextUtils.setText(tvPrivilege, item.getPrivilege());
            // The attribute badge shows only for non-empty text, and the tags only for a non-empty
            // list.
            if (StringUtils.isNotEmpty(item.getStoreAttributeShow())) {
                ViewTools.VISIBLE(rbAttr);
                ViewTools.setText(rbAttr, item.getStoreAttributeShow());
            } else {
                ViewTools.GONE(rbAttr);
            }
            ArrayList<String> tagsList = item.getTags();
            if (tagsList == null || tagsList.isEmpty()) {
                ViewTools.GONE(tagsView);
            } else {
                ViewTools.VISIBLE(tagsView);
                tagsView.setTags(tagsList);
            }
        }
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

    }

    @OnClick(R.id.mask)
    public void hideSelectCity() {
        // The bound views are null before binding, so the call is ignored then.
        if (llCity == null) {
            return;
        }

        // Runs only when the panel is fully shown (alpha exactly 1). The panel slides up by its
        // own height and fades out, and is set GONE only when the slide ends. The backdrop fades
        // out and the arrow turns another 180 degrees, back to its starting orientation.
        if (isSelectCityShow()) {
            final int height = llCity.getHeight();
            llCity.animate()
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            llCity.clearAnimation();
                            ViewTools.GONE(llCity);
                        }
                    })
                    .y(-height)
                    .alpha(0);
            flCityBackground.animate()
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            flCityBackground.clearAnimation();
                        }
                    })
                    .alpha(0);
            ivCityJiantou.animate()
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivCityJiantou.clearAnimation();
                        }
                    })
                    .rotationBy(180);
        }
    }

    /**
     * Holds the city chosen in the picker, kept apart from the request until selectOk copies it;
     * convert highlights the row whose area id matches.
     */
    private static class CityProvider extends ItemViewProvider<BusinessAreaBean> {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_combo_select_city;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BusinessAreaBean item, int position) {
            holder.setText(R.id.tv_city, item.getAreaName());
            if (StringUtils.isEquals(cityId, item.getAreaId())) {
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.c_F39910));
            } else {
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.text_h1_color));
            }
        }

        public void setCity(String cityId, String cityName) {
            this.cityId = cityId;
            this.cityName = cityName;
        }
    }

    /**
     * Tracks the chosen trading area and the current city id, which convert uses to decide the
     * highlighted row.
     */
    private static class AreaProvider extends ItemViewProvider<BusinessAreaBean.Area> {
        private BusinessAreaBean.Area selectArea;
        private String currentCityId;

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_combo_select_city;
        }

        public BusinessAreaBean.Area getSelectArea() {
            return selectArea;
        }

        public void setCurrentCityId(String currentCityId) {
            this.currentCityId = currentCityId;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BusinessAreaBean.Area item, int position) {
            // Clears the background that the shared row layout gives city rows.
            holder.getView(R.id.rlRoot).setBackground(null);
            holder.setText(R.id.tv_city, item.getTradingAreaName());
            // A row is highlighted when it is the selected area, or, while nothing is selected,
            // when it is the first row and its area id equals the current city id.
            if (selectArea != null && StringUtils.isEquals(selectArea.getId(), item.getId()) ||
                    position == 0 && selectArea == null && StringUtils.isEquals(currentCityId, item.getAreaId())
            ) {
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.c_F39910));
            } else {
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.text_h1_color));
            }
        }

        public void setSelectArea(BusinessAreaBean.Area selectArea) {
            this.selectArea = selectArea;
        }
    }

    /**
     * Picks the default city: the entry whose name equals the locally stored city name, else the
     * entry with the fixed fallback name used below, else none, which shows a placeholder label.
     * Both loops keep scanning after a match, so with duplicate names the last match wins; for
     * example, matches at 2 and 5 select 5.
     */
    private void setSelectCity(ArrayList<BusinessAreaBean> model) {
        // A null or empty list returns before the adapters are built, so the next onLoadData
        // fetches cities again.
        if (model == null || model.isEmpty()) {
            return;
        }
        String cityName = SoonCityBean.getCityInfo().getCityName();
        String cityId = null;
        BusinessAreaBean currentCity = null;
        int selectPositon = -1;
        for (int i = 0; i < model.size(); i++) {
            if (StringUtils.isEquals(model.get(i).getAreaName(), cityName)) {
                currentCity = model.get(i);
                selectPositon = i;
            }
        }
        if (currentCity == null) {
            for (int i = 0; i < model.size(); i++) {
                if (StringUtils.isEquals(model.get(i).getAreaName(), "银川市")) {
                    cityId = model.get(i).getAreaId();
                    selectPositon = i;
                }
            }
        }

        // The adapters and click handlers are built only once; later calls only reset the
        // selection below.
        if (mCityAdapter == null) {
            mCityAdapter = new MultiTypeAdapter<>(model);
            mCityProvider = new CityProvider();
            mCityProvider.setOnItemClickListener(new OnItemClickListener<BusinessAreaBean>() {
                @Override
                public void onItemClick(int position, BusinessAreaBean item) {
                    // A city tap updates the picker only: the highlight, that city's area list and
                    // its scroll position. The request changes later, in selectOk.
                    mCityProvider.setCity(item.getAreaId(), item.getAreaName());
                    mCityAdapter.notifyDataSetChanged();
                    mAreaAdapter.refresh(item.getTradingArea(item.getAreaId()));
                    rvBusinessArea.smoothScrollToPosition(0);
                }
            });
            mCityAdapter.register(BusinessAreaBean.class, mCityProvider);
            rvCitys.setLayoutManager(new LinearLayoutManager(activity()));
            rvCitys.setAdapter(mCityAdapter);
        }
        if (mAreaAdapter == null) {
            mAreaAdapter = new MultiTypeAdapter<>(new Items());
            mAreaProvider = new AreaProvider();
            mAreaProvider.setOnItemClickListener(new OnItemClickListener<BusinessAreaBean.Area>() {
                @Override
                public void onItemClick(int position, BusinessAreaBean.Area item) {
                    // An area tap records the area, updates the highlight, then applies both city
                    // and area through selectOk, which also closes the panel and reloads.
                    mAreaProvider.selectArea = item;
                    mPageRequest.setTradingId(StringUtils.isEquals("全部", item.getTradingAreaName()) ? "-1" : item.getId());
                    mAreaAdapter.notifyDataSetChanged();
                    selectOk();
                }
            });
            mAreaProvider.setSelectArea(null);
            mAreaAdapter.register(BusinessAreaBean.Area.class, mAreaProvider);
            rvBusinessArea.setLayoutManager(new LinearLayoutManager(activity()));
            rvBusinessArea.setAdapter(mAreaAdapter);
        }


        // The fallback branch sets only cityId and leaves currentCity null, which is why it uses
        // the literal name.
        if (currentCity != null) {
            mPageRequest.setCityId(currentCity.getAreaId());
            ViewTools.setText(tvCity, currentCity.getAreaName());
            mCityProvider.setCity(currentCity.getAreaId(), currentCity.getAreaName());
        } else if (StringUtils.isNotEmpty(cityId)) {
            mPageRequest.setCityId(cityId);
            ViewTools.setText(tvCity, "银川市");
            mCityProvider.setCity(cityId, "银川市");
        } else {
            ViewTools.setText(tvCity, "城市");
        }

        // Lets AreaProvider highlight the first row before any area is chosen. A selectPositon of
        // -1 means no city matched, so the area list stays empty.
        mAreaProvider.setCurrentCityId(mPageRequest.getCityId());
        if (selectPositon != -1) {
            mAreaAdapter.refresh(model.get(selectPositon).getTradingArea(mPageRequest.getCityId()));
            rvCitys.smoothScrollToPosition(selectPositon);
        }
    }

    private boolean isSelectCityShow() {
        // Only an alpha of exactly 1 counts as shown, so a panel mid-animation counts as hidden. A
        // show may start while a hide is running, but a hide won't start during a show.
        return llCity.getAlpha() == 1;
    }

    private boolean isSelectCityHide() {
        return !isSelectCityShow();
    }

    private void showSelectCityAnimate() {
        if (llCity == null) {
            return;
        }

        if (isSelectCityHide()) {
            // A no-op listener makes the panel clickable, so taps on it are consumed instead of
            // reaching views behind it.
            llCity.setOnClickListener((e) -> {
            });
            // Places the panel one height above its position before making it visible, then slides
            // it to y 0 while fading it in. The backdrop fades in and the arrow turns 180 degrees.
            final int height = llCity.getHeight();
            llCity.setY(-height);
            ViewTools.VISIBLE(llCity);
            llCity.animate()
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            llCity.clearAnimation();
                        }
                    })
                    .y(0)
                    .alpha(1);

            flCityBackground.animate()
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            flCityBackground.clearAnimation();
                        }
                    })
                    .alpha(1);
            ivCityJiantou.animate()
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivCityJiantou.clearAnimation();
                        }
                    })
                    .rotationBy(180);
        }
    }

    @Override
    public String analysisPageName() {
        return "搜索套餐";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open city panel and is consumed; any other key, or back with the panel
        // closed, goes to the parent handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectCityShow()) {
            hideSelectCity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setOrderViewState(TextView textView, Integer orderBy) {
        Drawable drawable;
        Resources resources = getResources();
        // Null shows the two-way arrow in grey; 0 shows the down arrow and 1 the up arrow, both
        // highlighted. Any other value leaves the current drawable and colour unchanged.
        if (orderBy == null) {
            drawable = resources.getDrawable(R.drawable.commune_arrowsupdown_icon_normal);
            textView.setTextColor(getResources().getColor(R.color.c_73716F));
        } else if (orderBy == 0) {
            drawable = resources.getDrawable(R.drawable.commune_arrowsdown_icon_normal);
            textView.setTextColor(getResources().getColor(R.color.c_F39910));
        } else if (orderBy == 1) {
            drawable = resources.getDrawable(R.drawable.commune_arrowsup_icon_normal);
            textView.setTextColor(getResources().getColor(R.color.c_F39910));
        } else {
            drawable = null;
        }

        // setCompoundDrawables draws with the drawable's existing bounds, which a freshly loaded
        // drawable lacks. The bounds are therefore set to its minimum size before it is attached
        // on the right.
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
