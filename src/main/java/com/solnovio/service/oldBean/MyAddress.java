/*
 * Serializable address whose name and detail start as empty strings, with coordinates stored as
 * strings that start as null.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 地址
 */
public class MyAddress implements Serializable {
    public String addressName = "";// 地址名称

    public String addressDetail = "";// 地址详细信息

    public String longitude;// 经度

    public String latitude;// 纬度

    @Override
    public String toString() {

        // Lists the four public fields through getFields, in an order Java leaves unspecified,
        // each as name:value followed by "\n--->"; unset coordinates print as null.
        Field[] fs = MyAddress.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + MyAddress.class.getName() + "\n");
        for (int i = 0; i < fs.length; i++) {
            try {
                sb.append(fs[i].getName() + ":" + fs[i].get(this)
                        + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
