/*
 * Base presenter that subscribes itself to the default EventBus between oncreate and ondestory,
 * gives subclasses empty onSuccess and onFailure listener hooks to override, and offers a toast
 * helper.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.event.EventCenter;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.IMVPDataListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MVPBasePresenter implements IMVPDataListener {

    public void oncreate() {
        EventBus.getDefault().register(this);
    }

    public void ondestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     * 这里可以指定方法在哪个线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter mes) {

    }

    /**
     * 获取数据失败
     */
    @Override
    public void onFailure(String message, String requestCode) {

    }

    /**
     * 获取数据成功
     */
    @Override
    public void onSuccess(String result, String request) {

    }

    /**
     * Uses the application context so the toast holds no activity; null or empty text shows
     * nothing.
     */
    public void toast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(BaseApp.getApp(), text, Toast.LENGTH_SHORT).show();
        }
    }

}
