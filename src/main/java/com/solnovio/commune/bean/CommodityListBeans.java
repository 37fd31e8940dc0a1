/*
 * Carries one page of a commodity list result: paging numbers, a begin and end time with a state
 * code, the CommodityBean list, and class, brand and qp lists, with a reflective toString for
 * logging.
 */
package com.solnovio.commune.bean;

import com.solnovio.commune.provider.SearchDetailsBrandItem;
import com.solnovio.commune.provider.SearchDetailsGoodsClassifyItem;
import com.solnovio.plank.bean.CommodityBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CommodityListBeans implements Serializable{
    private static final long serialVersionUID = 1L;
    public int pageNo;
    public int pageSize;
    public int totalCount;
    public long begintime;
    public long endtime;
    public int acstate;//0全部 1未开始 2已开始 3已结束

    /**
     * list, classList and brandList start empty, so callers can iterate them without a null check
     * until something assigns null. qp has no initialiser and stays null until set.
     */
    public ArrayList<CommodityBean> list = new ArrayList<> ();
    public ArrayList<SearchDetailsGoodsClassifyItem.ClassBean> classList = new ArrayList<> ();
    public ArrayList<SearchDetailsBrandItem.BrandBean> brandList = new ArrayList<> ();
    public ArrayList<SearchQpBean> qp ;

    /**
     * serialVersionUID is private, so getFields leaves it out of this dump.
     */
    @Override
    public String toString () {
        Field[] fields = CommodityListBeans.class.getFields ();
        StringBuffer stringBuffer = new StringBuffer ();
        stringBuffer.append ("[NAME]:" + CommodityListBeans.class.getName () + "\n");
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
