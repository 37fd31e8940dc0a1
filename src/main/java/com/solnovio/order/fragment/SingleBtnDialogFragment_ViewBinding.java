/*
 * Binds SingleBtnDialogFragment's views: the constructor looks up the message and confirm text
 * views into the fragment's fields and routes clicks on the confirm card to target.onClick. unbind
 * clears those fields and the click listener, and a second unbind throws.
 */
package com.solnovio.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class SingleBtnDialogFragment_ViewBinding implements Unbinder {
  private SingleBtnDialogFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View sureCardView;

  @UiThread
  public SingleBtnDialogFragment_ViewBinding(final SingleBtnDialogFragment target, View source) {
    this.target = target;

    target.fragmentCommonDialogContent = Utils.findRequiredViewAsType(source, R.id.fragment_common_dialog_content, "field 'fragmentCommonDialogContent'", TextView.class);
    target.fragmentCommonDialogSure = Utils.findRequiredViewAsType(source, R.id.fragment_location_dialog_sure, "field 'fragmentCommonDialogSure'", TextView.class);
    sureCardView = Utils.findRequiredView(source, R.id.fragment_location_dialog_sure_card, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks, so onClick is not run twice for one
    // quick double tap.
    sureCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleBtnDialogFragment target = this.target;
    // target is nulled on the first unbind, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCommonDialogContent = null;
    target.fragmentCommonDialogSure = null;

    sureCardView.setOnClickListener(null);
    sureCardView = null;
  }
}
