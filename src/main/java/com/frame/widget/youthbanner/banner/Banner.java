/*
 * Wraps a ViewPager2 over a BannerAdapter that, with more than one item, adds a copy at each end,
 * so a pager position is the data position plus one. Pager callbacks are mapped to data positions
 * and passed to the listener and the indicator. onPageSelected on an end copy is dropped, and when
 * scrolling settles on a copy the pager jumps without animation to the page it copies. Auto play
 * is a posted Runnable that moves one page per delay; start() sets mStarted, and touch, attach and
 * visibility changes cancel or repost it by that flag.
 */
package com.frame.widget.youthbanner.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.frame.widget.youthbanner.banner.adapter.BannerAdapter;
import com.frame.widget.youthbanner.banner.config.IndicatorConfig;
import com.frame.widget.youthbanner.banner.indicator.Indicator;
import com.frame.widget.youthbanner.banner.listener.OnBannerListener;
import com.frame.widget.youthbanner.banner.listener.OnPageChangeListener;

/**
 * Looping image pager with an optional indicator and auto play. Listeners get data positions.
 */
public class Banner extends FrameLayout {

    /**
     * Auto-play delay in milliseconds, as passed to postDelayed.
     */
    private static final long DEFAULT_DELAY_TIME = 3000;

    private final ViewPager2 mViewPager2;
    private BannerAdapter mAdapter;
    private Indicator mIndicator;
    private OnBannerListener mOnBannerListener;
    protected OnPageChangeListener mOnPageChangeListener;
    private long mDelayTime = DEFAULT_DELAY_TIME;
    private boolean mIsAutoLoop = true;
    /**
     * True between start() and stop(); touch release, reattaching and becoming visible resume auto
     * play only while this is set.
     */
    private boolean mStarted;

    /**
     * Advances one pager page and reposts itself. From the last real page, +1 lands on the end
     * copy, which jumpFromCopy swaps for page 1. It stops rescheduling once looping is off or
     * there is at most one item.
     */
    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoLoop && mAdapter != null && mAdapter.getItemCount() > 1) {
                mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1, true);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(context);
        mViewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager2.setOffscreenPageLimit(1);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the position is mapped and the offsets pass through unchanged; e.g. with 3
                // items, pager position 0 (a copy) reports data position 2.
                int real = realPosition(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
                if (mIndicator != null) {
                    mIndicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int count = mAdapter == null ? 0 : mAdapter.getItemCount();
                // The copies at both ends are only passed through while looping.
                if (count > 1 && (position == 0 || position == count - 1)) {
                    // count is the pager count, data + 2, e.g. 5 for 3 items, so positions 0 and 4
                    // are skipped; the real page is reported once jumpFromCopy moves there.
                    return;
                }
                int real = realPosition(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(real);
                }
                if (mIndicator != null) {
                    mIndicator.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only at idle keeps the swap from cutting into a scroll that is still
                // running.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
                if (mIndicator != null) {
                    mIndicator.onPageScrollStateChanged(state);
                }
            }
        });
        addView(mViewPager2);
    }

    /**
     * Maps a pager position to a data position; 0 when there is no adapter.
     */
    private int realPosition(int position) {
        return mAdapter == null ? 0 : mAdapter.getRealPosition(position);
    }

    /**
     * Moves from an end copy to the page it copies, without animation.
     */
    private void jumpFromCopy() {
        // With 3 items count is 5: resting on 0 (the copy of the last) moves to 3, and resting on
        // 4 (the copy of the first) moves to 1.
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (count <= 1) {
            return;
        }
        int current = mViewPager2.getCurrentItem();
        if (current == 0) {
            mViewPager2.setCurrentItem(count - 2, false);
        } else if (current == count - 1) {
            mViewPager2.setCurrentItem(1, false);
        }
    }

    /**
     * Starts on pager position 1, the first real page, when there are at least two items, and
     * resets the indicator to the new data count at position 0. A click listener set earlier is
     * handed to the new adapter.
     */
    public Banner setAdapter(BannerAdapter adapter) {
        mAdapter = adapter;
        if (mOnBannerListener != null && adapter != null) {
            adapter.setOnBannerListener(mOnBannerListener);
        }
        mViewPager2.setAdapter(adapter);
        int startItem = adapter != null && adapter.getRealCount() > 1 ? 1 : 0;
        mViewPager2.setCurrentItem(startItem, false);
        if (mIndicator != null) {
            mIndicator.onPageChanged(adapter == null ? 0 : adapter.getRealCount(), 0);
        }
        return this;
    }

    public BannerAdapter getAdapter() {
        return mAdapter;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mOnBannerListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnBannerListener(listener);
        }
        return this;
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public Banner addOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /**
     * Shows the indicator at the bottom of the banner, placed by its config's gravity.
     */
    public Banner setIndicator(Indicator indicator) {
        // The old indicator's view is removed first, so a replacement leaves only the new view;
        // passing null just removes it.
        if (mIndicator != null) {
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        if (indicator == null) {
            return this;
        }
        IndicatorConfig config = indicator.getIndicatorConfig();
        int gravity = config.getGravity() == IndicatorConfig.LEFT ? Gravity.START
                : config.getGravity() == IndicatorConfig.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | gravity);
        // 10 dp margin on every side, e.g. 30 px at density 3.0.
        int margin = Math.round(10 * getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator.getIndicatorView(), lp);
        // Seeds the indicator with the current data count and page, so it is also correct when set
        // after the adapter.
        indicator.onPageChanged(mAdapter == null ? 0 : mAdapter.getRealCount(), realPosition(mViewPager2.getCurrentItem()));
        return this;
    }

    public Banner setDelayTime(long delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        mIsAutoLoop = autoLoop;
        return this;
    }

    /**
     * Removing before posting keeps at most one pending loop task, so repeated calls do not speed
     * up paging.
     */
    public Banner start() {
        mStarted = true;
        removeCallbacks(mLoopTask);
        if (mIsAutoLoop) {
            postDelayed(mLoopTask, mDelayTime);
        }
        return this;
    }

    public Banner stop() {
        mStarted = false;
        removeCallbacks(mLoopTask);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses auto play while a finger is down, and on release or cancel restarts the full
        // delay, but only if start() was called.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mLoopTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mStarted) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending loop tasks are dropped on detach; onAttachedToWindow reposts them if the banner
        // is still started.
        removeCallbacks(mLoopTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            start();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A banner that is not visible stops paging; becoming visible again resumes only while
        // started.
        if (visibility != VISIBLE) {
            removeCallbacks(mLoopTask);
        } else if (mStarted) {
            start();
        }
    }
}
