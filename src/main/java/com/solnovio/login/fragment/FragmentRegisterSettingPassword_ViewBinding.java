/*
 * Binds the password fragment's five views from its inflated layout and wires the two clear icons
 * and the done button to their click methods through debouncing listeners. Each required lookup
 * fails if its view is missing or of the wrong type. unbind clears the fragment's view fields and
 * detaches the three listeners; it may run only once, and a second call throws.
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

public class FragmentRegisterSettingPassword_ViewBinding implements Unbinder {
  private FragmentRegisterSettingPassword target;

  /**
   * The clickable views are kept so unbind can remove the listeners set on them.
   */
  private View viewSettingPwdCls;

  private View viewSettingPwdConfirmCls;

  private View viewSettingPwdDone;

  @UiThread
  public FragmentRegisterSettingPassword_ViewBinding(FragmentRegisterSettingPassword target,
      View source) {
    this.target = target;

    View view;
    target.fragmentSettingPwd = Utils.findRequiredViewAsType(source, R.id.fragment_setting_pwd, "field 'fragmentSettingPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_setting_pwd_cls, "field 'fragmentSettingPwdCls' and method 'clearPassword'");
    target.fragmentSettingPwdCls = Utils.castView(view, R.id.fragment_setting_pwd_cls, "field 'fragmentSettingPwdCls'", ImageView.class);
    viewSettingPwdCls = view;
    // The listener calls back into the fragment, so it holds a reference to it until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword();
      }
    });
    target.fragmentSettingPwdConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_setting_pwd_confirm, "field 'fragmentSettingPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_setting_pwd_confirm_cls, "field 'fragmentSettingPwdConfirmCls' and method 'clearConfirmPassword'");
    target.fragmentSettingPwdConfirmCls = Utils.castView(view, R.id.fragment_setting_pwd_confirm_cls, "field 'fragmentSettingPwdConfirmCls'", ImageView.class);
    viewSettingPwdConfirmCls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearConfirmPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_setting_pwd_done, "field 'fragmentSettingPwdDone' and method 'done'");
    target.fragmentSettingPwdDone = Utils.castView(view, R.id.fragment_setting_pwd_done, "field 'fragmentSettingPwdDone'", RoundButton.class);
    viewSettingPwdDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegisterSettingPassword target = this.target;
    // After a first unbind, target is null, so any later call throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentSettingPwd = null;
    target.fragmentSettingPwdCls = null;
    target.fragmentSettingPwdConfirm = null;
    target.fragmentSettingPwdConfirmCls = null;
    target.fragmentSettingPwdDone = null;

    // Detaching the listeners drops their references to the fragment before the stored views are
    // released.
    viewSettingPwdCls.setOnClickListener(null);
    viewSettingPwdCls = null;
    viewSettingPwdConfirmCls.setOnClickListener(null);
    viewSettingPwdConfirmCls = null;
    viewSettingPwdDone.setOnClickListener(null);
    viewSettingPwdDone = null;
  }
}
