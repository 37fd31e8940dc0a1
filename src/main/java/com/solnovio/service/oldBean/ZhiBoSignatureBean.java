/*
 * Serializable holder of two long values and two strings, with no behavior.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class ZhiBoSignatureBean implements Serializable {

    public long initTime;
    public long expireTime;
    public String verify;
    public String sig;

}
