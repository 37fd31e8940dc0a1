/*
 * Looks up three required text views by id in the given root view, stores them on the fragment,
 * and lets unbind clear the same three fields. The target field doubles as the bound flag: unbind
 * nulls it first, so a second call throws instead of clearing twice.
 */
package com.solnovio.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

/**
 * Binds FragmentCertificationSuccess's three text fields from its root view; unbind may run only once.
 */
public class FragmentCertificationSuccess_ViewBinding implements Unbinder {
  private FragmentCertificationSuccess target;


  @UiThread
  public FragmentCertificationSuccess_ViewBinding(final FragmentCertificationSuccess target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not a TextView, so a layout
    // change breaks binding at once.
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCertificationSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNumber = null;
    target.tvName = null;
    target.tvState = null;
  }
}
