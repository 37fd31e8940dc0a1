/*
 * Generic wrapper pairing a typed data payload with success, code, msg, noAnnex and a long now
 * value.
 */
package com.solnovio.order.bean;

import java.io.Serializable;

/**
 * @description: 带数据返回的基类bean
 **/
public class BaseDataBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean success;
    public int code;
    public String noAnnex;
    public String msg;

    public T data;
    public long now;

}
