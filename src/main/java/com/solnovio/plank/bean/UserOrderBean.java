/*
 * Holds the links for four order states, cached per user, and maps each link to an icon type
 * number.
 */
package com.solnovio.plank.bean;

import java.util.HashMap;

public class UserOrderBean extends BaseCacheBean{

    public String evaluated;//待评价
    public String waitPay;//待支付
    public String waitReceive;//待收货
    public String waitSend;//待发货

    public HashMap<Integer, String> map = new HashMap<>();//存储图标类型对应的跳转链接

    /**
     * Copies the current fields into map under 0 waitPay, 1 waitSend, 2 waitReceive and 3
     * evaluated. getMap returns null until this has run, and later field changes need another
     * call.
     */
    public HashMap<Integer, String> setMap() {
        map.put(0, waitPay);
        map.put(1, waitSend);
        map.put(2, waitReceive);
        map.put(3, evaluated);
        return map;
    }
    public String getMap(int type) {
        return map.get(type);
    }

    @Override
    public String key() {
        return UserOrderBean.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }
}
