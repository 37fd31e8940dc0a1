/*
 * Base scan handler that turns a failed decode into a fixed message shown in a confirm dialog that
 * cannot be cancelled. Subclasses supply the success handling and can reuse showResult for their
 * own messages.
 */
package com.solnovio.home.activity.capture;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.dialog.BaseNiceDialog;

public abstract class AbsHandlerCapture implements IHandlerCapture {

    @Override
    public void scanError(ActivityFrame activityFrame, final ICapture capture) {
        showResult(activityFrame, capture, "扫描内容不可识别，请重新扫描");
    }

    protected void showResult(ActivityFrame activityFrame,final ICapture capture, String msg) {
        DialogIos.create(activityFrame.getSupportFragmentManager())
                .confirmText("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        // The capture may be null; when it is given, reset lets scanning resume
                        // once the user confirms.
                        if (capture != null) {
                            capture.reset();
                        }
                    }
                }).message(msg).isCancel(false).show();
    }

}
