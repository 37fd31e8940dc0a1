/*
 * Holds one page of commodity results with paging numbers, a time window and a total count, and is
 * Serializable so the whole page can be passed between components.
 */
package com.solnovio.pay.bean;

import com.solnovio.plank.bean.CommodityBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CommodityListBeans implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<CommodityBean> list = new ArrayList<>();
    public int pageNo;
    public int pageSize;
    public int acstate;

    public long begintime;
    public long endtime;
    public int totalCount;


    @Override
    public String toString() {

        // getFields returns only public fields, so the private serialVersionUID is left out; each
        // field is printed as name:value followed by a newline and "--->".
        Field[] fields = CommodityListBeans.class.getFields();
        StringBuffer s = new StringBuffer();
        s.append("[NAME]:" + CommodityListBeans.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                s.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->"); // 通过反射机制,获得变量的说明。
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return s.toString();

    }
}
