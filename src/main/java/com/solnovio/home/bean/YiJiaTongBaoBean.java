/*
 * Holds one cached item that is either an ad or a dynamic entry. isAd and getAdInfo both treat a
 * null or empty adInfo list as no ad, and getAdInfo then returns null rather than an empty list.
 * key and setFileName override BaseCacheBean with fixed strings, so every instance shares the same
 * values.
 */
package com.solnovio.home.bean;

import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.BaseCacheBean;

import java.io.Serializable;
import java.util.ArrayList;

public class YiJiaTongBaoBean extends BaseCacheBean implements Serializable{
    private static final long serialVersionUID = 1L;
    //动态广告链接
    private ArrayList<AdInfor> adInfo;

    //动态ID
    private String dynamicId;
    private int dynamicType = 0;


    public ArrayList<AdInfor> getAdInfo() {
        return adInfo != null && !adInfo.isEmpty() ? adInfo : null;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    /**
     * 动态是不是广告
     */
    public boolean isAd() {
        return adInfo != null && !adInfo.isEmpty();
    }

    @Override
    public String key() {
        return "YiJiaTongBaoBean";
    }

    @Override
    public String setFileName() {
        return "JianYePlusIndexDataHelper";
    }

}
