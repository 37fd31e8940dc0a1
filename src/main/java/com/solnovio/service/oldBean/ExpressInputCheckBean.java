/*
 * Carries a package user's id and name as two public fields, nothing more.
 */
package com.solnovio.service.oldBean;

/**
 * 判断输入的用户名是否是这个圈子的人
 */
public class ExpressInputCheckBean {
    public int packageUserId;
    public String packageUserName;
}
