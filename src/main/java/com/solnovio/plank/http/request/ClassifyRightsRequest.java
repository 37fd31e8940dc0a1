/*
 * Builds a paged query for rights listings filtered by city, two class levels, keyword and store
 * ids, with toggleable sorting by distance or by isUse. Setters chain by returning the request. At
 * build time each filter is put when non-empty and removed otherwise, because the parameter object
 * persists between builds and would otherwise keep an earlier filter. Sort state lives in two
 * string flags that the toggles flip between "" and "1".
 */
package com.solnovio.plank.http.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.StringUtils;

public class ClassifyRightsRequest extends PageRequest {

    private String isUse = "";
    private String sortDistance = "";
    private String cityId;
    private String class1;
    private String class2;
    private String lat;
    private String lng;
    private String key;
    private String resStoreId;
    private String rightsStoreId;


    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        // Keeps pageNo and pageSize from PageRequest.
        super.addRequestParams(mParams);
        if (StringUtils.isNotEmpty(isUse)) {
            mParams.putParams("isUse", isUse);
        } else {
            mParams.removeParams("isUse");
        }
        if (StringUtils.isNotEmpty(cityId)) {
            mParams.putParams("cityId", cityId);
        } else {
            mParams.removeParams("cityId");
        }
        if (StringUtils.isNotEmpty(sortDistance)) {
            mParams.putParams("sortDistance", sortDistance);
        } else {
            mParams.removeParams("sortDistance");
        }

        // Latitude and longitude are only overridden, never removed: when lat is empty, the city
        // latitude that BaseRequest put earlier in the same build is sent instead.
        if (StringUtils.isNotEmpty(lat)) {
            mParams.putParams("latitude", lat);
        }

        if (StringUtils.isNotEmpty(lng)) {
            mParams.putParams("longitude", lng);
        }


        if (StringUtils.isNotEmpty(class1)) {
            mParams.putParams("class1", class1);
        } else {
            mParams.removeParams("class1");
        }

        if (StringUtils.isNotEmpty(class2)) {
            mParams.putParams("class2", class2);
        } else {
            mParams.removeParams("class2");
        }

        if (StringUtils.isNotEmpty(key)) {
            mParams.putParams("key", key);
        } else {
            mParams.removeParams("key");
        }

        if (StringUtils.isNotEmpty(resStoreId)) {
            mParams.putParams("resStoreId", resStoreId);
        } else {
            mParams.removeParams("resStoreId");
        }

        if (StringUtils.isNotEmpty(rightsStoreId)) {
            mParams.putParams("rightsStoreId", rightsStoreId);
        } else {
            mParams.removeParams("rightsStoreId");
        }
    }

    public ClassifyRightsRequest setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public ClassifyRightsRequest setClass1(String class1) {
        this.class1 = class1;
        return this;
    }

    public ClassifyRightsRequest setResStoreId(String resStoreId) {
        this.resStoreId = resStoreId;
        return this;
    }

    public ClassifyRightsRequest setRightsStoreId(String rightsStoreId) {
        this.rightsStoreId = rightsStoreId;
        return this;
    }

    public ClassifyRightsRequest setClass2(String class2) {
        this.class2 = class2;
        return this;
    }

    public ClassifyRightsRequest setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * True only when neither flag is "1"; the two flags are independent, so distance and isUse
     * sorting can be on together.
     */
    public boolean isSelectZhongHe() {
        return !isSelectDistance() && !isSelectUse();
    }

    public boolean isSelectDistance() {
        return "1".equals(sortDistance);
    }

    public boolean isSelectUse() {
        return "1".equals(isUse);
    }

    /**
     * Clears both flags, which makes isSelectZhongHe return true.
     */
    public void sortZhongHe() {
        isUse = "";
        sortDistance = "";
    }


    /**
     * Toggles the flag: "" becomes "1" and "1" becomes "", so two calls restore the original
     * state.
     */
    public void sortDistance() {
        if (StringUtils.isEmpty(sortDistance)) {
            sortDistance = "1";
        } else {
            sortDistance = "";
        }
    }

    public void sortIsUse() {
        if (StringUtils.isEmpty(isUse)) {
            isUse = "1";
        } else {
            isUse = "";
        }
    }


    /**
     * The stored values reach the request only on the next build; passing empty strings leaves the
     * city location in place.
     */
    public void setLatLng(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
