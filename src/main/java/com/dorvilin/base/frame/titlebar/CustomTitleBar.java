/*
 * A title bar whose layout is the resource id given to the constructor. The no-argument form
 * leaves it 0, and bindTitleBarView returns null so the resource is what gets inflated.
 */
package com.dorvilin.base.frame.titlebar;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义 TitleBar
 */
public class CustomTitleBar extends AbstractSuperTitleBar {

  private int titleBarRes;

  public CustomTitleBar() {

  }

  public CustomTitleBar(int layoutId) {
    this.titleBarRes = layoutId;
  }

  @Override public View bindTitleBarView(ViewGroup parent) {
    return null;
  }

  @Override public int bindTitleBarRes() {
    return titleBarRes;
  }
}
