/*
 * Links a SingleBtnDialogFragment to its layout. The constructor stores the content and sure
 * TextViews in the target's fields, and sends clicks on the sure card to locationDialogSureCard
 * through a debouncing listener. unbind reverses this and may run only once.
 */
package com.solnovio.service.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.service.R;

public class SingleBtnDialogFragment_ViewBinding implements Unbinder {
  private SingleBtnDialogFragment target;

  private View sureCardView;

  @UiThread
  public SingleBtnDialogFragment_ViewBinding(final SingleBtnDialogFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentCommonDialogContent = Utils.findRequiredViewAsType(source, R.id.fragment_common_dialog_content, "field 'fragmentCommonDialogContent'", TextView.class);
    target.fragmentCommonDialogSure = Utils.findRequiredViewAsType(source, R.id.fragment_location_dialog_sure, "field 'fragmentCommonDialogSure'", TextView.class);
    // Looked up as a plain View since only its click is bound; the reference is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.fragment_location_dialog_sure_card, "method 'locationDialogSureCard'");
    sureCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationDialogSureCard(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBtnDialogFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails fast instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCommonDialogContent = null;
    target.fragmentCommonDialogSure = null;

    sureCardView.setOnClickListener(null);
    sureCardView = null;
  }
}
