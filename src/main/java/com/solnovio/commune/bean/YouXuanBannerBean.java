/*
 * Holds a banner carousel module: module metadata plus a list of image entries, each carrying
 * display fields and jump fields. All data fields are public strings filled from data. Both
 * classes are Serializable with fixed serialVersionUIDs, so stored copies stay readable while the
 * fields remain compatible.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class YouXuanBannerBean implements Serializable  {
    private static final long serialVersionUID = 2826532178866152350L;

    /**
     * moduleName : banner轮播图标题
     * moduleType : banner轮播图的枚举
     * orderId : banner轮播图排序
     * titleBarUrl :
     * imageList : [{"appId":"<APP_ID>","deployName":"0",
     * "entityId":"a1aece2f-f792-4847-9894-bc03665dd0ad","imageUrl":"xxx",
     * "mini_program_type":"","name":"晨光坚果","orderSort":0,"packageId":"",
     * "path":"pages/goodsDetail/goodsDetail","targetId":"238800697638973440",
     * "title":"晨光坚果","type":"1","urlType":"11","userName":"<USER_NAME>"}]
     */

    public String moduleName;
    public String moduleType;
    public String moduleId;
    public String orderId;
    public String styleType;
    public String titleBarUrl;
    /**
     * Entries keep the order they were received in; the list is null when absent.
     */
    public List<ImageListBean> imageList;

    /**
     * The fields include the sample keys above plus extras such as advertpicUrl, typeShow, isVip
     * and vipGoodsUrl, which stay null unless the data sets them.
     */
    public static class ImageListBean implements Serializable {
        private static final long serialVersionUID = -3593514734846091104L;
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

        public String appId;
        public String deployName;
        public String entityId;
        public String imageUrl;
        public String mini_program_type;
        public String name;
        public String orderSort;
        public String packageId;
        public String path;
        public String targetId;
        public String title;
        public String type;
        public String urlType;
        public String userName;
        public String advertpicUrl;
        public String typeShow;
        public String isVip;
        public String url;
        public String vipGoodsUrl;
        public String endTime;
        /**
         * Returns imageUrl when StringUtils.isNotEmpty accepts it, otherwise the fixed string
         * "xxx". Because the field is public, reading it directly skips this fallback.
         */
        public String getImageUrl(){
            if(StringUtils.isNotEmpty(imageUrl)){
                return imageUrl;
            }
            return "xxx";
        }
    }
}
