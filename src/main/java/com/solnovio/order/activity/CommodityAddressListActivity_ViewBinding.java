/*
 * Binds the activity's four view fields by resource id, and each lookup throws if its view is
 * missing or has the wrong type. Taps on tv_control are routed through a debouncing listener to
 * onControlClicked. unbind clears the fields and the listener and may run only once per binding.
 */
package com.solnovio.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnovio.order.R;

public class CommodityAddressListActivity_ViewBinding implements Unbinder {
  private CommodityAddressListActivity target;

  private View tvControlView;

  @UiThread
  public CommodityAddressListActivity_ViewBinding(CommodityAddressListActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityAddressListActivity_ViewBinding(final CommodityAddressListActivity target,
      View source) {
    this.target = target;

    View view;
    target.view_state = Utils.findRequiredView(source, R.id.view_state, "field 'view_state'");
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.mTvTitleBarMiddle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_middle, "field 'mTvTitleBarMiddle'", TextView.class);
    // This one view both fills tvControl and receives the click listener, so it is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_control, "field 'tvControl' and method 'onControlClicked'");
    target.tvControl = Utils.castView(view, R.id.tv_control, "field 'tvControl'", TextView.class);
    tvControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityAddressListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_state = null;
    target.iv_title_bar_left = null;
    target.mTvTitleBarMiddle = null;
    target.tvControl = null;

    // Removing the listener stops later taps from reaching the released activity.
    tvControlView.setOnClickListener(null);
    tvControlView = null;
  }
}
