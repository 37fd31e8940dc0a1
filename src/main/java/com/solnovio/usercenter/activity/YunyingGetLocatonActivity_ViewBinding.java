/*
 * Connects YunyingGetLocatonActivity's two coordinate TextViews and its two button handlers to the
 * inflated layout, and undoes this in unbind. Each view is looked up by id, and ButterKnife's
 * required lookups fail with a message naming the field or method if the id is missing. The button
 * views are kept in fields so unbind can detach their listeners. A binding can be unbound only
 * once.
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

public class YunyingGetLocatonActivity_ViewBinding implements Unbinder {
  private YunyingGetLocatonActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewYunyingGetLocationss;

  private View viewYunyingGetDoors;

  @UiThread
  public YunyingGetLocatonActivity_ViewBinding(YunyingGetLocatonActivity target) {
    // Without an explicit source, views are searched from the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YunyingGetLocatonActivity_ViewBinding(final YunyingGetLocatonActivity target, View source) {
    this.target = target;

    View view;
    target.location_y = Utils.findRequiredViewAsType(source, R.id.location_y, "field 'location_y'", TextView.class);
    target.location_x = Utils.findRequiredViewAsType(source, R.id.location_x, "field 'location_x'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yunying_get_locationss, "method 'onGetCurrentLocation'");
    viewYunyingGetLocationss = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap starts
    // only one location request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.yunying_get_doors, "method 'onGetDoors'");
    viewYunyingGetDoors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetDoors();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YunyingGetLocatonActivity target = this.target;
    // A second call throws, because target is set to null on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location_y = null;
    target.location_x = null;

    viewYunyingGetLocationss.setOnClickListener(null);
    viewYunyingGetLocationss = null;
    viewYunyingGetDoors.setOnClickListener(null);
    viewYunyingGetDoors = null;
  }
}
