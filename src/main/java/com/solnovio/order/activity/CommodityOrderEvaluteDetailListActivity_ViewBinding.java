/*
 * Looks up the title text, back icon and state view of the evaluation detail list activity in a
 * source view and stores them in that activity's fields; unbind later nulls the same fields so the
 * activity no longer holds those views.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class CommodityOrderEvaluteDetailListActivity_ViewBinding implements Unbinder {
  private CommodityOrderEvaluteDetailListActivity target;

  @UiThread
  public CommodityOrderEvaluteDetailListActivity_ViewBinding(
      CommodityOrderEvaluteDetailListActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityOrderEvaluteDetailListActivity_ViewBinding(
      CommodityOrderEvaluteDetailListActivity target, View source) {
    this.target = target;

    target.tv_toolbar_top_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tv_toolbar_top_title'", TextView.class);
    target.iv_toolbar_top_back = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_back, "field 'iv_toolbar_top_back'", ImageView.class);
    target.mViewState = Utils.findRequiredView(source, R.id.view_state, "field 'mViewState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityOrderEvaluteDetailListActivity target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_top_title = null;
    target.iv_toolbar_top_back = null;
    target.mViewState = null;
  }
}
