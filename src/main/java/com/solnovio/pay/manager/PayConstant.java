/*
 * Shared keys and codes for the payment module: four string keys, an event source name and two
 * integer pay-state codes.
 */
package com.solnovio.pay.manager;

public class PayConstant {
    public static final String KEY_ORDER_INFO="order_info";
    public static final String KEY_PAY_INFO="pay_info";
    public static final String PAY_WAY="pay_way";
    public static final String PAY_STATE="pay_state";

    public interface Source{
        String HUO_DONG="HUO_DONG";
    }

    public interface PayState{
        int REPEAT_PAY=2;
        int GIVE_UP=3;
    }

}
