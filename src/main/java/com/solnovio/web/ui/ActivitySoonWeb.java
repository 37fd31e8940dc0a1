/*
 * Registers an activity at the web route with no members beyond what ActivityBindFragment
 * supplies.
 */
package com.solnovio.web.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityBindFragment;

@Route(path = "/web/web")
public class ActivitySoonWeb extends ActivityBindFragment {
}
