package com.solnovio.home.bean;

/**
 * Body that binds the push device id to the signed-in member.
 */
public class BindDeviceIdBody {
    public String deviceId;
    public int deviceType;
    public long memberId;
}
