// Stand-in for the instant-messaging SDK (its server cannot be had): an account id.
package com.tencent.imsdk;

public class TIMUser {
    private String identifier;
    private String appIdAt3rd;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }
}
