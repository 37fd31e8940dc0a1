/*
 * Turns upload-status broadcasts into calls to overridable callbacks; a subclass overrides the
 * empty hooks it needs, calls register with a context so broadcasts can arrive, and calls
 * unregister when done. On each broadcast, onReceive checks the action against the one from
 * NewUploadService, reads the parcelable "broadcastData" extra, and picks a hook from its status.
 */
package com.solnovio.service.oldservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.solnovio.service.oldBean.BroadcastData;

import java.io.Serializable;

/**
 * UploadService的广播接收器
 */
public class UploadServiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * 上传开始
     */
    public void onStart(final String id) {

    }

    /**
     * 进度更新
     *
     * @param progress 上传进度
     */
    public void onProgress(final String id, final float progress) {

    }

    /**
     * 上传完成
     */
    public void onCompleted(final String id, final String responseInfo, final Serializable bean) {

    }

    /**
     * 上传被取消
     */
    public void onCancelled(final String id) {

    }

    /**
     * 上传错误
     */
    public void onError(final String id, final String exception) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("log", "onReceive");
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // Broadcasts with any other action fall through, so no hook runs for them.
        if (NewUploadService.getActionBroadcast().equals(action)) {
            BroadcastData data = intent.getParcelableExtra("broadcastData");
            // Switching on a null enum throws NullPointerException, so a missing extra or a
            // missing status ends handling here instead.
            if (data == null || data.getStatus() == null) {
                return;
            }
            Log.e("log", "data.getStatus()" + data.getStatus());
            // Each status calls exactly one hook with the id plus the fields for that status;
            // statuses not listed call no hook.
            switch (data.getStatus()) {
                case IN_PROGRESS:
                    onProgress(data.getId(), data.getProgressPercent());
                    break;
                case COMPLETED:
                    onCompleted(data.getId(), data.getResponseInfo(), data.getBean());
                    break;
                case ERROR:
                    onError(data.getId(), data.getException());
                    break;
                case CANCELLED:
                    onCancelled(data.getId());
                    break;
                case START:
                    onStart(data.getId());
                    break;
            }
        }
    }

    /**
     * 注册广播接收器
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NewUploadService.getActionBroadcast());
        // From Android 13 on, a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps it from getting broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    /**
     * 注销广播接收器
     */
    public void unregister(Context context) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // catching it makes a repeated or early unregister only log a stack trace.
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
