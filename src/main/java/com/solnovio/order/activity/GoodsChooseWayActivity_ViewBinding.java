/*
 * Binds the activity's three annotated views from its decor view and clears them again on unbind;
 * the two option rows are not bound here.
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

public class GoodsChooseWayActivity_ViewBinding implements Unbinder {
  private GoodsChooseWayActivity target;

  @UiThread
  public GoodsChooseWayActivity_ViewBinding(GoodsChooseWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsChooseWayActivity_ViewBinding(GoodsChooseWayActivity target, View source) {
    this.target = target;

    // Utils.findRequiredView throws when an id is missing from the layout, so a layout lacking any
    // of these views fails at binding time.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsChooseWayActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
  }
}
