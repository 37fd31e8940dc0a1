/*
 * Holds a return's type, reason, remark, picture strings and a state code.
 */
package com.solnovio.order.bean;

import java.util.List;

public class RefundInfoShowBean {
    public int returnType;
    public String returnReason;
    public String returnMark;
    public List<String> returnPic;

    public int state;
}
