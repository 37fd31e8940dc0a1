/*
 * Reads and writes one RedPointInfo through LitePal and notifies watchers registered in
 * RedPointManager when it changes. An instance wraps a record built by RedPointManager.Build.
 * save, query and remove then locate the stored row, either by redPointId or by redKey, userId and
 * groupId, plus orgId and customKey when present. query picks the badge value to show by comparing
 * the incoming value with the stored row and its click flag. The static helpers handle service
 * points under RedPointKey.AllService in group 3, notifying AllService key watchers and group 3
 * watchers.
 */
package com.solnovio.common.redpoint;

import androidx.collection.ArrayMap;

import android.text.TextUtils;

import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.RedPointInfo;
import com.solnovio.plank.http.url.TestUrlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 通过orgId, userId, key标识唯一
 */

public class RedPointOptional {
    private static final String TAG = "RedPointOptional";
    private RedPointInfo mInfo;

    /**
     * Rejects null with a RuntimeException, so every other method uses mInfo without checking it.
     */
    public RedPointOptional(RedPointInfo info) {
        mInfo = info;
        if (mInfo == null) {
            throw new RuntimeException("RedPointInfo不能为空！！！");
        }
    }

    /**
     * Matches the stored row by redPointId. An existing row only takes over the click flag and
     * keeps its stored value, while a missing row is inserted whole. In either case, watchers for
     * mInfo's redKey or groupId are notified afterwards.
     */
    public synchronized void save() {
        RedPointInfo temp = LitePal.where("redPointId = ?", mInfo.getRedPointId())
                .findFirst(RedPointInfo.class);
        if (temp != null) {
            temp.isClick = mInfo.isClick();
            temp.save();
        } else {
            mInfo.save();
        }
        redPointChanged(mInfo);
    }

    /**
     * @param serviceIds 以逗号分隔的 AllServicesID_ServiceSmallID 列表
     */
    public static synchronized void saveServiceIds(String serviceIds) {
        // Null or empty input returns before any parsing, write or notification.
        if (TextUtils.isEmpty(serviceIds)) {
            return;
        }
        //解析出的红点
        ArrayList<RedPointInfo> tempList = null;
        String[] reds = serviceIds.split(",");
        //解析数据
        if (reds != null && reds.length > 0) {
            // Each comma entry must split on "_" into exactly two non-empty parts. For example,
            // "12_1,,7_,5_2_3,9_1" keeps only "12_1" and "9_1": the empty entry is skipped, "7_"
            // splits into one part and "5_2_3" into three.
            for (String red : reds) {
                if (StringUtils.isNotEmpty(red)) {
                    String[] keys = red.split("_");
                    if (keys != null && keys.length == 2) {
                        if (StringUtils.isNotEmpty(keys[0]) && StringUtils.isNotEmpty(keys[1])) {
                            if (tempList == null) {
                                tempList = new ArrayList<>();
                            }
                            //customKey 第一个参数 代表 AllServicesID   第二个参数   代表  ServiceSmallID
                            tempList.add(RedPointManager.build(RedPointKey.AllService)
                                    .notClick()
                                    .bindOrg()
                                    .setCustomKey(keys[0])
                                    .setValue(keys[1])
                                    .setGroupId(3)
                                    .info());
                        }
                    }
                }
            }

        }
        if (tempList != null && !tempList.isEmpty()) {
            //将数据存储到当前数据库中
            for (RedPointInfo info : tempList) {

                RedPointInfo temp = LitePal.where("redPointId = ?", info.getRedPointId())
                        .findFirst(RedPointInfo.class);
                if (temp != null) {
                    // An existing row gets the new value and has its click flag reset to false.
                    // setToDefault is needed because LitePal's update skips fields that hold their
                    // default, and false is isClick's default, so without it a clicked row would
                    // stay clicked.
                    info.id = temp.id;
                    info.setToDefault("isClick");
                    info.update(temp.id);
                } else {
                    info.save();
                }
            }

            // Watchers are notified once per call, not once per row, and only when at least one
            // entry parsed. The ones called are AllService key watchers and group 3 watchers.
            ArrayMap<String, IRedPointWatcher> watchers = RedPointManager.getWatcherList();
            if (watchers != null && !watchers.isEmpty()) {
                for (Map.Entry<String, IRedPointWatcher> entry : watchers.entrySet()) {
                    IRedPointWatcher value = entry.getValue();
                    if (value instanceof RedKeyWatcher) {
                        /**
                         * 如果是大类型的红点key监听
                         */
                        RedKeyWatcher watcher = ((RedKeyWatcher) value);
                        String watchRedKey = watcher.watchRedKey();
                        if (watchRedKey != null) {
                            if (StringUtils.isEquals(RedPointKey.AllService, watchRedKey)) {
                                value.onRedPointChanged();
                            }
                        }
                        continue;
                    }

                    if (value instanceof RedGroupWatcher) {
                        RedGroupWatcher watcher = ((RedGroupWatcher) value);
                        if (watcher.watchGroupId() == 3) {
                            watcher.onRedPointChanged();
                        }
                    }
                }
            }
        }

    }

