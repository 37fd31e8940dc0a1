package com.solnovio.plank.bean;

/**
 * One right already received, by the id of its resource record.
 */
public class ReceiveRightsBean {
    private String urrId;

    public String getUrrId() {
        return urrId;
    }
}
