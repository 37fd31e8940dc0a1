/*
 * Binds the fragment's bottom navigation view from its inflated layout and clears that field again
 * on unbind; a second unbind on the same binding throws.
 */
package com.solnovio.home.activity.mainpage.page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.home.R;
import com.solnovio.home.view.navigation.BottomNavigationView;

public class FragmentMainPage_ViewBinding implements Unbinder {
  private FragmentMainPage target;

  @UiThread
  public FragmentMainPage_ViewBinding(FragmentMainPage target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a BottomNavigationView;
    // the field name is put into the error message.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMainPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
  }
}