    /**
     * 显示该服务的红点，保存值为1
     *
     * @param serviceId 服务ID
     */
    public static synchronized void showServiceId(String serviceId) {
        // Builds a single entry: serviceId "12" becomes "12_1", stored unclicked with customKey
        // "12" and value "1". A serviceId containing "," or "_" is split differently by
        // saveServiceIds.
        StringBuilder redValues = new StringBuilder();
        redValues.append(serviceId).append("_").append(1);
        saveServiceIds(redValues.toString());
    }

    /**
     * 保存“AllServicesID_ServiceSmallID”，并标记为已点击
     *
     * @param redPointKey 作为customKey保存
     * @param customKey   作为红点值保存
     */
    public static synchronized void clickService(@RedPointKey.Type String redPointKey, String customKey) {
        // Goes through save, so an existing row for this redPointId only gets isClick set to true
        // and keeps its value, while a new row is inserted already clicked. AllService key
        // watchers and group 3 watchers are notified afterwards.
        if (TextUtils.isEmpty(redPointKey) || TextUtils.isEmpty(customKey)) {
            return;
        }
        RedPointManager.build(RedPointKey.AllService)
                .bindOrg()
                .setGroupId(3)
                .setCustomKey(redPointKey)
                .setValue(customKey)
                .isClick()
                .create()
                .save();
    }

