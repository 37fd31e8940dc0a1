/*
 * Central registry of red-point watchers and the entry point for building red-point records.
 * Watchers live in one static map keyed by getID, which RedPointOptional walks after each write to
 * notify matching key or group watchers. build returns a Build that fills a RedPointInfo, which
 * info hands back directly and create wraps in a RedPointOptional. Group refreshes can also be
 * broadcast through EventUtils under this class's TAG and recognised with isGroupEvent.
 */
package com.solnovio.common.redpoint;

import androidx.collection.ArrayMap;

import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.RedPointInfo;

public class RedPointManager {
    private static final String TAG = "RedPointManager";
    //存放所有的监听
    private static ArrayMap<String, IRedPointWatcher> mChangedListener = new ArrayMap<>();

    public static class Build {
        private RedPointInfo mRedPointInfo;

        private Build(String redKey) {
            mRedPointInfo = new RedPointInfo(redKey);
        }

        /**
         * A group-only record gets an empty redKey, so only the group id set here tells it apart.
         */
        private Build(int groupId) {
            //如果是分组的
            mRedPointInfo = new RedPointInfo("");
            mRedPointInfo.setGroupId(groupId);
        }

        public Build setValue(String value) {
            mRedPointInfo.setRedKeyValue(value);
            return this;
        }

        public Build isClick() {
            mRedPointInfo.setClick(true);
            return this;
        }

        public Build bindOrg() {
            mRedPointInfo.bindOrg();
            return this;
        }

        /**
         * Calls setRedPointId each time before returning the same RedPointInfo instance, which
         * later setter calls on this Build still change.
         */
        public RedPointInfo info() {
            mRedPointInfo.setRedPointId();
            return mRedPointInfo;
        }

        public RedPointOptional create() {
            return new RedPointOptional(info());
        }

        /**
         * 设置为未点击
         */
        public Build notClick() {
            mRedPointInfo.setClick(false);
            return this;
        }

        public Build setCustomKey(String customKey) {
            mRedPointInfo.setCustomKey(customKey);
            return this;
        }

        public Build setGroupId(int groupId) {
            mRedPointInfo.setGroupId(groupId);
            return this;
        }
    }

    /**
     * All watchers share one map keyed by getID. A second watcher whose ID is already present is
     * logged and ignored, keeping the first, and a RedKeyWatcher on key "3" collides with a
     * RedGroupWatcher on group 3.
     */
    public static synchronized void register(IRedPointWatcher... watchers) {
        if (watchers != null && watchers.length > 0) {
            for (IRedPointWatcher w : watchers) {
                if (!mChangedListener.containsKey(w.getID())) {
                    mChangedListener.put(w.getID(), w);
                } else {
                    LogUtils.e(TAG, "红点监听已经存在！");
                }
            }
        }

    }

    /**
     * Removal goes by ID, not by instance, so any watcher that reports the same ID removes the one
     * that was registered.
     */
    public static synchronized void unRegister(IRedPointWatcher... watchers) {
        if (watchers != null && watchers.length > 0) {
            for (IRedPointWatcher w : watchers) {
                if (mChangedListener.containsKey(w.getID())) {
                    mChangedListener.remove(w.getID());
                } else {
                    LogUtils.e(TAG, "红点监听不存在！");
                }
            }
        }

    }

    /**
     * 通知某个分组改变状态
     */
    public static void showGroup(int groupKey) {
        // Posts groupKey under TAG; receivers pick it out with isGroupEvent.
        EventUtils.postData(TAG, groupKey);
    }

    /**
     * Returns the shared map itself rather than a copy; RedPointOptional iterates it to send
     * notifications.
     */
    public static synchronized ArrayMap<String, IRedPointWatcher> getWatcherList() {
        return mChangedListener;
    }

    public static boolean isGroupEvent(EventCenter eventCenter, int groupKey) {
        // TAG is checked first, so data is cast to Integer only for events posted by showGroup.
        return EventUtils.isMyEvent(TAG, eventCenter) && (Integer) eventCenter.data == groupKey;
    }

    /**
     * 判断是否显示红点
     */
    public static boolean isShowRedPoint(String noticeCount) {
        // Only null, empty and exactly "0" hide the point; "5" shows, and so does "00".
        return !StringUtils.isEmpty(noticeCount) && !"0".equals(noticeCount);
    }

    public static Build build(String redKey) {
        return new Build(redKey);
    }

    public static Build build(int groupId) {
        return new Build(groupId);
    }

}
