/*
 * Storage contract for red-point records: put one, fetch one by key type, or list a group's
 * records.
 */
package com.solnovio.common.redpoint;

import com.solnovio.plank.bean.RedPointInfo;

import java.util.ArrayList;

public interface IRedPointDao {
    public boolean put(RedPointInfo info);

    public RedPointInfo queryKey(RedPointKey.Type redPointKey);

    public ArrayList<RedPointInfo> queryGroup(RedPointInfo.RedPointGroup.Type groupId);
}
