/*
 * A process-wide singleton that runs IHttpTask objects on a pool of three worker threads, so a
 * fourth task waits in the executor's queue. It stores the Future of each task that has a
 * non-empty id, so removeTaskId can cancel the task later by that id. It also holds a Handler on
 * the main looper that callers can use to post work to the main thread.
 */
package com.dorvilin.base.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * OkHttp请求分发类
 */
public class HttpTaskManager {

    private static HttpTaskManager mHandler;
    private ExecutorService mExecutorService;
    private ConcurrentHashMap<String, Future> mFutureMap;
    /**
     * Static, but assigned in the constructor, which runs once because of the singleton.
     */
    private static Handler sHandler;

    private HttpTaskManager() {
        sHandler = new Handler(Looper.getMainLooper());
        mExecutorService = Executors.newFixedThreadPool(3);
        mFutureMap = new ConcurrentHashMap<>();
    }

    public static HttpTaskManager get() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (HttpTaskManager.class) {
            if (mHandler == null) {
                mHandler = new HttpTaskManager();
            }
        }
        return mHandler;
    }

    /**
     * OkHttp请求的集中分发
     */
    public void addTask(IHttpTask task) {
        if (task != null && mExecutorService != null) {
            Future submit = mExecutorService.submit(task);
            // A task with an empty id still runs but cannot be cancelled by id. A repeated id
            // replaces the earlier Future in the map.
            if (mFutureMap != null && submit != null && !TextUtils.isEmpty(task.getTaskId())) {
                mFutureMap.put(task.getTaskId(), submit);
            }
        }
    }

    public Handler getHandler() {
        return sHandler;
    }

    /**
     * OkHttp请求的集中取消
     */
    public void removeTask(IHttpTask task) {
        if (task != null) {
            removeTaskId(task.getTaskId());
        }
    }

    public void removeTaskId(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            if (mFutureMap != null && mFutureMap.containsKey(taskId)) {
                try {
                    Future future = mFutureMap.remove(taskId);
                    if (future != null) {
                        // cancel(true) interrupts a running task, and a task still queued never
                        // starts.
                        future.cancel(true);
                    }
                    Utils.vLog("当前请求Map中数量" + mFutureMap.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
