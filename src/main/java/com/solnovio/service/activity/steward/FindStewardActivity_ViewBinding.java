/*
 * Binds FindStewardActivity's view fields to views found by id under a root view, and wires taps
 * on the call row to onViewClicked; unbind undoes all of it. Each lookup is required, so a layout
 * missing any of these ids fails during construction. The one-argument constructor uses the
 * activity's window decor view as the root.
 */
package com.solnovio.service.activity.steward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.service.R;

public class FindStewardActivity_ViewBinding implements Unbinder {
  private FindStewardActivity target;

  /**
   * Keeps the call row so that unbind can detach its click listener.
   */
  private View view7f0b0151;

  @UiThread
  public FindStewardActivity_ViewBinding(FindStewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindStewardActivity_ViewBinding(final FindStewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a view of the wrong type fails here rather
    // than later when it is used.
    target.findstewardImg = Utils.findRequiredViewAsType(source, R.id.findsteward_Img, "field 'findstewardImg'", ImageView.class);
    target.findstewardGreeting = Utils.findRequiredViewAsType(source, R.id.findsteward_Greeting, "field 'findstewardGreeting'", TextView.class);
    target.findstewardTips = Utils.findRequiredViewAsType(source, R.id.findsteward_Tips, "field 'findstewardTips'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.findsteward_refresh, "field 'refreshLayout'", YiJiaSmartRefreshLayout.class);
    target.findstewardRecy = Utils.findRequiredViewAsType(source, R.id.findsteward_Recy, "field 'findstewardRecy'", RecyclerView.class);
    target.findstewardPhonenum = Utils.findRequiredViewAsType(source, R.id.findsteward_phonenum, "field 'findstewardPhonenum'", TextView.class);
    // Found untyped first because the same view serves both the findstewardCall field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.findsteward_call, "field 'findstewardCall' and method 'onViewClicked'");
    target.findstewardCall = Utils.castView(view, R.id.findsteward_call, "field 'findstewardCall'", LinearLayout.class);
    view7f0b0151 = view;
    // The debouncing listener drops taps that arrive in quick succession, so one double tap does
    // not run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindStewardActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findstewardImg = null;
    target.findstewardGreeting = null;
    target.findstewardTips = null;
    target.refreshLayout = null;
    target.findstewardRecy = null;
    target.findstewardPhonenum = null;
    target.findstewardCall = null;

    // Clearing the listener drops the reference to the activity that the anonymous listener holds
    // through the captured target.
    view7f0b0151.setOnClickListener(null);
    view7f0b0151 = null;
  }
}
