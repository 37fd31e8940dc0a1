/*
 * Defines a task the manager can run as a Runnable and track by id, which also acts as a lifecycle
 * observer and a cache source.
 */
package com.dorvilin.base.net;

import androidx.lifecycle.LifecycleObserver;

import com.dorvilin.base.net.cache.IHttpCache;

public interface IHttpTask extends Runnable, LifecycleObserver, IHttpCache {

    void cancelTask();

    String getTaskId();

    String getUrl();

    void onErrorTask(int errorCode, Exception exception);

    void onStartTask();

    void onSuccessTask(HttpResponse resultModel);

    IHttpTask start();

}
