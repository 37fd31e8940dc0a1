/*
 * Holds four public strings about one app session and prints them through a reflection-based
 * toString.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class UserOperationBean implements Serializable {
    public String appversion;
    public String startTime;
    public String quitTime;
    public String accessToken;

    @Override
    public String toString() {
        // getFields returns only public fields, here the four strings, in no order the JDK
        // guarantees. Each is printed as name:value, with null printed as "null", then a newline
        // and "--->"; a field that cannot be read is skipped after its stack trace is printed.
        Field[] fields = UserOperationBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + UserOperationBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this)
                        + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return sb.toString();
    }
}
