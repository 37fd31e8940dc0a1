/*
 * Connects CommodityMainSortActivity to its layout by binding the status-bar spacer and routing
 * clicks on the two title-bar icons to the activity's onClick. unbind() reverses each step.
 */
package com.solnovio.commune.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.commune.R;

public class CommodityMainSortActivity_ViewBinding implements Unbinder {
  private CommodityMainSortActivity target;

  private View view2131427686;

  private View view2131427687;

  @UiThread
  public CommodityMainSortActivity_ViewBinding(CommodityMainSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityMainSortActivity_ViewBinding(final CommodityMainSortActivity target,
      View source) {
    this.target = target;

    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    view2131427686 = view;
    // Both icons use debounced listeners that call the same onClick, which then dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_bar_right, "method 'onClick'");
    view2131427687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityMainSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;

    // The constructor always sets both stored views, so unbind can detach their listeners without
    // null checks. Dropping the references afterwards releases the views.
    view2131427686.setOnClickListener(null);
    view2131427686 = null;
    view2131427687.setOnClickListener(null);
    view2131427687 = null;
  }
}
