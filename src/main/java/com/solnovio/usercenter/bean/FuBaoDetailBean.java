package com.solnovio.usercenter.bean;

import com.dorvilin.base.utils.StringUtils;

/**
 * Holds a detail record whose nested pool turns its raw status into a display label.
 */
public class FuBaoDetailBean {

    public String expiretime_text;
    public String score;
    public int createtime;
    public String draw_rule;
    public int expiretime;
    public String id;
    public String surplus_score;
    public PoolBean pool;

    public class PoolBean {

        /**
         * Returns 正常 (normal) only when status equals "normal"; any other value gives 禁用
         * (disabled).
         */
        public String getStatus() {
            if (StringUtils.isEquals("normal", status)) {
                return "正常";
            }
            return "禁用";

        }

        public String status;

        public String namechinese;
    }
}
