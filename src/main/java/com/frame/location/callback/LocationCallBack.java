/*
 * Callback contract for location results: the listener calls success or error, then finish, for
 * each fix, keys callbacks by getId, and drops those whose isOnce is true.
 */
package com.frame.location.callback;

import androidx.lifecycle.LifecycleObserver;

import com.frame.location.bean.LocationInfo;

public interface LocationCallBack extends LifecycleObserver {

    /**
     * 开始定位
     */
    void onStartLocation();

    /**
     * 定位失败
     */
    void onErrorLocation();

    /**
     * 定位成功
     */
    void onSuccessLocation(LocationInfo locationInfo);

    /**
     * 结束定位
     */
    void onFinishLocation();

    /**
     * 获取当前对象的id，用于区分全局map中的对象
     */
    String getId();

    /**
     * 是否只执行一次定位
     */
    boolean isOnce();
}
