/*
 * Connects a FragmentBindPhone to its inflated layout. The constructor looks up eight views by id
 * and stores them in the fragment's fields. Clicks on four of them are routed to the fragment's
 * clearTelphone, getSmsCode, clearSmsCode and done methods. Those four views are also kept here,
 * so unbind can detach their listeners after the fragment's fields are nulled. The constructor
 * runs once against an existing layout, and unbind may then run only once.
 */
package com.solnovio.login.fragment;

import android.view.View;
import android.widget.CheckBox;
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

public class FragmentBindPhone_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private FragmentBindPhone target;

  /**
   * Clickable views are held here as well as in the fragment, so their listeners can still be
   * removed after the fragment's references are cleared.
   */
  private View clsTelephoneView;

  private View getSmsCodeView;

  private View clsCodeView;

  private View doneView;

  @UiThread
  public FragmentBindPhone_ViewBinding(final FragmentBindPhone target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // EditText. The quoted description is used only in that error message.
    target.fragmentBindTelephoneTel = Utils.findRequiredViewAsType(source, R.id.fragment_bind_telephone_tel, "field 'fragmentBindTelephoneTel'", EditText.class);
    View view;
    // A clickable view is looked up once as a plain View and then cast, so the typed field and the
    // listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.fragment_bind_telephone_cls, "field 'fragmentBindTelephoneCls' and method 'clearTelphone'");
    target.fragmentBindTelephoneCls = Utils.castView(view, R.id.fragment_bind_telephone_cls, "field 'fragmentBindTelephoneCls'", ImageView.class);
    clsTelephoneView = view;
    // The debouncing listener filters repeated clicks that arrive in quick succession before it
    // calls into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTelphone();
      }
    });
    target.fragmentBindTelephoneCode = Utils.findRequiredViewAsType(source, R.id.fragment_bind_telephone_code, "field 'fragmentBindTelephoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_bind_telephone_get_code, "field 'fragmentBindTelephoneGetCode' and method 'getSmsCode'");
    target.fragmentBindTelephoneGetCode = Utils.castView(view, R.id.fragment_bind_telephone_get_code, "field 'fragmentBindTelephoneGetCode'", RoundButton.class);
    getSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bind_telephone_code_cls, "field 'fragmentBindTelephoneCodeCls' and method 'clearSmsCode'");
    target.fragmentBindTelephoneCodeCls = Utils.castView(view, R.id.fragment_bind_telephone_code_cls, "field 'fragmentBindTelephoneCodeCls'", ImageView.class);
    clsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_bind_telephone_done, "field 'fragmentBindTelephoneDone' and method 'done'");
    target.fragmentBindTelephoneDone = Utils.castView(view, R.id.fragment_bind_telephone_done, "field 'fragmentBindTelephoneDone'", RoundButton.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    // The checkbox and its TextView only get their references assigned; no click handler is
    // attached to either of them here.
    target.fragmentBindProtocalStatus = Utils.findRequiredViewAsType(source, R.id.fragment_bind_protocal_status, "field 'fragmentBindProtocalStatus'", CheckBox.class);
    target.fragmentBindProtocal = Utils.findRequiredViewAsType(source, R.id.fragment_bind_protocal, "field 'fragmentBindProtocal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBindPhone target = this.target;
    // Reading target into a local and nulling the field first means a second unbind fails fast
    // with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentBindTelephoneTel = null;
    target.fragmentBindTelephoneCls = null;
    target.fragmentBindTelephoneCode = null;
    target.fragmentBindTelephoneGetCode = null;
    target.fragmentBindTelephoneCodeCls = null;
    target.fragmentBindTelephoneDone = null;
    target.fragmentBindProtocalStatus = null;
    target.fragmentBindProtocal = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment, so
    // these views no longer keep it reachable.
    clsTelephoneView.setOnClickListener(null);
    clsTelephoneView = null;
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
    clsCodeView.setOnClickListener(null);
    clsCodeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
