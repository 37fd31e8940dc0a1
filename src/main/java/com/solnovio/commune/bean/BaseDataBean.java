/*
 * Generic response envelope that carries one payload in data, next to a status code, a message, a
 * success flag and a timestamp in now.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;

public class BaseDataBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int                code;

    public T                  data;

    public String             msg;

    public long               now;

    public boolean            success;

}
