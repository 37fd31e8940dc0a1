/*
 * Serializable text split into a prefix, four middle pieces and a suffix.
 */
package com.solnovio.usercenter.bean.city;

import java.io.Serializable;

public class NumParseBean implements Serializable {
    //数字前面的
    public String preStr = "";
    //数字后面的
    public String lastStr = "";

    public String m3 = "";
    public String m4 = "";
    public String m5 = "";
    public String m6 = "";

    /**
     * Joins the pieces in declaration order. Each piece defaults to empty, so unset parts add
     * nothing.
     */
    public String getPhoneNum() {
        return preStr + m3 + m4 + m5 + m6 + lastStr;
    }
}
