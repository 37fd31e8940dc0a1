/*
 * Base class for a task that runs through a Future and is tied to a host's lifecycle. init stores
 * the host and the Future and registers the task as an observer, so the host's ON_DESTROY runs
 * destroy. cancelTask and destroy both go through doCancel, which detaches the observer and
 * cancels the Future, then call onCancel or onDestroy for subclass cleanup. The status checks read
 * the Future, so they report false for cancelled and done until init has run.
 */
package com.dorvilin.base.utils.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class TaskRunnable implements Callable, LifecycleObserver {
    private LifecycleOwner mLifecycleOwner;
    private Future mFuture;

    @Override
    public Object call() {
        // Subclass work runs here; the Callable result is always null.
        executeTask();
        return null;
    }

    public abstract void executeTask();

    /**
     * 取消任务
     * 执行完 {@link #doCancel()} 方法后回调 {@link #onCancel()} 方法
     */
    public final void cancelTask() {
        doCancel();
        onCancel();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        doCancel();
        onDestroy();
    }

    /**
     * 执行取消任务方法，可以在此关闭某些资源
     */
    public void onCancel() {

    }

    /**
     * 执行销毁方法，可以在此关闭某些资源
     */
    public void onDestroy() {

    }

    public void init(LifecycleOwner lifecycle, Future future) {
        mLifecycleOwner = lifecycle;
        mFuture = future;
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * 移除宿主关联关系，尝试取消任务执行
     */
    private void doCancel() {
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(this);
            mLifecycleOwner = null;
        }

        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) asks the Future to interrupt the thread running executeTask if that
            // work has already started.
            mFuture.cancel(true);
        }
    }

    /**
     * @return 判断任务是否被取消
     */
    public final boolean isCancelled() {
        return mFuture == null ? false : mFuture.isCancelled();
    }

    /**
     * @return 判断任务是否执行结束
     */
    public final boolean isDone() {
        return mFuture == null ? false : mFuture.isDone();
    }

    /**
     * @return 判断任务是否正在执行任务
     */
    public final boolean isRunning() {
        return !isDone() && !isCancelled();
    }

}
