/*
 * Finds the activity's status-bar placeholder and back-arrow views in a root view and assigns them
 * to its fields, then nulls those fields when unbound.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class CommoditySettlementDiscountlListActivity_ViewBinding implements Unbinder {
  private CommoditySettlementDiscountlListActivity target;

  @UiThread
  public CommoditySettlementDiscountlListActivity_ViewBinding(
      CommoditySettlementDiscountlListActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommoditySettlementDiscountlListActivity_ViewBinding(
      CommoditySettlementDiscountlListActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the field in the message.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_toolbar_top_back = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_back, "field 'iv_toolbar_top_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommoditySettlementDiscountlListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_toolbar_top_back = null;
  }
}
