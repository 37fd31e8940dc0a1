/*
 * Request bean pairing customid with density, both kept as strings, on top of the fields inherited
 * from WalletBaseBean; accessors only.
 */
package com.solnovio.pay.wallet.bean;

public class NoPwdReqBean extends WalletBaseBean {
    private String customid;
    private String density;

    public String getCustomid() {
        return customid;
    }

    public String getDensity() {
        return density;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setDensity(String density) {
        this.density = density;
    }
}
