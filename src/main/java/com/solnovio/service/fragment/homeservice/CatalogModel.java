/*
 * A serializable catalog category holding its name, id, order number and tag-selected flag. The
 * two-argument constructor leaves orderid at 0 and tagSelected false.
 */
package com.solnovio.service.fragment.homeservice;

import java.io.Serializable;

public class CatalogModel implements Serializable {
    public String catalogname;//类目名称
    public int catalogid;//类目id
    public int orderid;//序号
    public boolean tagSelected;//false未选中 true选中

    public CatalogModel(int catalogid,String catalogname){
        this.catalogname = catalogname;
        this.catalogid = catalogid;
    }

    public CatalogModel(int catalogid,int orderid,String catalogname,boolean tagSelected){
        this.catalogname = catalogname;
        this.catalogid = catalogid;
        this.orderid = orderid;
        this.tagSelected = tagSelected;
    }
}
