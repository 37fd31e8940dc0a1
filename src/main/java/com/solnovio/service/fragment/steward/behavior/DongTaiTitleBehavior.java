/*
 * Fades in a title bar and flips its icon, text and status-bar colours as the AppBarLayout it
 * depends on scrolls off screen. Every time the app bar moves, onDependentViewChanged lazily binds
 * the child views, turns the bar's scrolled-off distance into an alpha, and picks a light or dark
 * scheme at the halfway mark. The chosen status-bar mode is kept in isDarkStats and mirrored in
 * the titleBar tag, so statusBarDarkFont only re-initialises ImmersionBar when the mode really
 * changes.
 */
package com.solnovio.service.fragment.steward.behavior;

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

import com.dorvilin.base.utils.UIUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.R;

/**
 * Description: 移动导航栏标题栏
 */


public class DongTaiTitleBehavior extends CoordinatorLayout.Behavior<View> {


    private View titleBar;
    private ImageView ivBack;
    private ImageView ivEdit;
    private TextView tvTitle;

    /**
     * App bar height, captured on the first call where it is non-zero; it is the scroll distance
     * over which the title fades fully in.
     */
    private float deltaY;
    private int color_2 = UIUtils.getColor(R.color.text_h1_color);
    /**
     * Stays -1 until a title bar whose context is an Activity has been found, and doubles as the
     * flag that stops initView repeating its lookups.
     */
    private int statusHeight = -1;

    public boolean isDarkStats = false; // 深色

    public DongTaiTitleBehavior() {}

    public DongTaiTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView(View child){

        // Until statusHeight is set, each call retries the lookups, but only for views that are
        // still null.
        if(statusHeight != -1){
            return;
        }

        if(titleBar == null){
            titleBar = child.findViewById(R.id.view_empty);
        }

        if(ivBack == null){
            ivBack = child.findViewById(R.id.iv_back);
        }
        if(ivEdit == null){
            ivEdit = child.findViewById(R.id.iv_edit);
        }
        if(tvTitle == null){
            tvTitle = child.findViewById(R.id.tv_title);
        }

        if(titleBar != null){
            // Seeds the tag with the current mode so that statusBarDarkFont starts from it.
            titleBar.setTag(isDarkStats);

            if(titleBar.getContext() instanceof Activity){
                statusHeight = ImmersionBar.getStatusBarHeight((Activity) titleBar .getContext());
            }

        }
    }



    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only an exact vertical axis value is accepted here; any other value goes to the default
        // decision.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }


    /**
     * 依赖 AppBarLayout
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {

        initView(child); // 此处使用懒加载

        if(this.deltaY == 0){
            this.deltaY = (float)dependency.getHeight();
        }


        float overall = Math.abs(dependency.getTop());


        // Clamps the offset to deltaY and scales it to 0..1. With a 600 px app bar, top -150 gives
        // 0.25 and top -900 clamps to 1.0.
        float alpha = (overall >= deltaY? deltaY: overall) / deltaY ;


        if(titleBar != null){
            titleBar.setAlpha(alpha);
        }

        // At alpha 0.5 or more, the icons and title switch to the text_h1_color tint and the
        // status bar to dark font. Below that, the icons get a zero colour filter and the title
        // turns white.
        if(alpha >= 0.5){

            statusBarDarkFont(true);

            if(ivBack != null){
                ivBack.setColorFilter(color_2);
            }
            if(ivEdit != null){
                ivEdit.setColorFilter(color_2);
            }
            if(tvTitle != null){
                tvTitle.setTextColor(color_2);
            }

        }else{

            statusBarDarkFont(false);

            if(ivBack != null){
                ivBack.setColorFilter(0);
            }
            if(ivEdit != null){
                ivEdit.setColorFilter(0);
            }

            if(tvTitle != null){
                tvTitle.setTextColor(Color.WHITE);
            }

        }

        return true;
    }

    /**
     * 改变状态栏
     */
    private void statusBarDarkFont(boolean isDark){


        if(titleBar != null){

            // The tag is read first, so a mode recorded on the view takes precedence over this
            // instance's field.
            if(titleBar.getTag() != null){
                try {
                    this.isDarkStats = (Boolean)titleBar.getTag();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }


        // If the mode is the same as the one last applied, there is nothing to do, which avoids
        // re-initialising ImmersionBar on every scroll frame.
        if(this.isDarkStats == isDark){
            return;
        }


        // If the context is not an ActivityCommon or it has no ImmersionBar, nothing is recorded,
        // so the switch is tried again on the next call.
        if(titleBar != null && titleBar.getContext() instanceof ActivityCommon){

            ActivityCommon mActivity= (ActivityCommon) titleBar.getContext();

            if(mActivity.getImmersinBar() == null){
                return;
            }

            if(isDark){// 黑色
                this.isDarkStats = true;

                ImmersionBar immersionBar = mActivity.getImmersinBar();
                immersionBar.statusBarDarkFont(true,0.2f);
                immersionBar.init();
            }else {
                ImmersionBar immersionBar = mActivity.getImmersinBar();
                immersionBar.statusBarDarkFont(false);
                immersionBar.init();
            }

            this.isDarkStats = isDark;

            titleBar.setTag(this.isDarkStats);

        }
    }


}
