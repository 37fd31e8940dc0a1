/*
 * Static entry point taking the Application; its body does nothing.
 */
package com.frame.widget;

import android.app.Application;

public class WidgetInit {

  public static void init(Application application) {
  }
}
