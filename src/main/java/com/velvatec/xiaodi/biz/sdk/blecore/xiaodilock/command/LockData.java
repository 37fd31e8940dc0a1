/*
 * Mutable parameter bag for one lock command. It is passed with the command string to LockCommand,
 * whose build step turns it into the frame written to the device. Callers fill only the fields
 * their command needs, through setters that return this so calls chain in one expression; fields
 * never set stay null or false. Byte-array fields are stored and returned by reference, so
 * changing an array after setting it, or one obtained from a getter, changes what the next build
 * sees.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command;

import java.util.Arrays;

public class LockData {
    /**
     * The channel password and mobile account are kept as text, unlike most other fields, which
     * hold raw bytes.
     */
    private String channelPwd;//通道密码
    private byte[] openLockType;//开锁方式
    private String mobileAccount; //手机号
    private byte[] fingerPageId; //指纹编号
    private byte[] openLockPwd;  //开锁密码
    private byte[] closeLockPwd; //关锁密码
    private byte[] managePwd; //管理密码
    private byte[] loveAlarmFlag;//爱报警标志
    private byte[] timeStatus; //时间段开关
    private byte[] timeRange; //时间范围
    private byte[] alarmPwd; //报警密码
    private String newChannelPwd;//新通道密码
    private byte[] lockName;//锁名称
    private byte[] wifiSsid;//wifi ssid
    private byte[] wifiPassword;//wifi 密码
    private byte[] secretKey;//秘钥
    private byte[] openLogToggle;//开关日志
    private byte[] timeSync;//时间同步
    private byte[] secretKey13;
    private String lockMac;
    /**
     * Primitive, so it reads false until setEnableWifi(true) is called.
     */
    private boolean enableWifi;
    private byte[] verifyMac;// 验证 MAC， 地址
    private byte[] dateTime;//日期时间
    private byte[] unlockKey;//开锁密码的6字节密钥
    private byte[] unlockMask;//开锁密码的6字节掩码

    public byte[] getDeviceMac() {
        return deviceMac;
    }

    private byte[] deviceMac;//mac地址


    public String getChannelPwd() {
        return channelPwd;
    }

    public String getMobileAccount() {
        return mobileAccount;
    }

    public byte[] getFingerPageId() {
        return fingerPageId;
    }

    public byte[] getOpenLockPwd() {
        return openLockPwd;
    }

    public byte[] getManagePwd() {
        return managePwd;
    }

    public byte[] getLoveAlarmFlag() {
        return loveAlarmFlag;
    }

    public byte[] getTimeStatus() {
        return timeStatus;
    }

    public byte[] getTimeRange() {
        return timeRange;
    }

    public byte[] getWifiSsid() {
        return wifiSsid;
    }

    public byte[] getWifiPassword() {
        return wifiPassword;
    }

    public byte[] getAlarmPwd() {
        return alarmPwd;
    }

    public byte[] getSecretKey() {
        return secretKey;
    }

    public byte[] getOpenLogToggle() {
        return openLogToggle;
    }

    public byte[] getTimeSync() {
        return timeSync;
    }

    public byte[] getSecretKey13() {
        return secretKey13;
    }

    /**
     * Unlike the array fields, this has no null state; an unset flag simply reads false.
     */
    public boolean isEnableWifi() {
        return enableWifi;
    }

    public byte[] getVerifyMac() {
        return verifyMac;
    }

    public byte[] getUnlockKey() {
        return unlockKey;
    }

    public byte[] getUnlockMask() {
        return unlockMask;
    }

    public byte[] getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        return "XIAODIBLEData{" +
                "channelpwd='" + channelPwd + '\'' +
                ", newchannelpwd='" + newChannelPwd + '\'' +
                ", mobileaccount='" + mobileAccount + '\'' +
                ", openlocktype=" + Arrays.toString(openLockType) +
                ", fingerpageid=" + Arrays.toString(fingerPageId) +
                ", lockname=" + Arrays.toString(lockName) +
                ", openlockpwd=" + Arrays.toString(openLockPwd) +
                ", closelockpwd=" + Arrays.toString(closeLockPwd) +
                ", managepwd=" + Arrays.toString(managePwd) +
                ", lovealarmflag=" + Arrays.toString(loveAlarmFlag) +
                ", timestatus=" + Arrays.toString(timeStatus) +
                ", timerange=" + Arrays.toString(timeRange) +
                ", wifissid=" + Arrays.toString(wifiSsid) +
                ", wifipassword=" + Arrays.toString(wifiPassword) +
                ", alarmpwd=" + Arrays.toString(alarmPwd) +
                ", secretkey=" + Arrays.toString(secretKey) +
                ", openlogtoggle=" + Arrays.toString(openLogToggle) +
                ", timeSync=" + Arrays.toString(timeSync) +
                ", secretkey13=" + Arrays.toString(secretKey13) +
                ", lockmac='" + lockMac + '\'' +
                ", enbleWifi=" + enableWifi +
                ", verifyMac=" + Arrays.toString(verifyMac) +
                ", dateTime=" + Arrays.toString(dateTime) +
                ", deviceMac=" + Arrays.toString(deviceMac) +
                '}';
    }

    /**
     * Each setter assigns and returns this. For example, new
     * LockData().setChannelPwd(p).setOpenLockPwd(b) yields one object with both fields set.
     */
    public LockData setChannelPwd(String channelpwd) {
        this.channelPwd = channelpwd;
        return this;
    }
    public LockData setMobileAccount(String mobileaccount) {
        this.mobileAccount = mobileaccount;
        return this;
    }

    public LockData setManagePwd(byte[] managePwd) {
        this.managePwd = managePwd;
        return this;
    }

    public LockData setLoveAlarmFlag(byte[] loveAlarmFlag) {
        this.loveAlarmFlag = loveAlarmFlag;
        return this;
    }

    public LockData setTimeStatus(byte[] timeStatus) {
        this.timeStatus = timeStatus;
        return this;
    }

    public LockData setTimeRange(byte[] timeRange) {
        this.timeRange = timeRange;
        return this;
    }

    /**
     * The SSID and password arrays are stored as given; no length is checked here.
     */
    public LockData setWifiSsid(byte[] wifissid) {
        this.wifiSsid = wifissid;
        return this;
    }

    public LockData setWifiPassword(byte[] wifiPassword) {
        this.wifiPassword = wifiPassword;
        return this;
    }

    public LockData setAlarmPwd(byte[] alarmPwd) {
        this.alarmPwd = alarmPwd;
        return this;
    }

    public LockData setSecretKey(byte[] secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public LockData setOpenLogToggle(byte[] openLogToggle) {
        this.openLogToggle = openLogToggle;
        return this;
    }

    public LockData setTimeSync(byte[] timeSync) {
        this.timeSync = timeSync;
        return this;
    }

    /**
     * Stores the array as passed. PacketBuilder.buildSecretKey13 returns a byte array of this
     * type, or null when the phone number is rejected, and a null passed here is stored as null.
     */
    public LockData setSecretKey13(byte[] secretKey13) {
        this.secretKey13 = secretKey13;
        return this;
    }


    public LockData setVerifyMac(byte[] verifyMac) {
        this.verifyMac = verifyMac;
        return this;
    }

    public LockData setFingerPageId(byte[] fingerPageId) {
        this.fingerPageId = fingerPageId;
        return this;
    }

    public LockData setOpenLockPwd(byte[] openLockPwd) {
        this.openLockPwd = openLockPwd;
        return this;
    }

    /**
     * Overwrites the flag, so calling this with false after true turns WiFi off again for this
     * command data.
     */
    public LockData setEnableWifi(boolean enbleWifi) {
        this.enableWifi = enbleWifi;
        return this;
    }
}
