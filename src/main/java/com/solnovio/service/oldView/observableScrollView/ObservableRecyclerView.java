/*
 * Extends RecyclerView so that it derives a vertical pixel offset from the heights of laid-out
 * children. It sorts itself into open, between or close states from that offset, and reports
 * offsets, touches and state changes to ObservableScrollViewCallbacks. In close state, touch moves
 * at the top of the list stretch a WaterDropListViewHeader taken from an AbsSimpleRecyclerAdapter,
 * and a Scroller driven through computeScroll eases the header back. In the other states, vertical
 * drags past the top are offered to a parent ViewGroup. A scroll listener added at construction
 * tracks scroll direction and asks an IWaterDropListViewListener for more data near the end of the
 * list, and SavedState carries the derived offset across recreation.
 */
package com.solnovio.service.oldView.observableScrollView;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.Scroller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solnovio.common.view.ScrollDirection;
import com.solnovio.service.adapter.AbsSimpleRecyclerAdapter;
import com.solnovio.service.oldView.dropviewrefesh.WaterDropListViewFooter;
import com.solnovio.service.oldView.dropviewrefesh.WaterDropListViewHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state ties the paths together: currentState is written by updateCurrentState and
 * setCurrentState, and the touch, intercept, scroll and computeScroll handlers read it to choose
 * between close-state pull-to-refresh and observable-scroll behaviour; mHeaderView is filled only
 * through getHeaderView.
 */
public class ObservableRecyclerView extends RecyclerView implements Scrollable, WaterDropListViewHeader.IStateChangedListener {
    /**
     * Finger travel is divided by this before it grows the header, so a 36px drag adds 20px of
     * header height.
     */
    private final static float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400; // scroll back duration

    /**
     * updateFooterHeight switches the footer to ready only when the new bottom margin is strictly
     * greater than this.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up >= 50px
    /**
     * -1 marks that no touch is in progress; processCloseState seeds it on the next event and sets
     * it back to -1 when the gesture ends.
     */
    private float mLastY = -1; // save event y

    /**
     * Animates the header height, not the list: while in close state, computeScroll reads getCurrY
     * as the new visible header height.
     */
    private Scroller mScroller; // used for scroll back
    /**
     * Last ACTION_MOVE seen in the non-close touch path, used to get the vertical step between
     * moves.
     */
    private MotionEvent mPrevMoveEvent;

    // total list items, used to detect is at the bottom of listview.
    private int mTotalItemCount;

    /**
     * Receives refresh, back and load-more requests; every call site checks it for null first.
     */
    private IWaterDropListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    /**
     * True from ACTION_DOWN until the gesture ends in processCloseState; while it is set,
     * stopRefresh leaves the header in place and lifting the finger performs the reset instead.
     */
    private boolean isTouchingScreen = false;

    /**
     * Set by setPullLoadEnable and read in updateFooterHeight to decide whether the footer state
     * follows its margin.
     */
    private boolean mEnablePullLoad;
    private WaterDropListViewFooter mFooterView;
    private ScrollBack mScrollBack;

    // load more
    protected int mPrevFirstVisibleItem = 0;

    /**
     * Turns on the scroll-driven load-more check in the listener added by addSroll; set through
     * isLoadMoreEnabled.
     */
    private boolean mIsLoadMoreEnabled = false;
    /**
     * Number of items before the end at which load-more fires; see the worked example in the
     * scroll listener.
     */
    private int mLoadMoreOffset = 5;
    private ProgressBar mProgressBar;
    /**
     * Direction of the current scroll, reset to null on every scroll state change so that the next
     * onScrolled takes a fresh baseline.
     */
    protected ScrollDirection mCurScrollingDirection;

    private State currentState;
    /**
     * Both states start as open; preState keeps the value from the last switchHeaderModle call so
     * that transitions can be told apart.
     */
    private State preState = currentState = State.open;
    public enum State { open, between, close }
    private float yPos_start = 0;
    private float xPos_start = 0;

    /********************为原headerview补充的属性***********************/
    private OnMyScrollListener onScrollListener;
    /**
     * Receives scroll events only while in close state; if it is an OnXScrollListener it also gets
     * onXScrolling while the header is pulled or animated.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public void addOnMyScrollListener(RecyclerView.OnScrollListener l) {
        this.mScrollListener = l;
    }

    /**
     * Static, so the probe in checkLibraryVersion sets it for every instance in the process;
     * getChildAdapterPosition falls back to getChildPosition when it is below 22.
     */
    private static int recyclerViewLibraryVersion = 22;

    /**
     * Filled from the adapter by getHeaderView; resetViewForRefreshing, resetView and
     * scrollCloseHeader dereference it directly, so they must only run after setAdapter has found
     * a header.
     */
    private WaterDropListViewHeader mHeaderView;

    private int openStateHight;

    /**
     * Direction of the last derived offset change, passed to the up or cancel callbacks.
     */
    private ScrollState mScrollState;
    /**
     * True from ACTION_DOWN until the first scroll change dispatched after it.
     */
    private boolean mFirstScroll;
    /**
     * Maps adapter position to the last measured height of that item; it fills in as items are
     * laid out and is used to sum the heights of items skipped between two scroll events.
     */
    private SparseIntArray mChildrenHeights;
    private AbsSimpleRecyclerAdapter mAdapter;
    private int mPrevFirstVisiblePosition;
    /**
     * -1 until a first child height is recorded; clamped to 0 before it is used for mScrollY.
     */
    private int mPrevFirstVisibleChildHeight = -1;
    /**
     * Running sum of the heights of the items above the current first visible child.
     */
    private int mPrevScrolledChildrenHeight;
    private int mPrevScrollY;
    /**
     * Derived vertical offset in pixels, returned by getCurrentScrollY; it is estimated from item
     * heights and is not the view's own scroll position.
     */
    private int mScrollY;
    private ObservableScrollViewCallbacks mCallbacks;
    /**
     * Set on ACTION_DOWN in the intercept path and cleared on up or cancel; it is passed along
     * with every scroll change.
     */
    private boolean mDragging;
    /**
     * Extra callbacks added with addScrollViewCallbacks; created lazily, so null means none were
     * ever added.
     */
    private List<ObservableScrollViewCallbacks> mCallbackCollection;
    private ViewGroup mTouchInterceptionViewGroup;
    /**
     * Set once the parent has taken over a drag past the top, so later moves of that gesture
     * return false until up or cancel.
     */
    private boolean mIntercepted;

