package com.solnovio.home.bean;

import androidx.work.Data;

public class IsExitHongBaoBean {
    /**
     * 是否有红包（0：有，1：无）
     */
    public   String isExist;
    /**
     * 红包跳转链接
     */
    public String revokeUrl;
    //角标标志（0：有角标 1：无角标）
    public String cornerFlag;
    //角标图片链接地址
    public String  cornerUrl;
    //是否开启流媒体缓存（0:开启，非0:关闭）
    public String isOpenLm;


    public IsExitHongBaoBean() {
    }
    /**
     * True only for "0". Per the field comment, "0" means present. "1", null or any other text
     * gives false.
     */
    public boolean isExist() {
       return "0".equals(isExist);
    }
    /**
     * Only "0" means on. Null or any other value counts as off.
     */
    public boolean isOpen() {
        return "0".equals(isOpenLm);
    }


    /**
     * A null argument leaves every field null. The key names read here must match those written in
     * getOutPutData.
     */
    public IsExitHongBaoBean(Data values) {
        if(values != null){
            isExist = values.getString("isExist");
            revokeUrl = values.getString("revokeUrl");
            cornerFlag = values.getString("cornerFlag");
            cornerUrl = values.getString("cornerUrl");
            isOpenLm = values.getString("isOpenLm");
        }
    }

    @Override
    public String toString() {
        return "IsExitHongBaoBean{" +
                "isExist='" + isExist + '\'' +
                ", revokeUrl='" + revokeUrl + '\'' +
                ", cornerFlag='" + cornerFlag + '\'' +
                ", cornerUrl='" + cornerUrl + '\'' +
                ", isOpenLm='" + isOpenLm + '\'' +
                '}';
    }

    /**
     * Writes the same five keys the constructor reads, so both sides must change together.
     */
    public Data getOutPutData() {
        Data.Builder values = new Data.Builder();
        values.putString("isExist", isExist);
        values.putString("revokeUrl",revokeUrl);
        values.putString("cornerFlag",cornerFlag);
        values.putString("cornerUrl",cornerUrl);
        values.putString("isOpenLm",isOpenLm);
        return values.build();
    }
}
