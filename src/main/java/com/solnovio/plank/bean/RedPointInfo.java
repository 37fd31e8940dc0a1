/*
 * Describes one red-dot badge record stored through LitePal: the keys that identify it, its group,
 * its value, and the org and user it belongs to. The no-arg constructor fills in empty strings,
 * the DEFAULT group, and the current org and user ids from BaseRequest. The chained setters then
 * adjust the keys, and getRedPointId joins user, optional org, redKey and optional customKey into
 * one underscore-separated id. setRedPointId copies that id into the stored redPointId field, so
 * it must run after the key setters for the stored value to match.
 */
package com.solnovio.plank.bean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.BaseRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class RedPointInfo extends LitePalSupport {
    public static final String DOT = "1";

    /**
     * Group id constants for groupId. DEFAULT (-999) is what the constructor assigns when a record
     * belongs to no group.
     */
    public static class RedPointGroup {
        public static final int DEFAULT = -999;
        public static final int HOME_SERVICE = 3;
        public static final int HOME_MINE = 4;

        /**
         * 分组id
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }
    }

    @Column
    public long id;
    /**
     * 原先的key
     */
    public String redPointId;
    /**
     * 父key
     */
    public String redKey;
    /**
     * 子key下的 比如{app.edgu.使用云服务(key)}下的点心
     */
    public String customKey;
    /**
     * 是否需要主动点击
     */
    public boolean isClick;
    /**
     * 是否需要包含组织id
     */
    public boolean isBindOrg;
    /**
     * 是否绑定在某一个分组中
     */
    public int groupId;
    /**
     * 父key的value
     */
    public String redKeyValue;
    public String orgId;
    public String userId;

    public RedPointInfo() {
        redPointId = "";
        redKey = "";
        customKey = "";
        isClick = false;
        isBindOrg = false;
        redKeyValue = "";
        groupId = RedPointGroup.DEFAULT;
        // User and org ids are captured once here, so a record keeps the ids current at
        // construction even if BaseRequest later reports others.
        orgId = BaseRequest.orgId();
        userId = BaseRequest.userId();
    }

    public RedPointInfo(String redKey) {
        this();
        setRedKey(redKey);
    }

    public RedPointInfo bindOrg() {
        isBindOrg = true;
        return this;
    }

    public String getCustomKey() {
        return Optional.of(customKey).orElse("");
    }

    public int getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getOrgId() {
        return Optional.of(orgId).orElse("");
    }

    public String getRedKey() {
        return Optional.of(redKey).orElse("");
    }

    public String getRedKeyValue() {
        return Optional.of(redKeyValue).orElse("");
    }

    public String getRedPointId() {
        // Example with userId u1, orgId o2, redKey k and customKey c: bound to an org gives
        // u1_o2_k_c, and unbound gives u1_k_c. With an empty customKey the result is u1_k whether
        // or not isBindOrg is set, so orgId only enters the id when a customKey exists.
        if (StringUtils.isNotEmpty(customKey)) {
            if (isBindOrg) {
                return String.format("%1$s_%2$s_%3$s_%4$s", userId, orgId, redKey, customKey);
            } else {
                return String.format("%1$s_%2$s_%3$s", userId, redKey, customKey);
            }
        }
        return String.format("%1$s_%2$s", userId, redKey);
    }

    public String getUserId() {
        return Optional.of(userId).orElse("");
    }

    public String getValue() {
        return redKeyValue;
    }

    public boolean isClick() {
        return isClick;
    }

    public RedPointInfo setClick(boolean click) {
        isClick = click;
        return this;
    }

    public RedPointInfo setCustomKey(String customKey) {
        this.customKey = customKey;
        return this;
    }

    public RedPointInfo setGroupId(@RedPointGroup.Type int groupId) {
        this.groupId = groupId;
        return this;
    }

    public RedPointInfo setRedKey(String redKey) {
        this.redKey = redKey;
        return this;
    }

    public RedPointInfo setRedKeyValue(String redKeyValue) {
        this.redKeyValue = redKeyValue;
        return this;
    }

    /**
     * Stores the id derived from the current fields. Later calls to setRedKey, setCustomKey or
     * bindOrg do not update redPointId until this runs again.
     */
    public void setRedPointId() {
        redPointId = getRedPointId();
    }

    @Override
    public String toString() {
        return "RedPointInfo{" +
                "id=" + id +
                ", redPointId='" + redPointId + '\'' +
                ", redKey='" + redKey + '\'' +
                ", customKey='" + customKey + '\'' +
                ", isClick=" + isClick +
                ", isBindOrg=" + isBindOrg +
                ", redKeyValue='" + redKeyValue + '\'' +
                ", orgId='" + orgId + '\'' +
                ", userId='" + userId + '\'' +
                ", groupId=" + groupId +
                '}';
    }
}
