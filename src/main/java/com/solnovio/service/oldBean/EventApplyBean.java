/*
 * Holds one page of event sign-ups. Paging counters and the sign-up count sit at the top level.
 * Each SignupsList entry carries a participant's ticket count and amount, contact data, a
 * ChargeInfo list of bought items and a SignupInfo list of custom form fields as code, name and
 * value. All types are Serializable holders with public fields and no logic.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的活动的列表
 */

public class EventApplyBean implements Serializable {
    /**
     * Pinned to 1 only on the outer class; the nested classes declare no id, so Java computes
     * theirs from their structure.
     */
    private static final long serialVersionUID = 1L;

    public int totalCount;
    public int pageNo;
    public int pageSize;
    public int signupNum;//报名人数
    public List<SignupsList> signupsList;

    public static class SignupsList implements Serializable {

        public int pnums;//:购买的门票数量'
        public String money;//:购买的门票总金额
        public int userId;//: 用户id
        public String username;//: 用户名
        public String nickname;//: 用户昵称
        public String realname;//: 真实姓名
        public String mobilephone;//: 手机号码
        public String avatar;//:  用户头像
        public String signupTime;//: 报名时间
        public long createTime;
        public String showName;//: 显示名称
        public ArrayList<ChargeInfo> chargeInfo;//:收费商品
        public ArrayList<SignupInfo> signupInfo;//: 自定义字段
        public static class ChargeInfo implements Serializable {
            public int chargeCode;
            public String nums;
            public String hargeMoney;
            public String hargeName;
        }
        public static class SignupInfo implements Serializable {
            public String confCode;//:  自定义字段编码
            public String confName;//: 自定义字段名称
            public String confValue;//: 自定义字段值

        }
    }
}
