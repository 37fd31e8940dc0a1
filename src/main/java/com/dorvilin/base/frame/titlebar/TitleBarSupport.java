/*
 * Sets an activity's content as a vertical column, with an optional title bar above the given
 * content layout. The title view comes from bindTitleBarView, or failing that from inflating
 * bindTitleBarRes. handleTitleBar runs only when a title view exists and only after
 * setContentView, so the title is already in the activity's hierarchy.
 */
package com.dorvilin.base.frame.titlebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvilin.base.frame.activity.ActivityFrame;

/**
 * 顶部 TitleBar 支持类
 */
public class TitleBarSupport {

  /**
   * Null until bind runs, and stays null if neither hook produces a view.
   */
  private View titleView;

  public void bind(ActivityFrame factoryActivity, ISuperTitleBar titleBar, int layoutId) {
    LayoutInflater inflate = LayoutInflater.from(factoryActivity);
    LinearLayout rootView = new LinearLayout(factoryActivity);
    rootView.setOrientation(LinearLayout.VERTICAL);
    rootView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    titleView = titleBar.bindTitleBarView(rootView);
    if (titleView == null) {
      // attachToRoot is false so rootView only supplies the layout params; the view is added
      // explicitly below.
      titleView = inflate.inflate(titleBar.bindTitleBarRes(), rootView, false);
    }
    if (titleView != null) {
      rootView.addView(titleView);
    }
    // Inflated without a parent, so the root element's XML layout params are dropped and replaced
    // just below with match_parent in both directions.
    View contentView = inflate.inflate(layoutId, null);
    contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    rootView.addView(contentView);
    factoryActivity.setContentView(rootView);
    if (titleView != null) {
      titleBar.handleTitleBar(factoryActivity, titleView);
    }
  }

  public View getTitleView() {
    return titleView;
  }
}
