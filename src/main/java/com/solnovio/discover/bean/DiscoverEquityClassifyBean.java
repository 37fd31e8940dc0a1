/*
 * A serializable classification entry whose int type field decides how it behaves. Type 3 counts
 * as H5 and type 2 as a trading area. Type 4 makes getAdInfo build a fresh AdInfor from path and
 * userName.
 */
package com.solnovio.discover.bean;

import android.text.TextUtils;

import com.solnovio.plank.bean.AdInfor;

import java.io.Serializable;

public class DiscoverEquityClassifyBean implements Serializable {
    public String rightsClassId;
    public String rightsTypeId;
    public String rightsNum;
    public String classLevel;
    public boolean deleteStatus;
    public String sort;
    public String addTime;
    public String configName;
    public String configUrl;
    public String city;
    public int type;
    public String path;
    public String userName;
    public String h5Url;
    public String tradingAreaId;
    public AdInfor adInfo;
    public boolean isH5() {
        return type == 3;
    }
    public boolean isTradingAread() {
        return type == 2;
    }
    /**
     * True only when classLevel is exactly "1"; null or any other text gives false.
     */
    public boolean classLevelIsOne() {
        return !TextUtils.isEmpty(classLevel) && "1".equals(classLevel);
    }

    /**
     * For type 4 a new AdInfor replaces adInfo on every call. For other types the stored adInfo is
     * returned unchanged, which may be null.
     */
    public AdInfor getAdInfo() {
        if (type == 4) {
            this.adInfo = new AdInfor();
            adInfo.userName = userName;
            adInfo.path = path;
            adInfo.urlType = "42";
        }
        return adInfo;
    }
}
