package com.solnovio.usercenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public abstract class UpdataMsgCountReceiver extends BroadcastReceiver {

    /**
     * Both calls swallow every exception, so unregistering a receiver that was never registered
     * fails silently.
     */
    public void registerUpdataMsgCountReceiver(Context context){
        try {
            // The count broadcast's action (SendDongTai2GoHomeReceiver.SEND_MESSAGE_NUM_UPDATE_REFRESH_VIEW).
            // From API 33 it is registered as not exported: at targetSdk 34 Android refuses it
            // without an export flag, and the refusal would be swallowed below.
            IntentFilter intentFilter = new IntentFilter("send_message_num_update_refresh_view");
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    public void unRegisterUpdataMsgCountReceiver(Context context){
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {

        }
    }

}
