package com.solnovio.plank.bean;

/**
 * The user's archive in the member system: its id is the member id of the member and property
 * pages.
 */
public class KefuIdBean {
    private String id;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }
}
