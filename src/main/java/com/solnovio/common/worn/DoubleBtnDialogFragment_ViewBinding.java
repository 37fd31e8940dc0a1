/*
 * Looks up the dialog's four views inside the given source view, stores them in the fragment's
 * fields, and routes clicks on the left text and the right card to the fragment's onClick. The two
 * clickable views are kept so that unbind can remove their listeners. unbind then clears the
 * fields and the target, and a second call throws.
 */
package com.solnovio.common.worn;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.card.CardRelativeLayout;
import com.solnovio.common.R;

public class DoubleBtnDialogFragment_ViewBinding implements Unbinder {
  private DoubleBtnDialogFragment target;

  private View leftTvView;

  private View rightCardView;

  @UiThread
  public DoubleBtnDialogFragment_ViewBinding(final DoubleBtnDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has a different
    // type, so a layout missing any of these views fails here.
    target.fragmentCommonDialogContent = Utils.findRequiredViewAsType(source, R.id.fragment_common_dialog_content, "field 'fragmentCommonDialogContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_left_tv, "field 'leftTv' and method 'onClick'");
    target.leftTv = Utils.castView(view, R.id.dialog_left_tv, "field 'leftTv'", TextView.class);
    leftTvView = view;
    // The debouncing listener prevents a rapid double tap from calling onClick twice, which would
    // otherwise run the callback and dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.dialog_right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_right_card, "field 'rightCard' and method 'onClick'");
    target.rightCard = Utils.castView(view, R.id.dialog_right_card, "field 'rightCard'", CardRelativeLayout.class);
    rightCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleBtnDialogFragment target = this.target;
    // target is set to null right after this check, so a repeated unbind is caught here instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCommonDialogContent = null;
    target.leftTv = null;
    target.rightTv = null;
    target.rightCard = null;

    leftTvView.setOnClickListener(null);
    leftTvView = null;
    rightCardView.setOnClickListener(null);
    rightCardView = null;
  }
}
