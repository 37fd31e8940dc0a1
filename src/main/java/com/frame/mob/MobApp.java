/*
 * Runs at application start through the AppLifeCycle hook: initializes MobSDK with the
 * Application, then submits a granted privacy-policy result with no callback, and logs success.
 * The other lifecycle callbacks do nothing, and getPriority returns 0.
 */
package com.frame.mob;

import android.app.Application;

import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;
import com.dorvilin.base.utils.LogUtils;
import com.mob.MobSDK;

/**
 * @Description: 初始化MobSDK并提交用户隐私授权结果。
 */
@AppLifeCycle
public class MobApp implements IAppLike {

    @Override
    public void onCreate(Application application) {
        MobSDK.init(application);
        //提交用户隐私授权结果
        MobSDK.submitPolicyGrantResult(true, null);
        LogUtils.i("MobShare初始化成功!");
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
