/*
 * Links the rb_ok view of a FragmentGuideCertification to its onViewClicked() through a debouncing
 * click listener, using ButterKnife helpers. The description string passed to findRequiredView
 * names the method that needs the view. unbind() clears the listener and both references, and a
 * second call throws IllegalStateException.
 */
package com.solnovio.pay.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.pay.R;

public class FragmentGuideCertification_ViewBinding implements Unbinder {
  private FragmentGuideCertification target;

  private View rbOkView;

  @UiThread
  public FragmentGuideCertification_ViewBinding(final FragmentGuideCertification target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_ok, "method 'onViewClicked'");
    rbOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rbOkView.setOnClickListener(null);
    rbOkView = null;
  }
}
