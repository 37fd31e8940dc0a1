/*
 * Drives the discover home screen: a pull-to-refresh list filled by DiscoverDataHelperNew, under a
 * header with the city name, search, a collection button and a notice ticker. Setup happens once,
 * in onFirstUserVisible, which binds the status bar view, registers the login observer, creates
 * the helper, shows cached rows and then requests fresh data. Every later reload goes through
 * mDdHelper.onLoadData with this fragment's lifecycle, whether it comes from a login change, a
 * city switch event, a location refresh or onLoadData. The state these paths share is mDdHelper
 * itself, which stays null until initView runs.
 */
package com.solnovio.discover.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterDiscover;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.analysis.Analy;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.discover.R;
import com.solnovio.discover.R2;
import com.solnovio.discover.bean.DiscoverAdBean;
import com.solnovio.discover.bean.DiscoverNearbyEquityBean;
import com.solnovio.discover.helper.DiscoverDataHelperNew;
import com.solnovio.discover.provider.DiscoverAdProvider;
import com.solnovio.discover.provider.DiscoverFlow;
import com.solnovio.discover.provider.DiscoverTextView;
import com.solnovio.discover.provider.DiscoverTopicNearby;
import com.solnovio.discover.provider.DiscoverTypeItem;
import com.solnovio.discover.provider.LineProvider;
import com.solnovio.discover.provider.OptimizationComboPackageItem;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.discover.widget.DiscoverBarLayout;
import com.solnovio.discover.widget.SmoothScrollLayoutManager;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.view.INavigationItemSelectListener;
import com.solnovio.plank.view.NoticeView;

import java.util.ArrayList;

/**
 * describes : 发现首页
 */
@Route(path = "/discover/main")
public class FragmentDiscover extends FragmentRefreshList implements DiscoverBarLayout.ClickViewListener, INavigationItemSelectListener {

    /**
     * These fields are filled by FragmentDiscover_ViewBinding when the view is bound, and its
     * unbind sets them back to null.
     */
    @BindView(R2.id.app_bar)
    AppBarLayout appBar;
    @BindView(R2.id.rl_city_bar)
    RelativeLayout mRlCityBar;
    @BindView(R2.id.rl_city)
    RelativeLayout mRlCity;
    @BindView(R2.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R2.id.dl_bar)
    DiscoverBarLayout mDiscoverBarLayout;
    @BindView(R2.id.tv_bar_city)
    TextView mTvCityName;
    @BindView(R2.id.tv_city)
    TextView mTvCity;
    @BindView(R2.id.view_state)
    View mViewState;
    @BindView(R2.id.noticeView)
    NoticeView noticeView;

    /**
     * The login observer and the city switch handler test this for null. onLoadData and the
     * location callback use it directly, so they depend on initView having run.
     */
    private DiscoverDataHelperNew mDdHelper;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Login-state changes below reload through mDdHelper, which initView() creates; a value
        // delivered before that is skipped, as initData() loads anyway. The listener on the next
        // line also needs the views bound.
        ImmersionBar.setStatusBarView(activity(), new View[]{mViewState});
        monitorIsLogin();
        initView();
        // This runs after initView because it reads mDdHelper, both for the cache and for the
        // network request.
        initData();
        mDiscoverBarLayout.setClickViewListener(this);

