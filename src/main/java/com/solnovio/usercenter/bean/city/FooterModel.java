/*
 * Holds a single hint string for a footer item.
 */
package com.solnovio.usercenter.bean.city;

public class FooterModel {
    public String hint;
}
