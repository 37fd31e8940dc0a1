/*
 * Connects ActivityCashier's view fields to the views in its layout and its pay button to sendPay.
 * The constructor looks up each view by id and fails if one is missing or has the wrong type. The
 * button click goes through a debouncing listener. unbind clears every field and the click
 * listener and may run only once; a second call throws.
 */
package com.solnovio.pay.cashier;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.pay.R;

public class ActivityCashier_ViewBinding implements Unbinder {
  private ActivityCashier target;

  private View rbImmediatelyPaymentView;

  @UiThread
  public ActivityCashier_ViewBinding(ActivityCashier target) {
    // Without an explicit source view the lookup starts at the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCashier_ViewBinding(final ActivityCashier target, View source) {
    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvTbDeduction = Utils.findRequiredViewAsType(source, R.id.tv_tb_deduction, "field 'tvTbDeduction'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvTbOver = Utils.findRequiredViewAsType(source, R.id.tv_tb_over, "field 'tvTbOver'", TextView.class);
    target.tvTbEduction = Utils.findRequiredViewAsType(source, R.id.tv_tb_eduction, "field 'tvTbEduction'", TextView.class);
    target.lessthanTvTbSwitch = Utils.findRequiredViewAsType(source, R.id.sw, "field 'lessthanTvTbSwitch'", SwitchButton.class);
    target.llTbCashingOut = Utils.findRequiredViewAsType(source, R.id.ll_tb_cashing_out, "field 'llTbCashingOut'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.llRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    View view;
    // The button has no field on the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.rb_immediately_payment, "method 'sendPay'");
    rbImmediatelyPaymentView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to the
    // 1000 ms throttle inside sendPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCashier target = this.target;
    // Nulling target first makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNum = null;
    target.tvOrderName = null;
    target.tvOrderAmount = null;
    target.tvTbDeduction = null;
    target.llHead = null;
    target.tvTbOver = null;
    target.tvTbEduction = null;
    target.lessthanTvTbSwitch = null;
    target.llTbCashingOut = null;
    target.rvItems = null;
    target.tvPayment = null;
    target.llRoot = null;

    rbImmediatelyPaymentView.setOnClickListener(null);
    rbImmediatelyPaymentView = null;
  }
}
