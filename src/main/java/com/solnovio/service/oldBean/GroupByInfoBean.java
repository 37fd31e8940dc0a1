/*
 * Serializable record with goodsname, realname, mobilephone, a count kept as text, and an integer
 * classType.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class GroupByInfoBean implements Serializable {

    public String goodsname;
    public String realname;
    public String mobilephone;
    public String count;
    public int classType;
}
