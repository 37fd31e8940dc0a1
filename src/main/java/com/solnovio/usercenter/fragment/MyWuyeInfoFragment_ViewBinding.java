/*
 * Binds MyWuyeInfoFragment's tab layout and custom view pager from the given root view, and fails
 * if either id is missing. unbind nulls both fields and may run only once: a second call throws
 * IllegalStateException.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.CustomViewPagerP;

public class MyWuyeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyWuyeInfoFragment target;

  @UiThread
  public MyWuyeInfoFragment_ViewBinding(MyWuyeInfoFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", JianYeTabLayout.class);
    target.mVpCerified = Utils.findRequiredViewAsType(source, R.id.vp_certified, "field 'mVpCerified'", CustomViewPagerP.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWuyeInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpCerified = null;
  }
}
