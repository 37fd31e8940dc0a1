/*
 * Holds a paged response for an event's sign-ups: a signed-up count, paging numbers and a list of
 * sign-up records. Each record carries user details plus two lists, one of charge lines and one of
 * form entries.
 */
package com.solnovio.home.fragment.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventApplyBean implements Serializable {

    /**
     * Fixed serialization id; nested classes declare none of their own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 已报名数量.
     */
    public int signupNum;

    /**
     * pageNo and pageSize describe the page this list belongs to, and totalCount the whole result.
     */
    public int pageNo;
    public int pageSize;
    /**
     * 总记录数
     */
    public int totalCount;

    /**
     * Left null when the response has no records.
     */
    public List<SignupsList> signupsList;

    public static class SignupsList implements Serializable {

        public String avatar;
        public long createTime;
        public String mobilephone;
        public String money;
        public String nickname;
        public int pnums;
        public String realname;
        public String showName;
        public String signupTime;
        public int userId;
        public String username;

        public ArrayList<ChargeInfo> chargeInfo;

        public ArrayList<SignupInfo> signupInfo;

        public static class ChargeInfo implements Serializable {
            /**
             * Money, name and count are kept as strings; only chargeCode is numeric.
             */
            public String hargeMoney;
            public String hargeName;
            public String nums;
            public int chargeCode;
        }

        public static class SignupInfo implements Serializable {
            /**
             * Each entry is one name, value and code triple from the sign-up form.
             */
            public String confName;
            public String confValue;
            public String confCode;
        }
    }
}
