/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and stacks a centred empty-state text and a bottom
 * progress bar above it in one FrameLayout. A pull gesture or initLoad calls the PullCallback's
 * onRefresh. Each scroll event runs checkLoadMore, which shows the progress bar and calls
 * onLoadMore once the last visible item nears the end. The callback's isLoading and
 * hasLoadedAllItems gate further requests, so the caller must report its loading state and call
 * setComplete when a page arrives, which hides both indicators.
 */
package com.solnovio.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;

/**
 * A RecyclerView under pull-to-refresh that asks its PullCallback for more when the last items
 * come into view, with a progress bar while more loads and a text when the list is empty.
 */
public class PullToLoadView extends FrameLayout {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private PullCallback mPullCallBack;
    /**
     * This is how many items before the end loading more starts: with 5 and 40 items, a last
     * visible position of 34 or later triggers it, since 34 + 5 >= 39.
     */
    private int mLoadMoreOffset = 5;
    private boolean isMoreEnabled = true;
    /**
     * This is the sum of every dy passed to onScrolled, so upward moves lower it; nothing in this
     * class resets it.
     */
    private int mScrollY = 0;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        // A default linear manager is set here so checkLoadMore can find a last visible position
        // before the caller sets any manager of its own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Children added later draw above earlier ones, so this text and the progress bar overlay
        // the list.
        mEmptyView = new TextView(context);
        mEmptyView.setTextColor(Color.parseColor("#FF999999"));
        mEmptyView.setTextSize(14);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        // This is 30 dp in pixels: at density 3.0 it gives 90 px.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (mPullCallBack != null) {
                mPullCallBack.onRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Every scroll move, up or down, checks for loading more, and checkLoadMore drops
                // the calls it doesn't need.
                mScrollY += dy;
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        // These guards stop repeat requests: while the callback reports loading, or has nothing
        // left, further scrolling calls nothing.
        if (!isMoreEnabled || mPullCallBack == null || mPullCallBack.isLoading() || mPullCallBack.hasLoadedAllItems()) {
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int lastVisible = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch. Any manager
        // that is neither linear nor staggered leaves -1, which triggers only when the list holds
        // no more than mLoadMoreOffset items.
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span and the largest is used: spans
            // ending at 18 and 20 give 20.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        int total = manager.getItemCount();
        // The total > 0 check keeps an empty list from asking for more. A refresh with no items
        // goes through onRefresh instead.
        if (total > 0 && lastVisible + mLoadMoreOffset >= total - 1) {
            mProgressBar.setVisibility(VISIBLE);
            mPullCallBack.onLoadMore();
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The new manager must be linear, grid or staggered for load-more detection to see its last
     * visible item.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public SwipeRefreshLayout getSwiprefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * How far the list has scrolled down, in pixels.
     */
    public int getMScrollY() {
        return mScrollY;
    }

    public void setPullCallback(PullCallback pullCallback) {
        mPullCallBack = pullCallback;
    }

    /**
     * Loading more starts when the last visible item is within offset of the end.
     */
    public void setLoadMoreOffset(int offset) {
        mLoadMoreOffset = offset;
    }

    /**
     * This turns off only scroll-triggered loading more; pull-to-refresh stays as it was.
     */
    public void isLoadMoreEnabled(boolean enabled) {
        isMoreEnabled = enabled;
    }

    public void isRefreshEnabled(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    public void setSwipeRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setEmptyText(String text) {
        mEmptyView.setText(text);
    }

    /**
     * Shows the refresh spinner and asks the callback for the first page.
     */
    public void initLoad() {
        // The spinner change is posted to the view's queue while onRefresh runs at once, so the
        // callback starts before the spinner appears.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        if (mPullCallBack != null) {
            mPullCallBack.onRefresh();
        }
    }

    /**
     * initLoad when the network is up, else tells the user it is down.
     */
    public void initNetLoad(Context context) {
        if (NetUtils.isNetConnected()) {
            initLoad();
        } else {
            // setComplete clears any spinner or progress bar left showing and reveals the empty
            // text if the list has no items.
            setComplete();
            ToastUtils.get().shortToast("网络连接失败，请检查网络");
        }
    }

    /**
     * Ends refreshing and loading more; shows the empty text when the list has no item.
     */
    public void setComplete() {
        mProgressBar.setVisibility(GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // A list with no adapter counts as empty.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // The empty text shows only when some text was set. With none, the view stays GONE even
        // for an empty list.
        mEmptyView.setVisibility(empty && mEmptyView.getText().length() > 0 ? VISIBLE : GONE);
    }
}
