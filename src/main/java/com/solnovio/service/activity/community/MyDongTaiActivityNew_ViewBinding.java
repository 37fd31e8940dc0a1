/*
 * Binds the view_state view to MyDongTaiActivityNew.viewState and clears it on unbind. unbind may
 * run only once: after the target is nulled, a second call throws IllegalStateException.
 */
package com.solnovio.service.activity.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.service.R;

public class MyDongTaiActivityNew_ViewBinding implements Unbinder {
  private MyDongTaiActivityNew target;

  @UiThread
  public MyDongTaiActivityNew_ViewBinding(MyDongTaiActivityNew target) {
    // With no source view given, the window's decor view is used, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDongTaiActivityNew_ViewBinding(MyDongTaiActivityNew target, View source) {
    this.target = target;

    // The description string is used in the error thrown when view_state is missing from the
    // layout.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDongTaiActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewState = null;
  }
}
