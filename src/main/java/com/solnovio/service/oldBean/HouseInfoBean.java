/*
 * Serializable house record with an id, a full address and a repair phone, plus a toString that
 * lists public fields through reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class HouseInfoBean implements Serializable {

    public int houseId;

    public String fullAddress;

    public String repairPhone;


    @Override
    public String toString() {

        // The output is "[NAME]:" plus the class name, then "name:value\n--->" for each public
        // field, for example "houseId:3\n--->"; the order follows getFields, which Java leaves
        // unspecified.
        Field[] fs = HouseInfoBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + HouseInfoBean.class.getName() + "\n");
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
