/*
 * Sets each @BindView field of RefundApplyActivity from a view hierarchy and clears those fields
 * on unbind. The one-argument constructor uses the activity window's decor view as the source.
 * Every lookup is required, so a missing id, or a view of the wrong class, fails during binding
 * rather than later. unbind may succeed only once.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.order.R;
import com.solnovio.order.view.AddImageView;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private RefundApplyActivity target;

  @UiThread
  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    // Binds against the whole window, so every id must exist somewhere under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundApplyActivity_ViewBinding(RefundApplyActivity target, View source) {
    this.target = target;

    // viewState is bound as a plain View without a class check. Each later field is cast to its
    // declared type, and the quoted name appears in the error if a lookup fails.
    target.viewState = Utils.findRequiredView(source, R.id.view_state, "field 'viewState'");
    target.ivTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'", ImageView.class);
    target.tvTitleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tvTitleBarMiddle'", TextView.class);
    target.tipRequestServer = Utils.findRequiredViewAsType(source, R.id.tip_request_server, "field 'tipRequestServer'", TextView.class);
    target.tvRequestServer = Utils.findRequiredViewAsType(source, R.id.tv_request_server, "field 'tvRequestServer'", TextView.class);
    target.tipFeedbackStat = Utils.findRequiredViewAsType(source, R.id.tip_feedback_stat, "field 'tipFeedbackStat'", TextView.class);
    target.tvFeedbackState = Utils.findRequiredViewAsType(source, R.id.tv_feedback_state, "field 'tvFeedbackState'", TextView.class);
    target.llFeedbackState = Utils.findRequiredViewAsType(source, R.id.ll_feedback_state, "field 'llFeedbackState'", LinearLayout.class);
    target.tipFeedbackReason = Utils.findRequiredViewAsType(source, R.id.tip_feedback_reason, "field 'tipFeedbackReason'", TextView.class);
    target.tvFeedbackReason = Utils.findRequiredViewAsType(source, R.id.tv_feedback_reason, "field 'tvFeedbackReason'", TextView.class);
    target.llFeedbackReason = Utils.findRequiredViewAsType(source, R.id.ll_feedback_reason, "field 'llFeedbackReason'", LinearLayout.class);
    target.etReturnReason = Utils.findRequiredViewAsType(source, R.id.et_return_reason, "field 'etReturnReason'", EditText.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", AddImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvTuihuoDec = Utils.findRequiredViewAsType(source, R.id.tv_tuihuo_dec, "field 'tvTuihuoDec'", TextView.class);
    target.tvFeedbackSubmmit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_submmit, "field 'tvFeedbackSubmmit'", RoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundApplyActivity target = this.target;
    // A second unbind finds target null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks these bindings as used up before the fields are reset.
    this.target = null;

    // Nulls every bound field so the activity stops referencing its views. Code reading these
    // fields after unbind gets null.
    target.viewState = null;
    target.ivTitleBarLeft = null;
    target.tvTitleBarMiddle = null;
    target.tipRequestServer = null;
    target.tvRequestServer = null;
    target.tipFeedbackStat = null;
    target.tvFeedbackState = null;
    target.llFeedbackState = null;
    target.tipFeedbackReason = null;
    target.tvFeedbackReason = null;
    target.llFeedbackReason = null;
    target.etReturnReason = null;
    target.addImg = null;
    target.etPhone = null;
    target.tvTuihuoDec = null;
    target.tvFeedbackSubmmit = null;
  }
}
