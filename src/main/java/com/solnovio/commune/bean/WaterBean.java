/*
 * Holds a product category with its image, counts and default goods list, plus a toString that
 * uses reflection to print every public field for logging.
 */
package com.solnovio.commune.bean;

import com.solnovio.plank.bean.CommodityBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class WaterBean implements Serializable {
    public int classId;
    public String className;
    public int classType;
    public String des;
    public int goodsCount;
    public Imag image;
    public int exist;
    public ArrayList<CommodityBean> defaultGoodsList;

    @Override
    public String toString() {
        // getFields returns only public fields, and every field here is public, so each one is
        // printed; the JDK does not guarantee their order.
        Field[] fields = WaterBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + WaterBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                // An IllegalAccessException skips only that field and prints its stack trace; the
                // remaining fields are still appended.
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
