/*
 * Holds one home-page service icon entry. Its jump fields include the H5 URL, mini program app id
 * and path, serviceType and targetId, and its display fields include the name, tag, status and up
 * to three images. All fields are public and filled directly, and the class is Serializable with a
 * fixed serialVersionUID. createTime, updateTime and endTime are longs that default to 0 when
 * absent, while the String fields default to null.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;

public class YouXuanIconBean implements Serializable {
    private static final long serialVersionUID = -999824332835503359L;

    public long createTime;
    public long updateTime;
    public String orgId;//机构
    public String state;
    public String recommendId;//记录
    public String userIdentity;
    public String userName;
    public String isAvailable;

    public String h5Title;
    public String h5Url;

    public String appId;
    public String path;
    public String mini_program_type;//0 原始程序id，1测试程序id

    //增加类型 1商品、2专题、3H5/小程序、4店铺、5服务、6扫一扫、7星球组合
    public String serviceType;
    public String targetId;
    public String orderId;
    public String urlType;//不用管

    public String catalogorderid;
    public String catalogid;
    public String catalogname;
    public String serviceId;//图标id
    public String serviceName;//图标名称
    public String serviceDescription;//图标描述
    public String serviceTag;//图标标签
    public String serviceStatus;//图标状态
    public String serviceH5Url;//h5类型图标跳转链接
    public String serviceImage1;//非常重要，这是图标的第一张图片
    public long endTime;

    public String hiddenbar;
    public String serviceSatus;
    public String redremark;
    public String advertpicUrl;
    public String reason;
    public String entityId;

    public String type;
    public String typeShow;
    public String title;


    public String viewPurview;

    public String serviceImage2;
    public String serviceImage3;
}
