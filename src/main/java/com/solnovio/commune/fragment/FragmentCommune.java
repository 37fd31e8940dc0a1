/*
 * Shop home fragment. On first visibility it sets up pull-to-refresh and a RecyclerView fed by
 * CommuneDataHelper, then starts a refresh. Each refresh loads the helper data and requests tab
 * titles, but those titles are only written to SPUtils. When the helper reports success,
 * refreshing ends and, one second later, the cached title list rebuilds the ViewPager pages and
 * the TabLayout. onResume updates the search hint and the cart badge, and a city switch event
 * expands the app bar, scrolls to the top and refreshes again.
 */
package com.solnovio.commune.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.viewpager.ViewPageInfo;
import com.dorvilin.ui.adapter.viewpager.ViewPagerAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.widget.redtip.BadgeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.R2;
import com.solnovio.commune.bean.YouXuanStaggeredTitleBean;
import com.solnovio.commune.fragment.buyer.FragmentBuyerSaid;
import com.solnovio.commune.helper.CommuneDataHelper;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;

import java.util.ArrayList;

@Route(path = "/commune/FragmentCommune")
public class FragmentCommune extends FragmentCommon implements OnRefreshListener {
    @BindView(R2.id.iv_shop_car)  ImageView iv_shop_car;

    @BindView(R2.id.ll_tile) LinearLayout mLlTile;
    @BindView(R2.id.choice_search)  TextView choice_search;
    @BindView(R2.id.appbarLayout)   AppBarLayout mAppBarLayout;
    @BindView(R2.id.tabs)           TabLayout    tabLayout;
    @BindView(R2.id.viewpager)      ViewPager    viewpager;
    @BindView(R2.id.viewState)      View         viewState;
    @BindView(R2.id.refresh_layout) YiJiaSmartRefreshLayout smartRefresh;
    @BindView(R2.id.rv_items)    RecyclerView rvItems;

    private CommuneDataHelper  mDataHelper;
    private MultiTypeAdapter   mAdapter;        // URv 的 Adapter
    private IUserInfoService   mUserInfoService;
    private ViewPagerAdapter   mViewPagerAdapter;
    private ArrayList<ViewPageInfo> mInfos;
    /**
     * Held so each tab rebuild can remove the previous listener before adding a new one; without
     * this, listeners would pile up on the AppBarLayout.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;

    /**
     * Selected page index. It survives tab rebuilds so the same page is reselected, and it falls
     * back to 0 when a rebuild has fewer pages.
     */
    private int mCurrentId = 0;
    private String oldMd5  ;
    /**
     * Set on first visibility and updated in onUserVisible whenever BaseRequest reports a
     * different org id.
     */
    private String orgId   ;

    /**
     * 获取默认搜索内容
     */
    private void getHotSearch() {
        // The request is tied to the fragment lifecycle. On success with a non-empty ad, that text
        // becomes the search box hint. The bound view is null-checked because it can be absent
        // when the response arrives.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SEARCH_HOT)
                .putParams("userScene", 1)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchHotBean.class, new OnLoadListener<SearchHotBean>() {
                    @Override
                    public void onSuccess(SearchHotBean searchHotBean) {
                        if (searchHotBean != null && !TextUtils.isEmpty(searchHotBean.ad)) {
                            if (null != choice_search) {
                                choice_search.setText(searchHotBean.ad);
                            }
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                })).start();
    }


