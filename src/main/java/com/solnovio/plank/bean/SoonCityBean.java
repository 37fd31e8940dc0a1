/*
 * Holds the user's chosen and located city, current community (org), house and coordinates as one
 * process-wide instance backed by BaseCacheBean. getCityInfo loads the cached copy on first use or
 * creates a fresh one. save makes the saved object the shared instance before handing it to the
 * superclass under the key and file name returned by key and setFileName. Setters only change
 * memory and return this for chaining, so a change outlives the process only after save. Getters
 * replace unset or empty values with the class defaults.
 */
package com.solnovio.plank.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;

public class SoonCityBean extends BaseCacheBean {

    public static final String defaultOrgName = "公共小区";
    private static final String defaulCityId = "4525356";
    private static final String defaultLatitude = "";
    private static final String defaultLongitude = "";
    private static final String defaultAreaName = "银川市";
    public static final int defaultOrgId = 5;
    private static SoonCityBean sSoonCityBean;
    private int orgId;
    private String orgName;
    private String orgAddress;
    private String selectCityId;

    private double longitude;
    private double latitude;
    private int houseId;
    private String selectCityName;
    private String discoverCityName;
    private String discoverCityId;
    private String currentCityName;
    private String currentProvinceName;


    /**
     * -1 marks longitude, latitude, orgId and houseId as unset. getOrgId maps -1 to defaultOrgId,
     * and hasLatlng treats any value not above zero as missing.
     */
    public SoonCityBean() {
        longitude = -1;
        latitude = -1;
        orgId = -1;
        houseId = -1;
        currentProvinceName = "宁夏回族自治区";
    }

    public static synchronized SoonCityBean getCityInfo() {
        // Synchronized so concurrent first calls load the cache once. If nothing is cached, the
        // second check supplies a fresh instance, so the method never returns null.
        if (sSoonCityBean == null) {
            sSoonCityBean = (SoonCityBean) new SoonCityBean().getCache();
        }
        if (sSoonCityBean == null) {
            sSoonCityBean = new SoonCityBean();
        }
        return sSoonCityBean;
    }

    @Override
    public String key() {
        return SoonCityBean.class.getSimpleName();
    }

    @Override
    public String setFileName() {
        return "user_city_info";
    }

    @Override
    public void save() {
        // Set before persisting so getCityInfo at once returns the instance just saved, even one
        // created with new.
        sSoonCityBean = this;
        super.save();
    }

    @Override
    public String toString() {
        return "SoonCityBean{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectCityName='" + selectCityName + '\'' +
                ", selectCityId='" + selectCityId + '\'' +
                ",discoverCityName=" + discoverCityName +
                '}';
    }

    public SoonCityBean setCurrentCityName(String currentCityName) {
        this.currentCityName = currentCityName;
        return this;
    }

    public SoonCityBean setDiscoverCityId(String discoverCityId) {
        this.discoverCityId = discoverCityId;
        return this;
    }


    public SoonCityBean setSelectCityId(String selectCityId) {
        this.selectCityId = selectCityId;
        return this;
    }

    public SoonCityBean setSelectCityName(String selectCityName) {
        this.selectCityName = selectCityName;
        return this;
    }

    public SoonCityBean setDiscoverCityName(String discoverCityName) {
        this.discoverCityName = discoverCityName;
        return this;
    }


    public SoonCityBean setOrgAddress(String orgAddress) {
        // Empty input is ignored and the previous address kept. setCurrentProvinceName does the
        // same.
        if (!TextUtils.isEmpty(orgAddress)) {
            this.orgAddress = orgAddress;
        }
        return this;
    }

    public SoonCityBean setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public SoonCityBean setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public SoonCityBean setOrgName(String orgName) {
        this.orgName = orgName;
        return this;
    }

    public SoonCityBean setHouseId(int houseId) {
        this.houseId = houseId;
        return this;
    }

    public SoonCityBean setCurrentProvinceName(String currentProvinceName) {
        if (!TextUtils.isEmpty(currentProvinceName)) {
            this.currentProvinceName = currentProvinceName;
        }
        return this;
    }

    public String getCityId() {
        // A selection counts only when both selectCityName and selectCityId are non-empty.
        // Otherwise the fixed default city id is returned.
        if (hasSelectCity()) {
            return selectCityId;
        }
        return defaulCityId;
    }

    public String getCityName() {
        // Falls back from the selected city to currentCityName and then to defaultAreaName.
        // getDiscoverCityName follows the same chain with discoverCityName first, while
        // getDiscoverCityId falls straight back to the default id, so a discovered name and id can
        // come from different sources.
        if (hasSelectCity()) {
            return selectCityName;
        }
        if (StringUtils.isNotEmpty(currentCityName)) {
            return currentCityName;

        }
        return defaultAreaName;
    }

    public String getCurrentProvinceName() {
        return currentProvinceName;
    }

    public String getDiscoverCityId() {
        if (!TextUtils.isEmpty(discoverCityId)) {
            return discoverCityId;
        }
        return defaulCityId;
    }

    public String getDiscoverCityName() {
        if (!TextUtils.isEmpty(discoverCityName)) {
            return discoverCityName;
        }
        if (StringUtils.isNotEmpty(currentCityName)) {
            return currentCityName;

        }
        return defaultAreaName;
    }

    public int getHouseId() {
        return houseId;
    }


    public String getLatitude() {
        // Both coordinates must be strictly positive. The initial -1, zero, or any negative value
        // makes this method and getLongitude return an empty string.
        if (hasLatlng()) {
            return NumberUtils.toString(latitude);
        }
        return defaultLatitude;
    }

    public String getLongitude() {
        if (hasLatlng()) {
            return NumberUtils.toString(longitude);
        }
        return defaultLongitude;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public int getOrgId() {
        // Example: an unset orgId of -1 is reported as defaultOrgId, 5.
        if (orgId == -1) {
            return defaultOrgId;
        }
        return orgId;
    }

    public String getOrgName() {
        // The default name is used when orgName is empty or the raw orgId equals defaultOrgId.
        // Because the field itself is tested, a non-empty orgName is returned as is while orgId is
        // still -1.
        if (StringUtils.isEmpty(orgName) || orgId == defaultOrgId) {
            return defaultOrgName;
        }
        return orgName;
    }

    public boolean hasLatlng() {
        return longitude > 0 && latitude > 0;
    }

    public boolean hasSelectCity() {
        return StringUtils.isNotEmpty(selectCityName) && StringUtils.isNotEmpty(selectCityId);
    }


    public SoonCityBean setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    public SoonCityBean setOrgId(String orgId) {
        // Empty text leaves orgId unchanged. Otherwise NumberUtils converts the string.
        if (!TextUtils.isEmpty(orgId)) {
            this.orgId = NumberUtils.toInt(orgId);
        }
        return this;
    }


}
