/*
 * Owns one network helper per instance, created in the constructor, whose callback routes failures
 * and successes to onMFailure and onMSuccess. Subclasses override those two hooks to receive
 * results. Loading, start and cancel events are ignored.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.data;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;

public class MVPBaseData {
    public NetRequestHelper netRequestHelper;
    private final Activity activity;

    public MVPBaseData(Activity activity) {
        this.activity = activity;
        // Creating the helper here makes netRequestHelper usable by subclass request methods as
        // soon as construction ends.
        getNetRequestHelper(activity);
    }
    /**
     * 获取网络请求工具，没有时先创建
     */
    public NetRequestHelper getNetRequestHelper(Context activity) {
        if(netRequestHelper == null) {
            netRequestHelper = new NetRequestHelper(activity, setNetWorkCallback());
        }
        return netRequestHelper;
    }

    /**
     * 设置异步请求结果监听
     */
    protected NetWorkCallback setNetWorkCallback() {
        // The inner methods call through MVPBaseData.this, so the subclass overrides of onMFailure
        // and onMSuccess are the ones that run.
        return new NetWorkCallback() {
            @Override
            public void onFailure(String message, String ts) {
                MVPBaseData.this.onMFailure(message, ts);
            }

            @Override
            public void onLoading(float progress, String ts) {
            }

            @Override
            public void onStart(String ts) {
            }

            @Override
            public void onCancelled(String ts) {
            }

            @Override
            public void onSuccess(String data, String ts) {
                MVPBaseData.this.onMSuccess(data, ts);
            }

        };
    }
    public void onMFailure(String message, String ts) {
    }

    public void onMSuccess(String data, String ts) {
    }
    public void toast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
