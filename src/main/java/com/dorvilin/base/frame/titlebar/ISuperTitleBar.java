/*
 * The contract a title bar meets for TitleBarSupport: supply a view or a layout resource, then
 * receive the bound view and the activity to configure it. It also exposes ImmersionBar-based
 * control of the navigation bar color and status bar font.
 */
package com.dorvilin.base.frame.titlebar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.gyf.immersionbar.ImmersionBar;

/**
 * TitleBar
 */
public interface ISuperTitleBar {

  ImmersionBar getImmersionBar();

  int bindTitleBarRes();

  /**
   * The parent is the column the title will sit in; returning null makes the caller fall back to
   * bindTitleBarRes.
   */
  View bindTitleBarView(ViewGroup parent);

  void handleTitleBar(ActivityFrame activityFrame, View titleBarView);

  void navigationBarColor(@ColorRes int color);

  void statusBarDarkFont(boolean dark);
}
