/*
 * Finds the views of the evaluate dialog layout under a root view, assigns them to the fragment's
 * fields, and wires the confirm card and the cancel icon to the fragment's dialogSureCard and
 * dialogCancel methods. The constructor runs on the UI thread after the layout exists. unbind then
 * clears the same fields and detaches both listeners, and it may be called only once.
 */
package com.solnovio.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class EvaluateBtnDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields. It is set to null on unbind, which marks the
   * binding as released.
   */
  private EvaluateBtnDialogFragment target;

  /**
   * Held only so unbind can remove the confirm card's click listener; viewc14 plays the same role
   * for the cancel icon.
   */
  private View viewc1a;

  private View viewc14;

  @UiThread
  public EvaluateBtnDialogFragment_ViewBinding(final EvaluateBtnDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.fragmentLocationDialogSure = Utils.findRequiredViewAsType(source, R.id.fragment_location_dialog_sure, "field 'fragmentLocationDialogSure'", TextView.class);
    // Looked up as a plain View first because one reference serves both the typed field and the
    // listener. If the id is absent, the lookup fails with an error quoting the description
    // string.
    view = Utils.findRequiredView(source, R.id.fragment_location_dialog_sure_card, "field 'fragmentLocationDialogSureCard' and method 'dialogSureCard'");
    target.fragmentLocationDialogSureCard = Utils.castView(view, R.id.fragment_location_dialog_sure_card, "field 'fragmentLocationDialogSureCard'", CardView.class);
    viewc1a = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not run
    // dialogSureCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogSureCard();
      }
    });
    target.fragmentDialogBottomLl = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_bottom_ll, "field 'fragmentDialogBottomLl'", LinearLayout.class);
    target.fragmentCommonDialogContent = Utils.findRequiredViewAsType(source, R.id.fragment_common_dialog_content, "field 'fragmentCommonDialogContent'", TextView.class);
    target.fragmentDialogTopLl = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_top_ll, "field 'fragmentDialogTopLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_common_dialog_cancel, "field 'fragmentCommonDialogCancel' and method 'dialogCancel'");
    target.fragmentCommonDialogCancel = Utils.castView(view, R.id.fragment_common_dialog_cancel, "field 'fragmentCommonDialogCancel'", ImageView.class);
    viewc14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateBtnDialogFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentLocationDialogSure = null;
    target.fragmentLocationDialogSureCard = null;
    target.fragmentDialogBottomLl = null;
    target.fragmentCommonDialogContent = null;
    target.fragmentDialogTopLl = null;
    target.fragmentCommonDialogCancel = null;

    // Removing the listener drops the anonymous class that captures the fragment, so the view no
    // longer keeps the fragment reachable.
    viewc1a.setOnClickListener(null);
    viewc1a = null;
    viewc14.setOnClickListener(null);
    viewc14 = null;
  }
}
