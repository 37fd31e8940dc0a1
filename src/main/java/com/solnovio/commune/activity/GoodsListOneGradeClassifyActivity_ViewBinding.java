/*
 * Binds the activity's rootLayout field and routes clicks on six views to its onClick, then undoes
 * all of it in unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws if its id is missing from the layout. The views are kept in fields so unbind can detach
 * their listeners. After one unbind, target is null, so a second call throws.
 */
package com.solnovio.commune.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.commune.R;

public class GoodsListOneGradeClassifyActivity_ViewBinding implements Unbinder {
  private GoodsListOneGradeClassifyActivity target;

  /**
   * Each view reference is held only so unbind can remove its listener.
   */
  private View viewSearch;

  private View viewSort;

  private View viewPriceHigh;

  private View viewPriceLow;

  private View viewSallHigh;

  private View viewCancel;

  @UiThread
  public GoodsListOneGradeClassifyActivity_ViewBinding(
      GoodsListOneGradeClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListOneGradeClassifyActivity_ViewBinding(
      final GoodsListOneGradeClassifyActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewSearch = view;
    // Butterknife's debouncing listener filters rapid repeated taps before doClick forwards to
    // onClick, and the same wrapper is used for all six views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_high, "method 'onClick'");
    viewPriceHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price_low, "method 'onClick'");
    viewPriceLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sall_high, "method 'onClick'");
    viewSallHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListOneGradeClassifyActivity target = this.target;
    // target is cleared before the views are released, so any later unbind fails at once instead
    // of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view reference so the released layout is not kept reachable through it.
    target.rootLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewPriceHigh.setOnClickListener(null);
    viewPriceHigh = null;
    viewPriceLow.setOnClickListener(null);
    viewPriceLow = null;
    viewSallHigh.setOnClickListener(null);
    viewSallHigh = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
