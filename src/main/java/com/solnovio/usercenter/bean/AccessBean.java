/*
 * Holds a single QR code URL string and can be Java-serialized.
 */
package com.solnovio.usercenter.bean;

import java.io.Serializable;

public class AccessBean implements Serializable{

    public String qrCodeUrl;
}
