/*
 * Binds six views into ChooseCommunityFragment and attaches a debounced click listener to the
 * search view that calls onGoToSearch. unbind nulls every bound field and detaches that listener.
 * The search view is kept in its own field so the listener can still be removed after the
 * fragment's fields are cleared.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.SideBar;

public class ChooseCommunityFragment_ViewBinding implements Unbinder {
  private ChooseCommunityFragment target;

  /**
   * Refers to the search view; unbind uses it to clear the click listener and then drops it.
   */
  private View view2131427475;

  @UiThread
  public ChooseCommunityFragment_ViewBinding(final ChooseCommunityFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the error text names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.choose_community_search, "field 'chooseCommunitySearch' and method 'onGoToSearch'");
    target.chooseCommunitySearch = Utils.castView(view, R.id.choose_community_search, "field 'chooseCommunitySearch'", TextView.class);
    view2131427475 = view;
    // Butterknife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // launch search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSearch();
      }
    });
    // The container is bound as a plain View with no cast, because only its visibility is toggled.
    target.chooseCommunityFl = Utils.findRequiredView(source, R.id.choose_community_fl, "field 'chooseCommunityFl'");
    target.chooseCommunityFloatTip = Utils.findRequiredViewAsType(source, R.id.choose_community_floatTip, "field 'chooseCommunityFloatTip'", TextView.class);
    target.chooseCommunitySideBar = Utils.findRequiredViewAsType(source, R.id.choose_community_sideBar, "field 'chooseCommunitySideBar'", SideBar.class);
    target.chooseCommunityRecy = Utils.findRequiredViewAsType(source, R.id.choose_community_recy, "field 'chooseCommunityRecy'", RecyclerView.class);
    target.chooseCommunityNodata = Utils.findRequiredViewAsType(source, R.id.choose_community_nodata, "field 'chooseCommunityNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCommunityFragment target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseCommunitySearch = null;
    target.chooseCommunityFl = null;
    target.chooseCommunityFloatTip = null;
    target.chooseCommunitySideBar = null;
    target.chooseCommunityRecy = null;
    target.chooseCommunityNodata = null;

    // Removing the listener stops a click on the kept view from calling into the released
    // fragment.
    view2131427475.setOnClickListener(null);
    view2131427475 = null;
  }
}
