/*
 * Connects a FragmentForgetSettingPassword to its layout. The constructor finds two password
 * EditTexts and five clickable views under the given root view, stores them on the fragment, and
 * sends each click to a fragment method through a debouncing listener. It also keeps the five
 * clicked views in its own fields so that unbind can detach their listeners later. unbind works
 * only once: a second call throws, because target is already null.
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

public class FragmentForgetSettingPassword_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private FragmentForgetSettingPassword target;

  /**
   * Keeps the clear-password view so unbind can remove its listener. The other view fields below
   * do the same for their own clickable views.
   */
  private View view7f0b00ec;

  private View view7f0b00ee;

  private View view7f0b00ef;

  private View view7f0b0131;

  private View view7f0b0132;

  @UiThread
  public FragmentForgetSettingPassword_ViewBinding(final FragmentForgetSettingPassword target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing under source, and the description string names
    // the field in that error, so a wrong layout fails here instead of leaving a null field.
    target.fragmentSettingPwd = Utils.findRequiredViewAsType(source, R.id.fragment_setting_pwd, "field 'fragmentSettingPwd'", EditText.class);
    // This uses findRequiredView and then castView, not a typed lookup, because the untyped view
    // is also saved for listener removal.
    view = Utils.findRequiredView(source, R.id.fragment_setting_pwd_cls, "field 'fragmentSettingPwdCls' and method 'clearPassword'");
    target.fragmentSettingPwdCls = Utils.castView(view, R.id.fragment_setting_pwd_cls, "field 'fragmentSettingPwdCls'", ImageView.class);
    view7f0b00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassword();
      }
    });
    target.fragmentSettingPwdConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_setting_pwd_confirm, "field 'fragmentSettingPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_setting_pwd_confirm_cls, "field 'fragmentSettingPwdConfirmCls' and method 'clearConfirmPassword'");
    target.fragmentSettingPwdConfirmCls = Utils.castView(view, R.id.fragment_setting_pwd_confirm_cls, "field 'fragmentSettingPwdConfirmCls'", ImageView.class);
    view7f0b00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearConfirmPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_setting_pwd_done, "field 'fragmentSettingPwdDone' and method 'done'");
    target.fragmentSettingPwdDone = Utils.castView(view, R.id.fragment_setting_pwd_done, "field 'fragmentSettingPwdDone'", RoundButton.class);
    view7f0b00ef = view;
    // The debouncing listener ignores clicks that come before the next main-thread turn after one
    // it handled, so a quick double tap calls done once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_aye, "field 'ivOpenAye' and method 'seePassWord'");
    target.ivOpenAye = Utils.castView(view, R.id.iv_open_aye, "field 'ivOpenAye'", ImageView.class);
    view7f0b0131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePassWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_aye_pro, "field 'ivOpenAyePro' and method 'seePassWord2'");
    target.ivOpenAyePro = Utils.castView(view, R.id.iv_open_aye_pro, "field 'ivOpenAyePro'", ImageView.class);
    view7f0b0132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePassWord2();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentForgetSettingPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment itself lives on.
    target.fragmentSettingPwd = null;
    target.fragmentSettingPwdCls = null;
    target.fragmentSettingPwdConfirm = null;
    target.fragmentSettingPwdConfirmCls = null;
    target.fragmentSettingPwdDone = null;
    target.ivOpenAye = null;
    target.ivOpenAyePro = null;

    // Each anonymous listener holds the fragment, so it is detached from its view before the
    // reference is dropped.
    view7f0b00ec.setOnClickListener(null);
    view7f0b00ec = null;
    view7f0b00ee.setOnClickListener(null);
    view7f0b00ee = null;
    view7f0b00ef.setOnClickListener(null);
    view7f0b00ef = null;
    view7f0b0131.setOnClickListener(null);
    view7f0b0131 = null;
    view7f0b0132.setOnClickListener(null);
    view7f0b0132 = null;
  }
}
