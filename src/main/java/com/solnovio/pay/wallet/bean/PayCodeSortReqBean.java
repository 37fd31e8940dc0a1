/*
 * Request bean carrying customid, paylist and type over the fields inherited from WalletBaseBean.
 */
package com.solnovio.pay.wallet.bean;

public class PayCodeSortReqBean extends WalletBaseBean {
    private String customid;
    /**
     * paylist is a single string, so any list has to be joined into one value by the caller.
     */
    private String paylist;
    private String type;

    public String getCustomid() {
        return customid;
    }

    public String getPaylist() {
        return paylist;
    }

    public String getType() {
        return type;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public void setPaylist(String paylist) {
        this.paylist = paylist;
    }

    public void setType(String type) {
        this.type = type;
    }
}
