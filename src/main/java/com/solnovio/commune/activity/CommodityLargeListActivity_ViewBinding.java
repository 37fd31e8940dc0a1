/*
 * Binds the status-bar placeholder view of CommodityLargeListActivity from its layout and releases
 * it on unbind. The one-argument constructor searches the window's decor view.
 */
package com.solnovio.commune.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.commune.R;

public class CommodityLargeListActivity_ViewBinding implements Unbinder {
  private CommodityLargeListActivity target;

  @UiThread
  public CommodityLargeListActivity_ViewBinding(CommodityLargeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityLargeListActivity_ViewBinding(CommodityLargeListActivity target, View source) {
    this.target = target;

    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityLargeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling fields makes a second unbind() throw instead of repeating the
    // cleanup.
    this.target = null;

    target.view_state = null;
  }
}
