/*
 * Binds ChangeTelActivity's views from a root view. The two form items, the description text, the
 * verification field and both step layouts are assigned to the activity's fields. Three clickable
 * views get debounced listeners that call gotoSendVerification, gotoNext and gotoSubmit. Those
 * clickable views are kept in fields so unbind can detach their listeners; unbind also clears
 * every assigned field and throws if called a second time.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.FormItemLayout;

public class ChangeTelActivity_ViewBinding implements Unbinder {
  private ChangeTelActivity target;

  private View sendVerificationView;

  private View submitView;

  private View submitSureView;

  @UiThread
  public ChangeTelActivity_ViewBinding(ChangeTelActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
    this.target = target;

    target.mFlWritePhone = Utils.findRequiredViewAsType(source, R.id.writePhone, "field 'mFlWritePhone'", FormItemLayout.class);
    target.mFlLoginePsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mFlLoginePsd'", FormItemLayout.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'mTvDescribe'", TextView.class);
    View view;
    // The send button is both the mTvSendVerification field and a click target. It is found once,
    // then cast to TextView for the field; if it is missing or of the wrong type, the error
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.send_verification, "field 'mTvSendVerification' and method 'gotoSendVerification'");
    target.mTvSendVerification = Utils.castView(view, R.id.send_verification, "field 'mTvSendVerification'", TextView.class);
    sendVerificationView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSendVerification();
      }
    });
    target.mFlWriteVerification = Utils.findRequiredViewAsType(source, R.id.write_Verification, "field 'mFlWriteVerification'", FormItemLayout.class);
    target.llStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'llStepOne'", LinearLayout.class);
    target.llStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'llStepTwo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'gotoNext'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_sure, "method 'gotoSubmit'");
    submitSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mFlWritePhone = null;
    target.mFlLoginePsd = null;
    target.mTvDescribe = null;
    target.mTvSendVerification = null;
    target.mFlWriteVerification = null;
    target.llStepOne = null;
    target.llStepTwo = null;

    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    submitSureView.setOnClickListener(null);
    submitSureView = null;
  }
}
