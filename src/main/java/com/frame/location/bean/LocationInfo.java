/*
 * Copies the fields of a Baidu BDLocation into a plain value object and decides whether the fix is
 * usable. The BDLocation constructor copies coordinates, address parts and location type once, and
 * CustomLocationListener uses isSuccess() to choose between the success and error callbacks.
 */
package com.frame.location.bean;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

/**
 * 定位数据保存类
 */
public class LocationInfo {
    private String address;
    private String city;
    private String province;
    private String cityCode;
    private String country;
    private double latitude;
    private double longitude;
    /**
     * Stored by the constructor but not returned by any getter or by toString.
     */
    private int locType;

    /**
     * Leaves the strings null and the coordinates at 0.0, which isSuccess rejects because the city
     * is empty.
     */
    public LocationInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    /**
     * 根据经度、纬度和城市判断是否有效
     */
    public boolean isSuccess() {
        // Accepts only longitude 0–180 and latitude 0–90, inclusive: (116.4, 39.9) passes this
        // check and (-73.9, 40.7) fails it.
        if (longitude < 0 || longitude > 180
                || latitude < 0 || latitude > 90) {
            return false;
        }

        // Even with valid coordinates, the fix fails when the city is null or empty.
        if (TextUtils.isEmpty(city)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", country='" + country + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * bdLocation must be non-null; the listener checks for null before calling this.
     */
    public LocationInfo(BDLocation bdLocation) {
        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();
        address = bdLocation.getAddrStr();
        city = bdLocation.getCity();
        province = bdLocation.getProvince();
        cityCode = bdLocation.getCityCode();
        country = bdLocation.getCountry();
        locType = bdLocation.getLocType();
    }
}
