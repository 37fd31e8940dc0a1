/*
 * Connects the password-reset screen's views to the activity's fields, wires two click handlers,
 * and later removes those links. The constructor finds a form item and two text views inside a
 * root view and stores them on the activity. It gives the two text views debounced listeners that
 * call gotoNext and getCode, and keeps them here so unbind can detach the listeners. unbind can
 * run once per binding; a second call throws because target is already null.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.FormItemLayout;

public class PursePsdResetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private PursePsdResetActivity target;

  private View tvNextView;
  private View sendVerificationView;

  @UiThread
  public PursePsdResetActivity_ViewBinding(PursePsdResetActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PursePsdResetActivity_ViewBinding(final PursePsdResetActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw instead of returning null when the id is missing, so a layout without
    // any of these ids fails here at bind time.
    target.mRlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'mRlCode'", FormItemLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'gotoNext'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verification, "field 'mTvVerification' and method 'getCode'");
    target.mTvVerification = Utils.castView(view, R.id.send_verification, "field 'mTvVerification'", TextView.class);
    sendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PursePsdResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call reaches the exception above instead of
    // clearing again.
    this.target = null;

    target.mRlCode = null;
    target.mTvNext = null;
    target.mTvVerification = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    sendVerificationView.setOnClickListener(null);
    sendVerificationView = null;
  }
}
