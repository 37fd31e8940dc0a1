/*
 * Binds the registration fragment's layout views into the fragment's fields and routes five taps
 * to its methods, then undoes all of it in unbind. The constructor looks up each view by id under
 * the given root and casts it to the field's widget type; Butterknife's required lookups throw if
 * an id is absent or the type does not match, naming the quoted field. Each clickable view is also
 * kept in a private field of this class, so unbind can detach its listener. Bindings are cleared
 * once; a second unbind throws.
 */
package com.solnovio.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.login.R;

public class FragmentRegister_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used as its once-only guard.
   */
  private FragmentRegister target;

  /**
   * The five click fields hold the same View instances stored in the target's fields; unbind needs
   * them after it has nulled the target's fields.
   */
  private View telClsClickView;

  private View getCodeClickView;

  private View codeClsClickView;

  private View inviteCodeClsClickView;

  private View nextClickView;

  @UiThread
  public FragmentRegister_ViewBinding(FragmentRegister target, View source) {
    this.target = target;

    target.fragmentRigstTel = Utils.findRequiredViewAsType(source, R.id.fragment_rigst_tel, "field 'fragmentRigstTel'", EditText.class);
    // One local is reused for each clickable view: it is found once, cast into the target field,
    // and also stored for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_rigst_tel_cls, "field 'fragmentRigstTelCls' and method 'clearTel'");
    target.fragmentRigstTelCls = Utils.castView(view, R.id.fragment_rigst_tel_cls, "field 'fragmentRigstTelCls'", ImageView.class);
    telClsClickView = view;
    // Butterknife's debouncing listener drops a repeat tap that arrives before the previous tap is
    // handled, so clearTel is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTel();
      }
    });
    target.fragmentRigstCode = Utils.findRequiredViewAsType(source, R.id.fragment_rigst_code, "field 'fragmentRigstCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_rigst_get_code, "field 'fragmentRigstGetCode' and method 'getSmsCode'");
    target.fragmentRigstGetCode = Utils.castView(view, R.id.fragment_rigst_get_code, "field 'fragmentRigstGetCode'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rigst_code_cls, "field 'fragmentRigstCodeCls' and method 'clearCode'");
    target.fragmentRigstCodeCls = Utils.castView(view, R.id.fragment_rigst_code_cls, "field 'fragmentRigstCodeCls'", ImageView.class);
    codeClsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCode();
      }
    });
    target.fragmentRigstInviteCode = Utils.findRequiredViewAsType(source, R.id.fragment_rigst_invite_code, "field 'fragmentRigstInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_rigst_invite_code_cls, "field 'fragmentRigstInviteCodeCls' and method 'clearInviteCode'");
    target.fragmentRigstInviteCodeCls = Utils.castView(view, R.id.fragment_rigst_invite_code_cls, "field 'fragmentRigstInviteCodeCls'", ImageView.class);
    inviteCodeClsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearInviteCode();
      }
    });
    // The invite row container is bound as a field only, with no click handler.
    target.fragmentRigstInviteRl = Utils.findRequiredViewAsType(source, R.id.fragment_rigst_invite_rl, "field 'fragmentRigstInviteRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_rigst_next, "field 'fragmentRigstNext' and method 'next'");
    target.fragmentRigstNext = Utils.castView(view, R.id.fragment_rigst_next, "field 'fragmentRigstNext'", RoundButton.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // The agreement checkbox and text are plain field bindings with no listeners, so unbind has
    // nothing to detach for them.
    target.fragmentRigstProtocalStatus = Utils.findRequiredViewAsType(source, R.id.fragment_rigst_protocal_status, "field 'fragmentRigstProtocalStatus'", CheckBox.class);
    target.fragmentRigstProtocal = Utils.findRequiredViewAsType(source, R.id.fragment_rigst_protocal, "field 'fragmentRigstProtocal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegister target = this.target;
    // Without this guard, a second unbind would dereference the already nulled click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    target.fragmentRigstTel = null;
    target.fragmentRigstTelCls = null;
    target.fragmentRigstCode = null;
    target.fragmentRigstGetCode = null;
    target.fragmentRigstCodeCls = null;
    target.fragmentRigstInviteCode = null;
    target.fragmentRigstInviteCodeCls = null;
    target.fragmentRigstInviteRl = null;
    target.fragmentRigstNext = null;
    target.fragmentRigstProtocalStatus = null;
    target.fragmentRigstProtocal = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable after unbinding.
    telClsClickView.setOnClickListener(null);
    telClsClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    codeClsClickView.setOnClickListener(null);
    codeClsClickView = null;
    inviteCodeClsClickView.setOnClickListener(null);
    inviteCodeClsClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
