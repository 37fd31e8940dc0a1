package com.solnovio.plank.bean;

/**
 * Token answer of the customer-service system. A token answer carries no code, so code keeps
 * -100, the value KefuModelLoadListener takes for success; an error answer brings its own code
 * and msg.
 */
public class KefuToken {
    private int code = -100;
    private String msg;
    private String access_token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }
}
