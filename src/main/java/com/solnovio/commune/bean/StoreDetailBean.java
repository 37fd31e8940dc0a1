/*
 * Wraps store detail data that arrives as two lists, map entries and info entries, and only ever
 * reads the first element of each. The accessors return null or "" when a list is null or empty.
 * The isShow checks build on those accessors so the view can decide which contact rows to display.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

public class StoreDetailBean {
    private ArrayList<StoreMapList> storeMapList;
    private ArrayList<StoreInfo> storeMessag;

    /**
     * Returns "" when the list is null or empty or the first entry's distance fails
     * StringUtils.isEmpty; otherwise it returns that distance.
     */
    public String getStoreDistance() {
        return storeMapList == null || storeMapList.isEmpty()
                || StringUtils.isEmpty(storeMapList.get(0).distance) ? ""
                : storeMapList.get(0).distance;
    }

    /**
     * Null when storeMessag is null or empty, so callers must null-check the result.
     */
    public StoreInfo getStoreInfo() {
        return storeMessag == null || storeMessag.isEmpty() ? null : storeMessag.get(0);
    }

    public StoreMapList getStoreMap() {
        return storeMapList == null || storeMapList.isEmpty() ? null : storeMapList.get(0);
    }

    /**
     * Calls getStoreMap twice; both calls return the same first element.
     */
    public boolean isShowAddress() {
        return getStoreMap() != null && StringUtils.isNotEmpty(getStoreMap().getAddress());
    }

    /**
     * True if either a phone or an address can be displayed.
     */
    public boolean isShowContact() {
        return isShowPhone() || isShowAddress();
    }

    public boolean isShowPhone() {
        return getStoreInfo() != null && StringUtils.isNotEmpty(getStoreInfo().getStorePhone());
    }

    /**
     * Fields are package-private and have no setters; only the address and coordinates are
     * exposed.
     */
    public static class StoreMapList {
        String id;
        String name;
        String addr;
        String mobilephone;
        String latitude;
        String longitude;
        String distance;

        public String getAddress() {
            return addr;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

    }


    public static class StoreInfo {
        String storeName;
        String storeInfo;
        String storeId;
        String storeAddress;
        String storePhone;
        String logonUrl;
        String storeShortInfo;
        String isMapInfo;

        String returnedContacts;
        String returnedPhone;

        public String getLogoUrl() {
            return logonUrl;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreInfo() {
            return storeInfo;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStorePhone() {
            return storePhone;
        }

        public String getStoreShortInfo() {
            return storeShortInfo;
        }

        /**
         * True only when isMapInfo equals "0"; any other value gives false.
         */
        public boolean isOnline() {
            return StringUtils.isEquals(isMapInfo, "0");
        }

        public boolean isShowStoreInfo() {
            return StringUtils.isNotEmpty(storeInfo);
        }
    }
}
