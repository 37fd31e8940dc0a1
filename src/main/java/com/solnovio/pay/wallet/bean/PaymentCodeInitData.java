/*
 * Serializable holder that keeps customid, key and mainIp together so the three can travel as one
 * object; NotificationBean carries the same three strings as separate fields.
 */
package com.solnovio.pay.wallet.bean;

import java.io.Serializable;

public class PaymentCodeInitData implements Serializable {
    private String customid;
    private String key;
    private String mainIp;

    public String getCustomid() {
        return customid;
    }

    public String getKey() {
        return key;
    }

    public String getMainIp() {
        return mainIp;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainIp(String mainIp) {
        this.mainIp = mainIp;
    }
}
