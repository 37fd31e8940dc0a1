/*
 * Carries a parcel's id, number and company with the recipient's phone, user name and nickname.
 */
package com.solnovio.service.oldBean;

/**
 * 判断输入的收货人是否是这个圈子的人
 */
public class ExpressPickUpCheckBean {
    public int expressId;
    public String expressNum;
    public String mobilephone;
    public String companyName;
    public String userName;
    public String nickname;

}
