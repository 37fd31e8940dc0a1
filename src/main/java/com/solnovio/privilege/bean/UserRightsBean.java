/*
 * Gson-mapped right owned by a user, readable from more than one response shape through alternate
 * JSON keys. The flag field decides whether the right is shown for buying or for use.
 */
package com.solnovio.privilege.bean;

import com.dorvilin.base.utils.Optional;
import com.google.gson.annotations.SerializedName;

public class UserRightsBean {
    private String urId;
    private String rightsVersionId;
    private String packageVersionId;
    private String packageId;

    private String rightsId;
    private String rightsName;
    private String shortName;
    private String rightsDes;

    private String flag;//标识

    private int saleNum; //销量
    private int useNum; //被使用次数

    /**
     * Filled from either "imageUrl" or "picUrl".
     */
    @SerializedName(value = "imageUrl",alternate = "picUrl")
    private String imageUrl;

    /**
     * Filled from either "labelImage" or "labelIconUrl".
     */
    @SerializedName(value = "labelImage",alternate = "labelIconUrl")
    private String labelIconUrl;

    private String iconUrl;

    private int resNum;

    private String rangeShow;

    public String getFlag() {
        return flag;
    }

    public String getFlagText() {
        // Only flag "1" gives the buy text; "2", null and any other value give the use text.
        return isBuyFlag() ? "购买" : "使用";
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabelIconUrl() {
        // Falls back to the non-empty string "a" rather than null.
        return Optional.of(labelIconUrl).orElse("a");
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageVersionId() {
        return packageVersionId;
    }

    public String getRangeShow() {
        return rangeShow;
    }

    public int getResNum() {
        return resNum;
    }

    public String getRightsId() {
        return rightsId;
    }

    public String getRightsName() {
        return Optional.of(rightsName).orElse("");
    }

    public String getRightsVersionId() {
        return rightsVersionId;
    }

    public String getUrId() {
        return urId;
    }

    public String getUseNumShow() {
        // useNum is an int, so a missing value shows as "0人已用".
        return useNum + "人已用";
    }

    public boolean isBuyFlag() {
        return "1".equals(flag);
    }

    public boolean isUseFlag() {
        return "2".equals(flag);
    }
}
