package com.solnovio.usercenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class UpdataMsgCountReceiver extends BroadcastReceiver {

    /**
     * Both calls swallow every exception, so unregistering a receiver that was never registered
     * fails silently.
     */
    public void registerUpdataMsgCountReceiver(Context context){
        try {
            IntentFilter intentFilter = new IntentFilter();
            context.registerReceiver(this, intentFilter);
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
