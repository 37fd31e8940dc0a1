/*
 * Looks up the list view in the activity's window, stores it in the activity's field, and clears
 * that field again on unbind.
 */
package com.solnovio.service.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.service.R;

public class RoundLetterActivity_ViewBinding implements Unbinder {
  private RoundLetterActivity target;

  @UiThread
  public RoundLetterActivity_ViewBinding(RoundLetterActivity target) {
    // Searches from the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoundLetterActivity_ViewBinding(RoundLetterActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or of another type.
    target.rv_recycle_view = Utils.findRequiredViewAsType(source, R.id.rv_recycle_view, "field 'rv_recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundLetterActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_recycle_view = null;
  }
}
