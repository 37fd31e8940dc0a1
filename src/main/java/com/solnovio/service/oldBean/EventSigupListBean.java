/*
 * Groups an event's sign-up data into two lists. SignUpBean rows each hold one form field with its
 * type, name, code and value for a user, and ChargeBean rows each hold one charged item with name,
 * amount, count and code.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

public class EventSigupListBean implements Serializable {
    public int numsofsignup ;// 且已添加到活动圈子的人数 int,
    public List<SignUpBean> signUpList;
    public List<ChargeBean> chargeList;

    /**
     * An inner, non-static class, so each instance keeps a reference to an enclosing
     * EventSigupListBean, and Java serialization writes that outer object along with it.
     */
    public class SignUpBean implements Serializable {
        /*
     * 报名报名列表中没有的字段就给默认值吧,我发现即使有的时候还是没有别的字段了
     * */


        public int scid;
        public int activityId;
        public String confType;//SimpleText,
        public String confName;//姓名,
        public int confCode;
        public String confValue;
        public int uid;
    }

    public class ChargeBean implements Serializable {
       /*
     * 报名购买的商品等没有的字段就给默认值吧,我发现即使有的时候还是没有别的字段了
     * */

        public int ccid;// 不需要配置ID
        public int activityId;
        public int goodsId;
        public String chargeName;//商品名称
        public String chargeMoney;// 需要收费的金额
        public int chargeNum;
        public int chargeCode;// 0 不需要配置收费ID
    }
}
