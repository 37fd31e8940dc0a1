/*
 * Handles courier scans: a code of the form Pickup#X returns X to the calling screen as the result
 * extra, so Pickup#SF123 yields SF123. Any other text, or Pickup# with nothing after the
 * separator, goes to showResult.
 */
package com.solnovio.home.activity.capture;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;

public class CourierHandler extends AbsHandlerCapture {
    @Override
    public void scanSuccess(ActivityFrame activity, ICapture capture, String result) {
        if (result.startsWith("Pickup#")) {
            String[] arr = result.split("#");
            if (arr.length >= 2) {
                IntentBuilder.builder(activity)
                        .with(RESULT, arr[1])
                        .setResult();
            } else {
                showResult(activity, capture, result);
            }
        } else {
            showResult(activity, capture, result);
        }
    }

    @Override
    public String title() {
        return "扫一扫";
    }
}
