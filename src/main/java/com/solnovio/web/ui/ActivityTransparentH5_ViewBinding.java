/*
 * Binds ActivityTransparentH5's soon_web view into mSoonWebView and clears it on unbind. The
 * single-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * fails if the view is missing or has another type.
 */
package com.solnovio.web.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.web.R;
import com.solnovio.web.SoonWebView;

public class ActivityTransparentH5_ViewBinding implements Unbinder {
  private ActivityTransparentH5 target;

  @UiThread
  public ActivityTransparentH5_ViewBinding(ActivityTransparentH5 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTransparentH5_ViewBinding(ActivityTransparentH5 target, View source) {
    this.target = target;

    target.mSoonWebView = Utils.findRequiredViewAsType(source, R.id.soon_web, "field 'mSoonWebView'", SoonWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTransparentH5 target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSoonWebView = null;
  }
}
