// Stand-in for the analytics SDK (com.analysys): the settings handed to AnalysysAgent.init.
package com.analysys;

public class AnalysysConfig {
    private String appKey;
    private String channel;
    private boolean autoProfile;
    private EncryptEnum encryptType = EncryptEnum.EMPTY;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isAutoProfile() {
        return autoProfile;
    }

    public void setAutoProfile(boolean autoProfile) {
        this.autoProfile = autoProfile;
    }

    public EncryptEnum getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }
}
