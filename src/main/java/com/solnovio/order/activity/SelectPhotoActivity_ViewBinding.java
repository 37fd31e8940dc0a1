/*
 * Binds the status-bar placeholder, the title-bar back icon and the title text of
 * SelectPhotoActivity from its layout. unbind nulls those three fields, and a second unbind throws
 * IllegalStateException.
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

public class SelectPhotoActivity_ViewBinding implements Unbinder {
  private SelectPhotoActivity target;

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target, View source) {
    this.target = target;

    // view_state is fetched as a plain View with no type check. The other two are cast to
    // ImageView and TextView and throw if the view has another type.
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.tv_title_bar_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'tv_title_bar_middle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.tv_title_bar_middle = null;
  }
}
