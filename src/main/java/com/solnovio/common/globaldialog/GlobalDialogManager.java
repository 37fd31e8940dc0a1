/*
 * Process-wide FIFO queue that shows global dialogs one at a time. requestShow enqueues a wrapper
 * and tries to dispatch. next polls one wrapper and launches it as an activity or fragment,
 * setting needWait until that dialog's onDestroy calls over(). GloblaDialogWait and
 * GloblaDialogNotify add a second, external pause flag, and dispatch happens only when both flags
 * are clear.
 */
package com.solnovio.common.globaldialog;

import android.content.Intent;

import com.dorvilin.BaseApp;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description:全局弹窗管理类，
 *
 */
public class GlobalDialogManager {


    private ConcurrentLinkedQueue<GlobalDialogDataWrapper> mConcurrentLinkedQueue;
    /**
     * needWait is true while a dispatched dialog is showing; globlaWait is an externally set
     * pause. Both are volatile because over() and GloblaDialogNotify change them outside any lock.
     */
    private volatile boolean needWait = false;
    private volatile boolean globlaWait = false;


    private GlobalDialogManager() {
        mConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 没有挂起状态时展示下一个弹窗
     */
    private synchronized void checkAndDispach() {
        if (!needWait && !globlaWait) {
            next();
        }
    }

    /**
     * 获取实例对象
     *
     * @return 对象
     */
    public static final GlobalDialogManager newInstance() {
        return GlobalDialogManagerHolder.mGlobalDialogManager;
    }

    /*
        静态内部类，实现单例模式
     */
    private static class GlobalDialogManagerHolder {
        private static final GlobalDialogManager mGlobalDialogManager = new GlobalDialogManager();
    }

    /**
     * 获取下一个弹窗进行展示
     * <p>
     * 根据GlobalDialogDataWrapper中的type进行判断。
     * 如果是BASEACTTYPE类型则用activity方式进行展示
     * 如果是BASEFRAGTYPE类型则用DialogFragment方式进行展示
     * 不使用GlobalDialogActivity或者GlobalDialogFragment统一通知框架时，会使用不正常。
     */
    private synchronized void next() {
        GlobalDialogDataWrapper wrapper = mConcurrentLinkedQueue.poll();
        if (wrapper != null) {
            // Set before launching, so a requestShow arriving meanwhile only queues its wrapper.
            needWait = true;
            switch (wrapper.getmType()) {
                case GlobalDialogDataWrapper.BASEACTTYPE:
                    // getWrapperIntent returns the same Intent on each call, so the NEW_TASK flag
                    // set here is still on it when it is started. The flag is needed because the
                    // start goes through the application object rather than an activity.
                    wrapper.getWrapperIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.getApp().startActivity(wrapper.getWrapperIntent());
                    break;
                case GlobalDialogDataWrapper.BASEFRAGTYPE:
                    wrapper.showDialogFrament();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 用于清除需要挂起的状态
     */
    public void GloblaDialogNotify() {
        globlaWait = false;
        checkAndDispach();
    }

    /**
     * 用于设置需要挂起的状态
     */
    public void GloblaDialogWait() {
        // Only sets the flag: a dialog already showing is unaffected, and queued ones wait until
        // GloblaDialogNotify.
        globlaWait = true;
    }


    /**
     * 弹窗finish时的调用
     */
    public void over() {
        needWait = false;
        checkAndDispach();
    }


    /**
     * 添加弹窗到队列
     *
     * @param wrapper 封装类
     * @return 是否添加成功
     */
    public synchronized boolean requestShow(GlobalDialogDataWrapper wrapper) {
        // offer on this unbounded queue returns true, so ret is true for any non-null wrapper; a
        // null wrapper throws NullPointerException.
        boolean ret = mConcurrentLinkedQueue.offer(wrapper);
        checkAndDispach();
        return ret;
    }

}
