/*
 * Binds StewardMsgActivity's list, refresh layout and empty view to views found by id under a root
 * view, and clears them in unbind; there are no click bindings. A missing id fails during
 * construction, and the one-argument constructor uses the window decor view as the root.
 */
package com.solnovio.service.activity.steward;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.service.R;

public class StewardMsgActivity_ViewBinding implements Unbinder {
  private StewardMsgActivity target;

  @UiThread
  public StewardMsgActivity_ViewBinding(StewardMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StewardMsgActivity_ViewBinding(StewardMsgActivity target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field's type, so a wrong view type fails here.
    target.stewardMsgRecy = Utils.findRequiredViewAsType(source, R.id.stewardMsg_recy, "field 'stewardMsgRecy'", RecyclerView.class);
    target.stewardMsgLayout = Utils.findRequiredViewAsType(source, R.id.stewardMsg_layout, "field 'stewardMsgLayout'", YiJiaSmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StewardMsgActivity target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stewardMsgRecy = null;
    target.stewardMsgLayout = null;
    target.empty = null;
  }
}
