/*
 * Looks up the three views ImagePagerActivity declares with @BindView, assigns them to its fields,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view; the two-argument one searches any given root view.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source hierarchy, naming the field
    // in the message.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
  }
}
