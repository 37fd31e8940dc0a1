/*
 * Plain holder of string-valued settings, one per push category plus savedatamode, with no parsing
 * of their values.
 */
package com.solnovio.usercenter.bean;

public class PushBean {
    public String push;
    public String push_base;
    public String push_mall;
    public String push_active;
    public String push_notify;
    public String push_express;
    public String push_voice;
    public String savedatamode;


}
