package com.solnovio.pay.wallet.bean;

/**
 * 刷新付款码：client_id, customid and the chosen paytype, with the baseApi and signing fields of
 * WalletBaseBean.
 */
public class RefreshCodeReqBean extends WalletBaseBean {
    private String client_id;
    private String customid;
    private String paytype;

    public String getClient_id() {
        return client_id;
    }

    public String getCustomid() {
        return customid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
