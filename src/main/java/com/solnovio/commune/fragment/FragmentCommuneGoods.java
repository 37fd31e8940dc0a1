/*
 * Shows a two-column staggered grid of goods and video items inside a NestedScrollView, loaded
 * page by page from one of two endpoints chosen by the isSelection argument. getBundleData stores
 * the arguments, and onFirstUserVisible builds the list, footer and scroll listener before calling
 * onLoadData. onLoadData shows the cached first page for the current tab, then requests page one
 * when online; parseStaggeredGoodsData rebuilds the adapter from that page and caches it.
 * onLoadMore appends later pages to the same mGoodsList, and pageNum is shared by both paths, so
 * it must be back at 1 before a fresh load. Tapping an item opens a goods detail page, and seckill
 * or group-buy items first fetch extra info for their URL.
 */
package com.solnovio.commune.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.common.refresh.DefineLoadView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.CommuneStaggeredAdapter;
import com.solnovio.commune.bean.GoodsExtInfoBean;
import com.solnovio.commune.bean.YouXuanStaggeredGoodsBean;
import com.solnovio.discover.widget.DiscoverBottomFlowLayoutManager;
import com.solnovio.discover.widget.DiscoverStaggeredDividerItemDecoration;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.loadsir.LoadingCallBack;
import com.solnovio.plank.loadsir.NetErrorCallBack;
import com.solnovio.plank.router.service.IUserInfoService;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCommuneGoods extends FragmentCommon implements SwipeRecyclerView.LoadMoreListener {

    //根据传进来的classId加载不同的商品数据
    static String CLASSID = "classId";
    /**
     * Bundle keys read in getBundleData; the class id and level are sent only to the non-selection
     * endpoint.
     */
    static String LEVEL = "level";
    static String IsSelection = "isSelection";
    static String CURRENTAB = "currentTab";
    /**
     * The list does not scroll by itself: its layout manager has vertical scrolling off and nested
     * scrolling is disabled, so nestedSV scrolls the whole grid.
     */
    @BindView(R.id.rv_items)
    SwipeRecyclerView rvItems;
    @BindView(R.id.nestedSV)
    NestedScrollView nestedSV;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.topImg)
    CircleImageView topImg;

    /**
     * Footer that is also the load-more view; its hasMore() gates page requests from a footer tap
     * and from reaching the scroll bottom.
     */
    private DefineLoadView mDefineLoadView;
    private CommuneStaggeredAdapter mStaggeredAdapter;

    /**
     * Page index starting at 1. onLoadMore raises it before its request and lowers it again on
     * error, and parseStaggeredGoodsData clears the list only while it is 1.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Set by onLoadMore and cleared in the onFinish of either load-more request, so one page loads
     * at a time.
     */
    private boolean isLoadingMore = false;

    private String mClassId;
    private String mLevel;
    private String price;
    /**
     * 1 selects the selection endpoint, which takes only paging parameters; any other value,
     * including 0 from a missing argument, uses the class-filtered endpoint.
     */
    private int isSelection;
    /**
     * Appended to the endpoint name to form the cache key, and combined with pageNum in getFirst.
     */
    private int mCurrentTab;
    private final String CACHE_FILE_NAME = FragmentCommuneGoods.class.getSimpleName();

    /**
     * Hash of the last applied network response; it starts null, so the first response is always
     * applied and an identical later one is skipped.
     */
    private String oldMd5;
    /**
     * Holds every loaded item, including those with a null type; dealWithData filters a copy for
     * the adapter.
     */
    private List<YouXuanStaggeredGoodsBean.ListBean> mGoodsList = new ArrayList<>();
    /**
     * Lets the login-state observer ignore the first value it receives, so only a later change
     * reloads the list.
     */
    private boolean isFirst = true;

    @Override
    protected void getBundleData(Bundle data) {
        super.getBundleData(data);
        // A missing string argument gives null and a missing int gives 0.
        mClassId = data.getString(CLASSID);
        mLevel = data.getString(LEVEL);
        isSelection = data.getInt(IsSelection);
        mCurrentTab = data.getInt(CURRENTAB);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_commune_goods;
    }

    @OnClick(R.id.topImg)
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.topImg == id) {
            // Scrolls the outer scroll view, because that view moves the grid.
            nestedSV.smoothScrollTo(0, 0);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Screen height minus status bar minus a 154-unit Dimens offset, so the load-state views
        // in relativeLayout fill the space left on screen.
        int heightPx = UIUtils.screenHeight() - UIUtils.getStatusBarHeight(activity())
                - Dimens.setMm(154.0).toIntPx();
        relativeLayout.setMinimumHeight(heightPx);

        DiscoverBottomFlowLayoutManager flowLayoutManager = new DiscoverBottomFlowLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With vertical scrolling off, the grid is laid out at full height and the outer
        // NestedScrollView does the scrolling.
        flowLayoutManager.setmCanVerticalScroll(false);
        rvItems.setLayoutManager(flowLayoutManager);

        DiscoverStaggeredDividerItemDecoration divider = new DiscoverStaggeredDividerItemDecoration(activity(), 7);
        // Guards against stacking a second divider (and doubled spacing) when this setup runs
        // again.
        if (rvItems.getItemDecorationCount() == 0) {
            rvItems.addItemDecoration(divider);
        }

        mDefineLoadView = new DefineLoadView(activity());
        // A footer tap loads the next page only while the footer reports more data.
        mDefineLoadView.setOnClickListener(v -> {
            if (mDefineLoadView.hasMore()) {
                mDefineLoadView.onLoading();
                onLoadMore();
            }
        });

        rvItems.setNestedScrollingEnabled(false);
        // The footer is both the load-more view and a footer, and this fragment is the listener,
        // so SwipeRecyclerView can also call onLoadMore.
        rvItems.setAutoLoadMore(true);
        rvItems.addFooterView(mDefineLoadView);
        rvItems.setLoadMoreView(mDefineLoadView);
        rvItems.setLoadMoreListener(this);

        onLoadData();

        final int screenHeight = UIUtils.screenHeight();
        nestedSV.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only when scrollY is exactly at the bottom; for content 3000 px tall in an
            // 1800 px viewport that is scrollY 1200.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                if (mDefineLoadView.hasMore()) {
                    mDefineLoadView.onLoading();
                    onLoadMore();
                }
            }
            // The back-to-top button appears once the view is scrolled more than one screen
            // height.
            if (scrollY > screenHeight) {
                ViewTools.VISIBLE(topImg);
            } else {
                ViewTools.GONE(topImg);
            }
        });
        IUserInfoService userService = RouterLogin.getUserInfoService();
        if (userService != null) {
            // Bound to the view lifecycle, so the observer goes away with the view.
            userService.getLoginState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean state) {
                    if (!isFirst) {
                        // Back to page 1 so parseStaggeredGoodsData clears the list before the new
                        // first page is added.
                        pageNum = 1;
                        onLoadData();
                    }
                    isFirst = false;
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // Every call advances a page, whether it comes from the footer, the scroll listener or the
        // RecyclerView. A call made while a page is still loading is ignored.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        pageNum++;
        // The selection endpoint receives only pageNo and pageSize.
        if (1 == isSelection) {
            SoonLifecyclePost.create(getLifecycle(), Api.Method.YOUXUANSTAGGEREDSELECTGOODS)
                    .putParams("pageNo", pageNum)
                    .putParams("pageSize", pageSize)
                    .setOnLoadListener(SimpleModelLoadListener.create(YouXuanStaggeredGoodsBean.class,
                            new OnLoadListener<YouXuanStaggeredGoodsBean>() {

                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    // Undoes the increment so the same page is asked for next
                                    // time: pageNum 3 becomes 4, fails, and returns to 3, so the
                                    // next call requests 4 again.
                                    pageNum--;
                                    Log.e("zhangsan", code + "==requestStaggeredGoods: " + message);
                                }

                                @Override
                                public void onSuccess(YouXuanStaggeredGoodsBean data) {
                                    if (data != null) {
                                        List<YouXuanStaggeredGoodsBean.ListBean> list = data.getList();
                                        if (list != null && list.size() > 0) {
                                            // The new page is appended and the whole filtered list
                                            // is handed to the adapter, not just the new items.
                                            mGoodsList.addAll(list);
                                            mStaggeredAdapter.setList(dealWithData(mGoodsList));
                                            // Reports the page as not empty and more data as
                                            // available, so auto load-more stays active.
                                            rvItems.loadMoreFinish(false, true);
                                        } else {
                                            // A null or empty page shows the end-of-list text in
                                            // the load-more view; when data itself is null only
                                            // onFinish runs.
                                            rvItems.loadMoreError(0, "到底了");
                                        }
                                    }
                                }

                                @Override
                                public boolean showToastError() {
                                    // Failures here are logged only and show no toast.
                                    return false;
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Runs after success or error and allows the next page
                                    // request.
                                    isLoadingMore = false;
                                }
                            }))
                    .start();
        } else {
            // pageNum was already raised to at least 2, so getFirst sends "0" on this path.
            SoonLifecyclePost.create(getLifecycle(), Api.Method.YOUXUANSTAGGEREDGOODS)
                    .putParams("isFirst", getFirst())
                    .putParams("identity", getIdentity())
                    .putParams("classId", mClassId)
                    .putParams("level", mLevel)
                    .putParams("pageNo", pageNum)
                    .putParams("pageSize", pageSize)
                    .setOnLoadListener(SimpleModelLoadListener.create(YouXuanStaggeredGoodsBean.class,
                            new OnLoadListener<YouXuanStaggeredGoodsBean>() {

                                // Same error, success and finish handling as the selection branch
                                // above.
                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    pageNum--;
                                    Log.e("zhangsan", code + "==requestStaggeredGoods: " + message);
                                }

                                @Override
                                public void onSuccess(YouXuanStaggeredGoodsBean data) {
                                    if (data != null) {
                                        List<YouXuanStaggeredGoodsBean.ListBean> list = data.getList();
                                        if (list != null && list.size() > 0) {
                                            mGoodsList.addAll(list);
                                            mStaggeredAdapter.setList(dealWithData(mGoodsList));
                                            rvItems.loadMoreFinish(false, true);
                                        } else {
                                            rvItems.loadMoreError(0, "到底了");
                                        }
                                    }
                                }

                                @Override
                                public boolean showToastError() {
                                    return false;
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    isLoadingMore = false;
                                }
                            }))
                    .start();
        }
    }

    /**
     * Keeps the items whose type is non-null, in their order, in a new list, so mGoodsList itself
     * is unchanged; empty input gives an empty list.
     */
    private List<YouXuanStaggeredGoodsBean.ListBean> dealWithData(List<YouXuanStaggeredGoodsBean.ListBean> list) {
        List<YouXuanStaggeredGoodsBean.ListBean> listBean = new ArrayList<>();
        for (YouXuanStaggeredGoodsBean.ListBean bean : list) {
            if (bean.getType() != null) {
                listBean.add(bean);
            }
        }
        return listBean;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * Load states replace only relativeLayout, the list area.
     */
    @Override
    public Object setLoadSirTarget() {
        return relativeLayout;
    }

    @Override
    public void showLoadSirEmpty() {
        if (null != mLoadService) {
            // Shows the empty state with no text, offset by the same 100-unit Dimens margin used
            // by the other states.
            EmptyCallBack.showCallBack(mLoadService, null, 0, Dimens.setMm(100.0).toIntPx());
        }
    }

    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        // Tapping the error or empty view runs onLoadData again.
        return v -> onLoadData();
    }

    /**
     * Shows any cached first page at once, then refreshes from the network or shows the offline
     * view.
     */
    private void onLoadData() {
        if (1 == isSelection) {
            // The cache key is the endpoint name followed by the tab index, e.g. tab 2 appends
            // "2"; passing true keeps this data from being written back.
            YouXuanStaggeredGoodsBean cache = SPUtils.get(CACHE_FILE_NAME).readObject(Api.Method.YOUXUANSTAGGEREDSELECTGOODS + mCurrentTab, YouXuanStaggeredGoodsBean.class);
            if (cache != null) {
                parseStaggeredGoodsData(cache, true);
            }
        } else {
            YouXuanStaggeredGoodsBean cache = SPUtils.get(CACHE_FILE_NAME).readObject(Api.Method.YOUXUANSTAGGEREDGOODS + mCurrentTab, YouXuanStaggeredGoodsBean.class);
            if (cache != null) {
                parseStaggeredGoodsData(cache, true);
            }
        }

        // When offline, the network-error view is shown after any cache parse and takes the place
        // of the list area; tapping it calls onLoadData again.
        if (NetUtils.isNetConnected()) {
            requestStaggeredGoods();
        } else {
            if (null != mLoadService) {
                mLoadService.setCallBack(NetErrorCallBack.class, NetErrorCallBack.getTransport("网络走丢了，点击加载",
                        Dimens.setMm(100.0).toIntPx()));
                mLoadService.showCallback(NetErrorCallBack.class);
            }
        }
    }

    @Override
    public void showLoadSirError(String msg) {
        if (null != mLoadService) {
            EmptyCallBack.showError(mLoadService, msg, Dimens.setMm(100.0).toIntPx());
        }
    }

    /**
     * Returns 1 only when both certification statuses equal 2; otherwise 0, including when no user
     * service exists.
     */
    private int getIdentity() {
        int realnameCertStatus = 0;
        int houseCertStatus = 0;
        IUserInfoService userService = RouterLogin.getUserInfoService();
        if (userService != null) {
            realnameCertStatus = userService.getUser().realnameCertStatus;
            houseCertStatus = userService.getUser().houseCertStatus;
        }
        return realnameCertStatus == 2 && houseCertStatus == 2 ? 1 : 0;
    }

    /**
     * "1" only for page 1 on tab 0: tab 0 page 1 gives "1", tab 0 page 2 gives "0", tab 1 page 1
     * gives "0".
     */
    private String getFirst() {
        if (pageNum == 1 && mCurrentTab == 0) {
            return "1";
        }
        return "0";
    }

    /**
     * Sends the item's target id with no listener, so the result is ignored.
     */
    private void addVideoCount(YouXuanStaggeredGoodsBean.ListBean bean) {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.VIDEOCOUNT).putParams("id", bean.getTargetId()).start();
    }

    /**
     * Requests the page in pageNum (1 on the onLoadData paths) after showing the loading state.
     */
    private void requestStaggeredGoods() {
        if (null != mLoadService) {
            mLoadService.setCallBack(LoadingCallBack.class, LoadingCallBack.getTransport());
            mLoadService.showCallback(LoadingCallBack.class);
        }

        if (1 == isSelection) {
            SoonLifecyclePost.create(getLifecycle(), Api.Method.YOUXUANSTAGGEREDSELECTGOODS)
                    .putParams("pageNo", pageNum)
                    .putParams("pageSize", pageSize)
                    .setOnLoadListener(SimpleModelLoadListener.create(YouXuanStaggeredGoodsBean.class,
                            new OnLoadListener<YouXuanStaggeredGoodsBean>() {

                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    showLoadSirError(message);
                                    Log.e("zhangsan", code + "==requestStaggeredGoods: " + message);
                                }

                                @Override
                                public void onSuccess(YouXuanStaggeredGoodsBean data) {
                                    // Resets the load-more state before the response is compared.
                                    rvItems.loadMoreFinish(false, true);
                                    // The MD5 of data.toString() is compared with oldMd5; a match
                                    // leaves the list and adapter as they are.
                                    String md5 = MD5.getMD5(data.toString());
                                    if (!StringUtils.isEquals(md5, oldMd5)) {
                                        parseStaggeredGoodsData(data, false);
                                        oldMd5 = md5;
                                    }
                                }

                                @Override
                                public boolean showToastError() {
                                    return false;
                                }
                            }))
                    .start();
        } else {
            SoonLifecyclePost.create(getLifecycle(), Api.Method.YOUXUANSTAGGEREDGOODS)
                    .putParams("isFirst", getFirst())
                    .putParams("identity", getIdentity())
                    .putParams("classId", mClassId)
                    .putParams("level", mLevel)
                    .putParams("pageNo", pageNum)
                    .putParams("pageSize", pageSize)
                    .setOnLoadListener(SimpleModelLoadListener.create(YouXuanStaggeredGoodsBean.class,
                            new OnLoadListener<YouXuanStaggeredGoodsBean>() {

                                @Override
                                public void onError(int code, String message) {
                                    super.onError(code, message);
                                    showLoadSirError(message);
                                    Log.e("zhangsan", code + "==requestStaggeredGoods: " + message);
                                }

                                @Override
                                public void onSuccess(YouXuanStaggeredGoodsBean data) {
                                    rvItems.loadMoreFinish(false, true);
                                    String md5 = MD5.getMD5(data.toString());
                                    if (!StringUtils.isEquals(md5, oldMd5)) {
                                        parseStaggeredGoodsData(data, false);
                                        oldMd5 = md5;
                                    }
                                }

                                @Override
                                public boolean showToastError() {
                                    return false;
                                }
                            }))
                    .start();
        }

    }

    /**
     * Merges a response into mGoodsList, updates the load state, builds a new adapter with the
     * item-click routing, and caches a first page that came from the network.
     */
    private void parseStaggeredGoodsData(YouXuanStaggeredGoodsBean data, boolean isCacheData) {
        if (data != null) {
            final List<YouXuanStaggeredGoodsBean.ListBean> list = data.getList();
            // Clearing on page 1 keeps the cached page and the network page from both ending up in
            // the list.
            if (pageNum == 1) {
                mGoodsList.clear();
            }
            if (list != null && list.size() > 0) {
                mGoodsList.addAll(list);
                showLoadSirSuccess();
            } else {
                showLoadSirEmpty();
            }
            // A new adapter replaces the old one on each call, and onLoadMore uses
            // mStaggeredAdapter, so a page must have been parsed before more are loaded.
            mStaggeredAdapter = new CommuneStaggeredAdapter(activity(), dealWithData(mGoodsList));
            rvItems.setAdapter(mStaggeredAdapter);
            mStaggeredAdapter.setOnItemClickListener((position, bean) -> {
                // Seckill and group-buy goods fetch extra info for their detail URL first; other
                // goods open at once with their shown price.
                if ("1".equals(bean.getType())) {//商品
                    if (bean.getIsSeckill()) {
                        getGoodsExtInfo(bean);
                    } else if (bean.getIsPintuan()) {
                        getGoodsExtInfo(bean);
                    } else {
                        price = bean.getCurrentPriceShow();
                        SoonRouterCommuneJump.jumpGoodsDetails(bean.getVipGoodsUrl(), NumberUtils.toInt(bean.getGoodsId()), price);
                    }
                } else if ("2".equals(bean.getType())) {//视频
                    // A video item only reports a view count when isVideo is 1; it opens nothing
                    // here.
                    if (1 == NumberUtils.toInt(bean.getIsVideo())) {
                        addVideoCount(bean);
                    }
                }
            });
            // Only a network response for page 1 is cached, under the same key onLoadData reads.
            if (pageNum == 1 && !isCacheData) {
                if (1 == isSelection) {
                    SPUtils.get(CACHE_FILE_NAME).writeObject(Api.Method.YOUXUANSTAGGEREDSELECTGOODS + mCurrentTab, data);
                } else {
                    SPUtils.get(CACHE_FILE_NAME).writeObject(Api.Method.YOUXUANSTAGGEREDGOODS + mCurrentTab, data);
                }
            }
        }
    }

    /**
     * Shows a loading dialog, fetches extra info for the goods id, and opens the seckill static
     * URL or the group-buy URL; the dialog closes in onFinish after success or failure.
     */
    private void getGoodsExtInfo(final YouXuanStaggeredGoodsBean.ListBean finalBean) {
        showLoading();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GETGOODSEXTINFO)
                .putParams("goodsId", finalBean.getGoodsId())
                .setOnLoadListener(SimpleModelLoadListener.create(GoodsExtInfoBean.class, new OnLoadListener<GoodsExtInfoBean>() {
                    @Override
                    public void onSuccess(GoodsExtInfoBean d) {
                        if (finalBean.getIsSeckill()) {
                            SoonRouterCommuneJump.jumpGoodsDetails(d.goodsStaticUrl, NumberUtils.toInt(finalBean.getGoodsId()));
                        } else if (finalBean.getIsPintuan()) {
                            SoonRouterCommuneJump.jumpGoodsDetails(d.pinTuanGoodsUrl, NumberUtils.toInt(finalBean.getGoodsId()));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                }))
                .start();
    }
}
