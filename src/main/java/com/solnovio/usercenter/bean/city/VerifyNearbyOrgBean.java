/*
 * Serializable nearby-organization result holding the current org's id, name and address plus a
 * list of communities, with a reflective toString.
 */
package com.solnovio.usercenter.bean.city;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class VerifyNearbyOrgBean implements Serializable {
    /**
     * orgIdCurrent is a boxed Integer, so it is null when unset, unlike the int ids in Community.
     */
    public Integer orgIdCurrent;
    public String orgNameCurrent;
    public String addressCurrent;
    public ArrayList<CityCommunityBean.Community> list;

    @Override
    public String toString() {
        Field[] fields = VerifyNearbyOrgBean.class.getFields();
        StringBuffer sb = new StringBuffer();  // 建立一个可以扩充的字符串
        sb.append("[NAME]:" + VerifyNearbyOrgBean.class.getName() + "\n");  // 追加类名称
        for (int i = 0; i < fields.length; i++) { //循环所有属性
            try {
                // Prints each public field. List entries show Object's default toString, because
                // Community does not override it.
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();    //输出属性异常
            }
        }
        return sb.toString();   //返回调用结果
    }
}
