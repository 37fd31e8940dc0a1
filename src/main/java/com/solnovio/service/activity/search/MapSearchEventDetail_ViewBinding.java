/*
 * Butter Knife view binding for MapSearchEventDetail. The constructor finds the required
 * view_empty view in the activity's decor view, or in a given source view, and assigns it to the
 * field. unbind clears the field once; a second call throws IllegalStateException.
 */
package com.solnovio.service.activity.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnovio.service.R;

public class MapSearchEventDetail_ViewBinding implements Unbinder {
  private MapSearchEventDetail target;

  @UiThread
  public MapSearchEventDetail_ViewBinding(MapSearchEventDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchEventDetail_ViewBinding(MapSearchEventDetail target, View source) {
    this.target = target;

    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchEventDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_empty = null;
  }
}