    public synchronized String query(boolean singleQuery) {
        String resultRedNo = mInfo.getValue();
        RedPointInfo temp = null;
        // The row is looked up by redKey, userId and groupId, adding orgId when the record is
        // org-bound and customKey when one is set. groupId is turned into text because every where
        // argument is a String.
        if (mInfo.isBindOrg) {
            if (StringUtils.isNotEmpty(mInfo.getCustomKey())) {
                //表示包含了自定义key
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ? and orgId = ? and " +
                                "customKey = ?", mInfo.getRedKey(), mInfo.getUserId(), "" + mInfo.getGroupId(),
                        mInfo.getOrgId(), mInfo.getCustomKey()).findFirst(RedPointInfo.class);
            } else {
                //用groupId来区分一个类型的红点
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ? and orgId = ?", mInfo.getRedKey(),
                        mInfo.getUserId(), "" + mInfo.getGroupId(), mInfo.getOrgId()).findFirst(RedPointInfo.class);
            }
        } else {
            if (StringUtils.isNotEmpty(mInfo.getCustomKey())) {
                //表示包含了自定义key
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ? and customKey = ?",
                        mInfo.getRedKey(), mInfo.getUserId(), "" + mInfo.getGroupId(),
                        mInfo.getCustomKey()).findFirst(RedPointInfo.class);
            } else {
                //用groupId来区分一个类型的红点
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ?", mInfo.getRedKey(),
                        mInfo.getUserId(), "" + mInfo.getGroupId()).findFirst(RedPointInfo.class);
            }
        }

        // An existing row is never updated here; it only steers the result. The same value on a
        // clicked row gives "", so incoming "2" with stored "2" clicked hides the point.
        if (temp != null) {
            LogUtils.e(TAG, "query---" + temp.toString());
            if (StringUtils.isEquals(temp.getValue(), mInfo.getValue()) && temp.isClick) {
                //这里判定红点表里都为服务器返回值的话，本地点击过就不显示
                resultRedNo = "";
            } else {
                /**
                 * 表示服务器返回有值，则显示服务器返回新值
                 */
                if (RedPointManager.isShowRedPoint(mInfo.getValue())) {
                    // A showable incoming value always wins. A value that is not showable stays
                    // the result unless the check below applies: incoming "0" with stored "2"
                    // clicked returns "0", and with stored "2" unclicked it returns "2".
                    resultRedNo = mInfo.getValue();
                }
                // A showable stored value is used only when the new one is not showable and the
                // stored one was not clicked. Server "3" with stored "2" gives "3".
                if (!RedPointManager.isShowRedPoint(mInfo.getValue()) && !temp.isClick
                        && RedPointManager.isShowRedPoint(temp.getValue())) {
                    //如果保存的数据显示本地点击过设置的值，则只保存一个
                    resultRedNo = temp.getValue();
                }
            }
        } else {
            /**
             * 如果拿不到，则保存一份
             */
            if (RedPointManager.isShowRedPoint(mInfo.getValue())) {
                // A first-seen record is stored unclicked only when its value is showable, so
                // later queries with the same value keep showing it until it is clicked.
                mInfo.setClick(false);
            } else {
                mInfo.setClick(true);
            }
            mInfo.save();
            // With singleQuery false, the new row is inserted without notifying any watcher.
            if (singleQuery) {
                redPointChanged(mInfo);
            }
        }
        return resultRedNo;
    }

    /**
     * Uses the same four lookups as query and deletes only the first matching row.
     */
    public synchronized void remove() {
        RedPointInfo temp = null;
        if (mInfo.isBindOrg) {
            if (StringUtils.isNotEmpty(mInfo.getCustomKey())) {
                //表示包含了自定义key
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ? and orgId = ? and " +
                                "customKey = ?", mInfo.getRedKey(), mInfo.getUserId(), "" + mInfo.getGroupId(),
                        mInfo.getOrgId(), mInfo.getCustomKey()).findFirst(RedPointInfo.class);
            } else {
                //用groupId来区分一个类型的红点
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ? and orgId = ?", mInfo.getRedKey(),
                        mInfo.getUserId(), "" + mInfo.getGroupId(), mInfo.getOrgId()).findFirst(RedPointInfo.class);
            }
        } else {
            if (StringUtils.isNotEmpty(mInfo.getCustomKey())) {
                //表示包含了自定义key
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ? and customKey = ?",
                        mInfo.getRedKey(), mInfo.getUserId(), "" + mInfo.getGroupId(),
                        mInfo.getCustomKey()).findFirst(RedPointInfo.class);
            } else {
                //用groupId来区分一个类型的红点
                temp = LitePal.where("redKey = ? and userId = ? and groupId = ?", mInfo.getRedKey(),
                        mInfo.getUserId(), "" + mInfo.getGroupId()).findFirst(RedPointInfo.class);
            }
        }
        if (temp != null) {
            temp.delete();
        }
    }

    /**
     * 根据红点key以及分组ID查询
     */
    public synchronized RedPointInfo queryInfoByKey() {
        // Matches on redKey and groupId alone, so the first row of any user or org may be
        // returned.
        return LitePal.where("redKey = ? and groupId = ?", mInfo.getRedKey(), "" + mInfo.getGroupId())
                .findFirst(RedPointInfo.class);
    }

    /**
     * 根据红点key删除
     */
    public synchronized void removeKey() {
        // Deletes only the first row with this redKey, whatever its user, org, group or customKey.
        RedPointInfo temp = null;
        temp = LitePal.where("redKey = ?", mInfo.getRedKey())
                .findFirst(RedPointInfo.class);
        if (temp != null) {
            temp.delete();
        }
    }

    /**
     * 返回分组内未点击的红点数量
     */
    public int queryGroup() {
        // Counts the group's rows with isClick false for mInfo's userId, narrowed to orgId when
        // the record is org-bound; for example, rows that are clicked, unclicked and unclicked
        // give 2. A group id of -999 returns 0 without any query.
        int result = 0;
        //-999 代表取不到。
        if (mInfo.getGroupId() == -999) {
            return result;
        }
        List<RedPointInfo> temps;
        if (mInfo.isBindOrg) {
            //用groupId来区分一个类型的红点
            temps = LitePal.where("groupId = ? and userId = ? and orgId = ?", "" + mInfo.getGroupId(),
                    mInfo.getUserId(), mInfo.getOrgId()).find(RedPointInfo.class);
        } else {
            //用groupId来区分一个类型的红点
            temps = LitePal.where("groupId = ? and userId = ?", "" + mInfo.getGroupId(),
                    mInfo.getUserId()).find(RedPointInfo.class);
        }
        if (temps != null) {
            for (RedPointInfo temp : temps) {
                if (!temp.isClick) {
                    result++;
                }
                TestUrlHelper.isDebug();
            }
        }
        return result;
    }

    /**
     * A RedKeyWatcher is called when its key equals info's redKey, and a RedGroupWatcher when its
     * group equals info's groupId, so each watcher is called at most once per change.
     */
    private void redPointChanged(RedPointInfo info) {
        ArrayMap<String, IRedPointWatcher> watchers = RedPointManager.getWatcherList();
        if (watchers != null && !watchers.isEmpty()) {
            for (Map.Entry<String, IRedPointWatcher> entry : watchers.entrySet()) {
                IRedPointWatcher value = entry.getValue();
                if (value instanceof RedKeyWatcher) {
                    /**
                     * 如果是大类型的红点key监听
                     */
                    RedKeyWatcher watcher = ((RedKeyWatcher) value);
                    String watchRedKey = watcher.watchRedKey();
                    if (watchRedKey != null) {
                        if (StringUtils.isEquals(info.getRedKey(), watchRedKey)) {
                            value.onRedPointChanged();
                        }
                    }
                    continue;
                }

                if (value instanceof RedGroupWatcher) {
                    RedGroupWatcher watcher = ((RedGroupWatcher) value);
                    if (watcher.watchGroupId() == info.getGroupId()) {
                        watcher.onRedPointChanged();
                    }
                }
            }
        }
    }
}
