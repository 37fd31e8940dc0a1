/*
 * Carries a class type, a class id and a className that starts empty rather than null, as a
 * Serializable value with a reflective toString.
 */
package com.solnovio.plank.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class CommodityIndexJumpBean implements Serializable {
    public int classType;
    public int classId;
    public String className = "";

    @Override
    public String toString() {
        // Prints a "[NAME]:" header, then each public field as name:value followed by "\n--->".
        Field[] fields=CommodityIndexJumpBean.class.getFields();
        StringBuffer val=new StringBuffer();
        val.append("[NAME]:"+CommodityIndexJumpBean.class.getName()+"\n");
        for(int i=0;i<fields.length;i++){
            try {
                val.append(fields[i].getName()+":"+fields[i].get(this)+"\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return  val.toString();
    }
}
