package com.solnovio.service.activity.search.local.enties;

import java.io.Serializable;

/**
 * Latitude/longitude pair; both coordinates are truncated to six decimal places.
 */
public class MLatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public MLatLng(double lat, double lng) {
        this.latitude = MLatLng.roundUE6(lat);
        this.longitude = MLatLng.roundUE6(lng);
    }

    @Override
    public String toString() {
        return "latitude: " + this.latitude + ", longitude: " + this.longitude;
    }

    // Truncates (not rounds) the value to six decimal places.
    private static double roundUE6(double value) {
        // Casting to int drops the fraction toward zero. 1.2345678 becomes 1234567.8, then
        // 1234567, then 1.234567. -1.2345678 becomes -1.234567.
        return ((double)((int)(value * 1000000)))/1000000;
    }
}
