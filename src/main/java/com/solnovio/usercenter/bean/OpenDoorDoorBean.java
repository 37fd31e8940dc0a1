/*
 * Serializable door record with org and door ids, name, code, state strings and an enabled flag,
 * plus a reflective toString that lists each public field.
 */
package com.solnovio.usercenter.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OpenDoorDoorBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    public int orgId;
    public int doorId;
    public String doorName;
    public String doorCode;
    public String doorState;
    public String doorStateShow;
    public String state;
    public boolean enabled;

    @Override
    public String toString() {
        Field[] fields = OpenDoorDoorBean.class.getFields();
        StringBuffer sb = new StringBuffer();  // 建立一个可以扩充的字符串
        sb.append("[NAME]:" + OpenDoorDoorBean.class.getName() + "\n");  // 追加类名称
        for (int i = 0; i < fields.length; i++) { //循环所有属性
            try {
                // serialVersionUID is private, so getFields leaves it out and only the public
                // fields are printed.
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();    //输出属性异常
            }
        }
        return sb.toString();   //返回调用结果
    }
}
