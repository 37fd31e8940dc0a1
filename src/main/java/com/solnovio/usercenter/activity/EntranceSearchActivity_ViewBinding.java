/*
 * Looks up the four views of EntranceSearchActivity by id, stores them in its fields and wires the
 * cancel button to onFinish. unbind reverses this by clearing the fields and the click listener.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.commune.view.ClearEditText;

public class EntranceSearchActivity_ViewBinding implements Unbinder {
  private EntranceSearchActivity target;

  private View cancelView;

  @UiThread
  public EntranceSearchActivity_ViewBinding(EntranceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceSearchActivity_ViewBinding(final EntranceSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The string names the field for that message.
    target.entranceSearchEdit = Utils.findRequiredViewAsType(source, R.id.entrance_search_edit, "field 'entranceSearchEdit'", ClearEditText.class);
    // The cancel view is looked up once, then used both as the field value and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.entrance_search_cancel, "field 'entranceSearchCancel' and method 'onFinish'");
    target.entranceSearchCancel = Utils.castView(view, R.id.entrance_search_cancel, "field 'entranceSearchCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so onFinish
    // does not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
    target.entranceSearchRecy = Utils.findRequiredViewAsType(source, R.id.entrance_search_recy, "field 'entranceSearchRecy'", RecyclerView.class);
    target.entranceSearchNodata = Utils.findRequiredViewAsType(source, R.id.entrance_search_nodata, "field 'entranceSearchNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceSearchActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entranceSearchEdit = null;
    target.entranceSearchCancel = null;
    target.entranceSearchRecy = null;
    target.entranceSearchNodata = null;

    // The listener is removed so the view no longer refers back to the activity after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