    //解析 tab 标题并创建页面
    private void parseStaggeredTitleData(ArrayList<YouXuanStaggeredTitleBean> items) {
        // A null or empty list returns early and leaves the current pages and tabs as they are.
        if (items == null || items.size() <= 0) return;
        mInfos = new ArrayList<>();
        final ArrayList<YouXuanStaggeredTitleBean> pages = new ArrayList<>();
        // Type "1" creates a goods page with class id, level, selection flag and index i as
        // arguments. Type "2" creates a buyer-said page with no arguments, and any other or empty
        // type is dropped. pages grows in step with mInfos, so pages.get(n) matches tab n.
        // CURRENTAB is the index in items, not in pages: for types ["3","1"], page 0 gets
        // CURRENTAB 1.
        for (int i = 0; i < items.size(); i++) {
            YouXuanStaggeredTitleBean tab = items.get(i);
            Bundle b = new Bundle();
            if (StringUtils.isNotEmpty(tab.type)) {
                if ("1".equals(tab.type)) {
                    // 商品列表
                    b.putString(FragmentCommuneGoods.CLASSID, tab.classId);
                    b.putString(FragmentCommuneGoods.LEVEL, tab.level);
                    b.putInt(FragmentCommuneGoods.IsSelection, tab.isSelection);
                    b.putInt(FragmentCommuneGoods.CURRENTAB, i);

                    mInfos.add(new ViewPageInfo(tab.className, FragmentCommuneGoods.class, b));
                    pages.add(tab);

                } else if ("2".equals(tab.type)) {
                    // 买家说列表
                    mInfos.add(new ViewPageInfo(tab.className, FragmentBuyerSaid.class));
                    pages.add(tab);
                }
            }

        }

        // A new adapter is built on every rebuild from the freshly filled mInfos.
        mViewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), activity(), mInfos);
        // The limit is the raw item count, which can exceed the page count; either way it keeps
        // every page alive.
        viewpager.setOffscreenPageLimit(items.size());
        // Old listeners are cleared before setupWithViewPager adds its own links, so handlers from
        // a previous rebuild stop firing.
        viewpager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        viewpager.setAdapter(mViewPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);

        //自定义tab布局
        for (int i = 0; i < pages.size(); i++) {
            final YouXuanStaggeredTitleBean tab = pages.get(i);
            TabLayout.Tab tb = tabLayout.getTabAt(i);
            if (tb != null) {
                tb.setCustomView(R.layout.commune_item_tablayout);
                View customView = tb.getCustomView();
                TextView tv_title = customView.findViewById(R.id.tv_title);
                TextView tv_subtitle = customView.findViewById(R.id.tv_subtitle);

                ViewTools.setText(tv_title, tab.className);
                if (StringUtils.isNotEmpty(tab.className)) {    //  二级分类Title 渐变背景
                    ViewTools.VISIBLE(tv_subtitle);

                    ViewTools.setText(tv_subtitle, tab.className);
                } else {
                    ViewTools.GONE(tv_subtitle);

                }

                // The i == 0 styling is corrected later: both listeners are registered before
                // setCurrentItem, so restoring a non-zero index re-styles the tabs through
                // onTabSelected and onTabUnselected.
                updateTab(tb, i == 0);
            }
        }
        // 设置viewpager的滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the index so it survives the next rebuild, and logs the class id and
                // name of the page at that position.
                mCurrentId = position;
                Analy.get().createEvent("jymall_waterfall_to_goods_class", "示例商城")
                        .put("class_id", pages.get(mCurrentId).classId)
                        .put("class_name", pages.get(mCurrentId).className)
                        .over();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 选中的tabLayout 背景渐变
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab, true);
                Log.e("TAG", "onTabSelected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Clamping example: a saved index of 4 with only 3 pages resets to 0.
        if (mCurrentId >= pages.size()) mCurrentId = 0;
        viewpager.setCurrentItem(mCurrentId);
        // Logs the landing page once per rebuild. It is skipped when no item had a usable type,
        // because pages is empty.
        if (!pages.isEmpty()) {
            Analy.get().createEvent("jymall_waterfall_to_goods_class", "示例商城")
                    .put("class_id", pages.get(mCurrentId).classId)
                    .put("class_name", pages.get(mCurrentId).className)
                    .over();
        }
        // AppBar 偏移时设置 Tabs 背景色
        if (mOffsetListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetListener);
        }
        // On every offset change, every tab's custom view gets the c_F8F8F8 background. The
        // collapsed test compares the absolute offset with the total scroll range; an offset of
        // -300 with a range of 300 counts as collapsed.
        mOffsetListener = (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            final int count = tabLayout.getTabCount();
            int i = 0;
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (count > 0) {
                    for (; i < count; i++) {
                        TabLayout.Tab tb = tabLayout.getTabAt(i);
                        if (tb != null) {
                            View customView = tb.getCustomView();
                            if (customView != null) {
                                customView.setBackgroundColor(UIUtils.getColor(R.color.c_F8F8F8));
                            }
                        }
                    }
                }
            } else {
                if (count > 0) {
                    for (; i < count; i++) {
                        TabLayout.Tab tb = tabLayout.getTabAt(i);
                        if (tb != null) {
                            View customView = tb.getCustomView();
                            if (customView != null) {
                                customView.setBackgroundColor(UIUtils.getColor(R.color.c_F8F8F8));
                            }
                        }
                    }
                }
            }
        };
        mAppBarLayout.addOnOffsetChangedListener(mOffsetListener);
    }

    /**
     * 商品列表 Title tab
     */
    private void requestStaggeredTitle() {
        // The result is only cached under "StaggeredTitle" and never applied here. The UI picks it
        // up in the load-success callback, so the tabs show whatever list was stored when that
        // delayed read runs, which can be an earlier refresh's list.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.YOUXUANSTAGGEREDTITLE)
                .putParams("flag", "buyersSay")
                .setOnLoadListener(SimpleListLoadListener.create(YouXuanStaggeredTitleBean.class, new OnLoadListener<ArrayList<YouXuanStaggeredTitleBean>>() {
                    @Override
                    public void onSuccess(ArrayList<YouXuanStaggeredTitleBean> items) {
                        // 缓存标题数据
                        SPUtils.get("StaggeredTitle").writeList("StaggeredTitle", items);
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                }))
                .start();
    }

    private BadgeView mBadgeView;

    /**
     * The badge is created on the first positive count and then reused. Its padding is set only at
     * creation, and only when that first count is below 10. Counts above 99 show "99+", so 150
     * displays as "99+". A count of zero or less hides an existing badge and never creates one.
     */
    private void setGoodsCardNumShow(int num) {


        if (num > 0) {
            if (mBadgeView == null) {
                mBadgeView = new BadgeView(activity(), iv_shop_car);
                mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.sp2px(10.0F));
                mBadgeView.setTextColor(Color.WHITE);
                mBadgeView.setBadgeBackgroundColor(Color.parseColor("#FFEC4738"));
                mBadgeView.setBadgePosition(2);
                if (num < 10) {
                    mBadgeView.setPadding(UIUtils.dip2px(5.0), UIUtils.dip2px(1.0), UIUtils.dip2px(5.0), UIUtils.dip2px(1.0));
                }
                mBadgeView.setBadgeMargin(UIUtils.dip2px(10.0), 0);
            }

            String str = String.valueOf(num);
            if (num > 99) {
                str = "99+";
            }

            mBadgeView.setText(str);
            mBadgeView.show();

        } else {
            if (mBadgeView != null) {
                mBadgeView.hide();
            }
        }
    }


    /**
     * Only a visible subtitle is restyled. Selected tabs get the orange gradient with white text;
     * others get the grey gradient with #666666 text.
     */
    private void updateTab(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView subTitle = customView.findViewById(R.id.tv_subtitle);
            if (selected) {
                if (ViewTools.isShow(subTitle)) {
                    subTitle.setBackgroundResource(R.drawable.commune_gradient_tablayout_fe9623);
                    subTitle.setTextColor(Color.WHITE);
                }
            } else {
                if (ViewTools.isShow(subTitle)) {
                    subTitle.setBackgroundResource(R.drawable.commune_gradient_tablayout_efefef);
                    subTitle.setTextColor(Color.parseColor("#666666"));
                }
            }
        }
    }


    //region Life

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_commune;
    }

    /**
     * Search always navigates. The cart tap logs its event every time, but navigation is skipped
     * for rapid repeat clicks.
     */
    @OnClick({R2.id.choice_search, R2.id.iv_shop_car})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.choice_search == id) {
            RouterCommune.jumpSearchCommune().navigation();
            Analy.get().createEvent("jymall_to_search", this)
                    .over();
        }
        if (R.id.iv_shop_car == id) {
            Analy.get().createEvent("jymall_to_cart", this)
                    .over();
            if (!ClickThrottle.isRapidClick()) {
                RouterCommune.jumpShopCar().navigation();
            }
        }
    }

    @Override
    public String analysisPageName() {
        return "示例商城Child";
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
    protected void onFirstUserVisible() {
        // 沉浸式 Toolbar
        try {
            // Any exception from setting up the status bar is printed and setup continues.
            ImmersionBar immersionBar = activity().getImmersinBar();
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        orgId = BaseRequest.orgId();
        // Pull-to-refresh only: the header is reset, and loading more and overscroll are turned
        // off.
        smartRefresh.setJianYeRefreshHeader(null);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableAutoLoadMore(false);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setEnableOverScrollBounce(false);

        mDataHelper = new CommuneDataHelper();
        // Refreshing ends only if the layout is still refreshing, and that call is posted to the
        // layout's queue. Titles are read from cache after a 1000 ms delay on the app handler and
        // applied only when the list is non-empty.
        mDataHelper.setOnLoadSuccessCallBack(() -> {
            if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing) {
                smartRefresh.post(() -> smartRefresh.finishRefresh());
            }

            BaseApp.handler().postDelayed(() -> {
                ArrayList<YouXuanStaggeredTitleBean> sdatas = SPUtils.get("StaggeredTitle").readList("StaggeredTitle", YouXuanStaggeredTitleBean.class);
                if (sdatas != null && !sdatas.isEmpty()) {
                    parseStaggeredTitleData(sdatas);
                }
            }, 1000);
        });
        // The adapter starts from the helper's cached items, so content shows before the network
        // answers. autoRefresh comes last so the listener, helper and adapter all exist when
        // onRefresh runs.
        mAdapter = new MultiTypeAdapter(mDataHelper.initCache());
        mDataHelper.registerItem(activity(), mAdapter);
        rvItems.setLayoutManager(new LinearLayoutManager(activity()));
        rvItems.setAdapter(mAdapter);
        smartRefresh.autoRefresh();
    }


    @Override
    public void onHandleEvent(String event, EventCenter eventCenter) {
        super.onHandleEvent(event, eventCenter);
        // A city switch expands the app bar with animation, jumps the list to the top and starts a
        // new refresh. All of this is skipped while the views are unbound.
        switch (event) {
            case "EVENT_SWITCH_CITY":
                if (smartRefresh != null) {
                    mAppBarLayout.setExpanded(true, true);
                    rvItems.scrollToPosition(0);
                    smartRefresh.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Helper data and tab titles are requested in parallel; the titles reach the UI only
        // through the helper's success callback.
        mDataHelper.onLoadData(getLifecycle());
        requestStaggeredTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the search hint and the cart count reflect changes made on
        // other screens.
        getHotSearch();
        setGoodsCardNumShow(SoonRouterCommuneJump.getShopCarNum());
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Only the stored org id changes here; no reload is triggered.
        if (!StringUtils.isEqualsIgnoreCase(orgId, BaseRequest.orgId())) {
            orgId = BaseRequest.orgId();
        }
    }
    //endregion Life

}