        //监听公告 滚动显示新公告
        noticeView.discoverObserve(activity());
    }

    /**
     * Each row is drawn by the provider registered here for its item's class, one provider per
     * class. The helper fills this adapter, so the items it produces belong to these seven
     * classes.
     */
    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(DiscoverTypeItem.class, new DiscoverTypeItem.Provider(activity()));
        adapter.register(LineItem.class, new LineProvider());
        adapter.register(OptimizationComboPackageItem.class, new OptimizationComboPackageItem.Provider());
        adapter.register(DiscoverAdBean.class, new DiscoverAdProvider());
        adapter.register(DiscoverNearbyEquityBean.class, new DiscoverTopicNearby(activity()));
        adapter.register(DiscoverFlow.class, new DiscoverFlow.DiscoverFlowProvider(activity()));
        adapter.register(DiscoverTextView.class, new DiscoverTextView.Provider());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化缓存数据
        ArrayList adapterItems = mDdHelper.initCache();
        // An empty cache leaves the adapter as it is. A non-empty cache replaces the rows at once,
        // so the screen has content while the network request below is still running.
        if (!adapterItems.isEmpty()) {
            getAdapter().refresh(adapterItems);
        }
        //请求网络
        onLoadData();
    }

    private void initView() {
        // The helper gets this fragment and then this fragment's adapter, so its later loads write
        // into the list shown here.
        mDdHelper = new DiscoverDataHelperNew(this);
        mDdHelper.initAdapter(getAdapter());
        smartRefreshLayout.setJianYeRefreshHeader();
        // The bar and the header both show the discover city name, so they are set together, here
        // and again on a city switch.
        String discoverCityName = SoonCityBean.getCityInfo().getDiscoverCityName();
        mTvCityName.setText(discoverCityName);
        mTvCity.setText(discoverCityName);
    }


    /**
     * 监听是否登录
     */
    private void monitorIsLogin() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        // When the router returns no service, no observer is registered, and login changes never
        // trigger a reload.
        if (userInfoService != null) {
            // With this fragment as lifecycle owner, LiveData delivers changes only while the
            // fragment is active and drops the observer when the fragment is destroyed.
            userInfoService.getLoginState().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    // Any delivered value, true or false, reloads the discover data; the Boolean
                    // itself is never read.
                    if (mDdHelper != null) {
                        mDdHelper.onLoadData(getLifecycle());
                    }
                }
            });
        }
    }

    @Override
    public String analysisPageName() {
        return DiscoverContantUtil.mEventType;
    }

    public void clearPool() {

    }

    @Override
    public void loading() {
        // This is skipped while the activity is finishing or while the refresh layout is null.
        // Posting to the layout defers the header animation until the current layout pass is done.
        // autoRefreshAnimationOnly plays the animation without firing the refresh listener, so no
        // second load starts.
        if (ToolUtils.isNotFinish(activity()) && smartRefreshLayout != null) {
            smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.autoRefreshAnimationOnly());
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onHandleEvent(String tag, EventCenter eventCenter) {
        super.onHandleEvent(tag, eventCenter);
        // Only the city switch tag is handled; every other tag goes no further than super.
        switch (tag) {
            case "EVENT_SWITCH_CITY":
                String discoverCityName = SoonCityBean.getCityInfo().getDiscoverCityName();
                mTvCityName.setText(discoverCityName);
                mTvCity.setText(discoverCityName);
                if (mDdHelper != null) {
                    // The list jumps to its top before the reload, so the new city's rows are seen
                    // from the start. Both steps are skipped while the helper does not exist yet.
                    mRecyclerView.scrollToPosition(0);
                    mDdHelper.onLoadData(getLifecycle());
                }
                if (noticeView != null) {
                    noticeView.discoverRefresh();
                }
                break;
        }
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
    public Object setLoadSirTarget() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new SmoothScrollLayoutManager(activity());
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.discover_fragment_discover;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

    }

    @Override
    public void onLoadData() {
        // Every call asks the helper for a full reload tied to this fragment's lifecycle; initData
        // uses this same entry.
        mDdHelper.onLoadData(getLifecycle());
    }

    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @OnClick({R2.id.tv_bar_city, R2.id.rl_city})
    void gotoSelectCity() {
        // This opens the city chooser with ENTER_CITY_TYPE set to 1. Both city views reach it
        // through the click listeners in the binding class.
        Bundle bundle = new Bundle();
        bundle.putInt("ENTER_CITY_TYPE", 1);
        RouterUserCenter.mineChooseCity().withAll(bundle).navigation(activity());
    }


    @Override
    public void setListener() {
        // Navigation to search comes first, then the discover_to_search event is recorded.
        RouterCommune.jumpSearch(null).navigation();
        Analy.get().createEvent("discover_to_search", "探索").over();
    }

    @Override
    public void setLocationTripListener() {
        // This asks for location permission. The location is refreshed only on grant, and only
        // when the home service exists. Denial and cancel do nothing, leaving the city labels and
        // the list unchanged.
        SoonPermission.with(this).location().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                IHomeService homeService = RouterHome.getHomeService();
                if (homeService != null) {
                    homeService.refreshCurrentLocation(activity(), new OnLoadListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            // After a location refresh both labels show getCityName, whereas
                            // initView and the city switch use getDiscoverCityName. The list then
                            // reloads.
                            mTvCityName.setText(SoonCityBean.getCityInfo().getCityName());
                            mTvCity.setText(SoonCityBean.getCityInfo().getCityName());
                            mDdHelper.onLoadData(getLifecycle());
                        }
                    });
                }
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onCancel() {
            }
        }).start();
    }

    @OnClick({R2.id.img_collect})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.img_collect) {
            IUserInfoService userInfoService = RouterLogin.getUserInfoService();
            // Without a user info service the click does nothing.
            if (userInfoService == null) {
                return;
            }
            // The analytics event and the navigation share one Runnable, so the event is logged
            // exactly when doActionWithLogin runs the action.
            userInfoService.doActionWithLogin(new Runnable() {
                @Override
                public void run() {
                    Analy.get().createEvent("discover_to_collection", DiscoverContantUtil.mEventType).over();
                    RouterDiscover.discoverCollect().navigation();
                }
            });
        }
    }

    @Override
    public void onNavigationItemSelectedAgain(boolean gotop) {
        // Reselecting the tab smooth-scrolls the list to its first row and expands the app bar
        // again with animation; the gotop flag is not read.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        if (appBar != null) {
            appBar.setExpanded(true, true);
        }
    }
}
