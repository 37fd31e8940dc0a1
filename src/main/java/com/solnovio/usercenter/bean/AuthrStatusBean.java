/*
 * Holds two certification status codes, and each starts at -2.
 */
package com.solnovio.usercenter.bean;

import java.io.Serializable;

public class AuthrStatusBean implements Serializable {

    // -2 默认
    public int houseCertStatus = -2;
    public int orgCertStatus = -2;
}
