/*
 * Picker that draws its adapter's rows as a vertical strip and tracks a current item at the centre
 * plus a pixel offset for partial scrolls. Touches go through a GestureDetector: drags feed
 * doScroll directly, while flings and tap-to-scroll drive a Scroller whose steps mScrollTask
 * replays on animation frames. doScroll turns the accumulated offset into whole-row item changes
 * through setCurrentItem. justify then animates the remainder to the nearest row before scroll
 * listeners hear that scrolling finished. Rows are built into an off-screen LinearLayout, which
 * onMeasure and onDraw rebuild when the window around the current item moves.
 */
package com.frame.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.frame.widget.wheelview.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: the rows of its adapter scroll through a window of visibleItems rows and
 * the row in the middle is the current item. Drags and flings settle on a row.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    private int mItemHeight;
    /**
     * Pixel offset of the rows from the centred position of mCurrentItem; a positive value moves
     * the rows down, and doScroll converts whole rows into item changes.
     */
    private int mScrollingOffset;
    private boolean mIsScrolling;
    /**
     * Previous Scroller y, so each animation step applies only the change since the last step.
     */
    private int mLastScrollY;
    /**
     * The running justify animation, kept so a new touch can cancel it.
     */
    private Runnable mJustifyTask;

    private LinearLayout mItemsLayout;
    /**
     * Adapter index of the first row in mItemsLayout; it may be negative, in which case empty rows
     * pad the window.
     */
    private int mFirstItem;

    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> mChangingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new LinkedList<>();

    /**
     * Any adapter change drops the built rows and measures again, since the row count and heights
     * may change.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    /**
     * One animation step for flings and scroll(): it feeds the Scroller's change into doScroll
     * until the Scroller stops, then hands over to justify.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // When the Scroller is already finished and has no step left, the scroll ends straight
            // away.
            if (!mScroller.computeScrollOffset()) {
                finishScrolling();
                return;
            }
            int currY = mScroller.getCurrY();
            // The sign is last minus current, so a positive Scroller distance moves toward later
            // items, which matches scroll(itemsToScroll).
            int delta = mLastScrollY - currY;
            mLastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Once the Scroller finishes, the remaining part of a row is handed to justify;
            // otherwise the next frame continues.
            if (mScroller.isFinished()) {
                justify();
            } else {
                postOnAnimation(this);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mLinePaint.setColor(Color.parseColor("#E5E5E5"));
        // Separator lines are at least 1 px wide, or 1 dp on denser screens.
        mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling, scroll or justify animation, so the finger takes
                // over at the current offset.
                mScroller.forceFinished(true);
                removeCallbacks(mScrollTask);
                removeCallbacks(mJustifyTask);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the new y, so it is negated: dragging down
                // gives a positive delta and brings earlier items to the centre.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts from 0 with no practical bounds; mScrollTask applies its change
                // frame by frame, and doScroll stops the wheel at the list ends.
                mLastScrollY = 0;
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postOnAnimation(mScrollTask);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mItemHeight > 0) {
                    // Tap distance from the centre in rows, rounded: with a row height of 40, a
                    // tap 90 px below the centre gives 2.25, which rounds to 2 rows down. A tap on
                    // the centre row reports a click instead, and a tap past either end is
                    // ignored.
                    int distance = (int) e.getY() - getHeight() / 2;
                    int items = Math.round(distance / (float) mItemHeight);
                    if (items == 0) {
                        for (OnWheelClickedListener listener : mClickingListeners) {
                            listener.onItemClicked(WheelView.this, mCurrentItem);
                        }
                    } else if (isValidItemIndex(mCurrentItem + items)) {
                        scroll(items);
                    }
                }
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        // At least one row stays visible; the count sets the measured height and the size of the
        // built window.
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter can
        // invalidate the wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // The selection resets to the first row without telling the changed listeners.
        mCurrentItem = 0;
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes index the current item; out-of-range indexes are ignored.
     */
    public void setCurrentItem(int index) {
        // Returns without change when there is no adapter or no rows, when the index is out of
        // range, or when it is already current, so listeners only hear of real changes.
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        if (!isValidItemIndex(index) || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // The offset is cleared here, and doScroll saves and restores its leftover offset around
        // this call.
        mScrollingOffset = 0;
        // The adapter is told the current item before the changed listeners run.
        mViewAdapter.setCurrentItem(index);
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, mCurrentItem);
        }
        // invalidateWheel drops the built rows, so the next measure or draw rebuilds the window
        // around the new item.
        invalidateWheel();
    }

    /**
     * Same as setCurrentItem(index); the wheel is drawn at the new item at once, animated or not.
     */
    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    private boolean isValidItemIndex(int index) {
        return mViewAdapter != null && index >= 0 && index < mViewAdapter.getItemsCount();
    }

    private void invalidateWheel() {
        mItemsLayout = null;
        // Clamps the current item when the adapter shrinks: current 7 with 5 rows becomes 4, and
        // with 0 rows it becomes 0.
        if (mViewAdapter != null && mCurrentItem >= mViewAdapter.getItemsCount()) {
            mCurrentItem = Math.max(0, mViewAdapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls the wheel by a number of rows, animated.
     */
    public void scroll(int itemsToScroll) {
        mScroller.forceFinished(true);
        mLastScrollY = 0;
        startScrolling();
        // The distance is whole rows less the current partial offset, so the scroll ends exactly
        // on a row: 2 rows of 40 px with an offset of 10 scroll 70 px.
        mScroller.startScroll(0, 0, 0, itemsToScroll * mItemHeight - mScrollingOffset, SCROLL_DURATION);
        postOnAnimation(mScrollTask);
    }

    private void startScrolling() {
        if (!mIsScrolling) {
            mIsScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mIsScrolling) {
            mIsScrolling = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the rows by delta px; whole rows passed change the current item, stopping at both
     * ends.
     */
    private void doScroll(int delta) {
        if (mItemHeight <= 0 || mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        mScrollingOffset += delta;
        // Whole rows passed, truncated toward zero; a positive offset means the rows moved down,
        // so the item index goes back. With a height of 40, current 5 and offset 95, count is 2,
        // the item becomes 3 and 15 px are left over.
        int count = mScrollingOffset / mItemHeight;
        int pos = mCurrentItem - count;
        int itemsCount = mViewAdapter.getItemsCount();
        // At the first item the offset is capped at what reaches item 0, and at the last item it
        // is floored at what reaches the last item, so the wheel stops at either end with a
        // leftover of 0.
        if (pos < 0) {
            count = mCurrentItem;
            pos = 0;
            mScrollingOffset = Math.min(mScrollingOffset, count * mItemHeight);
        } else if (pos >= itemsCount) {
            count = mCurrentItem - itemsCount + 1;
            pos = itemsCount - 1;
            mScrollingOffset = Math.max(mScrollingOffset, count * mItemHeight);
        }
        // setCurrentItem zeroes mScrollingOffset, so the offset is saved first and the used rows
        // are subtracted afterwards.
        int offset = mScrollingOffset;
        if (pos != mCurrentItem) {
            setCurrentItem(pos);
        }
        mScrollingOffset = offset - count * mItemHeight;
        invalidate();
    }

    /**
     * Settles on the nearest row once a drag or fling ends.
     */
    private void justify() {
        // An offset of a pixel or less counts as settled.
        if (Math.abs(mScrollingOffset) <= 1 || mItemHeight <= 0) {
            mScrollingOffset = 0;
            finishScrolling();
            return;
        }
        int target = mScrollingOffset;
        // target is the distance the offset is moved back by; past half a row the wheel settles on
        // the neighbouring row instead: with a row height of 40, an offset of 25 gives a target of
        // -15 and moves on 15 px to the next row, while an offset of 15 scrolls back.
        if (Math.abs(target) > mItemHeight / 2) {
            target = target < 0 ? target + mItemHeight : target - mItemHeight;
        }
        mLastScrollY = 0;
        mScroller.startScroll(0, 0, 0, target, SCROLL_DURATION);
        // Saved in mJustifyTask so onDown can cancel it; it applies the negated Scroller change
        // until the animation ends, then clears any rounding leftover.
        postOnAnimation(mJustifyTask = new Runnable() {
            @Override
            public void run() {
                if (mScroller.computeScrollOffset()) {
                    int currY = mScroller.getCurrY();
                    int delta = currY - mLastScrollY;
                    mLastScrollY = currY;
                    doScroll(-delta);
                    postOnAnimation(this);
                } else {
                    mScrollingOffset = 0;
                    finishScrolling();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the wheel is disabled or has no adapter.
        if (!isEnabled() || mViewAdapter == null) {
            return true;
        }
        // Once the finger moves, the parent may not intercept the gesture, so a scrolling
        // container around the wheel cannot take over the drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On release a wheel that is not flinging settles at once; a fling settles through
        // mScrollTask when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Builds the rows around the current item into an off-screen layout that onDraw paints.
     */
    private void buildItems(int width) {
        mItemsLayout = new LinearLayout(getContext());
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        if (mViewAdapter == null) {
            return;
        }
        // The window holds visibleItems / 2 + 1 rows on each side of the current one, so partly
        // scrolled rows at the edges are drawn too: 5 visible rows give 7 rows, from current - 3
        // to current + 3.
        int half = mVisibleItems / 2 + 1;
        mFirstItem = mCurrentItem - half;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            // Indexes outside the adapter get empty rows, so the current item keeps the same place
            // in the window.
            View view = isValidItemIndex(i) ? mViewAdapter.getItem(i, null, mItemsLayout) : mViewAdapter.getEmptyItem(null, mItemsLayout);
            if (view == null) {
                view = new View(getContext());
            }
            mItemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Rows are measured at the wheel's width with unlimited height; the tallest row sets the
        // row height, and a window with no height keeps the previous value.
        mItemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemsLayout.layout(0, 0, width, mItemsLayout.getMeasuredHeight());
        int itemHeight = 0;
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            itemHeight = Math.max(itemHeight, mItemsLayout.getChildAt(i).getMeasuredHeight());
        }
        if (itemHeight > 0) {
            mItemHeight = itemHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        // Falls back to 40 dp rows when no row has a measured height.
        if (mItemHeight <= 0) {
            mItemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
        }
        // The preferred height is visibleItems rows plus padding.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        // Rebuilds when the rows were dropped or when the current item moved, since either changes
        // the expected first index.
        if (mItemsLayout == null || mFirstItem != mCurrentItem - (mVisibleItems / 2 + 1)) {
            buildItems(getWidth());
        }
        int center = getHeight() / 2;
        canvas.save();
        // Row of the current item is centred, shifted by the scrolling offset.
        int currentTop = (mCurrentItem - mFirstItem) * mItemHeight;
        // With a height of 200, rows of 40 and the current item at window row 3, the shift is 100
        // - 20 - 120 + offset, which is offset - 40.
        canvas.translate(0, center - mItemHeight / 2f - currentTop + mScrollingOffset);
        mItemsLayout.draw(canvas);
        canvas.restore();
        // Two lines mark the top and bottom of the centre row that holds the current item.
        float top = center - mItemHeight / 2f;
        float bottom = center + mItemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }
}
