/*
 * Holds one right entry as a string id and a display name.
 */
package com.solnovio.order.bean;

public class CSRightBean {
    /**
     * "id": "1",
     * "name": "100分优品相当于1元"
     */
    public String id;
    public String name;
}
