/*
 * Binds the activity's switch and list fields to views found under a root view, and routes
 * back-icon clicks to onViewClicked. unbind clears those fields and the click listener, and it may
 * run only once.
 */
package com.solnovio.pay.wallet.paycodeset.paywaysort;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class PayCodeSortSetAct_ViewBinding implements Unbinder {
  private PayCodeSortSetAct target;

  private View view177;

  @UiThread
  public PayCodeSortSetAct_ViewBinding(PayCodeSortSetAct target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeSortSetAct_ViewBinding(final PayCodeSortSetAct target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this throw, with the quoted field name in the
    // message.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view177 = view;
    // The debouncing listener drops a click that comes right after another, so one fast double tap
    // cannot call closeAct twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCodeSortSetAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw = null;
    target.recycleView = null;

    // Removing the listener means the view no longer holds a reference to the activity after
    // unbinding.
    view177.setOnClickListener(null);
    view177 = null;
  }
}
