/*
 * Connects ApplySuccessActivity to its layout. The constructor looks up the tip TextView and the
 * enter button in the source view, assigns the field, and attaches a debounced listener that calls
 * onOnGoTOGuanJia. unbind reverses these steps.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

public class ApplySuccessActivity_ViewBinding implements Unbinder {
  private ApplySuccessActivity target;

  private View enterView;

  @UiThread
  public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySuccessActivity_ViewBinding(final ApplySuccessActivity target, View source) {
    this.target = target;

    target.applySuccessTip = Utils.findRequiredViewAsType(source, R.id.apply_success_tip, "field 'applySuccessTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.apply_success_enter, "method 'onOnGoTOGuanJia'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnGoTOGuanJia();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySuccessActivity target = this.target;
    // unbind may run only once; a second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applySuccessTip = null;

    enterView.setOnClickListener(null);
    enterView = null;
  }
}
