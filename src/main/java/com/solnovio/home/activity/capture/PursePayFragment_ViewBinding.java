/*
 * Binds PursePayFragment's annotated fields to views found by id in the inflated layout and wires
 * its click methods. Both tv_bar_code and fl_pay_bar_code call barCode(), and ll_qr_code calls
 * qrCode(). The clickable views are kept in fields so unbind() can detach their listeners.
 * unbind() clears the fragment's view references and listeners, and may be called only once.
 */
package com.solnovio.home.activity.capture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class PursePayFragment_ViewBinding implements Unbinder {
  private PursePayFragment target;

  private View viewTvBarCode;

  private View viewLlQrCode;

  private View viewFlPayBarCode;

  @UiThread
  public PursePayFragment_ViewBinding(final PursePayFragment target, View source) {
    this.target = target;

    View view;
    target.ivPayBarCode = Utils.findRequiredViewAsType(source, R.id.iv_pay_bar_code, "field 'ivPayBarCode'", ImageView.class);
    target.tvPayBarCodeError = Utils.findRequiredViewAsType(source, R.id.tv_pay_bar_code_error, "field 'tvPayBarCodeError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_code, "field 'tvBarCode' and method 'barCode'");
    target.tvBarCode = Utils.castView(view, R.id.tv_bar_code, "field 'tvBarCode'", TextView.class);
    viewTvBarCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.barCode();
      }
    });
    target.ivPayQrRight = Utils.findRequiredViewAsType(source, R.id.iv_pay_qr_right, "field 'ivPayQrRight'", ImageView.class);
    target.tvPayQrRightError = Utils.findRequiredViewAsType(source, R.id.tv_pay_qr_right_error, "field 'tvPayQrRightError'", TextView.class);
    target.tvPayRefresh = Utils.findRequiredViewAsType(source, R.id.tv_pay_refresh, "field 'tvPayRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'qrCode'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    viewLlQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qrCode();
      }
    });
    target.rlPayQr = Utils.findRequiredViewAsType(source, R.id.rl_pay_qr, "field 'rlPayQr'", RelativeLayout.class);
    // fl_pay_bar_code has no matching field in the fragment. It is bound only for its click, so it
    // is tracked solely through viewFlPayBarCode.
    view = Utils.findRequiredView(source, R.id.fl_pay_bar_code, "method 'barCode'");
    viewFlPayBarCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.barCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PursePayFragment target = this.target;
    // A second unbind() call finds target already nulled and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayBarCode = null;
    target.tvPayBarCodeError = null;
    target.tvBarCode = null;
    target.ivPayQrRight = null;
    target.tvPayQrRightError = null;
    target.tvPayRefresh = null;
    target.llQrCode = null;
    target.rlPayQr = null;

    viewTvBarCode.setOnClickListener(null);
    viewTvBarCode = null;
    viewLlQrCode.setOnClickListener(null);
    viewLlQrCode = null;
    viewFlPayBarCode.setOnClickListener(null);
    viewFlPayBarCode = null;
  }
}
