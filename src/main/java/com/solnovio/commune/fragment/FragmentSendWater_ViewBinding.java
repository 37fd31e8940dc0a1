/*
 * Binds the three views of FragmentSendWater from the inflated layout and clears them again on
 * unbind. Each binding can be unbound only once; a second unbind throws IllegalStateException.
 */
package com.solnovio.commune.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.commune.R;

public class FragmentSendWater_ViewBinding implements Unbinder {
  private FragmentSendWater target;

  @UiThread
  public FragmentSendWater_ViewBinding(FragmentSendWater target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three ids with these classes.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSendWater target = this.target;
    // The first unbind nulls target, so this check is what makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvItems = null;
    target.swipeLayout = null;
  }
}
