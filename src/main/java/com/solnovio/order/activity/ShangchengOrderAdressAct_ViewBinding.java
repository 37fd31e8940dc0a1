/*
 * Binds the single required view, view_state, of ShangchengOrderAdressAct from a root view, and
 * unbind sets that field to null. Construction throws if the id is missing, and unbind throws if
 * called twice.
 */
package com.solnovio.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class ShangchengOrderAdressAct_ViewBinding implements Unbinder {
  private ShangchengOrderAdressAct target;

  @UiThread
  public ShangchengOrderAdressAct_ViewBinding(ShangchengOrderAdressAct target) {
    // The decor view spans the whole window, so view_state must be in the activity's hierarchy by
    // the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangchengOrderAdressAct_ViewBinding(ShangchengOrderAdressAct target, View source) {
    this.target = target;

    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangchengOrderAdressAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
  }
}
