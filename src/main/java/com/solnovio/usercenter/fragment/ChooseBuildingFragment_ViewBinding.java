/*
 * Binds ChooseBuildingFragment's six view fields to views in its inflated layout by id, and sets
 * them back to null on unbind. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw, using the quoted field name in its message.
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
import com.solnovio.commune.view.ClearEditText;
import com.solnovio.usercenter.widget.SideBar;

public class ChooseBuildingFragment_ViewBinding implements Unbinder {
  private ChooseBuildingFragment target;

  @UiThread
  public ChooseBuildingFragment_ViewBinding(ChooseBuildingFragment target, View source) {
    this.target = target;

    target.ctHouseStep1Fl = Utils.findRequiredViewAsType(source, R.id.ct_house_step1_fl, "field 'ctHouseStep1Fl'", FrameLayout.class);
    target.ctHouseStep1Nodata = Utils.findRequiredViewAsType(source, R.id.ct_house_step1_nodata, "field 'ctHouseStep1Nodata'", TextView.class);
    target.ctHouseStep1FilterEdit = Utils.findRequiredViewAsType(source, R.id.ct_house_step1_filter_edit, "field 'ctHouseStep1FilterEdit'", ClearEditText.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.lv_house_step1_province, "field 'sortListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.tv_house_step1_dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.ct_house_step1_sidrbar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBuildingFragment target = this.target;
    // unbind works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks these bindings as released before the fragment's fields are
    // nulled.
    this.target = null;

    // Nulling the fields lets the views be collected and is what makes the fragment's null checks,
    // such as in controlVisibility, skip work after unbinding.
    target.ctHouseStep1Fl = null;
    target.ctHouseStep1Nodata = null;
    target.ctHouseStep1FilterEdit = null;
    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;
  }
}
