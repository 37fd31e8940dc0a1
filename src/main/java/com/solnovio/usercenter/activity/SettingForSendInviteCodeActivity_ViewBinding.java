/*
 * Binds the invite-code screen's views to the activity's fields. It links the code display, the
 * confirm button and the input form item, and routes confirm clicks through a debounced listener
 * to gotoSend. Only the confirm view is kept here, because it is the one view whose listener
 * unbind must remove. unbind can run once; a second call throws.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.widget.FormItemLayout;

public class SettingForSendInviteCodeActivity_ViewBinding implements Unbinder {
  private SettingForSendInviteCodeActivity target;

  /**
   * The only clickable view; the display and the form item get no listener, so they need no
   * reference here.
   */
  private View sureView;

  @UiThread
  public SettingForSendInviteCodeActivity_ViewBinding(SettingForSendInviteCodeActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingForSendInviteCodeActivity_ViewBinding(final SettingForSendInviteCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvInvitCode = Utils.findRequiredViewAsType(source, R.id.tv_my_invit_code, "field 'mTvInvitCode'", TextView.class);
    // Throws at bind time if the id is missing or, in the cast below, if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'gotoSend'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSend();
      }
    });
    target.mFlInvitCode = Utils.findRequiredViewAsType(source, R.id.et_invit_code, "field 'mFlInvitCode'", FormItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingForSendInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind hits the exception above.
    this.target = null;

    target.mTvInvitCode = null;
    target.mTvSure = null;
    target.mFlInvitCode = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous listener.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
