/*
 * Generic serializable response wrapper holding a result code, an operation code, a message, the
 * server time, a success flag and a typed data payload. Serializing it needs data to be
 * serializable as well.
 */
package com.solnovio.usercenter.bean.city;

import java.io.Serializable;

public class BaseDataBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    public int code;
    public int opercode;
    public String msg;
    public String noAnnex;
    public long now; //服务器时间戳
    public T data;
    public boolean success;
}
