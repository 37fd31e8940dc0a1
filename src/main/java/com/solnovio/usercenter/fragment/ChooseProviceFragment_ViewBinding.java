/*
 * Binds the province fragment's six views from its inflated layout, sends clicks on the search
 * view to onGoToSearch, and undoes all of it in unbind. After unbind, the fragment's view fields
 * are null; controlVisibility and disposeData check for that.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.SideBar;

public class ChooseProviceFragment_ViewBinding implements Unbinder {
  private ChooseProviceFragment target;

  private View choosePrivinceSearchView;

  /**
   * Each findRequired call throws IllegalStateException if the id is missing or the view is the
   * wrong type. The description string is used in that message.
   */
  @UiThread
  public ChooseProviceFragment_ViewBinding(final ChooseProviceFragment target, View source) {
    this.target = target;

    View view;
    target.choosePrivinceNodata = Utils.findRequiredViewAsType(source, R.id.choose_privince_nodata, "field 'choosePrivinceNodata'", TextView.class);
    target.choosePrivinceFl = Utils.findRequiredViewAsType(source, R.id.choose_privince_fl, "field 'choosePrivinceFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.choose_privince_search, "field 'choosePrivinceSearch' and method 'onGoToSearch'");
    target.choosePrivinceSearch = Utils.castView(view, R.id.choose_privince_search, "field 'choosePrivinceSearch'", TextView.class);
    // The search view is kept so that unbind can remove its click listener.
    choosePrivinceSearchView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSearch();
      }
    });
    target.choosePrivinceRecy = Utils.findRequiredViewAsType(source, R.id.choose_privince_recy, "field 'choosePrivinceRecy'", RecyclerView.class);
    target.choosePrivinceFloatTip = Utils.findRequiredViewAsType(source, R.id.choose_privince_floatTip, "field 'choosePrivinceFloatTip'", TextView.class);
    target.choosePrivinceSideBar = Utils.findRequiredViewAsType(source, R.id.choose_privince_sideBar, "field 'choosePrivinceSideBar'", SideBar.class);
  }

  /**
   * target is cleared first, so a second unbind throws instead of nulling the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseProviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choosePrivinceNodata = null;
    target.choosePrivinceFl = null;
    target.choosePrivinceSearch = null;
    target.choosePrivinceRecy = null;
    target.choosePrivinceFloatTip = null;
    target.choosePrivinceSideBar = null;

    choosePrivinceSearchView.setOnClickListener(null);
    choosePrivinceSearchView = null;
  }
}
