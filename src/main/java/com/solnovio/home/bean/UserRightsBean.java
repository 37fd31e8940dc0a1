/*
 * Describes one rights entry read from JSON, with SerializedName letting imageUrl and labelIconUrl
 * accept alternate keys. The flag string decides the state: "1" makes isBuyFlag true, "2" makes
 * isUseFlag true, and any other value, including null, makes both false. The remaining getters
 * either return raw fields or build display text.
 */
package com.solnovio.home.bean;

import com.dorvilin.base.utils.Optional;
import com.google.gson.annotations.SerializedName;

public class UserRightsBean {

    private String packageId;
    private String packageVersionId;
    private String rightsId;
    private String rightsVersionId;
    private String iconUrl;
    /**
     * Filled from the JSON key imageUrl or its alternate picUrl.
     */
    @SerializedName(value = "imageUrl", alternate = {"picUrl"})
    private String imageUrl;
    private String rightsName;
    private String shortName;
    private String rightsDes;
    private int resNum;
    private int useNum;
    private String flag;
    /**
     * The primary JSON key is labelImage, and the field's own name labelIconUrl is accepted only
     * as an alternate.
     */
    @SerializedName(value = "labelImage", alternate = {"labelIconUrl"})
    private String labelIconUrl;
    private String rangeShow;
    private String urId;
    private int saleNum;

    public String getFlag() {
        return flag;
    }

    /**
     * Picks the first label only when flag is "1"; every other flag, including "2" and null, gets
     * the second label.
     */
    public String getFlagText() {
        return isBuyFlag() ? "购买" : "使用";
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabelIconUrl() {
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

    /**
     * Appends a fixed suffix to the count; for example, useNum 12 gives "12人已用".
     */
    public String getUseNumShow() {
        return useNum + "人已用";
    }

    /**
     * Exact string match, so values such as " 1" or "01" do not count; a null flag fails without
     * throwing.
     */
    public boolean isBuyFlag() {
        return "1".equals(flag);
    }

    public boolean isUseFlag() {
        return "2".equals(flag);
    }
}
