/*
 * Contract for scan handlers: they react to a decoded result or a scan error, supply the screen
 * title, and can observe lifecycle events.
 */
package com.solnovio.home.activity.capture;

import androidx.lifecycle.LifecycleObserver;

import com.dorvilin.base.frame.activity.ActivityFrame;

public interface IHandlerCapture extends LifecycleObserver {
    String RESULT = "result";

    void scanSuccess(ActivityFrame activity, ICapture capture, String result);

    void scanError(ActivityFrame activity, ICapture capture);

    String title();

}
