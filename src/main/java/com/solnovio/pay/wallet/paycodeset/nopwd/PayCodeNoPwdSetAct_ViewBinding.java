/*
 * Binds PayCodeNoPwdSetAct's views from its decor view: the switch and description fields, plus
 * debounced clicks on the back image and the setting row. Both clicks call the same
 * onViewClicked(View), which tells them apart by id. unbind reverses this once, nulling the fields
 * and detaching both listeners.
 */
package com.solnovio.pay.wallet.paycodeset.nopwd;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class PayCodeNoPwdSetAct_ViewBinding implements Unbinder {
  private PayCodeNoPwdSetAct target;

  private View view7f0b00f8;

  private View view7f0b01af;

  @UiThread
  public PayCodeNoPwdSetAct_ViewBinding(PayCodeNoPwdSetAct target) {
    // Uses the whole window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeNoPwdSetAct_ViewBinding(final PayCodeNoPwdSetAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the view is missing or has
    // another type.
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0b00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onViewClicked can branch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click, "method 'onViewClicked'");
    // The row view is kept so unbind can remove its listener.
    view7f0b01af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCodeNoPwdSetAct target = this.target;
    // A second unbind call throws rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw = null;
    target.tvDes = null;

    // Removing both listeners drops their references to the target activity.
    view7f0b00f8.setOnClickListener(null);
    view7f0b00f8 = null;
    view7f0b01af.setOnClickListener(null);
    view7f0b01af = null;
  }
}
