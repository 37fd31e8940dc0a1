/*
 * Connects a FragmentFirstSettingPwd to its inflated layout. The constructor finds nine views by
 * id and assigns them to the fragment's fields. It routes clicks on five of them to sendSms,
 * clearCode, clearPwd, clearConfirmPwd and done. Those five views are also kept here, so unbind
 * can remove their listeners after nulling the fragment's fields. unbind may be called only once
 * after construction.
 */
package com.solnovio.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;

public class FragmentFirstSettingPwd_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which makes a second unbind
   * detectable.
   */
  private FragmentFirstSettingPwd target;

  /**
   * These five references exist only so unbind can clear their click listeners; the fragment's own
   * copies are nulled first.
   */
  private View getCodeView;

  private View codeClsView;

  private View pwdClsView;

  private View confirmClsView;

  private View doneView;

  @UiThread
  public FragmentFirstSettingPwd_ViewBinding(final FragmentFirstSettingPwd target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view has a different type. The quoted text
    // appears only in that error.
    target.fragmentInitPwdDiscountValue = Utils.findRequiredViewAsType(source, R.id.fragment_init_pwd_discount_value, "field 'fragmentInitPwdDiscountValue'", TextView.class);
    target.fragmentInitPwdCode = Utils.findRequiredViewAsType(source, R.id.fragment_init_pwd_code, "field 'fragmentInitPwdCode'", EditText.class);
    View view;
    // The view is fetched once and cast for the field, so the listener and fragmentInitPwdGetCode
    // refer to the same RoundButton.
    view = Utils.findRequiredView(source, R.id.fragment_init_pwd_getCode, "field 'fragmentInitPwdGetCode' and method 'sendSms'");
    target.fragmentInitPwdGetCode = Utils.castView(view, R.id.fragment_init_pwd_getCode, "field 'fragmentInitPwdGetCode'", RoundButton.class);
    getCodeView = view;
    // The click reaches sendSms through a debouncing listener, which filters repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_init_code_cls, "field 'fragmentInitCodeCls' and method 'clearCode'");
    target.fragmentInitCodeCls = Utils.castView(view, R.id.fragment_init_code_cls, "field 'fragmentInitCodeCls'", ImageView.class);
    codeClsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCode();
      }
    });
    // Plain input fields are bound directly with their type; only views that get a click handler
    // go through the separate find-then-cast path.
    target.fragmentInitPwd = Utils.findRequiredViewAsType(source, R.id.fragment_init_pwd, "field 'fragmentInitPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_init_pwd_cls, "field 'fragmentInitPwdCls' and method 'clearPwd'");
    target.fragmentInitPwdCls = Utils.castView(view, R.id.fragment_init_pwd_cls, "field 'fragmentInitPwdCls'", ImageView.class);
    pwdClsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwd();
      }
    });
    target.fragmentInitPwdConfirm = Utils.findRequiredViewAsType(source, R.id.fragment_init_pwd_confirm, "field 'fragmentInitPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_init_pwd_confirm_cls, "field 'fragmentInitPwdConfirmCls' and method 'clearConfirmPwd'");
    target.fragmentInitPwdConfirmCls = Utils.castView(view, R.id.fragment_init_pwd_confirm_cls, "field 'fragmentInitPwdConfirmCls'", ImageView.class);
    confirmClsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearConfirmPwd();
      }
    });
    // The done button's click always reaches done. Whether it is enabled is managed separately by
    // the fragment's controlDoneBtn.
    view = Utils.findRequiredView(source, R.id.fragment_init_pwd_done, "field 'fragmentInitPwdDone' and method 'done'");
    target.fragmentInitPwdDone = Utils.castView(view, R.id.fragment_init_pwd_done, "field 'fragmentInitPwdDone'", RoundButton.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFirstSettingPwd target = this.target;
    // Nulling this.target before clearing anything makes a repeated unbind throw here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentInitPwdDiscountValue = null;
    target.fragmentInitPwdCode = null;
    target.fragmentInitPwdGetCode = null;
    target.fragmentInitCodeCls = null;
    target.fragmentInitPwd = null;
    target.fragmentInitPwdCls = null;
    target.fragmentInitPwdConfirm = null;
    target.fragmentInitPwdConfirmCls = null;
    target.fragmentInitPwdDone = null;

    // Clearing each listener removes the anonymous class's captured fragment reference from the
    // view, so the view no longer keeps the fragment reachable.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    codeClsView.setOnClickListener(null);
    codeClsView = null;
    pwdClsView.setOnClickListener(null);
    pwdClsView = null;
    confirmClsView.setOnClickListener(null);
    confirmClsView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
