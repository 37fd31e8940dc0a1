package com.solnovio.plank.bean;

/**
 * Answer to receiving a right: where the received resource is used (resFetchEntrance, with its
 * url) and the ids of the user's right, package and versions.
 */
public class ReceiveRightBean {
    public int resFetchEntrance;
    public String resFetchUrl;
    public String urId;
    public String urrId;
    public String packageVersionId;
    public String rightsVersionId;
}
