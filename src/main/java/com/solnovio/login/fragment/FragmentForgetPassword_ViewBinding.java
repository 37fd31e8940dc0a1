/*
 * Connects FragmentForgetPassword's fields to the views in a source hierarchy and sends clicks on
 * four of those views to its handler methods. The constructor looks up each required view by id,
 * casts it to the field's type, stores it on the target, and attaches a click listener to the
 * clickable views. It keeps those four views in its own fields so that unbind can remove their
 * listeners. unbind clears every target field and listener, and it may run only once.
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

public class FragmentForgetPassword_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the mark that the bindings are cleared.
   */
  private FragmentForgetPassword target;

  private View viewRetrieveTelCls;

  private View viewRetrievePwdGetCode;

  private View viewRetrieveCodeCls;

  private View viewRetrievePwdDone;

  @UiThread
  public FragmentForgetPassword_ViewBinding(final FragmentForgetPassword target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source, so a layout without one of these
    // views fails right away.
    target.fragmentRetrieveTel = Utils.findRequiredViewAsType(source, R.id.fragment_retrieve_tel, "field 'fragmentRetrieveTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_retrieve_tel_cls, "field 'fragmentRetrieveTelCls' and method 'clearTel'");
    target.fragmentRetrieveTelCls = Utils.castView(view, R.id.fragment_retrieve_tel_cls, "field 'fragmentRetrieveTelCls'", ImageView.class);
    viewRetrieveTelCls = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls clearTel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTel();
      }
    });
    // The code field is only read and watched, so it gets no click listener and is not kept for
    // unbind.
    target.fragmentRetrievePwdCode = Utils.findRequiredViewAsType(source, R.id.fragment_retrieve_pwd_code, "field 'fragmentRetrievePwdCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_retrieve_pwd_getCode, "field 'fragmentRetrievePwdGetCode' and method 'getSmsCode'");
    target.fragmentRetrievePwdGetCode = Utils.castView(view, R.id.fragment_retrieve_pwd_getCode, "field 'fragmentRetrievePwdGetCode'", TextView.class);
    viewRetrievePwdGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_retrieve_code_cls, "field 'fragmentRetrieveCodeCls' and method 'clearCode'");
    target.fragmentRetrieveCodeCls = Utils.castView(view, R.id.fragment_retrieve_code_cls, "field 'fragmentRetrieveCodeCls'", ImageView.class);
    viewRetrieveCodeCls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_retrieve_pwd_done, "field 'fragmentRetrievePwdDone' and method 'nextDone'");
    target.fragmentRetrievePwdDone = Utils.castView(view, R.id.fragment_retrieve_pwd_done, "field 'fragmentRetrievePwdDone'", RoundButton.class);
    viewRetrievePwdDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentForgetPassword target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRetrieveTel = null;
    target.fragmentRetrieveTelCls = null;
    target.fragmentRetrievePwdCode = null;
    target.fragmentRetrievePwdGetCode = null;
    target.fragmentRetrieveCodeCls = null;
    target.fragmentRetrievePwdDone = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that refer to
    // the fragment.
    viewRetrieveTelCls.setOnClickListener(null);
    viewRetrieveTelCls = null;
    viewRetrievePwdGetCode.setOnClickListener(null);
    viewRetrievePwdGetCode = null;
    viewRetrieveCodeCls.setOnClickListener(null);
    viewRetrieveCodeCls = null;
    viewRetrievePwdDone.setOnClickListener(null);
    viewRetrievePwdDone = null;
  }
}
