/*
 * Combo-package view of a feed item, filled by DiscoverFlowBean.setDataBean when type is 3. Every
 * field is a String except type.
 */
package com.solnovio.discover.bean;

public class DiscoverFlowComboPackageBean {
    public String addTime;
    public String packageId;
    public String rightsNum;
    public String storeAttribute;
    public String sort;
    public int type;
    public String appClient;
    public String plUrl;
    public String tags;
    public String packageVersionId;
    public String picUrl;
    public String packageValue;
    public String price;
    public String typeId;
    public String id;
    public String packageName;
    public String goodsNums;
}
