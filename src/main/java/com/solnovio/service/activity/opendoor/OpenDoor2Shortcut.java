/*
 * Opens a door from a shortcut without showing a screen of its own. When loginVerifySign() returns
 * false it binds to the open-door service, asks the binder to open the door once connected, and
 * finishes. When it returns true it only finishes after a 500 ms delay. Any binding is released in
 * onDestroy.
 */
package com.solnovio.service.activity.opendoor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.router.RouterLogin;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldservice.opendoor.OpenDoorService;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * 快捷指令 开门
 */
@Route(path = "/service/direct_open_door")
public class OpenDoor2Shortcut extends BaseHomeActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            Intent openDoorService = InnerServiceRouter.jumpOpendoorService();
            // BIND_AUTO_CREATE creates the service if it is not already running, so the connection
            // callback below can still fire when nothing is bound yet.
            bindService(openDoorService, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            BaseApp.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //  获取Service提供的服务接口  此处获取了 MBlueTooth 的对象
            OpenDoorService.MBlueTooth binder = (OpenDoorService.MBlueTooth) service;
            // The cast relies on the bound service returning an MBlueTooth binder; the activity
            // finishes right after the request and does not wait for a result.
            binder.requestOpenDoorByHand();
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The try is needed because on the path where loginVerifySign() returned true nothing was
        // bound, and unbinding a connection that was never bound throws IllegalArgumentException.
        try {
            unbindService(mServiceConnection);
        } catch (Exception e) {
            //尝试解绑
        }
    }
}
