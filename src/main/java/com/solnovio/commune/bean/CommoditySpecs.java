/*
 * Holds one spec's id, price text, stock count and VIP price text; getStock and setStock read and
 * write the count field.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;

public class CommoditySpecs implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id;// 商品id
    public String price;
    public long count;
    public String vipPrice;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getStock() {
        return count;
    }

    public void setStock(long count) {
        this.count = count;
    }

    /**
     * The only constructor needs price and count and leaves id and vipPrice null.
     */
    public CommoditySpecs(String price, long count) {
        super();
        this.price = price;
        this.count = count;
    }

}
