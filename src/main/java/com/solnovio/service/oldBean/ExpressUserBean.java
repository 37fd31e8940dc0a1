/*
 * Holds an id string and two picture address strings, small and full, and prints them by
 * reflection in toString.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ExpressUserBean implements Serializable {

    public String mongoId;
    public String smallPicUrl;
    public String picUrl;

    @Override
    public String toString() {
        // Reads the public fields of ExpressUserBean.class, so the output lists mongoId,
        // smallPicUrl and picUrl as name:value pairs. The pairs are each followed by a newline and
        // '--->' and come in no promised order.
        Class clzz = ExpressUserBean.class;
        Field[] fields = clzz.getFields();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NAME]:" + clzz.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                buffer.append(fields[i].getName() + ":"
                        + fields[i].get(this) + "\n"
                        + "--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return buffer.toString();
    }
}
