package com.solnovio.commune.bean;

import java.io.Serializable;
import java.util.List;

/**
 * serialVersionUID must stay fixed for previously serialized copies to deserialize.
 */
public class YouXuanImageBean implements Serializable  {
    private static final long serialVersionUID = 777616233440962281L;

    /**
     * moduleName : 广告1广告1广告1
     * moduleType : 特色 图标1
     * orderId : 广告排序
     * titleBarUrl :
     * imageList : [{"advertpicUrl":"4    1    2    3    4", "appId":"可无", "endTime":"2020-05-19 16:06:17"," entityId":"资源id", "title":"自拟名称", "imageUrl":"xxx", "mini_program_type":"原始程序id", "name":"名称可无", "orderSort":"排序", "packageId":"可无", "path":"可无", "targetId":"跳转后", "type":"1  广告类型", "urlType":"15  跳转位l", "userName":"", "vipGoodsUrl":"vip链接",}]
     */

    public String moduleName;
    public String moduleType;//0 banner轮播 1滚动区域，2特色服务 3活动推荐区域，4商品推荐 5，6，7， 8,9,10
    public String orderId;//广告排序
    public String styleType;
    public String titleBarUrl;
    public String iconBefore;
    public String istitleBar;
    public String moduleId;//记录
    public List<ImageListBean> imageList;


    /**
     * A separate class from YouXuanBannerBean.ImageListBean. Here endTime is a long, and several
     * fields differ, so the two are not interchangeable.
     */
    public static class ImageListBean implements Serializable {
        private static final long serialVersionUID = 4429259051473110363L;
        /**
         * advertpicUrl : 4    1    2    3    4
         * appId : 可无
         * endTime : 2020-05-19 16:06:17
         * entityId : 资源id
         * title : 自拟名称
         * imageUrl : xxx
         * mini_program_type : 原始程序id
         * name : 名称可无
         * orderSort : 排序
         * packageId : 可无
         * path : 可无
         * targetId : 跳转后
         * type : 1    广告类型
         * urlType : 15   跳转位l
         * userName :
         * vipGoodsUrl : vip链接
         */


        public String appId;
        public String deployName;
        public String path;
        public String mini_program_type;
        public String packageId;

        public String type;
        public String advertpicUrl;
        public String vipGoodsUrl;
        public String typeShow;
        public String isVip;//0 不是vip

        public String urlType;
        public String targetId;
        public String entityId;
        public String title;
        public String url;

        public String name;
        /**
         * Declared long, while the sample above shows endTime as a date string.
         */
        public long endTime;
        public String userName;

        public String imageUrl;
        public String orderSort;//排序
    }
}
