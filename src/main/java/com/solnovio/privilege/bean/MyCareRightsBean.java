/*
 * Wraps a rights list and hands it out filtered to the entries that have a urid.
 */
package com.solnovio.privilege.bean;

import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

public class MyCareRightsBean {
    private ArrayList<MyRightsBean.Rights> list;

    /**
     * Builds a fresh filtered copy on every call; a null or empty source gives an empty list,
     * never null.
     */
    public ArrayList<MyRightsBean.Rights> getList() {
        ArrayList<MyRightsBean.Rights> data = new ArrayList<>();
        if (list!=null && !list.isEmpty()) {
            for (MyRightsBean.Rights rights : list) {
                if (StringUtils.isNotEmpty(rights.getUrid())) {
                    data.add(rights);
                }
            }
        }
        return data;
    }

    /**
     * Runs the full filter, so a list holding only rights without a urid counts as empty.
     */
    public boolean isEmpty() {
        return getList().isEmpty();
    }

}
