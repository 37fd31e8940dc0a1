package com.solnovio.usercenter.bean;

import java.io.Serializable;

/**
 * Holds one balance record: several string fields, a long createTime, an int arid, and an IndexTag
 * that is the only field with a getter and setter.
 */
public class BalanceInfoBean implements Serializable {

    public String ordercode;
    public String serialnum;
    public String recordtitle;
    public String zzcardnum;
    public long createTime;
    public String state;
    public String stateShow;
    public String amount;
    public String accounttypeShow;
    public String typeShow;
    public String payflag;

    public String amountShow;
    public String createTimeShow;
    public int arid;

    public String type;

    /**
     * Capitalised name; reached through getIndexTag and setIndexTag.
     */
    public String IndexTag;

    public String getIndexTag() {
        return IndexTag;
    }

    public void setIndexTag(String indexTag) {
        IndexTag = indexTag;
    }

}
