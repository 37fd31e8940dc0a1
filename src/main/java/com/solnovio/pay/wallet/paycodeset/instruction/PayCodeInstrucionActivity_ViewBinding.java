/*
 * Binds PayCodeInstrucionActivity's views from its decor view: the title text and WebView fields,
 * plus a debounced click on the back image that calls onViewClicked. unbind reverses this once,
 * nulling the fields and detaching the click listener.
 */
package com.solnovio.pay.wallet.paycodeset.instruction;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class PayCodeInstrucionActivity_ViewBinding implements Unbinder {
  private PayCodeInstrucionActivity target;

  private View view7f0b00f8;

  @UiThread
  public PayCodeInstrucionActivity_ViewBinding(PayCodeInstrucionActivity target) {
    // Uses the whole window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeInstrucionActivity_ViewBinding(final PayCodeInstrucionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the view id is missing or has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    view7f0b00f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCodeInstrucionActivity target = this.target;
    // A second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvWebview = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    view7f0b00f8.setOnClickListener(null);
    view7f0b00f8 = null;
  }
}
