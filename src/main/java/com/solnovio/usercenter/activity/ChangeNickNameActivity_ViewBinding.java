/*
 * Binds ChangeNickNameActivity's nickname form item, counter TextView and submit button from a
 * root view. The submit button is wired through a debounced listener to onClick. unbind clears the
 * fields and removes the listener, and a second unbind throws.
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

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  private View submitView;

  @UiThread
  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    target.mFlNick = Utils.findRequiredViewAsType(source, R.id.et_change_what, "field 'mFlNick'", FormItemLayout.class);
    target.mTvNickNum = Utils.findRequiredViewAsType(source, R.id.tv_nick_num, "field 'mTvNickNum'", TextView.class);
    View view;
    // If the view is missing, the lookup fails with a message that names the bound method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlNick = null;
    target.mTvNickNum = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
