/*
 * Serializable list of Community entries with a reflective toString over its public fields.
 */
package com.solnovio.usercenter.bean.city;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrgBean implements Serializable {

    public ArrayList<CityCommunityBean.Community> orgs;

    @Override
    public String toString() {
        Field[] fields = OrgBean.class.getFields();
        StringBuffer sb = new StringBuffer();  // 建立一个可以扩充的字符串
        sb.append("[NAME]:" + OrgBean.class.getName() + "\n");  // 追加类名称
        for (int i = 0; i < fields.length; i++) { //循环所有属性
            try {
                // orgs is the only public field, so the output is the class name line followed by
                // orgs as printed by ArrayList.toString. That shows each Community with Object's
                // default toString, because Community does not override it.
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();    //输出属性异常
            }
        }
        return sb.toString();   //返回调用结果
    }
}
