/*
 * Shows a dialog that the user cannot cancel, saying the account was taken offline, then closes
 * itself. show() can be called from anywhere because it starts the activity from the application
 * context. Each button dismisses the dialog, calls RoomIm loginOut with false for cancel or true
 * for re-login, and finishes.
 */
package com.solnovio.service.activity.live.im;

import android.content.Intent;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.dialog.BaseNiceDialog;

public class ActivityTimLoingOut extends ActivityFrame {
    public static void show() {
        Intent intent = new Intent(BaseApp.getApp(), ActivityTimLoingOut.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getApp().startActivity(intent);
    }

    @Override
    public void onInitStart() {
        DialogIos.create(getSupportFragmentManager())
                .message("下线通知")
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int view) {
                        dialog.dismiss();
                        RoomIm.getInstance().loginOut(false);
                        finish();
                    }
                })
                .right("重新登录", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int view) {
                        dialog.dismiss();
                        RoomIm.getInstance().loginOut(true);
                        finish();
                    }
                })
                .isCancel(false)
                .show();
    }

    @Override
    public boolean addActivityStack() {
        // Overrides the base-class hook to return false for this short-lived screen.
        return false;
    }
}
