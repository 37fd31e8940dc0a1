/*
 * Connects the fragment's rv_items view to its rvItems field when the view is created, and clears
 * that field again on unbind.
 */
package com.solnovio.commune.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.commune.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentStoreRights_ViewBinding implements Unbinder {
  private FragmentStoreRights target;

  @UiThread
  public FragmentStoreRights_ViewBinding(FragmentStoreRights target, View source) {
    this.target = target;

    // Throws if rv_items is absent from the layout or is not a SwipeRecyclerView.
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentStoreRights target = this.target;
    // The target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
  }
}