    /**********************************************************/

    public ObservableRecyclerView(Context context) {
        super(context);
        // Every constructor runs init and initWithContext; they set separate fields, so the
        // two-argument constructor calling them in the other order gives the same result.
        init();
        initWithContext(context);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
        init();
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initWithContext(context);
    }

    /**
     * Creates the header Scroller with a decelerating curve, plus the footer view whose state and
     * margin the methods below drive.
     */
    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // generate pull load more footer view
        mFooterView = new WaterDropListViewFooter(context);
    }

    /**
     * Callback for raw view scroll changes; onScrollChanged passes l, t, oldl and oldt into the
     * four int parameters in that order, whatever their names say.
     */
    public interface OnMyScrollListener {
        /**
         * Called from onScrollChanged with the current and the previous scroll offsets.
         */
        public void onScrolled(RecyclerView ObservableRecyclerView, int hasScrollX, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount);
    }

    public OnMyScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnMyScrollListener listener) {
        this.onScrollListener = listener;
    }


    /**
     * Scroll listener that also hears about header movement: invokeOnScrolling calls onXScrolling
     * during header drags and header animation frames when this is the listener given to
     * addOnMyScrollListener.
     */
    public abstract static class OnXScrollListener extends RecyclerView.OnScrollListener {
        public abstract void onXScrolling(View view);
    }

    /**
     * Probes for getChildAdapterPosition by calling it on super; only a NoSuchMethodError, thrown
     * when the running library lacks the method, lowers the version.
     */
    private void checkLibraryVersion() {
        try {
            ObservableRecyclerView.super.getChildAdapterPosition(null);
        } catch (NoSuchMethodError e) {
            // getChildAdapterPosition is missing before library version 22
            recyclerViewLibraryVersion = 21;
        }
    }

    /**
     * Called from every constructor; the heights map must exist before any scroll change is
     * processed.
     */
    private void init() {
        mChildrenHeights = new SparseIntArray();
        checkLibraryVersion();
        addSroll();
    }

    /**
     * Registers one listener for the life of the view; it forwards events to mScrollListener in
     * close state, works out scroll direction from the first visible position and triggers
     * load-more.
     */
    private void addSroll() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Events are passed on only in close state; in the other states mScrollListener
                // hears nothing.
                if (currentState == State.close) {
                    if (mScrollListener != null) {
                        mScrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Clearing the direction here means the first onScrolled after any state change
                // records a baseline rather than comparing with a stale position.
                mCurScrollingDirection = null;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int hasScrollX, int hasScrollY) {
                if (currentState == State.close) {
                    // mTotalItemCount is refreshed only here, so the last-item check in
                    // processCloseState uses the count from the last close-state scroll.
                    mTotalItemCount = getItemCount();
                    if (mScrollListener != null) {
                        mScrollListener.onScrolled(recyclerView, hasScrollX, hasScrollY);
                    }
                }
                super.onScrolled(recyclerView, hasScrollX, hasScrollY);
                //计算当前滑动的方向
                if (null == mCurScrollingDirection) {
                    // First event after a reset: no comparison is possible yet, so direction is
                    // SAME and the current position becomes the baseline.
                    mCurScrollingDirection = ScrollDirection.SAME;
                    mPrevFirstVisibleItem = getMyFirstVisibleItemPosition();
                } else {
                    int curFirst = getMyFirstVisibleItemPosition();
                    // UP means the first visible position grew, that is the list moved toward
                    // later items; going from position 4 to 6 gives UP.
                    if (curFirst > mPrevFirstVisibleItem) {
                        mCurScrollingDirection = ScrollDirection.UP;
                    } else if (curFirst < mPrevFirstVisibleItem) {
                        mCurScrollingDirection = ScrollDirection.DOWN;
                    } else {
                        mCurScrollingDirection = ScrollDirection.SAME;
                    }

                    mPrevFirstVisibleItem = curFirst;
                }

                // Load-more runs only when enabled and while moving toward later items, and it
                // relies on the listener's isLoading and hasLoadedAllItems to stop repeated
                // requests on the scroll events that follow.
                if (mIsLoadMoreEnabled) {
                    if (mCurScrollingDirection == ScrollDirection.UP) {
                        // 加载数据
                        if (mListViewListener != null && !mListViewListener.isLoading() && !mListViewListener.hasLoadedAllItems()) {
                            // Despite its name this is the layout manager's total item count.
                            int visibleItemCount = getItemCount();
                            int firstVisibleItemPos = getMyFirstVisibleItemPosition();
                            int lastVisibleItemPos = getMyLastVisibleItemPosition();
                            int curVisibleCount = Math.abs(lastVisibleItemPos - firstVisibleItemPos);
                            // Fires when the estimated last visible index comes within
                            // mLoadMoreOffset of the end: with 20 items, offset 5, first 12 and
                            // last 16, curVisibleCount is 4 and 12 + 4 - 1 = 15 is at least 20 - 1
                            // - 5 = 14, so more is loaded; with first 10 and last 14 the left side
                            // is 13 and nothing happens.
                            if (firstVisibleItemPos + curVisibleCount - 1 >= visibleItemCount - 1 - mLoadMoreOffset) {
                                if (mListViewListener != null) {
                                    if (mProgressBar != null) {
                                        // The progress bar is shown before the request and hidden
                                        // again by setComplete.
                                        mProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    mListViewListener.onLoadMore();
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void notifyStateChanged(WaterDropListViewHeader.STATE oldState, WaterDropListViewHeader.STATE newState) {
        // The header reports its own transitions here once setAdapter has registered this view;
        // entering refreshing asks the listener to refresh, entering back reports onBack, and all
        // other transitions are ignored.
        if (newState == WaterDropListViewHeader.STATE.refreshing) {
            if (mListViewListener != null) {
                mListViewListener.onRefresh();
            }
        }
        if (newState == WaterDropListViewHeader.STATE.back) {
            if (null != mListViewListener) {
                mListViewListener.onBack();
            }
        }
    }

    /**
     * Largest entry, starting from 0, so an empty array or one holding only negative positions
     * yields 0.
     */
    private int getMaxPositions(int[] into) {
        int size = into.length;
        int maxSize = 0;
        for (int i = 0; i < size; i++) {
            maxSize = Math.max(maxSize, into[i]);
        }
        return maxSize;
    }

    /**
     * Smallest entry; an empty array yields Integer.MAX_VALUE, and a -1 from a span with no
     * visible item wins over real positions.
     */
    private int getMinPositions(int[] into) {
        int size = into.length;
        int maxSize = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            maxSize = Math.min(maxSize, into[i]);
        }
        return maxSize;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Callbacks for the data owner: onRefresh and onBack come from header state changes, and
     * onLoadMore comes from either the scroll check or a footer click.
     */
    public abstract interface IWaterDropListViewListener {
        public void onRefresh();

        public void onBack();

        /**
         * load more directly
         */
        public abstract void onLoadMore();

        public abstract boolean isLoading();

        public abstract boolean hasLoadedAllItems();
    }

    /**
     * Refreshes the cached header from the adapter when the adapter's header view is a
     * WaterDropListViewHeader; otherwise it returns the previously cached value, which may be
     * null.
     */
    public WaterDropListViewHeader getHeaderView() {
        if (null != mAdapter) {
            View v = mAdapter.getmHeaderView();
            if (v instanceof WaterDropListViewHeader){
                mHeaderView = (WaterDropListViewHeader) v;
            }
        }
        return mHeaderView;
    }

    /**
     * 用于重设刷新任务完成后headerview的状态
     */
    public void resetViewForRefreshing() {
        // Setting the final Y to 0 and forcing the scroller finished stops computeScroll from
        // pushing an old animation height back into the header after it has been collapsed.
        mHeaderView.updateState(WaterDropListViewHeader.STATE.normal);
        mHeaderView.setVisiableHeight(0);
        mScroller.setFinalY(0);
        mScroller.forceFinished(true);
        mHeaderView.clearAnimation();
    }

    /**
     * 用于重设表头为回弹动画
     */
    public void resetView() {
        // Collapses the header and moves it to back, a state that computeScroll and
        // processCloseState check so that they leave the header height alone.
        mHeaderView.setVisiableHeight(0);
        mScroller.setFinalY(0);
        mHeaderView.updateState(WaterDropListViewHeader.STATE.back);
    }

    /**
     * Forces a state from outside and applies it as a user action, which resets the header and
     * scrolls to the top.
     */
    public void setCurrentState(State currentState) {
        this.currentState = currentState;
        switchHeaderModle(true);
    }

    /**
     * userOperate true rebuilds the header for the current state and jumps to the first item;
     * false comes from updateCurrentState during scrolling and only restyles the header for the
     * transition from preState. Either way every callback gets the new and previous state, and
     * then preState catches up, so a call with an unchanged state still reaches the callbacks.
     */
    public void switchHeaderModle(boolean userOperate) {
        if (userOperate) {
            if (null != currentState && currentState == State.close) {
                if (mHeaderView != null) {

                    // Close state shows the header as a full-width, wrap-content gray bar with its
                    // container visible, and creates layout params if the header has none yet.
                    if (mHeaderView.getLayoutParams() != null) {
                        mHeaderView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                        mHeaderView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                        mHeaderView.setBackgroundColor(Color.GRAY);
                        mHeaderView.containerVisible(true);
                    } else {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mHeaderView.setLayoutParams(layoutParams);
                        mHeaderView.setBackgroundColor(Color.GRAY);
                        mHeaderView.containerVisible(true);
                    }
                    mHeaderView.updateState(WaterDropListViewHeader.STATE.normal);
                    requestLayout();
                    // Scrolling to position 0 and then to offset 0 both land on the first item;
                    // scrollVerticallyTo needs a laid-out child and does nothing without one.
                    scrollVerticallyToPosition(0);
                    scrollVerticallyTo(0);
                }

            } else if (null != currentState && currentState == State.open) {
                // Open state hides the header container and clears any pending scroll-back target;
                // unlike close, nothing happens when the header lacks layout params.
                if (mHeaderView != null && mHeaderView.getLayoutParams() != null) {
                    mHeaderView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    mHeaderView.containerVisible(false);
                    requestLayout();
                    scrollVerticallyToPosition(0);
                    mScroller.setFinalY(0);
                    mHeaderView.updateState(WaterDropListViewHeader.STATE.normal);
                }
            }
        } else {
            // Scroll-driven transitions: entering close from between or open restyles the header
            // as the gray bar, and returning to open makes its background transparent; any other
            // transition only reaches the callbacks.
            if (preState == State.between && currentState == State.close) {
                if (mHeaderView != null && mHeaderView.getLayoutParams() != null) {
                    mHeaderView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    mHeaderView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    mHeaderView.setBackgroundColor(Color.GRAY);
                    requestLayout();
                }
                postInvalidate();

            } else if (preState == State.open && currentState == State.close) {
                if (mHeaderView != null && mHeaderView.getLayoutParams() != null) {
                    mHeaderView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    mHeaderView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                    mHeaderView.setBackgroundColor(Color.GRAY);
                    requestLayout();
                }
            } else if (currentState != preState && currentState == State.open) {
                if (mHeaderView != null && mHeaderView.getLayoutParams() != null) {
                    mHeaderView.setBackgroundColor(Color.TRANSPARENT);
                    postInvalidate();
                }
            }
        }
        if (null != mCallbacks) {
            mCallbacks.onObserverRecycleState(currentState, preState);
        }
        if (null != mCallbackCollection) {
            for (int i = 0; i < mCallbackCollection.size(); i++) {
                mCallbackCollection.get(i).onObserverRecycleState(currentState, preState);
            }
        }
        preState = currentState;
    }

    /**
     * Derives the state from the first visible position and mScrollY: first position 3 with offset
     * 900 gives close, offset 0 gives open whatever the position, and first position 0 with offset
     * 120 gives between.
     */
    public void updateCurrentState() {
        if (getMyFirstVisibleItemPosition() >= 1 && getCurrentScrollY() != 0) {
            currentState = State.close;
        } else if (getCurrentScrollY() == 0) {
            currentState = State.open;
        } else {
            currentState = State.between;
        }
        switchHeaderModle(false);
    }

    /**
     * On release the header picks its next state itself through handleStateUp and the height is
     * not changed; otherwise the scaled delta is added to the current visible height.
     */
    private void updateHeaderHeight(float delta, boolean released) {
        if (released) {
            mHeaderView.handleStateUp();
        } else {
            int newHeight = (int) delta + mHeaderView.getVisiableHeight();
            Log.e("III", "tow----newHeight--" + newHeight);
            updateHeaderHeight(newHeight);
        }
    }

    /**
     * Steps the header through normal, stretchpre, stretch and ready using thresholds built from
     * getPreProgressHeight, at most one step per call, and always applies the new height even when
     * pull refresh is disabled.
     */
    private void updateHeaderHeight(int newHeight) {
        // With a pre-progress height of 100, normal becomes stretchpre at 150, stretch at 200 and
        // ready at 400; going back, ready drops to stretch below 400, stretch to stretchpre below
        // 200 and stretchpre to normal below 100, so between 100 and 150 the state depends on the
        // direction of travel. end returns to normal once the height falls below 2.
        if (mEnablePullRefresh) {
            // 自定义改变view的状态以及最h小和最大的高度值，注意这里是最大的上拉加载和释放刷新的处理临界值。

            if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.normal && newHeight >= (1.5 * mHeaderView.getPreProgressHeight())) {
                mHeaderView.updateState(WaterDropListViewHeader.STATE.stretchpre);
            } else if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.stretchpre && newHeight >= (2 * mHeaderView.getPreProgressHeight())) {
                mHeaderView.updateState(WaterDropListViewHeader.STATE.stretch);
            } else if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.stretch && newHeight >= (2 * mHeaderView.getPreProgressHeight() + 200)) {
                mHeaderView.updateState(WaterDropListViewHeader.STATE.ready);
            } else if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.ready && newHeight < (2 * mHeaderView.getPreProgressHeight() + 200)) {
                mHeaderView.updateState(WaterDropListViewHeader.STATE.stretch);
            } else if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.stretch && newHeight < (2 * mHeaderView.getPreProgressHeight())) {
                mHeaderView.updateState(WaterDropListViewHeader.STATE.stretchpre);
            } else if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.stretchpre && newHeight < (mHeaderView.getPreProgressHeight()))
                mHeaderView.updateState(WaterDropListViewHeader.STATE.normal);
            else if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.end && newHeight < 2) {
                mHeaderView.updateState(WaterDropListViewHeader.STATE.normal);
            }
        }
        mHeaderView.setVisiableHeight(newHeight);
    }

    /**
     * Starts a 400 ms scroller animation from the current header height to a target, and
     * computeScroll feeds the result back frame by frame; a hidden header is left alone.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // While refreshing, the header animates to the pre-progress height, so a header pulled to
        // 250 with a pre-progress height of 100 starts startScroll(0, 250, 0, -150).
        if (mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.refreshing && height <= mHeaderView.getVisiableHeight()) {
            mScrollBack = ScrollBack.header;
            mScroller.startScroll(0, height, 0, mHeaderView.getPreProgressHeight() - height, SCROLL_DURATION);
            invalidate();
            return;
        }
        // Otherwise a stretched header taller than the pre-progress height settles at that height,
        // for example from 180 down to 100, and every other case, such as normal at 80, collapses
        // to 0.
        int finalHeight = 0; // default: scroll back to dismiss header.
        if ((mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.stretch || mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.refreshing) && height > mHeaderView.getPreProgressHeight()) {
            finalHeight = mHeaderView.getPreProgressHeight();
        }

        mScrollBack = ScrollBack.header;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);

        invalidate();
    }

    /**
     * Adds the drag delta to the footer's bottom margin; the footer state follows that margin only
     * while pull-load is enabled and no load is running, but the margin is applied either way.
     */
    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load more.
                mFooterView.setState(WaterDropListViewFooter.STATE.ready);
            } else {
                mFooterView.setState(WaterDropListViewFooter.STATE.normal);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Only a refreshing header is ended; it animates back at once unless a finger is down, in
        // which case the touch-up path in processCloseState performs the reset.
        if (mHeaderView != null && mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.refreshing) {
            mHeaderView.updateState(WaterDropListViewHeader.STATE.end);
            if (!isTouchingScreen) {
                resetHeaderHeight();
            }
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Ends a footer-started load and re-enables the footer, which a footer click disables
        // until this call.
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(WaterDropListViewFooter.STATE.normal);
        }
        mFooterView.setEnabled(true);
    }

    /**
     * Marks a footer load in progress so that updateFooterHeight stops changing the footer state,
     * then asks the listener for data.
     */
    private void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(WaterDropListViewFooter.STATE.loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the single callback gets onScrollStop; callbacks added through
        // addScrollViewCallbacks are not told.
        super.onScrollStateChanged(state);
        // SCROLL_STATE_IDLE
        if (state == 0) {
            if (mCallbacks != null) {
                mCallbacks.onScrollStop(this);
            }
        }

    }

    /**
     * Touch handling in close state: at the top of the list, downward drags and drags while the
     * header is showing resize the header and are consumed; other moves and all other actions go
     * on to normal RecyclerView handling.
     */
    private boolean processCloseState(MotionEvent motionEvent) {

        // The -1 sentinel means no gesture has started, so the first event of a stream seeds the
        // reference point.
        if (mLastY == -1) {
            mLastY = motionEvent.getRawY();
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = motionEvent.getY();
                isTouchingScreen = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The reference is updated on every move so that deltaY is the step since the
                // previous move, not since the gesture began.
                final float deltaY = motionEvent.getY() - mLastY;
                mLastY = motionEvent.getY();

                // Top of the list means position 0 or 1 is the first fully visible item, or
                // position 1 is first visible with no fully visible item but its top at 0, and in
                // each case the scroller's current Y is 0; a -2 from
                // getFirstCompletelyVisibleItemPosition fails every test.
                if ((getFirstCompletelyVisibleItemPosition() == 0 || getFirstCompletelyVisibleItemPosition() == 1
                        || (getFirstVisiblePosition() == 1 && getFirstCompletelyVisibleItemPosition() == -1 && getChildAt(0) != null && getChildAt(0).getTop() == 0))
                        && mScroller.getCurrY() == 0) {
                    // the first item is showing, header has shown or
                    // pull down.
                    if (mHeaderView != null && (mHeaderView.getVisiableHeight() > 0 || deltaY >= 0)) {
                        // Returning true consumes the move so the list does not scroll while the
                        // header grows; a 36px downward step adds 20px of header height.
                        updateHeaderHeight(deltaY / OFFSET_RADIO, false);
                        invokeOnScrolling();
                        return true;
                    }
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                }
                break;

            case MotionEvent.ACTION_UP:

                final float delta = motionEvent.getRawY() - mLastY;

                if (mHeaderView != null && getFirstVisiblePosition() == 0) {
                    updateHeaderHeight(delta / OFFSET_RADIO, true);
                }
                // fall through
            default:
                // Every end of gesture, ACTION_UP by fall-through and any other action, clears the
                // reference and the touching flag and settles the header unless it is in back
                // state.
                mLastY = -1; // reset
                isTouchingScreen = false;

                if (mHeaderView != null && getFirstVisiblePosition() == 0) {
                    if (mHeaderView.getCurrentState() != WaterDropListViewHeader.STATE.back) {
                        resetHeaderHeight();
                    }
                }
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Close state keeps RecyclerView's own interception, and without callbacks there is
        // nothing to report.
        if (currentState == State.close) {
            return super.onInterceptTouchEvent(ev);
        }

        if (hasNoCallbacks()) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                // A new gesture records its x, marks dragging and a first scroll, and tells the
                // callbacks about the down event.
                mPrevX = ev.getX();
                mDragging = true;
                mFirstScroll = true;
                dispatchOnDownMotionEvent();
                break;

            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(ev.getX() - mPrevX);
                Log.e("FFF", "xDiff is " + xDiff);
                // More than 20px of horizontal travel since the down event stops this view
                // intercepting and leaves the gesture to a child: down at x 100 and a move at x
                // 125 give 25, so it returns false.
                if (xDiff > 20) {
                    return false;
                }
                break;
            default:
                break;
        }


        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Close state goes to the pull-to-refresh handler; the other states use the
        // observable-scroll handling below.
        if (currentState == State.close) {
            return processCloseState(motionEvent);
        } else {
            if (hasNoCallbacks()) {
                return super.onTouchEvent(motionEvent);
            }
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending a gesture clears the interception and dragging flags before the
                    // callbacks get the last direction.
                    mIntercepted = false;
                    mDragging = false;
                    dispatchOnUpOrCancelMotionEvent(this, mScrollState);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The very first move compares with itself, so its step is 0; later moves
                    // compare with a copy of the previous event.
                    if (mPrevMoveEvent == null) {
                        mPrevMoveEvent = motionEvent;
                    }
                    float diffY = motionEvent.getY() - mPrevMoveEvent.getY();
                    mPrevMoveEvent = MotionEvent.obtainNoHistory(motionEvent);
                    // A move that would take the derived offset to 0 or below offers the gesture
                    // to the parent: with an offset of 10 and a 15px downward step, 10 - 15 = -5
                    // qualifies.
                    if (getCurrentScrollY() - diffY <= 0) {
                        // Can't scroll anymore.

                        if (mIntercepted) {
                            // Already dispatched ACTION_DOWN event to parents, so stop event dispatching.
                            return false;
                        }

                        // Apps can set the interception target other than the direct parent.
                        final ViewGroup parent;
                        // The target defaults to the direct parent, which must be a ViewGroup for
                        // the cast to succeed.
                        if (mTouchInterceptionViewGroup == null) {
                            parent = (ViewGroup) getParent();
                        } else {
                            parent = mTouchInterceptionViewGroup;
                        }

                        // Get offset to parents. If the parent is not the direct parent,
                        // we should aggregate offsets from all of the parents.
                        float offsetX = 0;
                        float offsetY = 0;
                        // Walks from this view up to the target, adding each view's position minus
                        // its scroll, so the copied event is in the target's coordinates.
                        for (View v = this; v != null && v != parent; v = (View) v.getParent()) {
                            offsetX += v.getLeft() - v.getScrollX();
                            offsetY += v.getTop() - v.getScrollY();
                        }
                        final MotionEvent event = MotionEvent.obtainNoHistory(motionEvent);
                        event.offsetLocation(offsetX, offsetY);

                        // If the target wants the gesture, a synthetic ACTION_DOWN is posted to it
                        // after this call returns false, so the target sees a fresh gesture
                        // starting at this point.
                        if (parent.onInterceptTouchEvent(event)) {
                            mIntercepted = true;

                            // If the parent wants to intercept ACTION_MOVE events,
                            // we pass ACTION_DOWN event to the parent
                            // as if these touch events just have began now.
                            event.setAction(MotionEvent.ACTION_DOWN);

                            // Return this onTouchEvent() first and set ACTION_DOWN event for parent
                            // to the queue, to keep events sequence.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    parent.dispatchTouchEvent(event);
                                }
                            });
                            return false;
                        }
                        return super.onTouchEvent(motionEvent);
                    }
                    break;
            }
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * Counts items in the adapter kept by setAdapter, or returns 0 when none was kept.
     */
    public int getDateNum() {
        if (null != mAdapter) {
            return mAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Returns -2 when the layout manager is missing or is not a LinearLayoutManager, because the
     * cast or the call throws and is caught; -1 comes from the manager when no item is fully
     * visible.
     */
    public int getFirstCompletelyVisibleItemPosition() {
        int firstPos = -2;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return firstPos;

    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Tells mScrollListener about header movement only when it is an OnXScrollListener.
     */
    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(ObservableRecyclerView.this);
        }
    }

    /**
     * The single callback is called first, then each collected callback in insertion order; every
     * dispatch helper uses the same order.
     */
    private void dispatchOnDownMotionEvent() {
        if (null != mCallbacks) {
            mCallbacks.onDownMotionEvent();
        }
        if (null != mCallbackCollection) {
            for (int i = 0; i < mCallbackCollection.size(); i++) {
                mCallbackCollection.get(i).onDownMotionEvent();
            }
        }
    }

    private void dispatchOnUpOrCancelMotionEvent(ObservableRecyclerView recyclerView, ScrollState mScrollState) {
        if (null != mCallbacks) {
            mCallbacks.onUpOrCancelMotionEvent(recyclerView, mScrollState);
        }
        if (null != mCallbackCollection) {
            for (int i = 0; i < mCallbackCollection.size(); i++) {
                mCallbackCollection.get(i).onUpOrCancelMotionEvent(recyclerView, mScrollState);
            }
        }
    }

    /**
     * Returns 0 when there is no layout manager or it is of another kind; for a staggered grid it
     * takes the smallest first position over all spans.
     */
    private int getMyFirstVisibleItemPosition() {
        int firstPos = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {// 还有几个类型?
            firstPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int m[] = new int[manager.getSpanCount()];
            firstPos = getMinPositions(manager.findFirstVisibleItemPositions(m));
        }
        return firstPos;

    }

    /**
     * Mirrors the first-position lookup, taking the largest last position over the staggered
     * spans.
     */
    private int getMyLastVisibleItemPosition() {
        int lastPos = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {// 还有几个类型?
            lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastPos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int m[] = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(m);
            lastPos = getMaxPositions(m);
        }
        return lastPos;
    }

    private int getLastVisiblePosition() {
        return getMyLastVisibleItemPosition();
    }

    private int getFirstVisiblePosition() {
        return getMyFirstVisibleItemPosition();
    }

    /**
     * Total item count reported by the layout manager, or 0 without one.
     */
    private int getItemCount() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            return layoutManager.getItemCount();
        }
        return 0;
    }


    private int getVisibleCount() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            return layoutManager.getChildCount();
        }
        return 0;
    }


    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The raw listener and the single callback's onMyScrollChanged hear every change, in every
        // state.
        super.onScrollChanged(l, t, oldl, oldt);

        if (onScrollListener != null) {
            onScrollListener.onScrolled(this, l, t, oldl, oldt);
        }
        if (null != mCallbacks) {
            mCallbacks.onMyScrollChanged(l, t, oldl, oldt);
        }

        // In close state, or when no callbacks exist, the derived offset and the state are not
        // updated here, so leaving close takes setCurrentState or an explicit updateCurrentState
        // call.
        if (currentState == State.close) {
            return;
        }

        if (hasNoCallbacks()) {
            return;
        }

        if (getChildCount() > 0) {
            int firstVisibleChildPosition = getChildAdapterPosition(getChildAt(0));
            int lastVisibleChildPosition = getChildAdapterPosition(getChildAt(getChildCount() - 1));

            // Records the current height of every laid-out child under its adapter position,
            // taking children to be in position order starting at the first child.
            for (int i = firstVisibleChildPosition, j = 0; i <= lastVisibleChildPosition; i++, j++) {
                final View child = getChildAt(j);
                final int prevHeight = (child != null) ? child.getHeight() : 0;
                mChildrenHeights.put(i, prevHeight);
            }

            final View firstVisibleChild = getChildAt(0);
            if (firstVisibleChild != null) {
                if (mPrevFirstVisiblePosition < firstVisibleChildPosition) {
                    // Scroll down.
                    int skippedChildrenHeight = 0;
                    // Only a jump of more than one position skips items, and their heights come
                    // from the map when they are known.
                    if (firstVisibleChildPosition - mPrevFirstVisiblePosition != 1) {
                        for (int i = firstVisibleChildPosition - 1; i > mPrevFirstVisiblePosition; i--) {
                            if (0 <= mChildrenHeights.indexOfKey(i)) {
                                skippedChildrenHeight += mChildrenHeights.get(i);
                            } else {
                                // Approximate each item's height to the first visible child.
                                // It may be incorrect, but without this, scrollY will be broken
                                // when scrolling from the top to the middle-ish and go over the middle-ish.
                                skippedChildrenHeight += firstVisibleChild.getHeight();
                            }
                        }
                    }
                    // The old first child has scrolled off, so its height plus the skipped heights
                    // join the sum: moving from first position 3 (height 100) to 5, with item 4
                    // cached at 80, adds 180.
                    mPrevScrolledChildrenHeight += mPrevFirstVisibleChildHeight + skippedChildrenHeight;
                    mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
                } else if (firstVisibleChildPosition < mPrevFirstVisiblePosition) {
                    // Scroll up.
                    int skippedChildrenHeight = 0;
                    if (mPrevFirstVisiblePosition - firstVisibleChildPosition != 1) {
                        for (int i = mPrevFirstVisiblePosition - 1; i > firstVisibleChildPosition; i--) {
                            if (0 <= mChildrenHeights.indexOfKey(i)) {
                                skippedChildrenHeight += mChildrenHeights.get(i);
                            } else {
                                // Approximate each item's height to the first visible child.
                                // It may be incorrect, but without this, scrollY will be broken
                                // when scrolling from the bottom to the middle-ish and go over the middle-ish.
                                skippedChildrenHeight += firstVisibleChild.getHeight();
                            }
                        }
                    }
                    // Moving back from 5 to 3, with item 4 cached at 80 and a new first child 100
                    // tall, removes 180 and reverses the downward case.
                    mPrevScrolledChildrenHeight -= firstVisibleChild.getHeight() + skippedChildrenHeight;
                    mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
                } else if (firstVisibleChildPosition == 0) {
                    mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
                    mPrevScrolledChildrenHeight = 0;
                }
                if (mPrevFirstVisibleChildHeight < 0) {
                    mPrevFirstVisibleChildHeight = 0;
                }
                // The offset is the height above the first child plus how far that child sits past
                // the top: a sum of 180, a child top of -30 and no padding give 210.
                mScrollY = mPrevScrolledChildrenHeight - firstVisibleChild.getTop() + getPaddingTop();
                mPrevFirstVisiblePosition = firstVisibleChildPosition;

                // The state is recomputed from the new offset before the callbacks receive it.
                updateCurrentState();

                dispatchOnScrollChanged(mScrollY, mFirstScroll, mDragging);

                if (mFirstScroll) {
                    mFirstScroll = false;
                }

                // UP means the offset grew since the last change.
                if (mPrevScrollY < mScrollY) {
                    mScrollState = ScrollState.UP;
                } else if (mScrollY < mPrevScrollY) {
                    mScrollState = ScrollState.DOWN;
                } else {
                    mScrollState = ScrollState.STOP;
                }
                mPrevScrollY = mScrollY;
            }
        }
    }

    private void dispatchOnScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (null != mCallbacks) {
            mCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        if (null != mCallbackCollection) {
            for (int i = 0; i < mCallbackCollection.size(); i++) {
                mCallbackCollection.get(i).onScrollChanged(scrollY, firstScroll, dragging);
            }
        }
    }

    /**
     * A list emptied by removeScrollViewCallbacks still counts as having callbacks, because only a
     * null list is checked.
     */
    private boolean hasNoCallbacks() {
        if (mCallbacks == null && mCallbackCollection == null)
            return true;
        return false;
    }


    /**
     * x of the last ACTION_DOWN seen by onInterceptTouchEvent outside close state.
     */
    private float mPrevX;

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        // Created on first use; a callback already present, by equals, is not added twice.
        if (mCallbackCollection == null) {
            mCallbackCollection = new ArrayList<>();
        }
        if (!mCallbackCollection.contains(callbacks)) {
            mCallbackCollection.add(callbacks);
        }
    }

    @Override
    public void computeScroll() {
        // Header animation runs only in close state; each frame applies the scroller's current Y
        // as the header height unless the header is in back state, and postInvalidate asks for the
        // next frame until computeScrollOffset reports the animation finished.
        if (currentState == State.close) {
            // 判断Scroller是否执行完毕：
            if (mScroller.computeScrollOffset()) {
                if (mScrollBack == ScrollBack.header && (mHeaderView != null && mHeaderView.getCurrentState() != WaterDropListViewHeader.STATE.back)) {
                    updateHeaderHeight(mScroller.getCurrY());
                    // Once an ended refresh has collapsed below 2px, the header returns to normal.
                    if (mScroller.getCurrY() < 2 && mHeaderView.getCurrentState() == WaterDropListViewHeader.STATE.end) {
                        mHeaderView.updateState(WaterDropListViewHeader.STATE.normal);
                    }
                }
                postInvalidate();
                invokeOnScrolling();
            }
        }
        super.computeScroll();

    }

    @Override
    public int getCurrentScrollY() {
        return mScrollY;
    }

    @Override
    public int getChildAdapterPosition(View child) {
        // Uses the probed version to avoid calling a method that older libraries lack.
        if (22 <= recyclerViewLibraryVersion) {
            return super.getChildAdapterPosition(child);
        }
        return getChildPosition(child);
    }

    @Override
    public int getScrollState() {
        return super.getScrollState();
    }


    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        if (mCallbackCollection != null) {
            mCallbackCollection.remove(callbacks);
        }
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // Converts a pixel offset to a position by treating every item as tall as the first
        // laid-out child: y 450 with a 100px child scrolls to position 4, a zero-height child
        // gives position 0, and with no children nothing happens.
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild != null) {
            int itemHeight = firstVisibleChild.getHeight();
            int position = (itemHeight != 0) ? y / itemHeight : 0;
            scrollVerticallyToPosition(position);
        }
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    public void isLoadMoreEnabled(boolean enabled) {
        mIsLoadMoreEnabled = enabled;
    }

    public void scrollVerticallyToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // LinearLayoutManager aligns the item's top with the list top through offset 0; other
        // managers only bring the item into view.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState, since it is cast
        // without a check; the restored counters let mScrollY continue from where it was, and the
        // restored map replaces the current one.
        final ObservableRecyclerView.SavedState ss = (ObservableRecyclerView.SavedState) state;
        mPrevFirstVisiblePosition = ss.prevFirstVisiblePosition;
        mPrevFirstVisibleChildHeight = ss.prevFirstVisibleChildHeight;
        mPrevScrolledChildrenHeight = ss.prevScrolledChildrenHeight;
        mPrevScrollY = ss.prevScrollY;
        mScrollY = ss.scrollY;
        mChildrenHeights = ss.childrenHeights;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // ss holds a reference to the live heights map, not a copy; the map is flattened only when
        // the state is written to a Parcel.
        ObservableRecyclerView.SavedState ss = new ObservableRecyclerView.SavedState(superState);
        ss.prevFirstVisiblePosition = mPrevFirstVisiblePosition;
        ss.prevFirstVisibleChildHeight = mPrevFirstVisibleChildHeight;
        ss.prevScrolledChildrenHeight = mPrevScrolledChildrenHeight;
        ss.prevScrollY = mPrevScrollY;
        ss.scrollY = mScrollY;
        ss.childrenHeights = mChildrenHeights;
        return ss;
    }

    /**
     * Parcel layout is the super state, the five counters, an entry count, then key and value
     * pairs; the reading constructor must keep the same order.
     */
    static class SavedState implements Parcelable {

        Parcelable superState;
        int prevFirstVisiblePosition;
        int prevFirstVisibleChildHeight = -1;
        int prevScrolledChildrenHeight;
        int prevScrollY;
        int scrollY;
        SparseIntArray childrenHeights;

        /**
         * Called by onSaveInstanceState.
         */
        SavedState(Parcelable superState) {
            // The EMPTY_STATE sentinel is stored as null.
            this.superState = superState != EMPTY_STATE ? superState : null;
        }

        /**
         * Called by CREATOR.
         */
        private SavedState(Parcel in) {
            Parcelable superState = in.readParcelable(RecyclerView.class.getClassLoader());
            // A null super state read back becomes EMPTY_STATE, so getSuperState never returns
            // null after unparceling.
            this.superState = superState != null ? superState : EMPTY_STATE;
            prevFirstVisiblePosition = in.readInt();
            prevFirstVisibleChildHeight = in.readInt();
            prevScrolledChildrenHeight = in.readInt();
            prevScrollY = in.readInt();
            scrollY = in.readInt();
            childrenHeights = new SparseIntArray();
            // A count of 0, including the one written for a null map, yields an empty map rather
            // than null.
            int spinnerCount = in.readInt();
            if (spinnerCount > 0) {
                for (int i = 0; i < spinnerCount; i++) {
                    final int key = in.readInt();
                    final int value = in.readInt();
                    childrenHeights.put(key, value);
                }
            }
        }

        public Parcelable getSuperState() {
            return superState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            out.writeInt(prevFirstVisiblePosition);
            out.writeInt(prevFirstVisibleChildHeight);
            out.writeInt(prevScrolledChildrenHeight);
            out.writeInt(prevScrollY);
            out.writeInt(scrollY);
            int spinnerCount = 0;
            if (childrenHeights == null) {
                spinnerCount = 0;
            } else {
                spinnerCount = childrenHeights.size();
            }
            out.writeInt(spinnerCount);
            if (spinnerCount > 0) {
                for (int i = 0; i < spinnerCount; i++) {
                    out.writeInt(childrenHeights.keyAt(i));
                    out.writeInt(childrenHeights.valueAt(i));
                }
            }
        }

        public static final Parcelable.Creator<ObservableRecyclerView.SavedState> CREATOR
                = new Parcelable.Creator<ObservableRecyclerView.SavedState>() {
            @Override
            public ObservableRecyclerView.SavedState createFromParcel(Parcel in) {
                return new ObservableRecyclerView.SavedState(in);
            }

            @Override
            public ObservableRecyclerView.SavedState[] newArray(int size) {
                return new ObservableRecyclerView.SavedState[size];
            }
        };

        /**
         * Sentinel built with the private constructor and compared by identity in the saving
         * constructor.
         */
        public static final ObservableRecyclerView.SavedState EMPTY_STATE = new ObservableRecyclerView.SavedState() { };

        private SavedState() {
            superState = null;
        }
    }

    public void smoothScrollVerticallyToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // For a LinearLayoutManager this jumps to the position with offset 0 without animating;
        // other managers use smoothScrollToPosition.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            smoothScrollToPosition(position);
        }
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }

    private enum ScrollBack {
        header, footer
    }


    /**
     * Disabling hides the footer and drops its click handler. Enabling resets the loading flag and
     * shows the footer in normal state, and a click then disables the footer and starts a load
     * until stopLoadMore re-enables it.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(WaterDropListViewFooter.STATE.normal);
            mFooterView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mFooterView.setEnabled(false);
                    startLoadMore();
                }
            });
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        // After the superclass sets the adapter, an AbsSimpleRecyclerAdapter is kept so its header
        // can be found; the header then reports state changes to notifyStateChanged, which is how
        // pulls turn into onRefresh.
        super.setAdapter(adapter);

        if (adapter != null) {
            if (adapter instanceof AbsSimpleRecyclerAdapter) {
                mAdapter = (AbsSimpleRecyclerAdapter) adapter;
            }
        }
        getHeaderView();

        if (mHeaderView != null) {
            mHeaderView.setStateChangedListener(this);
        }

    }


    public void setProgressBar(ProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    /**
     * Called when loading finishes: hides the progress bar shown by the load-more check and ends a
     * running refresh.
     */
    public void setComplete() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        stopRefresh();
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener mListViewListener) {
        this.mListViewListener = mListViewListener;
    }

    /**
     * Same header setup as the close branch of switchHeaderModle, but it does not change the
     * state, notify callbacks or check for a missing header or missing layout params.
     */
    public void scrollCloseHeader() {
        mHeaderView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        mHeaderView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        mHeaderView.setBackgroundColor(Color.GRAY);
        mHeaderView.containerVisible(true);
        requestLayout();
        scrollVerticallyToPosition(0);
        scrollVerticallyTo(0);
    }

}
