/*
 * Binds the four view fields of DiscoverCollectAty by looking up their ids under a root view, and
 * sets them back to null on unbind. The fields of a target are bound exactly once per binding
 * object.
 */
package com.solnovio.discover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.discover.R;

public class DiscoverCollectAty_ViewBinding implements Unbinder {
  private DiscoverCollectAty target;

  @UiThread
  public DiscoverCollectAty_ViewBinding(DiscoverCollectAty target) {
    // Without a root view, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverCollectAty_ViewBinding(DiscoverCollectAty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", JianYeTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.emptyImg, "field 'emptyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverCollectAty target = this.target;
    // A second unbind fails fast here; target is set to null first so later calls reach this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.emptyTv = null;
    target.emptyImg = null;
  }
}
