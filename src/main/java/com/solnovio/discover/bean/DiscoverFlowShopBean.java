/*
 * Holds one shop entry of a discover flow as plain public fields: store identity, name, icon and
 * picture, labels, a rights count and the rights shown for it.
 */
package com.solnovio.discover.bean;

import java.util.ArrayList;

/**
 * Discover - Flow - Shop - info
 */
public class DiscoverFlowShopBean {

    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<DiscoverFlowBean.RightsListItemBean> rightsList = new ArrayList<>();

    public int type;

    public String iconUrl;
    public String typeId;
    public String storeName;
    public ArrayList<String> storeLabelList;
    public String rightsCount;

    public String id;
    public String storeId;       //商家ID
    public String picUrl;
    public String storeLabel;    //标签
    public String appClient;
    public String sort;



}
