/*
 * Binds SoonWebContentFragment's soon_web view into mSoonWeb from the given source view and clears
 * it on unbind; findRequiredViewAsType fails if the view is missing or has another type.
 */
package com.solnovio.web.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.web.R;
import com.solnovio.web.SoonWebView;

public class SoonWebContentFragment_ViewBinding implements Unbinder {
  private SoonWebContentFragment target;

  @UiThread
  public SoonWebContentFragment_ViewBinding(SoonWebContentFragment target, View source) {
    this.target = target;

    target.mSoonWeb = Utils.findRequiredViewAsType(source, R.id.soon_web, "field 'mSoonWeb'", SoonWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoonWebContentFragment target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoonWeb = null;
  }
}
