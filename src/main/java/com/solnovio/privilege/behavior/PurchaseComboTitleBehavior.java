/*
 * Fades a title bar in as a NestedScrollView below it scrolls up under the header. At the halfway
 * point it also switches the back and share icons, the title text and the status-bar font between
 * a light and a dark look. The coordinator calls onDependentViewChanged whenever the scroll view
 * moves. The first call looks up the child's views and the status bar height, and the first
 * measured gap becomes the distance over which the fade runs. The dark-font state is kept both in
 * isDarkStats and in the title bar's tag, and statusBarDarkFont reads the tag back before deciding
 * whether to touch the status bar.
 */
package com.solnovio.privilege.behavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.UIUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.privilege.R;

public class PurchaseComboTitleBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Tint for the icons and title once the bar is at least half faded in; it is resolved once,
     * when the behavior is constructed.
     */
    private int color_2 = UIUtils.getColor(R.color.text_h1_color);
    private View titleBar;
    private ImageView ivBack;
    private ImageView ivShare;
    private TextView tvTitle;
    /**
     * Last applied status-bar font state; statusBarDarkFont overwrites it from the title bar's tag
     * on each call.
     */
    public boolean isDarkStats;

    private void initView(View parent) {
        // statusHeight stays -1 until the status bar height has been read, and after that the
        // lookups are skipped. If the title bar is missing or its context is not an Activity, the
        // lookups repeat on every call.
        if (statusHeight != -1) return;
        if (titleBar == null) {
            titleBar = parent.findViewById(R.id.view_empty);
        }

        if (ivBack == null) {
            ivBack = parent.findViewById(R.id.iv_back);
        }

        if (ivShare == null) {
            ivShare = parent.findViewById(R.id.iv_share);
        }

        if (tvTitle == null) {
            tvTitle = parent.findViewById(R.id.tv_title);
        }

        if (titleBar != null) {
            // Seeds the tag with the current flag so statusBarDarkFont has a boolean to read back.
            titleBar.setTag(isDarkStats);


            Object context = titleBar.getContext();
            if (context instanceof Activity) {
                statusHeight = ImmersionBar.getStatusBarHeight((Activity) context);
            }
        }


    }

    private void statusBarDarkFont(boolean isDarkFont) {
        if (titleBar != null) {
            Object tag = titleBar.getTag();
            if (tag != null) {
                try {
                    isDarkStats = (boolean) tag;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns early when the requested font already matches, so repeated scroll callbacks on
        // the same side of the threshold cause no ImmersionBar work.
        if (isDarkStats == isDarkFont) return;
        if (titleBar != null && titleBar.getContext() instanceof ActivityFrame) {
            ActivityFrame mActivity = (ActivityFrame) titleBar.getContext();
            ImmersionBar mImmersionBar = mActivity.getImmersinBar();
            if (mImmersionBar != null) {
                if (isDarkFont) {
                    isDarkStats = true;
                    mImmersionBar.statusBarDarkFont(true, 0.2f);
                    mImmersionBar.init();
                } else {
                    mImmersionBar.statusBarDarkFont(false);
                    mImmersionBar.init();
                }
                // State and tag change only when an ImmersionBar was available, so a later call
                // retries if it was not.
                isDarkStats = isDarkFont;
                titleBar.setTag(isDarkStats);
            }
        }

    }

    public PurchaseComboTitleBehavior() {
        super();
    }

    /**
     * Distance in pixels over which the bar fades in; 0 means it has not been measured yet.
     */
    private float deltaY;
    /**
     * -1 marks initView as not yet complete.
     */
    private int statusHeight = -1;

    public PurchaseComboTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Any NestedScrollView sibling is treated as the view whose movement drives the fade.
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        initView(child);
        // Measured on the first call, or again while it is still 0. For example, a scroll view at
        // y=600, a child 120 high and a status bar of 60 give deltaY=420.
        if (deltaY == 0) {
            deltaY = dependency.getY() - (child.getHeight() + statusHeight);
        }

        // y is how far the scroll view's top still sits below the child, clamped at 0. With
        // deltaY=420: y=480 at rest gives dy≈-0.14, y=210 gives 0.5, and y=0 gives 1.
        float y = dependency.getY() - child.getHeight();
        if (y <= 0) {
            y = 0;
        }
        float dy = 1 - y / deltaY;

        if (titleBar != null) {
            titleBar.setAlpha(dy);
        }
        // At 0.5 or more the status bar gets dark font and the icons and title take color_2. Below
        // that the filters are cleared and the title turns white.
        if (dy >= 0.5) {
            statusBarDarkFont(true);
            if (ivBack != null) {
                ivBack.setColorFilter(color_2);
            }

            if (ivShare != null) {
                ivShare.setColorFilter(color_2);
            }

            if (tvTitle != null) {
                tvTitle.setTextColor(color_2);
            }
        } else {
            statusBarDarkFont(false);
            if (ivBack != null) {
                // A filter color of 0 is fully transparent, so the icon is drawn in its own
                // colors.
                ivBack.setColorFilter(0);
            }

            if (ivShare != null) {
                ivShare.setColorFilter(0);
            }

            if (tvTitle != null) {
                tvTitle.setTextColor(Color.WHITE);
            }
        }
        // Returning true tells the coordinator the child's look changed.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child, @NonNull View target,
                                       @NonNull View directTargetChild, int axes, int type) {
        // Accepts any purely vertical nested scroll and leaves other axes to the base class.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout,
                child, target, directTargetChild, axes, type);
    }

}
