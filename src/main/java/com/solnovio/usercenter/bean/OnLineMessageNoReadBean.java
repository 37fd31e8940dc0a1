/*
 * Plain holder pairing a user id with an unread total count.
 */
package com.solnovio.usercenter.bean;

public class OnLineMessageNoReadBean {

    public String userId;
    public int unReadTotal;

}
