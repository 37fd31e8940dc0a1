/*
 * Holds two lists of courier companies, each entry an id, code, name, color and initial. toString
 * walks the outer class's public fields by reflection and prints each one as name:value.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ExpressCompanyBean implements Serializable {
    public ArrayList<ExpressCompany> expressCompanyList;
    public ArrayList<ExpressCompany> expressCompanyListCommon;

    public class ExpressCompany implements Serializable {
        public int id;
        public String comCode;
        public String comName;
        public String comColor;
        public String initial;

    }

    @Override
    public String toString() {
        Class clzz = ExpressCompanyBean.class;
        // getFields returns only public fields, here just the two lists, in no promised order.
        Field[] fields = clzz.getFields();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[NAME]:" + clzz.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                // Each list prints through ArrayList.toString, and ExpressCompany has no toString
                // of its own, so entries show as class name and hash; every pair ends with a
                // newline and '--->'.
                buffer.append(fields[i].getName() + ":"
                        + fields[i].get(this) + "\n"
                        + "--->");
            } catch (IllegalAccessException e) {
                // The trace is printed and the loop goes on, so that field is left out of the
                // string.
                e.printStackTrace();
            }

        }
        return buffer.toString();
    }
}
