/*
 * Puts the dialog's RecyclerView from the inflated layout into comitystewardRecy, and clears that
 * field again on unbind.
 */
package com.solnovio.service.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.service.R;

public class StewardComityDialog_ViewBinding implements Unbinder {
  private StewardComityDialog target;

  @UiThread
  public StewardComityDialog_ViewBinding(StewardComityDialog target, View source) {
    this.target = target;

    target.comitystewardRecy = Utils.findRequiredViewAsType(source, R.id.comitysteward_recy, "field 'comitystewardRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StewardComityDialog target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comitystewardRecy = null;
  }
}
