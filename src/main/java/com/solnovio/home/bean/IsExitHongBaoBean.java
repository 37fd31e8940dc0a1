package com.solnovio.home.bean;

import androidx.work.e;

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
    public IsExitHongBaoBean(e values) {
        if(values != null){
            isExist = values.a("isExist");
            revokeUrl = values.a("revokeUrl");
            cornerFlag = values.a("cornerFlag");
            cornerUrl = values.a("cornerUrl");
            isOpenLm = values.a("isOpenLm");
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
    public e getOutPutData() {
        e.a_2 values = new e.a_2();
        values.a("isExist", isExist);
        values.a("revokeUrl",revokeUrl);
        values.a("cornerFlag",cornerFlag);
        values.a("cornerUrl",cornerUrl);
        values.a("isOpenLm",isOpenLm);
        return values.a();
    }
}
