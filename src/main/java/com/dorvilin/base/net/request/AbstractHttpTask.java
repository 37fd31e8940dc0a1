/*
 * Base for lifecycle-aware asynchronous HTTP tasks. run() drives one request: start callback, then
 * the network call or the global blocker from HttpConfig, then either success with a cache save or
 * a cache fallback or error callback, and finally removal from HttpTaskManager. Callbacks are
 * posted to HttpTaskManager's handler and dropped once the bound Lifecycle is below CREATED;
 * without a Lifecycle they are always posted. Subclasses supply doInBackground, the on* callbacks
 * and the monitor hooks. The constructor registers the task as an observer so that ON_DESTROY
 * cancels it.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpTaskManager;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.cache.HttpCacheManager;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.utils.StringUtils;

import java.util.UUID;

public abstract class AbstractHttpTask implements IHttpTask {

    protected String taskId;
    protected String url;
    protected IHttpCacheManager mHttpCacheManager;

    public AbstractHttpTask(Lifecycle lifecycle, String url) {
        this.url = url;
        mLifeCycle = lifecycle; //lifecycle感应
        // A fresh random UUID per instance, so two tasks for the same URL still get different IDs.
        taskId = UUID.randomUUID().toString(); //本次网络请求的唯一标记
        if (mLifeCycle != null) {
            // This registration is what lets the ON_DESTROY annotation on cancelTask fire.
            mLifeCycle.addObserver(this);
        }
    }

    protected String cacheKey = "";
    protected Lifecycle mLifeCycle;

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancelTask() {
        // The task leaves the manager before it is unregistered and before the subclass hook runs.
        // A subclass's doCancelTask therefore runs after the task is gone from HttpTaskManager.
        HttpTaskManager.get().removeTask(this);
        if (mLifeCycle != null) {
            mLifeCycle.removeObserver(this);
        }
        doCancelTask();
    }

    protected void doCancelTask() {
    }

    protected void doErrorTask(final int errorCode, final Exception e) {
        if (mLifeCycle != null) {
            // Only states at or above CREATED pass. After destroy the error is dropped silently.
            if (mLifeCycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorTask(errorCode, e);
                    }
                });
            }
        } else {
            HttpTaskManager.get().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onErrorTask(errorCode, e);
                }
            });
        }
    }

    /**
     * Default result when a subclass does not override this. OkDownload also falls back to it when
     * it has no request builder.
     */
    protected HttpResponse doInBackground() {
        return HttpResponse.nullResponse();
    }

    protected void doHttpMonitorRequest() {
    }

    protected void doHttpMonitorResponse(HttpResponse response) {
    }

    protected void doStartTask() {
        if (mLifeCycle != null) {
            if (mLifeCycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onStartTask();
                    }
                });
            }
        } else {
            HttpTaskManager.get().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onStartTask();
                }
            });
        }
    }

    protected void doSuccessTask(final HttpResponse response) {
        if (mLifeCycle != null) {
            if (mLifeCycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccessTask(response);
                    }
                });
            }
        } else {
            HttpTaskManager.get().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSuccessTask(response);
                }
            });
        }
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 处理网络请求的流程。
     * 开始请求-->网络请求(若设置了全局拦截器则交由其处理)-->请求成功-->成功回调-->保存缓存-->移除
     * 开始请求-->网络请求(若设置了全局拦截器则交由其处理)-->请求失败-->读取缓存-->有缓存则成功回调，否则错误回调-->移除
     */
    @Override
    public void run() {
        try {
            doStartTask();
            doHttpMonitorRequest();
            HttpResponse response;
            if (HttpConfig.get().getGlobalHttpBlocker() != null) {//全局拦截器处理请求
                // The blocker receives this task and replaces doInBackground entirely.
                response = HttpConfig.get().getGlobalHttpBlocker().processor(this);
            } else {
                response = doInBackground();
            }
            // A null from the blocker or a subclass is replaced, so the checks below never see
            // null.
            if (response == null) {
                response = HttpResponse.nullResponse();
            }
            if (response.isSuccess()) {
                doSuccessTask(response);
                // The save happens after the success callback is posted. HttpCacheManager skips it
                // unless the chosen manager's strategy is UseCache.
                HttpCacheManager.saveCache(this, response.getResult());
            } else {
                String cache = HttpCacheManager.readCache(this);
                if (StringUtils.isNotEmpty(cache)) {
                    // A failed request that has cached text becomes a success built from that
                    // cache. Callers then get onSuccessTask instead of onErrorTask.
                    response = HttpResponse.fromCache(response, cache);
                    doSuccessTask(response);
                } else {
                    doErrorTask(response.getErrorCode(), response.getException());
                }
            }
            // The task is removed on this path and in the catch below, each time before the
            // monitor response hook.
            HttpTaskManager.get().removeTask(this); //从HttpTaskManager移除任务
            doHttpMonitorResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from any step above becomes an error callback. It carries the exception
            // and the error code of the null response.
            HttpResponse errorResponse = HttpResponse.nullResponse();
            doErrorTask(errorResponse.getErrorCode(), e);
            HttpTaskManager.get().removeTask(this); //从HttpTaskManager移除任务
            doHttpMonitorResponse(errorResponse);
        }
    }
}
