/*
 * Binds the push-settings screen's five switches and its panel to the activity's fields. It routes
 * each switch's click through a debounced listener to that switch's handler on the activity. Each
 * switch view is also kept in a field here so unbind can remove its listener. The panel has no
 * listener, so only its activity field is cleared. unbind can run once; a second call throws.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.usercenter.R;

public class TuiSongActivity_ViewBinding implements Unbinder {
  private TuiSongActivity target;

  /**
   * One reference per clickable switch, held only so unbind can detach its listener.
   */
  private View switchButtonView;
  private View switchMessageView;
  private View switchActivityView;
  private View switchProducterView;
  private View switchVoideView;

  @UiThread
  public TuiSongActivity_ViewBinding(TuiSongActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiSongActivity_ViewBinding(final TuiSongActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or, in the cast below, if the view
    // is not a SwitchButton, so layout changes must keep these ids and types.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'mSbButton' and method 'onSwitchButton'");
    target.mSbButton = Utils.castView(view, R.id.switch_button, "field 'mSbButton'", SwitchButton.class);
    switchButtonView = view;
    // Debounced, so a tap that arrives before the current click has been handled is ignored rather
    // than flipping the switch a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchButton();
      }
    });
    // Each switch follows the same pattern: look up the view, cast and store it on the activity,
    // keep it here, and attach a listener that calls its handler.
    view = Utils.findRequiredView(source, R.id.switch_message, "field 'mSbMessage' and method 'onUpLoadSwitchStateMessage'");
    target.mSbMessage = Utils.castView(view, R.id.switch_message, "field 'mSbMessage'", SwitchButton.class);
    switchMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpLoadSwitchStateMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_activity, "field 'mSbActivity' and method 'onUpLoadSwitchStateActivity'");
    target.mSbActivity = Utils.castView(view, R.id.switch_activity, "field 'mSbActivity'", SwitchButton.class);
    switchActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpLoadSwitchStateActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_producter, "field 'mSbProducter' and method 'onUpLoadSwitchStateProducter'");
    target.mSbProducter = Utils.castView(view, R.id.switch_producter, "field 'mSbProducter'", SwitchButton.class);
    switchProducterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpLoadSwitchStateProducter();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_voide, "field 'mSbVoide' and method 'onUpLoadSwitchStateVoide'");
    target.mSbVoide = Utils.castView(view, R.id.switch_voide, "field 'mSbVoide'", SwitchButton.class);
    switchVoideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpLoadSwitchStateVoide();
      }
    });
    // Bound without a listener because only the master switch handler shows or hides it.
    target.mLlOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind reaches the exception above.
    this.target = null;

    // Clearing the activity's fields means any handler that runs after unbind would find null
    // views.
    target.mSbButton = null;
    target.mSbMessage = null;
    target.mSbActivity = null;
    target.mSbProducter = null;
    target.mSbVoide = null;
    target.mLlOpen = null;

    // Removing the listeners stops the switches from keeping the activity reachable through the
    // anonymous listeners.
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    switchMessageView.setOnClickListener(null);
    switchMessageView = null;
    switchActivityView.setOnClickListener(null);
    switchActivityView = null;
    switchProducterView.setOnClickListener(null);
    switchProducterView = null;
    switchVoideView.setOnClickListener(null);
    switchVoideView = null;
  }
}
