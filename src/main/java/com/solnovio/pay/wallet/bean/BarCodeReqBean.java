/*
 * Request bean holding client_id and customid on top of the baseApi and signing strings inherited
 * from WalletBaseBean; it has plain accessors only.
 */
package com.solnovio.pay.wallet.bean;

public class BarCodeReqBean extends WalletBaseBean {
    private String client_id;
    private String customid;

    public String getClient_id() {
        return client_id;
    }

    public String getCustomid() {
        return customid;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }
}
