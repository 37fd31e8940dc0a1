/*
 * ButterKnife view binding for IdiotDialog. The constructor looks up each required view in source,
 * assigns it to the dialog's fields, and routes clicks on the left text view and the right card to
 * dialogLeftTv and dialogRightCard through DebouncingOnClickListener. unbind clears every field
 * and both listeners, and can succeed only once. The lookups use R ids, while the dialog's
 * annotations name R2 ids.
 */
package com.solnovio.service.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.card.CardLinearLayout;
import com.frame.widget.card.CardRelativeLayout;
import com.google.android.material.internal.BaselineLayout;
import com.solnovio.service.R;

public class IdiotDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private IdiotDialog target;

  /**
   * Kept so that unbind can remove the listener installed on this view.
   */
  private View dialogLeftTvView;

  private View dialogRightCardView;

  @UiThread
  public IdiotDialog_ViewBinding(final IdiotDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or holds
    // another view type.
    target.content = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'content'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.dialog_left_tv, "field 'leftTv' and method 'dialogLeftTv'");
    target.leftTv = Utils.castView(view, R.id.dialog_left_tv, "field 'leftTv'", TextView.class);
    dialogLeftTvView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before calling the
    // dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogLeftTv(v);
      }
    });
    target.leftCard = Utils.findRequiredViewAsType(source, R.id.dialog_left_card, "field 'leftCard'", CardRelativeLayout.class);
    target.distanceLine = Utils.findRequiredViewAsType(source, R.id.dialog_distance_line, "field 'distanceLine'", BaselineLayout.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.dialog_right_tv, "field 'rightTv'", TextView.class);
    // The same local is reused for the right card, and its listener is kept in
    // dialogRightCardView.
    view = Utils.findRequiredView(source, R.id.dialog_right_card, "field 'rightCard' and method 'dialogRightCard'");
    target.rightCard = Utils.castView(view, R.id.dialog_right_card, "field 'rightCard'", CardRelativeLayout.class);
    dialogRightCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogRightCard(v);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.dialog_parent, "field 'parent'", CardLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdiotDialog target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.leftTv = null;
    target.leftCard = null;
    target.distanceLine = null;
    target.rightTv = null;
    target.rightCard = null;
    target.parent = null;

    // Listeners are removed so the views no longer refer to the dialog through the click handlers.
    dialogLeftTvView.setOnClickListener(null);
    dialogLeftTvView = null;
    dialogRightCardView.setOnClickListener(null);
    dialogRightCardView = null;
  }
}
