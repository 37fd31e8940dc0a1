/*
 * A generic serializable response wrapper holding a status code, message, success flag, server
 * time and a typed data payload.
 */
package com.solnovio.pay.oldcashier;

import java.io.Serializable;

public class OldBaseDataBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    public int code;
    public String msg;
    public T data;
    public String noAnnex;
    public long now;
    public boolean success;

}
