/*
 * Shows a two-button confirm dialog holding the phone number; the right button hands the number
 * and activity to the dialer helper, and the left button's callback does nothing.
 */
package com.solnovio.service.oldView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dorvilin.base.utils.ToolUtils;
import com.solnovio.common.worn.DoubleBtnDialogFragment;

/**
 * Asks whether to call the number shown; "拨打" opens the dialer with it. An empty number shows
 * nothing.
 */
public class CustomerPhoneDialog {
    public static void showPhoneDialog(final Activity activity, final String phone) {
        // A null activity also returns early, before any dialog fragment is built.
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        DoubleBtnDialogFragment.newInstance(activity).setContent(phone)
                .setLeftBtn("取消").setRightBtn("拨打")
                .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressLeftCallBack(View view) {
                    }

                    @Override
                    public void pressRightCallBack(View view) {
                        // Uses the activity and phone captured from the enclosing call, which is
                        // why both parameters are final.
                        ToolUtils.callPhone(activity, phone);
                    }
                }).show();
    }
}
