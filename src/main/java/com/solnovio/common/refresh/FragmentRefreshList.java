/*
 * Abstract list fragment that pairs a SmartRefreshLayout for pull-to-refresh with a
 * SwipeRecyclerView whose DefineLoadView footer handles load-more. onFirstUserVisible wires the
 * views, adapter and listeners, shows any cached items and by default starts the first load.
 * Subclasses fetch in onLoadData and onLoadMoreData and report back through the firstLoad and
 * loadMore methods. Each report stops the refresh animation, updates the footer and the LoadSir
 * state page, and records mCurrentState. A page-fill check counts the delivered items and keeps
 * asking for more while the total is below the first page size.
 */
package com.solnovio.common.refresh;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.R;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.request.PageRequest;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新列表封装
 */
public abstract class FragmentRefreshList extends FragmentCommon implements IRefreshState, SwipeRecyclerView.LoadMoreListener, OnRefreshListener {


    @BindView(R.id.rv_items)
    protected SwipeRecyclerView mRecyclerView;
    @BindView(R.id.smartRefresh)
    protected YiJiaSmartRefreshLayout smartRefreshLayout;


    private MultiTypeAdapter mAdapter;

    /**
     * Replaced by getCacheItems in onFirstUserVisible, so it is null unless a subclass supplies a
     * cache.
     */
    private ArrayList mCacheItems = new ArrayList();

    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Last reported load state, exposed through getCurrentState.
     */
    private State mCurrentState = State.None;

    private DefineLoadView defineLoadView;

    /**
     * Delay in milliseconds passed to each finishRefresh call.
     */
    private int finishDelay = 500;

    // 刷新列表的逻辑 start

    /**
     * 当前数据条数
     */
    private int currentContentSize = 0;
    /**
     * 第一页数据大小
     */
    private int firstPageSize = 0;

    /**
     * Resets the page-fill counters so each first load counts from zero.
     */
    private void clearFirstPage() {
        currentContentSize = 0;
        firstPageSize = 0;
    }

    /**
     * 检查第一页数据是否超过一页，如果不超过则自动再加载
     */
    private void fixNotOnePageFirstLoad(int pageSize, List items) {
        clearFirstPage();
        firstPageSize = pageSize;

        // Worked case: with pageSize 20 and a first page of 8 items, 8 < 20, so onLoadMore fires
        // at once to fill the screen.
        currentContentSize += (items == null ? 0 : items.size());
        if (enableLoadMore()) {
            if (currentContentSize < pageSize) {
                // 自动加载更多，防止网上一页不够一页的情况
                onLoadMore();
            }
        }
    }

    /**
     * 加载更多后数据仍不满一页时自动再加载
     */
    private void fixNotOnePageLoadMore(List items) {
        // Callers pass a non-empty list. Continuing the case of 8 items out of 20, a load-more of
        // 5 brings the total to 13 and triggers another request, while 15 brings it to 23 and
        // stops; an empty result stops paging in loadMoreSuccess instead.
        currentContentSize += items.size();
        if (enableLoadMore()) {
            if (currentContentSize < firstPageSize) {
                // 自动加载更多，防止网上一页不够一页的情况
                onLoadMore();
            }
        }
    }

    //刷新列表的逻辑 end

