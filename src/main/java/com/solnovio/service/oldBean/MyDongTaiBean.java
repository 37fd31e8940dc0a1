/*
 * Serializable page of a user's posts with paging numbers, the user's profile and level styling
 * data. isVip turns the numeric flag into a boolean that is true only for 1, so 0 or any other
 * value means not VIP.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的动态
 */
public class MyDongTaiBean implements Serializable {

    public boolean isAuth;
    public int totalCount;
    public boolean isExistJlh;
    public int pageNo;
    public int pageSize;
    public List<DongTaiDetailsBean> postList;

    public int userlevel;
    public String userLNameColorFlag;//颜色开始部分
    public String userLNameColorEndFlag;//颜色结束部分

    public String userName;//用户名称

    public String userAvatar;//用户头像

    public String userLevelName;//用户等级名称

    public int isVip;//是否是Vip 1是0否

    public String userLevelNameIcon;//用户等级图标

    public boolean isVip() {
        return isVip == 1;
    }
}
