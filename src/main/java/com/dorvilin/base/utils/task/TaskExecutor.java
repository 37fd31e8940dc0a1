package com.dorvilin.base.utils.task;

import androidx.lifecycle.LifecycleOwner;

/**
 * Runs work off the main thread and posts work to it.
 */
public abstract class TaskExecutor {

    /**
     * Runs the runnable on a background (disk IO) thread.
     */
    public abstract void executeOnDiskIO(Runnable runnable);

    /**
     * Runs the task on a background thread, bound to the owner's lifecycle: the task is cancelled
     * when the owner is destroyed.
     */
    public abstract void executeOnDiskIO(LifecycleOwner lifecycleOwner, TaskRunnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();
}
