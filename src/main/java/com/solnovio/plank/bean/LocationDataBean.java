package com.solnovio.plank.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One row per day (yyyy-MM-dd) on which the location tip was shown.
 */
public class LocationDataBean extends LitePalSupport {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
