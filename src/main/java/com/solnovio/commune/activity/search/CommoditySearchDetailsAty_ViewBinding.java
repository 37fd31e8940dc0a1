/*
 * Connects CommoditySearchDetailsAty's view fields to its layout and wires five click targets to
 * its handlers, then undoes both on unbind. The constructor looks up each required view in the
 * source view and stores it on the activity; clickable views are also kept here so unbind can
 * remove their listeners. unbind must run at most once after construction, since a second call
 * finds target null and throws.
 */
package com.solnovio.commune.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.commune.R;
import com.solnovio.commune.view.ClearEditText;

public class CommoditySearchDetailsAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private CommoditySearchDetailsAty target;

  /**
   * Each clickable view is kept here so unbind can detach its listener even after the activity's
   * own fields are nulled.
   */
  private View viewTvTip2;

  private View viewRbCancel;

  private View viewRbSure;

  private View viewIvTitleBarLeft;

  private View viewTvTitleBarRight;

  @UiThread
  public CommoditySearchDetailsAty_ViewBinding(CommoditySearchDetailsAty target) {
    // Without an explicit source view, the activity's window decor view is searched, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommoditySearchDetailsAty_ViewBinding(final CommoditySearchDetailsAty target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView calls fail when the id is missing from the layout; the quoted
    // text names the field or method for that error message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.choice_search = Utils.findRequiredViewAsType(source, R.id.choice_search, "field 'choice_search'", ClearEditText.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2' and method 'searchOriginal'");
    target.tvTip2 = Utils.castView(view, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    viewTvTip2 = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click arriving before the first is
    // fully handled, guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOriginal();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", JianYeTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rbCancel, "field 'rbCancel' and method 'reset'");
    target.rbCancel = Utils.castView(view, R.id.rbCancel, "field 'rbCancel'", RoundButton.class);
    viewRbCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSure, "field 'rbSure' and method 'complete'");
    target.rbSure = Utils.castView(view, R.id.rbSure, "field 'rbSure'", RoundButton.class);
    viewRbSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    // The left and right title bar views have no fields; both are bound only for their clicks, and
    // both call onBack.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onBack'");
    viewIvTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "method 'onBack'");
    viewTvTitleBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommoditySearchDetailsAty target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.view_state = null;
    target.choice_search = null;
    target.llTip = null;
    target.tvTip = null;
    target.tvTip2 = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.mRecyclerView = null;
    target.rbCancel = null;
    target.rbSure = null;
    target.viewLine = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    viewTvTip2.setOnClickListener(null);
    viewTvTip2 = null;
    viewRbCancel.setOnClickListener(null);
    viewRbCancel = null;
    viewRbSure.setOnClickListener(null);
    viewRbSure = null;
    viewIvTitleBarLeft.setOnClickListener(null);
    viewIvTitleBarLeft = null;
    viewTvTitleBarRight.setOnClickListener(null);
    viewTvTitleBarRight = null;
  }
}
