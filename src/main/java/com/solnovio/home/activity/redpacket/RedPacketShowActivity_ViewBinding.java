/*
 * Binds the mywebview field of RedPacketShowActivity to the R.id.mywebview view, searched in the
 * activity's decor view by default, and clears the field on unbind.
 */
package com.solnovio.home.activity.redpacket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.home.R;

public class RedPacketShowActivity_ViewBinding implements Unbinder {
  private RedPacketShowActivity target;

  @UiThread
  public RedPacketShowActivity_ViewBinding(RedPacketShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketShowActivity_ViewBinding(RedPacketShowActivity target, View source) {
    this.target = target;

    target.mywebview = Utils.findRequiredViewAsType(source, R.id.mywebview, "field 'mywebview'", NormalWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketShowActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mywebview = null;
  }
}
