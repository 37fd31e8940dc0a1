/*
 * Holds cached recommended-package data (price, value, counts, tags and labels), keyed by its
 * simple class name, with bindUser returning true.
 */
package com.solnovio.discover.bean;

import android.text.TextUtils;

import com.solnovio.plank.bean.BaseCacheBean;

import java.util.ArrayList;

public class DiscoverRecommendBean extends BaseCacheBean {

    public int packageId;         // 套餐id
    public String packageVersionId;  // 版本id
    public String packageName;
    public String picUrl;
    public String price;
    public String packageValue;
    public String packageState;
    public String rightsNum;       // 权益数
    public String rightsGoodsNum;    // 套餐中的权益商品数
    public String packageType;
    public String addTime;
    public String tags;              // 套餐标签

    private ArrayList<String> label = new ArrayList<>();
    /**
     * Returns a new list of only the non-empty labels, in order, and leaves the stored list
     * untouched.
     */
    public  ArrayList<String> getLabel(){

        ArrayList<String> array = new ArrayList<>();
        for(String str : label){
            if(!TextUtils.isEmpty(str)){
                array.add(str);
            }
        }

        return array;
    }

    public String storeAttribute;

    public String getStoreAttribute() {
        return "";
    }

    @Override
    public String key() {
        return DiscoverRecommendBean.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }
}
