/*
 * Keeps a process-wide registry of open activities as weak references in one static stack, reached
 * through the single instance that create() returns. addActivity pushes entries. The finish
 * methods walk the stack with an iterator, call finish() on live activities that are not already
 * finishing, and remove their entries. Lookups compare activities by canonical class name, so any
 * two instances of one class match. Separately, setCurrentActivity records the last non-null
 * activity and keeps a visibility counter that isAppVisible reads; nothing here ties that counter
 * to the stack contents.
 */
package com.dorvilin.base.frame;

import android.app.Activity;

import com.dorvilin.base.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity容器管理；Activity页面管理
 */
public class ActivityStack {

    // 使用单例
    private ActivityStack() {

    }

    /**
     * Eagerly built singleton; the private constructor makes this the only instance.
     */
    private static final ActivityStack instance = new ActivityStack();
    /**
     * Static and created lazily by addActivity, so it stays null until the first add, and every
     * reader checks for null first. Weak references let a destroyed activity be collected even if
     * its entry was never removed, leaving an entry whose get() returns null.
     */
    private static Stack<WeakReference<Activity>> activities;

    /**
     * 是否有Activity显示在前台
     * 1.前后台切换
     */
    private int activityVisibleCount = 0;
    /**
     * Last non-null activity passed to setCurrentActivity; only AppExit sets it back to null.
     */
    private Activity mActivity;

    public static ActivityStack create() {

        return instance;
    }

    /**
     * Matches by canonical class name, not by identity. A null reference or a collected activity
     * never matches, and seachClazz must be non-null because its name is read directly.
     */
    private boolean isActivityEquals(WeakReference<Activity> weakReference, Class<?> seachClazz) {

        Activity activity = weakReference != null ? weakReference.get() : null;
        return activity != null && StringUtils.isEquals(activity.getClass().getCanonicalName(), seachClazz.getCanonicalName());
    }

    /**
     * 退出应用：关闭全部Activity，失败时直接结束进程
     */
    public void AppExit() {
        // If finishing throws, the process is terminated with status -1 instead of returning
        // normally.
        try {
            finishAllActivity();
            this.mActivity = null;
        } catch (Exception e) {
            e.printStackTrace();
            Runtime.getRuntime().exit(-1);
        }
    }

    /**
     * Adding the same activity twice creates two entries; finishActivity(Activity) then removes
     * only one of them per call.
     */
    public synchronized void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 根据指定的Activity查询
     * @param seachClazz 需要查询的Activity
     * @return {@link Activity}
     */
    public Activity findActivity(Class<?> seachClazz) {
        Activity activity = null;
        if (activities == null) {
            return activity;
        }
        // Iterates from the bottom of the stack, so with several instances of one class the oldest
        // live one is returned.
        for (WeakReference<Activity> atv : activities) {
            if (isActivityEquals(atv, seachClazz)) {
                activity = atv.get();
                break;
            }
        }
        return activity;
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> temp = it.next();
            // Cleared references are skipped but not removed here.
            if (temp == null || temp.get() == null) {
                continue;
            }
            // Matches the exact instance by equals; only the first matching entry is finished and
            // removed.
            if (temp.get().equals(activity)) {
                if(!temp.get().isFinishing()) {
                    temp.get().finish();
                }
                it.remove();
                break;
            }
        }
    }

    /**
     * 关闭全部的Activity对象
     */
    public void finishAllActivity() {
        if (activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> temp = it.next();
            // Every entry is removed, including cleared ones; only live activities that are not
            // already finishing get finish().
            if(temp!=null&&temp.get()!=null&&!temp.get().isFinishing()){
                temp.get().finish();
            }
            it.remove();
        }
        activities.clear();
    }

    /**
     * 关闭全部Activity,除了需要的Activity
     *
     */
    public void finishOtherActivity(Class<?> seachClazz) {
        if (seachClazz == null || activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> temp = it.next();
            // Non-matching entries, including cleared references since isActivityEquals returns
            // false for them, are finished if live and then removed; every instance of the kept
            // class survives.
            if (!isActivityEquals(temp, seachClazz)) {
                Activity atv = temp == null ? null : temp.get();
                if (atv != null && !atv.isFinishing()) {
                    atv.finish();
                }
                it.remove();
            }
        }
    }

    /**
     * 检查保存的Activity的个数
     */
    public int getCount() {
        // Counts entries, including those whose activity has been collected, so it can exceed the
        // number of live activities.
        return activities != null ? activities.size() : 0;
    }

    /**
     * 获取当前的Activity
     * @return {@link Activity}
     */
    public Activity getCurrentActivity() {
        return this.mActivity;
    }

    /**
     * 应用是否关闭
     * @return 未曾打开任何{@link Activity}
     */
    public boolean isAppClose() {
        // True before the first addActivity and after every entry has been removed.
        return getCount()==0;
    }

    /**
     * 应用是否处于前端显示（前台可见计数不为0）
     */
    public boolean isAppVisible() {

        return activityVisibleCount != 0;
    }

    /**
     * 指定页面是否已经打开
     */
    public boolean isCreateActivity(Class<?> seachClazz) {

        return findActivity(seachClazz)!=null;
    }

    /**
     * 设置当前{@link Activity}，并更新前台可见计数；
     * 传入null时计数减一
     */
    public void setCurrentActivity(Activity activity) {
        // Example: two non-null calls followed by one null call leave the count at 1 and mActivity
        // on the second activity, because the null call does not clear mActivity.
        if (activity == null) {
            activityVisibleCount--;
        } else {
            this.mActivity = activity;
            activityVisibleCount++;
        }
    }

    /**
     * Unlike finishActivity(Activity), this removes every instance of the class, not just the
     * first match.
     */
    public void finishActivity(Class<?> seachClazz) {
        if (seachClazz == null || activities == null || activities.isEmpty()) {
            return;
        }
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> temp = it.next();
            if (isActivityEquals(temp, seachClazz)) {
                if (!temp.get().isFinishing()) {
                    temp.get().finish();
                }
                it.remove();
            }
        }
    }

}
