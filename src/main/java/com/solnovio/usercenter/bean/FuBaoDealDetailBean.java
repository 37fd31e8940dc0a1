package com.solnovio.usercenter.bean;

/**
 * Holds one deal record, including a nested pool whose only field is a Chinese name.
 */
public class FuBaoDealDetailBean {

    public String score;
    public String panter_name;
    public String order_sn;
    public String remarks;
    public int paytime;
    public String id;
    public DealPoolBean pool;

    public class DealPoolBean{
        public String namechinese;

    }
}
