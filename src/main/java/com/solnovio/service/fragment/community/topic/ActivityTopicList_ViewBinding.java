/*
 * Binds the tab layout and view pager of the topic list activity to its fields, searching the
 * window decor view when only the activity is given, and clears both fields in unbind. A missing
 * id fails at bind time; a second unbind throws because target is already null.
 */
package com.solnovio.service.fragment.community.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frame.widget.tablayout.JianYeTabLayout;
import com.solnovio.service.R;

public class ActivityTopicList_ViewBinding implements Unbinder {
  private ActivityTopicList target;

  @UiThread
  public ActivityTopicList_ViewBinding(ActivityTopicList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTopicList_ViewBinding(ActivityTopicList target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", JianYeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTopicList target = this.target;
    // Stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
