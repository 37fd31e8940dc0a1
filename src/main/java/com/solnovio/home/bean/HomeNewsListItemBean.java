/*
 * Holds one news list entry as five public string fields, with no behavior.
 */
package com.solnovio.home.bean;

public class HomeNewsListItemBean {

    public String createTime;
    public String discription;
    public String id;
    public String readNum;
    public String spicture;

}
