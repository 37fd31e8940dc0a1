/*
 * A plain holder for one item; every field is a String, even isVip and sort, so callers must parse
 * them.
 */
package com.solnovio.discover.bean;

public class DiscoverEcologyItemBean {

    public String id;
    public String picture;
    public String name;
    public String type;
    public String isVip;
    public String targrtId;
    public String userName;
    public String changePic;
    public String storeName;
    public String vipGoodsUrl;
    public String targrtUrl;
    public String sort;
}
