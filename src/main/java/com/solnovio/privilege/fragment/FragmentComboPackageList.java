/*
 * Shows a paged, pull-to-refresh list of buyable packages, filtered by city, trading area and user
 * identity tags and sorted by sales count or price. On the first onLoadData the city and area tree
 * is fetched first. setSelectCity then picks the starting city (from the routed tradingAreaId,
 * then the located city name, then a hard-coded default), builds the two picker adapters and
 * writes cityId into the shared ComboReqeust; only after that is page one of the package list
 * requested. Later loads skip the city fetch. The city picker panel slides in and out, and tapping
 * an area calls selectOk, which copies the picker state into the request and reloads. The sort
 * tabs change static sort fields that ComboReqeust reads when it builds its parameters.
 */
package com.solnovio.privilege.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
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
import com.frame.log.Dyy;
import com.frame.widget.TagsViewGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.R2;
import com.solnovio.privilege.bean.BusinessAreaBean;
import com.solnovio.privilege.bean.CanBuyComboBean;
import com.solnovio.privilege.http.ApiCup;

import java.util.ArrayList;

/**
 * 套餐列表
 */
@Route(path = "/privilege/fragment_combo_package_list")
public class FragmentComboPackageList extends FragmentRefreshList {

    @BindView(R2.id.ivTop)
    ImageView ivTop;

    @BindView(R2.id.ivSaleNum)
    ImageView ivSaleNum;

    @BindView(R2.id.ivSalePrice)
    ImageView ivSalePrice;

    @BindView(R2.id.tvCity)
    TextView tvCity;

    @BindView(R2.id.ivCityJiantou)
    ImageView ivCityJiantou;

    @BindView(R2.id.tvSaleNum)
    TextView tvSaleNum;

    @BindView(R2.id.tvSalePrice)
    TextView tvSalePrice;

    /**
     * Backdrop behind the city picker; it is faded to alpha 1 and back to 0 together with llCity.
     */
    @BindView(R2.id.flCityBackground)
    FrameLayout flCityBackground;

    /**
     * City picker panel. Its alpha doubles as the open flag: exactly 1 means shown (see
     * isSelectCityShow).
     */
    @BindView(R2.id.llCity)
    LinearLayout llCity;

    /**
     * Left column of the picker, listing cities through mCityAdapter.
     */
    @BindView(R2.id.rvCitys)
    RecyclerView rvCitys;

    /**
     * Right column of the picker, listing the chosen city's trading areas through mAreaAdapter.
     */
    @BindView(R2.id.rvBusinessArea)
    RecyclerView rvBusinessArea;

    //请求参数类
    private ComboReqeust mPageRequest = new ComboReqeust();

    //城市适配器
    private MultiTypeAdapter mCityAdapter;

    //片区适配器
    private MultiTypeAdapter mAreaAdapter;

    //城市控件
    private CityProvider mCityProvider;

    //片区控件
    private AreaProvider mAreaProvider;

    //0降序 1升序
    private static int isSaleNumSortValue = -1;
    /**
     * -1 means no direction, and addRequestParams leaves out a direction while it is -1. These
     * fields and isSaleNumSort are static, so every instance of this fragment shares them.
     */
    private static int isSalePriceSortValue = -1;
    //1 使用销量 2 使用价格 0都不是
    private static int isSaleNumSort = 0;


