/*
 * Binds GoodsRetrunActivity's title bar and status bar views by id, looking them up in the
 * window's decor view when no root is given. unbind clears those fields and throws if it is called
 * a second time.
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

public class GoodsRetrunActivity_ViewBinding implements Unbinder {
  private GoodsRetrunActivity target;

  @UiThread
  public GoodsRetrunActivity_ViewBinding(GoodsRetrunActivity target) {
    // Uses the whole window as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsRetrunActivity_ViewBinding(GoodsRetrunActivity target, View source) {
    this.target = target;

    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsRetrunActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
  }
}