    /**
     * 子类请勿重写此方法，且忽略它
     */
    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPageData();
    }

    /**
     * 子类请勿重写此方法，- -!!
     */
    @Override
    public final void onLoadMore() {
        // Shared entry for footer taps and page-fill requests; the actual fetch lives in
        // onLoadMoreData.
        onLoadMoreData();
    }

    /**
     * 子类请勿调用此方法，且忽略它，loadFirstPageData()
     *
     * @param smartRefreshLayout 下拉管理
     */
    private void initRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Replaces the listener set in onFirstUserVisible with one that also reloads the first
        // page, then lets the subclass customise the layout.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadFirstPageData());

        onInitRefreshLayout(smartRefreshLayout);
    }

    /**
     * 初始化
     *
     * @param smartRefreshLayout 刷新控件
     */
    public abstract void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout);

    /**
     * 添加分割线
     *
     * @return 分割线，为空则不添加
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return null;
    }

    /**
     * Creates an empty adapter on the first request if none exists yet.
     */
    public MultiTypeAdapter getAdapter() {
        if (mAdapter != null) {
            return mAdapter;
        } else {
            mAdapter = new MultiTypeAdapter(new Items());
        }
        return mAdapter;
    }

    /**
     * 初始化数据并刷新列表
     */
    public abstract void onLoadData();

    /**
     * 加载更多数据并刷新列表
     */
    public void onLoadMoreData() {
    }

    /**
     * 获取缓存数据，需要在initAdapter()后调用
     */
    public ArrayList getCacheItems() {
        // 有缓存需求时由子类重写
        return null;
    }

    /**
     * 注册列表的item类型
     *
     * @param recyclerView 列表
     * @param adapter      适配器
     */
    protected abstract void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter);

    @Override
    protected int getRootViewResID() {
        return R.layout.soon_fragment_base_refresh_list;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Header container from the root layout, returned by getHeaderLinearLayout.
        llHeader = (LinearLayout) findViewById(R.id.ll_root_head);

        // Views not bound by ID fall back to IDs a subclass supplies; an ID of 0 means none was
        // given and is treated as a setup error.
        if (mRecyclerView == null) {
            if (getSwipeRecyclerViewID() == 0) {
                throw new RuntimeException("你需要重写getSwipeRecyclerViewID()!");
            }
            mRecyclerView = (SwipeRecyclerView) getView().findViewById(getSwipeRecyclerViewID());
        }

        if (smartRefreshLayout == null) {
            if (getSmartRefreshLayoutID() == 0) {
                throw new RuntimeException("你需要重写getSmartRefreshLayoutID()！");
            }
            smartRefreshLayout = (YiJiaSmartRefreshLayout) getView().findViewById(getSmartRefreshLayoutID());
        }

        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more is left to the SwipeRecyclerView footer, so SmartRefreshLayout's own load-more
        // is turned off.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(false);

        initRefreshLayout(smartRefreshLayout);

        defineLoadView = new DefineLoadView(activity());

        // 点击加载更多
        defineLoadView.setOnClickListener(v -> {
            // This handler takes the place of the footer's own onClick: it shows the spinner first
            // and asks for more only while hasMore is true, which an empty load-more clears.
            if (defineLoadView.hasMore()) {
                defineLoadView.onLoading();
                onLoadMore();
            }
        });
        smartRefreshLayout.setEnableRefresh(enableRefresh());
        // Adding the footer as a footer view puts it in the list, and setLoadMoreView makes it
        // receive the list's load callbacks.
        if (enableLoadMore()) {
            mRecyclerView.setAutoLoadMore(true);
            mRecyclerView.addFooterView(defineLoadView);
            mRecyclerView.setLoadMoreView(defineLoadView);
            mRecyclerView.setLoadMoreListener(this);
        } else {
            mRecyclerView.setAutoLoadMore(false);
            mRecyclerView.setLoadMoreListener(null);
        }

        mAdapter = new MultiTypeAdapter(new Items());
        // LineItem is registered before initAdapter, so every subclass can use separator rows
        // without registering them.
        mAdapter.register(LineItem.class, new LineItem.Provider());

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(getLayoutManager());

        // 添加分割线
        mItemDecoration = addItemDecoration();
        if (mItemDecoration != null) {
            // Removing first keeps the same decoration instance from being added twice.
            mRecyclerView.removeItemDecoration(mItemDecoration);
            mRecyclerView.addItemDecoration(mItemDecoration);
        }

        // Subclasses register their item types before the adapter is attached to the list.
        initAdapter(mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // Cached items and the success page appear before any network load, so a cached list stays
        // visible while the first load runs.
        mCacheItems = getCacheItems();
        if (hasCache()) {
            mAdapter.refresh(mCacheItems);
            if (isOpenLoadSir()) {
                showLoadSirSuccess();
            }
        }
        if (autoLoad()) {
            loadFirstPageData();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity());
    }

    /**
     * 是否自动加载第一页
     */
    public boolean autoLoad() {
        return true;
    }

    /**
     * Online, the subclass fetch runs. Offline, cached items stand in and the footer is hidden.
     * With no cache, the refresh animation stops and the network error page is shown.
     */
    protected void loadFirstPageData() {
        if (NetUtils.isNetConnected()) {
            onLoadData();
        } else {
            if (mCacheItems != null && !mCacheItems.isEmpty()) {
                // 加载缓存数据
                mAdapter.refresh(mCacheItems);

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(finishDelay);
                }
                // Reporting no more data collapses the footer to zero height through
                // DefineLoadView.onLoadFinish.
                mRecyclerView.loadMoreFinish(false, false);
                if (isOpenLoadSir()) {
                    showLoadSirSuccess();
                }
                mCurrentState = State.FirstLoadSuccess;
            } else {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(finishDelay);
                }
                mCurrentState = State.FirstLoadError;
                showLoadSirNetError();
            }

        }
    }

    /**
     * Shows msg in the footer through the error path, without the spinner, and leaves the footer's
     * hasMore flag as it is.
     */
    public void loadFinish(String msg) {
        if (ToolUtils.isNotFinish(activity())) {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreError(0, msg);
            }
        }
    }

    @Override
    public void loadMoreError(String msg) {
        // Shows a fixed retry prompt; hasMore stays true, so a tap on the footer requests the page
        // again.
        if (ToolUtils.isNotFinish(activity())) {
            if (mRecyclerView != null) {
                // 错误状态，点击可以重试
                mRecyclerView.loadMoreError(0, "加载错误，点击重试");
                mCurrentState = State.LoadMoreError;
            }
        }
    }

    /**
     * 使用默认的文案
     *
     * @param items 加载出来的数据
     */
    public void loadMoreSuccess(List items) {
        loadMoreSuccess(items, "没有内容了");
    }

    /**
     * 加载更多的数据
     *
     * @param items       加载出来的数据
     * @param emptyPrompt 数据为空提示文案
     */
    public void loadMoreSuccess(List items, String emptyPrompt) {
        if (ToolUtils.isNotFinish(activity())) {
            if (mRecyclerView != null) {
                // An empty page ends paging: hasMore false stops footer taps, and emptyPrompt is
                // shown through the error path, which keeps the footer visible with text instead
                // of collapsing it.
                if (items == null || items.isEmpty()) {

                    defineLoadView.setHasMore(false);

                    // 没有更多数据，显示提示文案
                    mRecyclerView.loadMoreError(0, emptyPrompt);
                } else {
                    // The footer returns to its tap prompt, then the page-fill check may request
                    // the next page.
                    mRecyclerView.loadMoreFinish(false, true);

                    fixNotOnePageLoadMore(items);
                }
                // Recorded for empty pages too.
                mCurrentState = State.LoadMoreSuccess;
            }
        }
    }

    @Override
    public void firstLoadError(String msg) {
        if (ToolUtils.isNotFinish(activity())) {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreFinish(false, false);
            }

            if (smartRefreshLayout != null) {
                // Posted to the layout's queue so it runs after the current call returns; the
                // inner null check covers the field being cleared by unbind in the meantime.
                smartRefreshLayout.getLayout().post(() -> {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(finishDelay);
                    }
                });
            }

            // With cached items on screen no error page is shown; otherwise the page depends on
            // whether the network is up.
            if (!hasCache()) {
                if (NetUtils.isNetConnected()) {
                    showLoadSirError(msg);
                } else {
                    showLoadSirNetError();
                }
            }
            mCurrentState = State.FirstLoadError;
        }
    }

    public void firstLoadEmpty() {
        firstLoadEmpty(R.string.soon_empty_tip);
    }

    @Override
    public void firstLoadEmpty(@StringRes int msgResId) {
        firstLoadEmpty(UIUtils.getString(msgResId));
    }

    public void firstLoadEmpty(String msg) {
        if (ToolUtils.isNotFinish(activity())) {
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreFinish(false, false);
            }

            if (smartRefreshLayout != null) {
                smartRefreshLayout.getLayout().post(() -> {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(finishDelay);
                    }
                });
            }

            // Cached content takes priority over the empty page.
            if (!hasCache()) {
                showLoadSirEmpty(msg);
            }

            mCurrentState = State.Empty;
        }

    }

    public void firstLoadSuccess(PageRequest pageReq, List items) {
        firstLoadSuccess(pageReq.getPageSize(), items);
    }

    public void firstLoadSuccess(int pageSize, List items) {
        if (ToolUtils.isNotFinish(activity())) {
            // items must not be null; an empty first page is handled as firstLoadEmpty with the
            // default tip.
            if (items.isEmpty()) {
                firstLoadEmpty();
            } else {
                showLoadSirSuccess();

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.getLayout().post(() -> {
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh(finishDelay);
                        }
                    });
                }

                if (mRecyclerView != null) {
                    mRecyclerView.loadMoreFinish(false, true);
                }

                mCurrentState = State.FirstLoadSuccess;

                // Runs after the footer is set to has-more and may start a load-more straight
                // away.
                fixNotOnePageFirstLoad(pageSize, items);
            }

        }
    }

    @Override
    public void loading() {
        if (ToolUtils.isNotFinish(activity())) {
            if (smartRefreshLayout == null) {
                return;
            }

            mCurrentState = State.Loading;

            // Without a cache, the full LoadSir loading page appears only when the adapter exists
            // and holds no items. Otherwise, and whenever a cache exists, only the pull-to-refresh
            // animation plays over the current list.
            if (!hasCache()) {
                // 列表为空时才显示加载页
                if (mAdapter == null || !mAdapter.isEmpty()) {
                    smartRefreshLayout.getLayout().post(() -> {
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.autoRefreshAnimationOnly();
                        }
                    });
                } else {
                    showLoadSirLoading();
                }
            } else {
                smartRefreshLayout.getLayout().post(() -> {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefreshAnimationOnly();
                    }
                });
            }
        }

    }

    @Override
    @Deprecated
    public void firstLoadSuccess() {
        if (ToolUtils.isNotFinish(activity())) {
            showLoadSirSuccess();

            if (smartRefreshLayout != null) {
                smartRefreshLayout.getLayout().post(() -> {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(finishDelay);
                    }
                });
            }
            if (mRecyclerView != null) {
                mRecyclerView.loadMoreFinish(false, true);
            }
            mCurrentState = State.FirstLoadSuccess;
        }
    }

    @Override
    public Object setLoadSirTarget() {
        // Looks the layout up by the subclass ID while the field is still null.
        if (smartRefreshLayout == null) {
            smartRefreshLayout = (YiJiaSmartRefreshLayout) getView().findViewById(getSmartRefreshLayoutID());
        }
        return smartRefreshLayout;
    }

    @Override
    public com.kingja.loadsir.callback.Callback.OnReloadListener setOnReloadListener() {
        // A retry on a LoadSir state page reloads the first page.
        return v -> {
            // 重试
            loadFirstPageData();
        };
    }

    /**
     * True only for a non-null, non-empty cache; it makes the error, empty and loading reports
     * keep the list instead of showing a state page.
     */
    private boolean hasCache() {
        return mCacheItems != null && !mCacheItems.isEmpty();
    }

    public State getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(State state) {
        this.mCurrentState = state;
    }

    public boolean enableRefresh() {
        return true;
    }

    public boolean enableLoadMore() {
        return true;
    }

    /**
     * Read only when the bound field is null; 0 means not supplied and makes onFirstUserVisible
     * throw.
     */
    public int getSwipeRecyclerViewID() {
        return 0;
    }

    public int getSmartRefreshLayoutID() {
        return 0;
    }

    /**
     * Set by the load reports above; None is the value before any load.
     */
    public enum State {
        Loading, FirstLoadSuccess, LoadMoreError, LoadMoreSuccess, FirstLoadError, Empty, None
    }

    public YiJiaSmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * Valid only after onFirstUserVisible has created the footer.
     */
    public void setDefineLoadViewBg(int bg) {
        defineLoadView.setBackgroundColor(UIUtils.getColor(bg));
    }

    LinearLayout llHeader;

    public LinearLayout getHeaderLinearLayout() {
        return llHeader;
    }

}
