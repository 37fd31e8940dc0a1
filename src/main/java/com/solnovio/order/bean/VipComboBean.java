/*
 * Flat record of one VIP item: ids, type, price, credits, label and gift text.
 */
package com.solnovio.order.bean;

import java.io.Serializable;

public class VipComboBean implements Serializable {

    public int id;
    public String itemType;
    public int goodsId;
    public float price;
    public float credits;
    public String label;
    public String gift;
}
