/*
 * ViewPager that steps forward one page on a repeating timer and goes back to item 0 after the
 * last page. A java.util.Timer fires on its own thread and posts each step to the view's thread.
 * startAuto and stopAuto build and tear down the timer and task together, and detaching from the
 * window pauses a running timer until reattach. Each step goes through setRealCurrentItem or
 * setCurrentItem, which LoopViewPager overrides to work on a looping adapter.
 */
package com.solnovio.service.oldView.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class AutoViewPager extends ViewPager {

    private float startX;

    private Context mContext;

    private float slop;

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        slop = configuration.getScaledTouchSlop();
        mContext = context;
    }


    private Timer rollTimer;
    private TimerTask task;
    /**
     * Read only when startAuto schedules the task, so a new value applies after the next stop and
     * start.
     */
    private long interval = 5 * 1000;

    //设置间隔时间
    public void setInterval(long time) {
        interval = time;
    }


    /**
     * Returns 0 here; LoopViewPager overrides both hooks to work on real positions.
     */
    public int getRealPosition(int currentPosition) {
        return 0;
    }

    public void setRealCurrentItem(int item) {
    }


    public void startAuto() {
        // Guard makes a second call a no-op while the timer is running.
        if (rollTimer == null) {
            rollTimer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread must not touch views, so the step runs on the UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                                setRealCurrentItem(getCurrentItem() + 1);
                            } else {
                                setCurrentItem(0);
                            }
                            //使用androidx的判断当前Activity是否已经销毁
                            if (mContext instanceof ComponentActivity && !((ComponentActivity) mContext).getLifecycle().getCurrentState()
                                    .isAtLeast(Lifecycle.State.INITIALIZED)) {
                                // Only DESTROYED is below INITIALIZED, so the timer stops once the
                                // host activity is destroyed.
                                stopAuto();
                            }
                        }
                    });
                }
            };
            // First step after a fixed 5 seconds, then every interval milliseconds.
            rollTimer.schedule(task, 5 * 1000, interval);
        }
    }


    /**
     * 停止计时任务
     */
    public void stopAuto() {
        if (task != null) {
            task.cancel();
            task = null;
            // A cancelled Timer cannot schedule again, so both fields are cleared and startAuto
            // builds fresh ones.
            rollTimer.cancel();
            rollTimer.purge();
            rollTimer = null;
        }
    }

    private boolean restartOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startAuto();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rollTimer != null) {
            // Set only when the timer was running, so a stopped pager stays stopped after
            // reattach.
            restartOnAttach = true;
            stopAuto();
        }
        super.onDetachedFromWindow();
    }


}
