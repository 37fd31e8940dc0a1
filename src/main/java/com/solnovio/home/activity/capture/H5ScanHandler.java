/*
 * Returns the scanned text unchanged to the calling screen under the RESULT key, and gives the
 * scanner its fixed scan title.
 */
package com.solnovio.home.activity.capture;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;

public class H5ScanHandler extends AbsHandlerCapture {
    @Override
    public void scanSuccess(ActivityFrame activity, ICapture capture, String result) {
        IntentBuilder.builder(activity).with(RESULT, result).setResult();
    }

    @Override
    public String title() {
        return "扫一扫";
    }
}
