/*
 * Looks up four required views in the given root view and stores them into the fragment's fields;
 * unbind later clears those same fields. The constructor runs on the UI thread with an already
 * inflated view, and unbind can succeed only once per instance.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.SideBar;

public class ChooseCityFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as already cleared.
   */
  private ChooseCityFragment target;

  @UiThread
  public ChooseCityFragment_ViewBinding(ChooseCityFragment target, View source) {
    this.target = target;

    target.mRvChooseCity = Utils.findRequiredViewAsType(source, R.id.choose_city_recy, "field 'mRvChooseCity'", RecyclerView.class);
    target.mTvChooseCityFloatTip = Utils.findRequiredViewAsType(source, R.id.choose_city_floatTip, "field 'mTvChooseCityFloatTip'", TextView.class);
    target.mSbChooseCity = Utils.findRequiredViewAsType(source, R.id.choose_city_sideBar, "field 'mSbChooseCity'", SideBar.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.nodata_bg, "field 'mTvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChooseCity = null;
    target.mTvChooseCityFloatTip = null;
    target.mSbChooseCity = null;
    target.mTvNoData = null;
  }
}
