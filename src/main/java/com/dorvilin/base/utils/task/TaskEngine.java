/*
 * Provides one process-wide executor that forwards every task call to a DefaultTaskExecutor
 * created with it, so callers can run disk I/O work, post to the main thread or check the current
 * thread through a single shared object.
 */
package com.dorvilin.base.utils.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * 任务管理器
 */
public class TaskEngine extends TaskExecutor {
    private static volatile TaskEngine sInstance;

    @NonNull
    private TaskExecutor mDefaultTaskExecutor;

    private TaskEngine() {
        mDefaultTaskExecutor = new DefaultTaskExecutor();
    }

    @NonNull
    public static TaskEngine getInstance() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once set,
        // and the second null check inside the lock keeps two racing threads from creating two
        // instances.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (TaskEngine.class) {
            if (sInstance == null) {
                sInstance = new TaskEngine();
            }
        }
        return sInstance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDefaultTaskExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return mDefaultTaskExecutor.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDefaultTaskExecutor.postToMainThread(runnable);
    }

    @Override
    public void executeOnDiskIO(LifecycleOwner lifecycleOwner, TaskRunnable runnable) {
        mDefaultTaskExecutor.executeOnDiskIO(lifecycleOwner, runnable);
    }
}
