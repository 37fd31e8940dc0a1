/*
 * Holds one sort entry (class type and id, display name and an Imag icon), with a reflective
 * toString listing its public fields.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class CommoditySortBean implements Serializable {
    public int classType;
    public int classId;
    public String name;
    public Imag icon;

    /**
     * icon prints through Imag, which does not override toString, so it shows as default
     * class-name-and-hash text, or null.
     */
    @Override
    public String toString () {
        Field[] fields = CommoditySortBean.class.getFields ();
        StringBuffer stringBuffer = new StringBuffer ();
        stringBuffer.append ("[NAME]:" + CommoditySortBean.class.getName () + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                stringBuffer.append (fields[i].getName () + ":" + fields[i].get (this) + "\n" + "--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace ();
            }
        }
        return stringBuffer.toString ();
    }
}
