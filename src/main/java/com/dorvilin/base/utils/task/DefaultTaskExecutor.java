/*
 * Implements TaskExecutor with a fixed pool of four daemon threads for background work and a
 * lazily created handler on the main looper for main-thread posts. The lifecycle-bound variant
 * submits to the same pool and then hands the resulting Future to the task.
 */
package com.dorvilin.base.utils.task;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TaskExecutor on a pool of daemon threads and the main looper.
 */
public class DefaultTaskExecutor extends TaskExecutor {

    /**
     * At most four tasks run at once; further ones wait in the pool's unbounded queue. Daemon
     * threads do not keep the JVM alive on their own.
     */
    private final ExecutorService mDiskIO = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger mThreadId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setName("disk_io_" + mThreadId.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * volatile so that a thread passing the unlocked null check sees a fully built handler.
     */
    private volatile Handler mMainHandler;

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDiskIO.execute(runnable);
    }

    /**
     * The task is submitted first, then bound to the owner, so destroying the owner cancels it.
     */
    @Override
    public void executeOnDiskIO(LifecycleOwner lifecycleOwner, TaskRunnable runnable) {
        // submit rather than execute, because only submit returns the Future that init receives.
        Future future = mDiskIO.submit(runnable);
        runnable.init(lifecycleOwner, future);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // Double-checked locking: the lock is taken only until the handler exists, and the inner
        // check stops two racing threads from each creating one.
        if (mMainHandler == null) {
            synchronized (this) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mMainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
