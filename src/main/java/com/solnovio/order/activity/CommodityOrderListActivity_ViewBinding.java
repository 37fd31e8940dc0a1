/*
 * Finds the tab layout and view pager of the order list activity by id in a source view and
 * assigns them to its fields; unbind nulls them again and may be called only once per binding.
 */
package com.solnovio.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.order.R;

public class CommodityOrderListActivity_ViewBinding implements Unbinder {
  private CommodityOrderListActivity target;

  @UiThread
  public CommodityOrderListActivity_ViewBinding(CommodityOrderListActivity target) {
    // Defaults the source to the window's decor view, so lookups see the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityOrderListActivity_ViewBinding(CommodityOrderListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.commodity_tabLayout, "field 'tabLayout'", JianYeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.commodity_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityOrderListActivity target = this.target;
    // Clearing target just below makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
