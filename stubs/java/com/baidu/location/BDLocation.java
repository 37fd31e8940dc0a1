// Stand-in for the Baidu location SDK (com.baidu.location): one location fix as LocationClient reports it.
package com.baidu.location;

public class BDLocation {
    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made (nothing set for the run). */
    public static final int TypeCriteriaException = 62;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String addrStr;
    private String city;
    private String province;
    private String cityCode;
    private String country;
    private int locType = TypeCriteriaException;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** The fix's address (the address string, city, province and country set for the run). */
    public Address getAddress() {
        return new Address(addrStr, city, province, country);
    }

    /** Places near the fix: the stand-in knows none. */
    public java.util.List<Poi> getPoiList() {
        return new java.util.ArrayList<>();
    }

    private String buildingName;

    /** The building at the fix, when known. */
    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
