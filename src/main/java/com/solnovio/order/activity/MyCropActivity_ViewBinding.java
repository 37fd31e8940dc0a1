/*
 * Binds the four @BindView fields of MyCropActivity, including the save view iv_toolbar_top_right,
 * to views found under a root view, and nulls them all on unbind. The one-argument constructor
 * uses the activity window's decor view as that root, so the content view must already be set when
 * it runs.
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

public class MyCropActivity_ViewBinding implements Unbinder {
  private MyCropActivity target;

  @UiThread
  public MyCropActivity_ViewBinding(MyCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCropActivity_ViewBinding(MyCropActivity target, View source) {
    this.target = target;

    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
    // Checked as a TextView; a layout view of another type fails this check with an exception.
    target.iv_toolbar_top_right = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_top_right, "field 'iv_toolbar_top_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCropActivity target = this.target;
    // Setting target to null before the fields makes any later unbind call throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
    target.iv_toolbar_top_right = null;
  }
}
