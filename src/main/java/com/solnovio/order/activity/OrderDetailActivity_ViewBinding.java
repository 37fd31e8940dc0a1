/*
 * Attaches OrderDetailActivity's toolbar title and back-button views to its fields and detaches
 * them on unbind.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Both lookups require the view to exist and to match the declared type; otherwise the
    // constructor throws.
    target.tv_toolbar_top_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_top_title, "field 'tv_toolbar_top_title'", TextView.class);
    target.iv_toolbar_top_back = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_back, "field 'iv_toolbar_top_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_top_title = null;
    target.iv_toolbar_top_back = null;
  }
}
