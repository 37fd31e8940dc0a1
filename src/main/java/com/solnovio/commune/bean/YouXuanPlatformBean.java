/*
 * Holds a grid module of platform entries: module metadata plus platFromList. Each entry carries
 * display fields (image, title, name) and jump fields (urlType, targetId, appId, path, url). Both
 * classes are Serializable with fixed serialVersionUIDs, and all fields are public and set
 * directly.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;
import java.util.List;

public class YouXuanPlatformBean implements Serializable {
    private static final long serialVersionUID = -3320329020590840785L;


    /**
     * moduleName : 分宫格
     * moduleType : d24
     * moduleId : b
     * orderId : 0
     * titleBarUrl :
     * platFromList : [{"appId":"<APP_ID>","deployName":"0","entityId":"a1aece2f-f792-4847-9894-bc03665dd0ad","imageUrl":"xxx","mini_program_type":"","name":"晨光坚果","orderSort":0,"packageId":"","path":"pages/goodsDetail/goodsDetail","targetId":"238800697638973440","title":"晨光坚果","type":"1","urlType":"11","userName":"<USER_NAME>"},{"appId":"<APP_ID>","deployName":"0","entityId":"39f1c924-79c6-im57-ueb9-6a5ijc417","imageUrl":"xxx","mini_program_type":"1","name":"专题","orderSort":0,"packageId":"","path":"pages/coupon/coupon","targetId":"22897533459473453942","title":"专题","type":"兑换券","urlType":"13","userName":"会员兑换券"},{"appId":"<APP_ID>","deployName":"0","entityId":"1","imageUrl":"xxx","mini_program_type":"1","name":"123","orderSort":0,"packageId":"","path":"pages/groupTourNew/groupTourNew","targetId":"42300522617342760100","title":"团资源","type":"我的旅游","urlType":"3","userName":"我的旅游"},{"appId":"","deployName":"","entityId":"56789485515485","imageUrl":"xxx","mini_program_type":"0","name":"","orderSort":0,"packageId":"","path":"","targetId":"xxx","title":"自拟图标1","type":"其他","urlType":"4","userName":"“不跳转"}]
     */


    public String moduleName;
    public String moduleType;
    public String moduleId;
    public String orderId;
    public String styleType;
    public String titleBarUrl;
    public String istitleBar;
    /**
     * Entries keep the order they were received in; each entry's orderSort is a String and is not
     * applied anywhere in this class.
     */
    public List<PlatFromListBean> platFromList;

    /**
     * The fields include the sample keys above plus advertpicUrl, vipGoodsUrl, typeShow, isVip,
     * url and endTime, which keep their defaults when the data omits them.
     */
    public static class PlatFromListBean implements Serializable{
        private static final long serialVersionUID = -4546192065402894825L;
        /**
         * appId : <APP_ID>
         * deployName : 0
         * entityId : a1aece2f-f792-4847-9894-bc03665dd0ad
         * imageUrl : xxx
         * mini_program_type :
         * name : 晨光坚果
         * orderSort : 0
         * packageId :
         * path : pages/goodsDetail/goodsDetail
         * targetId : 238800697638973440
         * title : 晨光坚果
         * type : 1
         * urlType : 11
         * userName : <USER_NAME>
         */

        public String deployName;
        public String entityId;
        public String imageUrl;
        public String mini_program_type;
        public String name;
        public String orderSort;
        public String packageId;
        public String path;
        public String appId;
        public String targetId;
        public String title;
        public String type;

        public String urlType;
        public String userName;
        public String advertpicUrl;
        public String vipGoodsUrl;
        public String typeShow;
        public String isVip;//0 不是vip

        public String url;
        /**
         * A long, so it defaults to 0 when absent, unlike the neighbouring String fields, which
         * default to null.
         */
        public long endTime;


    }
}
