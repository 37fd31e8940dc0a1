/*
 * Serializable holder of two phone strings, starphone and mobilephone, either of which may be
 * null.
 */
package com.solnovio.usercenter.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable{
    public String starphone;
    public String mobilephone;
}
