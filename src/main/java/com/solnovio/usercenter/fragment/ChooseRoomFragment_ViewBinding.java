/*
 * Binds five views of a ChooseRoomFragment layout to that fragment's fields and clears them again.
 * The constructor looks each view up by id in the given root view and casts it to the field's
 * type. unbind drops every reference and may run only once per instance.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.SideBar;

public class ChooseRoomFragment_ViewBinding implements Unbinder {
  private ChooseRoomFragment target;

  @UiThread
  public ChooseRoomFragment_ViewBinding(ChooseRoomFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the expected
    // class, so the layout must contain all five ids.
    target.tv_step2_catalog = Utils.findRequiredViewAsType(source, R.id.tv_step2_catalog, "field 'tv_step2_catalog'", TextView.class);
    target.lv_house_step2_province = Utils.findRequiredViewAsType(source, R.id.lv_house_step2_province, "field 'lv_house_step2_province'", ListView.class);
    target.ctHouseStep2Fl = Utils.findRequiredViewAsType(source, R.id.ct_house_step2_fl, "field 'ctHouseStep2Fl'", FrameLayout.class);
    target.ctHouseStep2Nodata = Utils.findRequiredViewAsType(source, R.id.ct_house_step2_nodata, "field 'ctHouseStep2Nodata'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.ct_house_step2_sidrbar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRoomFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_step2_catalog = null;
    target.lv_house_step2_province = null;
    target.ctHouseStep2Fl = null;
    target.ctHouseStep2Nodata = null;
    target.sideBar = null;
  }
}
