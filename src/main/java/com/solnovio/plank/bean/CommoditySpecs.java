/*
 * Serializable record of a string price and a long count; getStock and setStock read and write
 * count.
 */
package com.solnovio.plank.bean;

import java.io.Serializable;

public class CommoditySpecs implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;
    public String price;
    public String vipPrice;
    public long count;

    /**
     * This is the only constructor, so id and vipPrice stay null until assigned directly.
     */
    public CommoditySpecs(String price, long count) {
        super();
        this.price = price;
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public long getStock() {
        return count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(long count) {
        this.count = count;
    }
}
