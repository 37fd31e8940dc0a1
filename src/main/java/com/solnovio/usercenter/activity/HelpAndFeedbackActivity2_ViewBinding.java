/*
 * Looks up HelpAndFeedbackActivity2's call, FAQ and feedback rows by id and routes their taps to
 * onGoToCall, onGoToFaq and onGoToFeedBack. Only the call row is also stored in a field. unbind
 * clears that field and all three listeners.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;

public class HelpAndFeedbackActivity2_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity2 target;

  private View callView;

  private View faqView;

  private View feedbackView;

  @UiThread
  public HelpAndFeedbackActivity2_ViewBinding(HelpAndFeedbackActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndFeedbackActivity2_ViewBinding(final HelpAndFeedbackActivity2 target, View source) {
    this.target = target;

    View view;
    // Any missing id makes findRequiredView throw, with the string naming the field and method for
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onGoToCall'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", RelativeLayout.class);
    callView = view;
    // Debouncing keeps a quick double tap from starting two permission requests or two
    // navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToCall();
      }
    });
    // The FAQ and feedback rows are kept only in this binder, to remove their listeners later.
    view = Utils.findRequiredView(source, R.id.tv_faq, "method 'onGoToFaq'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onGoToFeedBack'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoToFeedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedbackActivity2 target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCall = null;

    // Listeners are cleared so the views stop referring to the activity.
    callView.setOnClickListener(null);
    callView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
