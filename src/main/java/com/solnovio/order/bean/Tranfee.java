/*
 * Holds a fee total and per-store-cart fee entries; nothing checks that they add up.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Tranfee implements Serializable {

    public float feeTotal;
    public ArrayList<Fee> feeList;

    public class Fee implements Serializable {
        public int storeCartId;
        public float transfee;
    }
}
