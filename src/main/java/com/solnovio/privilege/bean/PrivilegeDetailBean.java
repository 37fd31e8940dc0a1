/*
 * Gson-mapped detail of one right, with nested pickup points (ResCls) and rules (RuleCls).
 * Accessors add fallbacks for text that may be absent, and getRuleText joins the rules'
 * descriptions for display.
 */
package com.solnovio.privilege.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeDetailBean {

    /**
     * Filled from the JSON key "buyFlag"; needToBuy reads it.
     */
    @SerializedName("buyFlag")
    public String isBuyButNeedToBuy;
    public String recordText;
    public String recordUrl;
    public String iconUrl;//图标
    public String imageUrl;//banner图

    public int id;
    public String resNum;
    public List<ResCls> resList; //领用点信息

    public String rightsId;
    public String rightsVersionId;
    public int status;
    public String rightsName; //权益名称详情

    public String shortName;

    public String rightsVersion;
    public String rightsDes;//详情
    public String servicePhone;
    public String ruleIds;
    public List<RuleCls> ruleList;
    public String resVersionIds;

    public boolean isCollect; //收藏状态
    public int rightsStatus; //权益状态 2-下架

    public boolean hasCollection() {
        return isCollect;
    }

    public boolean isNotSell() {
        return rightsStatus == 2;
    }

    public boolean needToBuy() {
        // True only for the exact string "1"; null or any other value gives false.
        return "1".equals(isBuyButNeedToBuy) && !TextUtils.isEmpty(isBuyButNeedToBuy);
    }

    public void setCollection(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getRecordText() {
        // Falls back to the "pickup record" text when the server value is null or empty.
        return TextUtils.isEmpty(recordText) ? "领用记录" : recordText;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public List<ResCls> getResList() {
        return Optional.of(resList).orElse(new ArrayList<>());
    }

    public String getRightsDes() {
        return rightsDes;
    }

    public String getRightsName() {
        return Optional.of(rightsName).orElse("");
    }

    public class ResCls {
        public int id;
        public String resDesc;
        public int buttonFlag;
        public int receiveNum;
        public String distance;
        public String resName;
        public String latitude;
        public String longitude;
        public String resPic;
        public String address;
        public String distanceFlag;

        /**
         * True only when distanceFlag is exactly "1".
         */
        public boolean hasAddress() {
            return "1".equals(distanceFlag);
        }
    }

    public String getRuleText() {
        // Joins each rule's ruleValueDes with a newline between entries and none after the last.
        // For example, rules "a", "b", "c" give "a\nb\nc", and a null or empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (null != ruleList && !ruleList.isEmpty()) {
            for (int i = 0; i < ruleList.size(); i++) {
                builder.append(ruleList.get(i).getRuleValueDes());
                if ((i + 1) != ruleList.size()) {//输出换行
                    builder.append("\n");
                }
            }
        }
        return builder.toString();
    }

    public class RuleCls {

        public String ruleId;
        public String ruleName;
        public String ruleValue;
        public String ruleDes;
        public String ruleValueDes;

        public String getRuleValueDes(){
            // A rule without a description contributes its fallback "", which appears as an empty
            // line between its neighbours in getRuleText.
            return Optional.of(ruleValueDes).orElse("");
        }
    }
}
