/*
 * Holds an area id and name as public strings, with an explicit no-argument constructor.
 */
package com.solnovio.home.bean;

import java.io.Serializable;

public class SimpleCityBean implements Serializable {
    public String areaId;
    public String areaName;

    public SimpleCityBean() {
    }
}
