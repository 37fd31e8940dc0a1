/*
 * Fills the fragment's recycler view and refresh layout from a view tree by ID, failing when
 * either is missing or of the wrong type, and clears both fields on unbind.
 */
package com.solnovio.common.refresh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.common.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class FragmentRefreshList_ViewBinding implements Unbinder {
  private FragmentRefreshList target;

  @UiThread
  public FragmentRefreshList_ViewBinding(FragmentRefreshList target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", YiJiaSmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRefreshList target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
  }
}
