/*
 * Same envelope as BaseDataBean, except that data holds a list of payload items instead of a
 * single one.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;
import java.util.List;

public class BaseListBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public int                code;

    public String             msg;

    public long               now;

    public boolean            success;

    public List<T>            data;

}
