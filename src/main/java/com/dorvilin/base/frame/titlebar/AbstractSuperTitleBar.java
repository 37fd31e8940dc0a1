/*
 * Creates the ImmersionBar for the hosting activity in handleTitleBar and keeps it. Later
 * navigation bar color and status bar font changes go through that instance, and init runs again
 * after each change. The binding hooks return no layout resource (0) and no view (null), which
 * subclasses override.
 */
package com.dorvilin.base.frame.titlebar;

import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 顶部 TitleBar
 */
public abstract class AbstractSuperTitleBar implements ISuperTitleBar {

  private ImmersionBar mImmersionBar;

  @Override public ImmersionBar getImmersionBar() {
    return mImmersionBar;
  }

  @Override public int bindTitleBarRes() {
    return 0;
  }

  @Override public View bindTitleBarView(ViewGroup parent) {
    return null;
  }

  @Override public void handleTitleBar(ActivityFrame activityFrame, View titleBarView) {
    mImmersionBar = ImmersionBar.with(activityFrame);
  }

  /**
   * Valid only after handleTitleBar has run; before that mImmersionBar is null.
   */
  @Override public void navigationBarColor(int color) {
    mImmersionBar.navigationBarColor(color);
    mImmersionBar.init();
  }

  @Override public void statusBarDarkFont(boolean dark) {
    mImmersionBar.statusBarDarkFont(dark, 0.2f);
    mImmersionBar.init();
  }
}
