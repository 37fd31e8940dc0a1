/*
 * Holds a list of consignee addresses and offers a filtered copy of it.
 */
package com.solnovio.order.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CommodityAddressBean implements Serializable {
    public ArrayList<AppConsigneeInfor.Address> list;

    /**
     * 只返回有详细地址的地址
     */
    public ArrayList<AppConsigneeInfor.Address> getTrueAddressList() {
        // Always builds and returns a new list, empty when list is null or empty, and keeps only
        // entries whose detailAddress is neither null nor empty; the source list is left
        // unchanged. For example, entries with "Room 3", "" and null detail addresses yield a
        // one-element list. A null element in list throws NullPointerException on the field read.
        ArrayList<AppConsigneeInfor.Address> validAddressList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // 过滤掉详细地址为空的地址
            for (AppConsigneeInfor.Address consigneeInfo : list) {
                if (!TextUtils.isEmpty(consigneeInfo.detailAddress)) {
                    validAddressList.add(consigneeInfo);
                }
            }
        }
        return validAddressList;
    }

    @Override
    public String toString() {
        java.lang.reflect.Field[] fields = CommodityAddressBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + CommodityAddressBean.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