    /**
     * These ids tell the base refresh-list class which refresh layout and which list in the root
     * layout to drive; refresh and load-more are both enabled below.
     */
    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void onCustomTitleBar(View titleBar) {
        // Turns the title bar's right text into a link to the user's acquired packages.
        super.onCustomTitleBar(titleBar);
        //改变右边为字体图标
        ViewTools.setTextColor(mTvRight, UIUtils.getColor(R.color.text_h1_color));
        ViewTools.VISIBLE(mTvRight);
        ViewTools.setText(mTvRight, "已获套餐");
        ViewTools.setOnClickListener(mTvRight, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IUserInfoService userService = RouterLogin.getUserInfoService();
                // Navigation is handed to doActionWithLogin as a Runnable. If no user-info service
                // is registered, nothing opens, but the analytics event below is still sent.
                if(userService != null) {
                    userService.doActionWithLogin(new Runnable() {
                        @Override
                        public void run() {
                            RouterPrivilege.myAllPackage().navigation();
                        }
                    });
                }
                Analy.get().createEvent("pkg_list_to_acq_pkg", FragmentComboPackageList.this)
                        .over();

            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "套餐列表";
    }

    @Override
    public String analysisPageName() {
        return "套餐列表";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.privilege_fragment_combo_package_list;
    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The sort fields are static and keep their values beyond this fragment instance, so the
        // first visible load resets the mode to none and both directions to unset.
        isSaleNumSort = 0;
        //默认带上标签句筛选 默认 销量 价格 都隐藏
        mPageRequest.setIsSalePriceSortValue(-1);
        mPageRequest.setIsSaleNumSortValue(-1);

        //获取用户标签 …设置身份
        UserIdentityTagBean identityTagBean = (UserIdentityTagBean) new UserIdentityTagBean().getCache();
        // Joins the ids of the cached identity tags with commas: ids 3, 8 and 12 give "3,8,12".
        // With no cache or no list, the identitys parameter is never set.
        if(identityTagBean != null && identityTagBean.getAllUserIdentity() != null) {
            StringBuilder builder = new StringBuilder();
            int length = identityTagBean.getAllUserIdentity().size();
            for(int index = 0; index < length; index ++) {
                builder.append(((UserIdentityTagBean.UserIdentityTagItemBean) identityTagBean.getAllUserIdentity().get(index)).id);
                if(index + 1 != length) {
                    builder.append(",");
                }
            }
            mPageRequest.setIdentitys(builder.toString());
        }

        // Added only on first visibility, so a single listener is attached. It sums every vertical
        // delta into mmRvScrollY and shows the back-to-top button while the total exceeds one
        // screen height. With a 2000 px screen, scrolling down 2100 px shows it, and scrolling
        // back 200 px (total 1900) hides it again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mmRvScrollY = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mmRvScrollY += dy;
                if (mmRvScrollY > UIUtils.screenHeight()) {
                    ViewTools.VISIBLE(ivTop);
                } else {
                    ViewTools.GONE(ivTop);
                }
            }
        });
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout layout) {

    }

    @Override
    protected void initAdapter(RecyclerView rv, MultiTypeAdapter adapter) {
        // Package rows. A tap opens that package's detail through the privilege builder when one
        // is registered, and always logs the package id, version id and name.
        adapter.register(CanBuyComboBean.Result.class, new ComboProvider().setOnItemClickListener(new OnItemClickListener<CanBuyComboBean.Result>() {
            @Override
            public void onItemClick(int position, CanBuyComboBean.Result data) {
                IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                if(privilegeBuilder != null) {
                    privilegeBuilder.combo(data.getId()).jumpCombo(FragmentComboPackageList.this.activity());
                }
                //套餐列表进入套餐详情
                Analy.get().createEvent("pkg_list_to_pkg", "套餐列表")
                        .put("pkg_id", data.getId())
                        .put("pkg_version_id", data.getPackageVersionId())
                        .put("pkg_name", data.getName())
                        .over();
            }
        }));
    }

    /** 套餐提供者 */
    private static class ComboProvider extends ItemViewProvider<CanBuyComboBean.Result> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.privilege_item_store_package_info;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CanBuyComboBean.Result item, int position) {
            RoundButton rb_attr = (RoundButton) holder.getView(R.id.rb_attr);
            ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TagsViewGroup tagsViewThree = (TagsViewGroup) holder.getView(R.id.tagsViewThree);
            TextView tv_sale_price = (TextView) holder.getView(R.id.tv_sale_price);
            TextView tv_sale_num = (TextView) holder.getView(R.id.tv_sale_num);
            TextView tv_des = (TextView) holder.getView(R.id.tv_des);
            GlideLoader.into(iv_img, item.getPicUrl());
            ViewTools.setText(tv_name, item.getName());
            ViewTools.setText(tv_sale_num, item.getSaleNumText());
            SpanTextUtils.setText(tv_sale_price,item.getSpanPrice());
            SpanTextUtils.setText(tv_des,item.getSpanEquity());
            //门店属性
            if (StringUtils.isNotEmpty(item.getStoreAttributeShow())){
                ViewTools.VISIBLE(rb_attr);
                ViewTools.setText(rb_attr,item.getStoreAttributeShow());
            }else{
                ViewTools.GONE(rb_attr);
            }
            ArrayList<String> tags = item.getTags();
            if (tags != null && !tags.isEmpty()){
                ViewTools.VISIBLE(tagsViewThree);
                tagsViewThree.setTags(tags);
            }else{
                ViewTools.GONE(tagsViewThree);
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Gap between packages: Dimens.setMm(15) converted to pixels, drawn in the page background
        // color, also after the last item.
        return new HorizontalDividerItemDecoration.Builder(activity())
                .size(Dimens.setMm(15).toIntPx())
                .colorResId(R.color.main_background)
                .showLastDivider()
                .build();
    }

    @Override
    public void onLoadData() {
        // Offline, only the network error page is shown. While mCityAdapter is null the city tree
        // is fetched first, because setSelectCity must set cityId on the request before page one
        // is asked for; once the adapter exists, only the package list reloads. If the city list
        // came back empty, setSelectCity builds no adapter, so the next load fetches cities again.
        if(!NetUtils.isNetConnected()) {
            showLoadSirNetError();
            return;
        }
        loading();
        if(mCityAdapter == null) {
            firstGetCityData();
        }else {
            firstGetCanBuyPackageList();
        }
    }

    //先获取城市信息
    private void firstGetCityData() {
        // Requests the city and trading-area tree with filter=1. Failure ends the first load in
        // its error state; success runs setSelectCity and then the first package page, in that
        // order.
        ApiCup.get().getCityAndBusinessArea(activity(), SimpleRequest.get().put("filter", 1), new OnLoadListener<ArrayList<BusinessAreaBean>>() {


            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                firstLoadError(error);
            }

            @Override
            public void onSuccess(ArrayList<BusinessAreaBean> massage) {
                setSelectCity(massage);
                firstGetCanBuyPackageList();
            }
        });
    }

    /** 城市选择 */
    private static class CityProvider extends ItemViewProvider<BusinessAreaBean> {

        /** 城市id */
        private String cityId;

        /** 城市名字 */
        private String cityName;

        public String getCityId() {
            return cityId;
        }


        public String getCityName() {
            return cityName;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.privilege_item_combo_select_city;
        }

        /**
         * Holds the city highlighted in the picker. It changes on a city tap or in setSelectCity,
         * but the request's cityId only follows it in selectOk.
         */
        public void setCity(String cityId, String cityName) {
            this.cityId = cityId;
            this.cityName = cityName;
        }


        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BusinessAreaBean item, int position) {
            TextView tv_city = holder.getTextView(R.id.tv_city);
            ViewTools.setText(tv_city, item.getAreaName());
            RelativeLayout rootView = (RelativeLayout) holder.getView(R.id.rlRoot);
            // Highlights the row whose area id equals cityId with the app color, bold text and a
            // white background; every other row is reset to the normal style because rows are
            // recycled.
            if (StringUtils.isEquals(cityId,item.getAreaId())){
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.app));
                tv_city.getPaint().setFakeBoldText(true);
                rootView.setBackgroundColor(UIUtils.getColor(R.color.white));
            }else{
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.text_h1_color));
                tv_city.getPaint().setFakeBoldText(false);
                rootView.setBackgroundColor(UIUtils.getColor(R.color.main_background));
            }
        }
    }

    /** 片区选择 */
    private static class AreaProvider extends ItemViewProvider<BusinessAreaBean.Area> {


        /**
         * City id of the request, set by setSelectCity; used only to pick the default highlighted
         * row when no area is selected.
         */
        private String currentCityId;
        /** 选中的区域 */
        private BusinessAreaBean.Area selectArea;

        public BusinessAreaBean.Area getSelectArea() {
            return selectArea;
        }

        public void setCurrentCityId(String currentCityId) {
            this.currentCityId = currentCityId;
        }

        public void setSelectArea(BusinessAreaBean.Area selectArea) {
            this.selectArea = selectArea;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.privilege_item_combo_select_city;
        }


        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BusinessAreaBean.Area item, int position) {
            TextView tv_city = holder.getTextView(R.id.tv_city);
            ViewTools.setText(tv_city, item.getTradingAreaName());
            // A row is highlighted if it is the selected area by id. With nothing selected, the
            // row at position 0 is highlighted if its area id equals currentCityId, so the first
            // area of the current city is marked as the default.
            if ((selectArea != null && StringUtils.isEquals(selectArea.getId(), item.getId())
            ) || (position == 0 && selectArea == null && StringUtils.isEquals(currentCityId, item.getAreaId()))){
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.app));
                tv_city.getPaint().setFakeBoldText(true);
            }else{
                holder.setTextColor(R.id.tv_city, UIUtils.getColor(R.color.text_h1_color));
                tv_city.getPaint().setFakeBoldText(false);
            }
        }
    }



    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Advances the page before requesting. On failure, prePage steps back so a retry asks for
        // the same page: page 2 moves to 3, fails, and returns to 2. Results are appended to the
        // adapter.
        mPageRequest.nextPage();
        ApiCup.get().getCanBuyPackagelist(getLifecycle(),mPageRequest, new OnLoadListener<CanBuyComboBean>() {

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                mPageRequest.prePage();
                loadMoreError(error);
            }

            @Override
            public void onSuccess(CanBuyComboBean massage) {
                getAdapter().addAll(massage.getResultList());
                loadMoreSuccess(massage.getResultList());
            }
        });
    }
    private void firstGetCanBuyPackageList() {
        // Resets paging to the first page, so a sort or filter change always restarts the list.
        mPageRequest.firstPage();
        ApiCup.get().getCanBuyPackagelist(getLifecycle(),mPageRequest, new OnLoadListener<CanBuyComboBean>() {

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                firstLoadError(error);
            }

            @Override
            public void onSuccess(CanBuyComboBean massage) {
                showComboPackage(massage);
            }
        });
    }

    /** 第一次加载的数据 */
    private void showComboPackage(CanBuyComboBean massage) {
        // A null response or an empty result list shows the empty state; otherwise the rows
        // replace the adapter contents.
        if (massage != null && !massage.getResultList().isEmpty()){
            getAdapter().refresh(massage.getResultList());
            firstLoadSuccess();
        }else{
            firstLoadEmpty();
        }
    }

    /** 设置城市选择 */
    private void setSelectCity(ArrayList<BusinessAreaBean> list) {
        // Does nothing on a null or empty list, which leaves mCityAdapter null.
        if (list == null || list.isEmpty()){
            return;
        }
        String discoverCityName = SoonCityBean.getCityInfo().getDiscoverCityName();

        // The starting city is chosen in three steps, each only if the previous one found nothing:
        // the city owning the area whose id equals the routed tradingAreaId, then the city named
        // like the located city, then the hard-coded default city.
        boolean hasSelect = StringUtils.isNotEmpty(tradingAreaId);
        BusinessAreaBean.Area selectArea = null;
        BusinessAreaBean thisCityBean = null;

        //如果存在传参就使用传参
        int mForSelectCity = -1;//选中城市在列表中的位置
        // Scans cities in order and stops at the first area whose id matches; both the area and
        // its city are kept.
        if (hasSelect){
            for (int index = 0; index < list.size(); index++) {
                ArrayList<BusinessAreaBean.Area> tradingAreas = list.get(index).getTradingArea(null);
                for (BusinessAreaBean.Area tradingArea : tradingAreas) {
                    if (StringUtils.isEquals(tradingArea.getId(),tradingAreaId)){
                        selectArea = tradingArea;
                        thisCityBean = list.get(index);
                        mForSelectCity = index;
                        break;
                    }
                }
                if (selectArea != null){
                    break;
                }
            }
        }

        if (thisCityBean == null){//如果仍然没找到就找当前定位城市
            // There is no break here, so when several cities share the located name, the last one
            // wins.
            for (int index = 0; index < list.size(); index++) {
                if (StringUtils.isEquals(list.get(index).getAreaName(),discoverCityName)){
                    thisCityBean = list.get(index);
                    mForSelectCity = index;
                }
            }
        }
        String defaultCityId = null;
        // Only the id and position are recorded here; thisCityBean stays null, so the branch below
        // uses defaultCityId and the fixed name.
        if (thisCityBean == null) {//如果仍然没找到，设置为默认城市银川
            for (int index = 0; index < list.size(); index++) {
                if (StringUtils.isEquals(list.get(index).getAreaName(),"银川市")){
                    defaultCityId = list.get(index).getAreaId();
                    mForSelectCity = index;
                }
            }
        }

        // The picker adapters are built once and reused; mCityAdapter being non-null is also what
        // tells onLoadData to skip the city fetch.
        if (mCityAdapter == null){
            //设置城市适配器
            mCityAdapter = new MultiTypeAdapter<BusinessAreaBean>(list);
            mCityProvider = new CityProvider();
            mCityProvider.setOnItemClickListener(new OnItemClickListener<BusinessAreaBean>() {
                @Override
                public void onItemClick(int position, BusinessAreaBean data) {
                    // Switching city only updates the highlight and the area column; the request
                    // is not changed until an area is tapped.
                    mCityProvider.setCity(data.getAreaId(), data.getAreaName());
                    mCityAdapter.notifyDataSetChanged();
                    mAreaAdapter.refresh(data.getTradingArea(data.getAreaId()));
                    rvBusinessArea.smoothScrollToPosition(0);
                }
            });
            mCityAdapter.register(BusinessAreaBean.class, mCityProvider);
            rvCitys.setLayoutManager(new LinearLayoutManager(activity()));
            rvCitys.setAdapter(mCityAdapter);

        }

        //设置片区适配器
        if (mAreaAdapter == null){
            mAreaAdapter = new MultiTypeAdapter(new Items());
            mAreaProvider = new AreaProvider();
            mAreaProvider.setOnItemClickListener(new OnItemClickListener<BusinessAreaBean.Area>() {
                @Override
                public void onItemClick(int position, BusinessAreaBean.Area data) {
                    // Selecting an area applies the whole picker state at once through selectOk.
                    mAreaProvider.selectArea = data;
                    mAreaAdapter.notifyDataSetChanged();
                    selectOk();
                }
            });
            // Preselects the area matched from tradingAreaId, or null so that AreaProvider falls
            // back to its first row.
            mAreaProvider.setSelectArea(selectArea);
            mAreaAdapter.register(BusinessAreaBean.Area.class, mAreaProvider);
            rvBusinessArea.setLayoutManager(new LinearLayoutManager(activity()));
            rvBusinessArea.setAdapter(mAreaAdapter);
        }

        //设置城市显示 及 添加片区数据
        if (thisCityBean != null){
            // The chosen city goes into the request, the label and the city highlight. With no
            // city found and no default id, the label shows a generic placeholder and no cityId is
            // set.
            mPageRequest.setCityId(thisCityBean.getAreaId());
            ViewTools.setText(tvCity, thisCityBean.getAreaName());
            mCityProvider.setCity(thisCityBean.getAreaId(), thisCityBean.getAreaName());
        }else if (StringUtils.isNotEmpty(defaultCityId)){
            mPageRequest.setCityId(defaultCityId);
            ViewTools.setText(tvCity, "银川市");
            mCityProvider.setCity(defaultCityId, "银川市");
        }else{
            ViewTools.setText(tvCity, "城市");
        }

        // An area flagged as covering all areas is treated like no area, so tradingAreaId is left
        // out of the request.
        if (selectArea != null && !selectArea.isAllArea()){
            mPageRequest.setTradingId(selectArea.getId());
        }

        mAreaProvider.setCurrentCityId(mPageRequest.getCityId());
        int mForCheckPosition = mForSelectCity;
        // Fills the area column for the chosen city and scrolls the city column to it; at -1 no
        // city matched and the area column stays empty.
        if (mForCheckPosition != -1){
            mAreaAdapter.refresh(list.get(mForCheckPosition).getTradingArea(mPageRequest.getCityId()));
            rvCitys.smoothScrollToPosition(mForCheckPosition);
        }
    }


    /**
     * 请求参数类
     */
    private static class ComboReqeust extends PageRequest {

        /** 城市id */
        private String cityId;

        /** 片区id */
        private String tradingId;

        /** 身份 */
        private String identitys;

        @Override
        public void addRequestParams(HttpRequestParams params) {
            // An empty cityId or tradingId removes its key instead of being sent. Sort directions
            // are added only when not -1, while isSaleNumSort (0 none, 1 sales, 2 price) is always
            // sent.
            super.addRequestParams(params);
            if (StringUtils.isNotEmpty(cityId)){
                params.putParams("cityId",cityId);
            }else{
                params.removeParams("cityId");
            }

            if (StringUtils.isNotEmpty(tradingId)){
                params.putParams("tradingAreaId",tradingId);
            }else{
                params.removeParams("tradingAreaId");
            }
            if (!TextUtils.isEmpty(identitys)) {
                params.putParams("identitys", identitys);
            }
            if (isSaleNumSortValue != -1){
                params.putParams("isSaleNumSortValue", isSaleNumSortValue);
            }
            if (isSalePriceSortValue != -1){
                params.putParams("isSaleNumSortValue", isSalePriceSortValue);
            }
            params.putParams("isSaleNumSort", isSaleNumSort);
        }

        public String getCityId() {
            return cityId;
        }

        public String getTradingId() {
            return tradingId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setTradingId(String tradingId) {
            this.tradingId = tradingId;
        }

        /**
         * These read the static direction fields: 0 descending, 1 ascending, -1 unset.
         */
        public boolean isSaleNumSortDown() {
            return isSaleNumSortValue == 0;
        }

        public boolean isSaleNumSortUp() {
            return isSaleNumSortValue == 1;
        }

        public boolean isSalePriceSortDown() {
            return isSalePriceSortValue == 0;
        }

        public boolean isSalePriceSortUp() {
            return isSalePriceSortValue == 1;
        }

        /**
         * These setters write the static fields shared by every instance, not fields of this
         * request object.
         */
        public void setIsSaleNumSortValue(int isSaleNumSort) {
            isSaleNumSortValue = isSaleNumSort;
        }

        public void setIsSalePriceSortValue(int isSalePriceSort) {
            isSalePriceSortValue = isSalePriceSort;
        }

        public void setIdentitys(String identitys) {
            this.identitys = identitys;
        }

        /** 使用销量 */
        public boolean isUseSaleSort() {
            return isSaleNumSort == 1;
        }

        public boolean isUseSalePriceSort() {
            return isSaleNumSort == 2;
        }

        /**
         * selectSaleSort and selectSalePriceSort both write the single mode field, so only one tab
         * can be active at a time.
         */
        public void selectSaleSort() {
            isSaleNumSort = 1;
        }

        public void selectSalePriceSort() {
            isSaleNumSort = 2;
        }

    }

    private void refreshSaleTabUI() {
        // Colors the active tab with the app color and the other with the secondary text color. An
        // active tab whose direction is 1 shows the _down_select arrow drawable, and any other
        // direction shows the _up_select one; an inactive tab shows the normal arrow.
        tvSaleNum.setTextColor(UIUtils.getColor(
                mPageRequest.isUseSaleSort() ? R.color.app : R.color.text_h2_color));

        tvSalePrice.setTextColor(UIUtils.getColor(
                mPageRequest.isUseSalePriceSort() ? R.color.app : R.color.text_h2_color));
        GlideLoader.into(ivSaleNum,
                mPageRequest.isUseSaleSort() ?
                        (mPageRequest.isSaleNumSortUp() ?
                                R.drawable.privilege_taocan_sale_jiantou_down_select : R.drawable.privilege_taocan_sale_jiantou_up_select )
                        : R.drawable.privilege_taocan_sale_jiantou_normal);
        GlideLoader.into(ivSalePrice,
                mPageRequest.isUseSalePriceSort() ?
                        (mPageRequest.isSalePriceSortUp() ?
                                R.drawable.privilege_taocan_sale_jiantou_down_select : R.drawable.privilege_taocan_sale_jiantou_up_select )
                        : R.drawable.privilege_taocan_sale_jiantou_normal);
    }

    @OnClick(2131427771)
    public void saleNum() {
        // Tapping the active sales tab flips its direction: 0 becomes 1 and anything else becomes
        // 0. Coming from another mode, it clears the price direction and starts at 1, so
        // successive taps give 1, 0, 1. The list then restarts from page one.
        if (mPageRequest.isUseSaleSort()) {
            if (mPageRequest.isSaleNumSortDown()) {
                mPageRequest.setIsSaleNumSortValue(1);
            } else {
                mPageRequest.setIsSaleNumSortValue(0);
            }
        }else{
            mPageRequest.setIsSalePriceSortValue(-1);
            mPageRequest.setIsSaleNumSortValue(1);

        }
        mPageRequest.selectSaleSort();
        refreshSaleTabUI();
        onLoadData();
        Dyy.log.getLogger().e("dyy===城市名字==="+mCityProvider.getCityName());
        //套餐列表销量
        Analy.get().createEvent("pkg_list_in_volume", this)
                .put("discover_city", mCityProvider.getCityName())
                .over();
    }

    @OnClick(2131427772)
    public void salePrice() {
        // Same toggle for price, but entering price mode clears the sales direction and starts at
        // 0, so successive taps give 0, 1, 0.
        if (mPageRequest.isUseSalePriceSort()) {
            if (mPageRequest.isSalePriceSortDown()) {
                mPageRequest.setIsSalePriceSortValue(1);
            } else {
                mPageRequest.setIsSalePriceSortValue(0);
            }
        }else{
            mPageRequest.setIsSaleNumSortValue(-1);
            mPageRequest.setIsSalePriceSortValue(0);

        }
        mPageRequest.selectSalePriceSort();
        refreshSaleTabUI();
        onLoadData();
        //套餐列表价格
        Analy.get().createEvent("pkg_list_in_price", this)
                .put("discover_city", mCityProvider.getCityName())
                .over();
    }

    @OnClick(2131427773)
    public void selectCity() {
        // Taps within 500 ms of the previous one are dropped, so the open and close animations do
        // not overlap.
        if (ClickThrottle.isRapidClickWithin(500)){
            return;
        }
        // The picker opens only after the city data has built mCityAdapter; the analytics event is
        // sent either way with the current city label.
        if (mCityAdapter != null){
            if (isSelectCityShow()){
                hideSelectCity();
            }else{
                showSelectCityAnimate();
            }
        }
        //套餐列表进入所在区域
        Analy.get().createEvent("pkg_list_to_area", this)
                .put("area_name", tvCity.getText().toString())
                .over();

    }

    /** 点击即可查询同时关闭选择 */
    public void selectOk() {
        // With no picker built there is nothing to apply, so the panel is just closed.
        if (mCityProvider == null || mAreaProvider == null) {
            hideSelectCity();
            return;
        }
        hideSelectCity();
        ViewTools.setText(tvCity, mCityProvider.getCityName());
        mPageRequest.setCityId(mCityProvider.getCityId());
        // No area, or an all-areas entry, clears tradingId so the request covers the whole city.
        if (mAreaProvider.getSelectArea() == null || mAreaProvider.getSelectArea().isAllArea()){
            mPageRequest.setTradingId(null);
        }else{
            mPageRequest.setTradingId(mAreaProvider.getSelectArea().getId());
        }
        onLoadData();
    }

    @OnClick(2131428003)
    public void hideSelectCity(){
        // Runs only while the panel is fully shown. It slides the panel up by its own height while
        // fading it to 0 and sets it to GONE at the end, fades the backdrop, and turns the arrow
        // another 180 degrees.
        if (llCity != null && isSelectCityShow()){
            int height = llCity.getHeight();
            llCity.animate().setDuration(300)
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
            flCityBackground.animate().setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            flCityBackground.clearAnimation();
                        }
                    })
                    .alpha(0);
            ivCityJiantou.animate().setDuration(300)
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

    @OnClick(R2.id.ivTop)
    void onToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /** 城市选择是否出现中 */
    private boolean isSelectCityShow() {
        // Only alpha exactly 1 counts as shown, so a panel in the middle of either animation
        // counts as hidden.
        return llCity.getAlpha() == 1;
    }

    private boolean isSelectCityHide() {
        return !isSelectCityShow();
    }

    private void showSelectCityAnimate(){
        // The empty click listener makes the panel consume taps on itself, so they do not reach
        // views below it. The panel is placed one height above its slot, made visible, then slid
        // to y 0 while fading in.
        if (llCity != null && isSelectCityHide()){
            llCity.setOnClickListener(v ->{});
            int height = llCity.getHeight();
            llCity.setY(-height);
            ViewTools.VISIBLE(llCity);
            llCity.animate().setDuration(300)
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
            flCityBackground.animate().setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            flCityBackground.clearAnimation();
                        }
                    })
                    .alpha(1);
            ivCityJiantou.animate().setDuration(300)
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picker is open, Back closes it and consumes the key; otherwise the base class
        // handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectCityShow()){
            hideSelectCity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Filled by the generated ARouter injector from the "tradingAreaId" argument; setSelectCity
     * uses it to preselect an area and its city.
     */
    @Autowired
    public String tradingAreaId;
}
