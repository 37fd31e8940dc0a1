/*
 * Binds the activity's state view and title-bar views from a view tree into fields of the target,
 * and clears those fields on unbind. A binding is built on the UI thread, either from the window's
 * decor view or from a given root, and it can be unbound only once.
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

public class WriteInfoForGoodsReturns_ViewBinding implements Unbinder {
  private WriteInfoForGoodsReturns target;

  @UiThread
  public WriteInfoForGoodsReturns_ViewBinding(WriteInfoForGoodsReturns target) {
    // Searches the whole decor view, so the layout must already be set on the window before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteInfoForGoodsReturns_ViewBinding(WriteInfoForGoodsReturns target, View source) {
    this.target = target;

    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
    // The view with this id is bound as a TextView, and the field must accept that type.
    target.iv_toolbar_top_right = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_right, "field 'iv_toolbar_top_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteInfoForGoodsReturns target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
    target.iv_toolbar_top_right = null;
  }
}
