/*
 * Connects a FragmentModityPassword to its layout. The constructor finds each input, clear icon
 * and the done button by ID and stores them in the fragment's fields. It gives the five clickable
 * views debouncing listeners that call the matching fragment method. unbind nulls those fields and
 * removes the listeners, and works only once.
 */
package com.solnovio.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;

public class FragmentModityPassword_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value marks the binding as cleared.
   */
  private FragmentModityPassword target;

  /**
   * Each view* field holds a clickable view only so unbind can detach its listener.
   */
  private View viewOldCls;

  private View viewNewCls;

  private View viewNewConfirmCls;

  private View viewPwdDone;

  private View viewForgot;

  @UiThread
  public FragmentModityPassword_ViewBinding(final FragmentModityPassword target, View source) {
    this.target = target;

    View view;
    target.fragmentModifyOld = Utils.findRequiredViewAsType(source, R.id.fragment_modify_old, "field 'fragmentModifyOld'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_modify_old_cls, "field 'fragmentModifyOldCls' and method 'onClearOldPassWord'");
    target.fragmentModifyOldCls = Utils.castView(view, R.id.fragment_modify_old_cls, "field 'fragmentModifyOldCls'", ImageView.class);
    viewOldCls = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted after the
    // previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearOldPassWord();
      }
    });
    target.fragmentModifyNew = Utils.findRequiredViewAsType(source, R.id.fragment_modify_new, "field 'fragmentModifyNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_modify_new_cls, "field 'fragmentModifyNewCls' and method 'onClearNewPassWord'");
    target.fragmentModifyNewCls = Utils.castView(view, R.id.fragment_modify_new_cls, "field 'fragmentModifyNewCls'", ImageView.class);
    viewNewCls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearNewPassWord();
      }
    });
    target.fragmentModifyNewConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_modify_new_confirm, "field 'fragmentModifyNewConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_modify_new_confirm_cls, "field 'fragmentModifyNewConfirmCls' and method 'onClearNewConfirmPassWord'");
    target.fragmentModifyNewConfirmCls = Utils.castView(view, R.id.fragment_modify_new_confirm_cls, "field 'fragmentModifyNewConfirmCls'", ImageView.class);
    viewNewConfirmCls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearNewConfirmPassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_modify_pwd_done, "field 'fragmentModifyPwdDone' and method 'done'");
    target.fragmentModifyPwdDone = Utils.castView(view, R.id.fragment_modify_pwd_done, "field 'fragmentModifyPwdDone'", RoundButton.class);
    viewPwdDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
    // The forgot link has no fragment field. viewForgot is its only reference and exists only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fragment_modify_forgot, "method 'forgetPwd'");
    viewForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentModityPassword target = this.target;
    // A second unbind throws here instead of reaching the view fields that the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentModifyOld = null;
    target.fragmentModifyOldCls = null;
    target.fragmentModifyNew = null;
    target.fragmentModifyNewCls = null;
    target.fragmentModifyNewConfirm = null;
    target.fragmentModifyNewConfirmCls = null;
    target.fragmentModifyPwdDone = null;

    // Removing the listeners drops the anonymous classes that capture target.
    viewOldCls.setOnClickListener(null);
    viewOldCls = null;
    viewNewCls.setOnClickListener(null);
    viewNewCls = null;
    viewNewConfirmCls.setOnClickListener(null);
    viewNewConfirmCls = null;
    viewPwdDone.setOnClickListener(null);
    viewPwdDone = null;
    viewForgot.setOnClickListener(null);
    viewForgot = null;
  }
}
