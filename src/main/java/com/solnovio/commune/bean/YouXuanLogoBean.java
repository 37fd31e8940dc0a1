package com.solnovio.commune.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing a
 * field breaks reading copies serialized earlier.
 */
public class YouXuanLogoBean implements Serializable {

    /**
     * moduleName : 图片logo
     * moduleType : 资源id
     * moduleId : 6资源id
     * orderId : 0排序
     * imageUrl : 资源
     * styleType : logo图片--生活专享logo
     */

    /**
     * 模块名称
     */
    public String moduleName;
    /**
     * 类型
     */
    public String moduleType;
    /**
     * 中台记录id
     */
    public String moduleId;
    public String orderId;
    /**
     * 页面显示图片
     */
    public String imageUrl;
    public String styleType;
}
