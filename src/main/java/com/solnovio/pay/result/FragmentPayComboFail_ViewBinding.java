/*
 * Binds FragmentPayComboFail to its inflated view. The constructor looks up the four TextViews by
 * id, failing if any is missing or has the wrong type, and attaches debounced click listeners that
 * call repeatPay and giveUp. unbind reverses this once, clearing the fragment's fields and both
 * listeners.
 */
package com.solnovio.pay.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class FragmentPayComboFail_ViewBinding implements Unbinder {
  private FragmentPayComboFail target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View viewRepeatPay;

  private View viewGiveUp;

  @UiThread
  public FragmentPayComboFail_ViewBinding(final FragmentPayComboFail target, View source) {
    this.target = target;

    View view;
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayError = Utils.findRequiredViewAsType(source, R.id.tv_pay_error, "field 'tvPayError'", TextView.class);
    // The description string is used only in the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.bt_repeat_pay, "method 'repeatPay'");
    viewRepeatPay = view;
    // DebouncingOnClickListener drops a click that arrives right after an accepted one, so a quick
    // double tap does not send two results.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repeatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_give_up, "method 'giveUp'");
    viewGiveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giveUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayComboFail target = this.target;
    // target serves as the bound flag: the first unbind sets it to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderCode = null;
    target.tvOrderName = null;
    target.tvPrice = null;
    target.tvPayError = null;

    viewRepeatPay.setOnClickListener(null);
    viewRepeatPay = null;
    viewGiveUp.setOnClickListener(null);
    viewGiveUp = null;
  }
}
