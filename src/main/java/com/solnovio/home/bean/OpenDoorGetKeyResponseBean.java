/*
 * Holds an open-door response made of an org id, a flag and a door key, and builds its text form
 * by listing public fields through reflection.
 */
package com.solnovio.home.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OpenDoorGetKeyResponseBean implements Serializable{

    private static final long serialVersionUID = 1L;
	/**
	 * 组织ID
	 */
	public int orgId;
	/**
	 * 返回标识
	 */
	public boolean flag;
	/**
	 * 开门密钥
	 */
	public String  doorKey;

    @Override
    public String toString() {
        @SuppressWarnings("rawtypes")
		Class cl = OpenDoorGetKeyResponseBean.class;

        // getFields returns only public fields, so the private serialVersionUID is left out. The
        // order in which fields come back is not guaranteed.
        Field[] fs = cl.getFields();
        StringBuffer buffer = new StringBuffer();

        buffer.append("[NAME]:" + OpenDoorGetKeyResponseBean.class.getName()+"\n");

        for (int i = 0; i < fs.length; i++) {
            try {
                // Each entry ends with a newline and an arrow marker. If reading a field fails,
                // the stack trace is printed and that field is skipped.
                buffer.append(fs[i].getName() + ":" + fs[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }
}
