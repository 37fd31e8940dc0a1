/*
 * Serializable holder of starphone and mobilephone strings, with the same fields as PhoneBean.
 */
package com.solnovio.usercenter.bean;

import java.io.Serializable;

public class VerifyBean implements Serializable{
    public String starphone;
    public String mobilephone;
}
