/*
 * Shows a 2dp horizontal bar that simulates page-load progress rather than following the real
 * value. The first real progress between 1 and 99 starts a 10-second eased animation from 0 to 100
 * that drives the bar, and later updates while it runs do not restart it. A value of 0 or 100,
 * finish or hide stops the simulation and hides the bar. current_state and mAnimator together mark
 * whether a simulation is running.
 */
package com.solnovio.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;

/**
 * 实现网页加载进度条
 */
public class SoonWebProgress {

    private static final int state_loading = 1;
    private static final int state_finish = 2;
    private boolean isHide = false;
    /**
     * Starts at the finished state so the first progress update can begin a simulation.
     */
    private int current_state = state_finish;

    private ProgressBar mProgressBar; //设置网页加载进度的进度条
    private ValueAnimator mAnimator;

    public SoonWebProgress(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        Drawable drawable = context.getResources().getDrawable(R.drawable.web_web_progress);
        mProgressBar.setProgressDrawable(drawable);
        mProgressBar.setMax(100);
        // Starts at 1 out of 100 so a sliver of the bar shows before the animation's first frame.
        mProgressBar.setProgress(1);
    }

    /**
     * 开始模拟加载网页的时候执行
     */
    private void moniProgress() {
        // Starts only when no simulation is running, so onProgressChanged can call this on every
        // update without restarting the bar.
        if (isStateFinish() && mAnimator == null) {
            current_state = state_loading;
            mAnimator = ValueAnimator.ofInt(0, 100);
            mAnimator.setDuration(10000);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatorValue = (int) animation.getAnimatedValue();
                    // Reaching 100 after the full 10 seconds hides the bar even if the page has
                    // not reported completion.
                    if (animatorValue == 100) {
                        ViewTools.GONE(mProgressBar);
                    } else {
                        if (mProgressBar != null) {
                            // Animated setProgress exists from API 24 (N); older versions jump
                            // straight to the value.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mProgressBar.setProgress(animatorValue, true);
                            } else {
                                mProgressBar.setProgress(animatorValue);
                            }
                        }
                    }
                }
            });

            mAnimator.start();
        }
    }

    /**
     * 停止模拟加载网页
     */
    private void stopMoniProgress() {
        if (null != mAnimator) {
            mAnimator.cancel();
        }

        // Reset after cancel so the next moniProgress call can create a new animator.
        mAnimator = null;
        current_state = state_finish;
    }

    /*-------------------------------------------- public -----------------------------------------------------*/

    /**
     * 在容器中加一个网页进度
     */
    public void addView(ViewGroup parent) {
        // Full width and 2dp high; the initial visibility follows any hide or show called before
        // the bar was attached.
        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(2.0));
        parent.addView(mProgressBar, layoutparams);

        if(isHide) {
            ViewTools.GONE(mProgressBar);
        } else {
            ViewTools.VISIBLE(mProgressBar);
        }
    }

    public void destroy() {
        // The bar is nulled before stopping, so later onProgressChanged and finish calls do
        // nothing to it.
        mProgressBar = null;
        stopMoniProgress();
    }

    /**
     * 网页加载结束
     */
    public void finish() {
        stopMoniProgress();
        if(null != mProgressBar) {
            mProgressBar.setProgress(100);
            ViewTools.GONE(mProgressBar);
        }
    }

    /**
     * 隐藏进度
     */
    public void hide() {
        if(isHide) {
            return;
        }
        isHide = true;

        ViewTools.GONE(mProgressBar);
    }

    public boolean isStateFinish() {
        return current_state == state_finish;
    }

    public void onProgressChanged(int progress) {
        if (null != mProgressBar) {
            // Only values from 1 to 99 keep the bar running; 0, 100 or out-of-range values stop
            // the simulation and hide the bar. While the bar is hidden, an in-progress value also
            // stops any running simulation.
            if (progress > 0 && progress < 100) {
                if (!isHide) {
                    moniProgress();
                    ViewTools.VISIBLE(mProgressBar);
                } else {
                    stopMoniProgress();
                    ViewTools.GONE(mProgressBar);
                }
            } else {
                stopMoniProgress();
                ViewTools.GONE(mProgressBar);
            }
        }
    }

    /**
     * 显示进度
     */
    public void show() {
        if(!isHide) {
            return;
        }
        isHide = false;

        ViewTools.VISIBLE(mProgressBar);
    }
}
