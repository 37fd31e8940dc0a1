/*
 * Binds FragmentPayComboSuccess to its view. The constructor fills tvPayState, rbConfirm and
 * rootLayout by id and wires debounced clicks, sending btn_confirm to confirm and btn_continue to
 * continueLook. unbind, allowed once, nulls those fields and detaches both listeners.
 */
package com.solnovio.pay.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.pay.R;

public class FragmentPayComboSuccess_ViewBinding implements Unbinder {
  private FragmentPayComboSuccess target;

  private View viewConfirm;

  private View viewContinue;

  @UiThread
  public FragmentPayComboSuccess_ViewBinding(final FragmentPayComboSuccess target, View source) {
    this.target = target;

    View view;
    target.tvPayState = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
    // btn_confirm is both the rbConfirm field and the confirm click target, so one lookup serves
    // both; castView fails if that view is not a RoundButton.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'rbConfirm' and method 'confirm'");
    target.rbConfirm = Utils.castView(view, R.id.btn_confirm, "field 'rbConfirm'", RoundButton.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'continueLook'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueLook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPayComboSuccess target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayState = null;
    target.rbConfirm = null;
    target.rootLayout = null;

    // The listeners are detached so the button views no longer refer to the fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
