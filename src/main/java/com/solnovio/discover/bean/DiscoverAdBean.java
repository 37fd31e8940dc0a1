/*
 * Cached ad module settings together with their image entries. The cache key joins the class name
 * with BaseRequest.orgId(), so each org id gets its own cache entry.
 */
package com.solnovio.discover.bean;

import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.ArrayList;

public class DiscoverAdBean extends BaseCacheBean {
    @Override
    public String key() {
        return DiscoverAdBean.class.getSimpleName() + BaseRequest.orgId();
    }

    public String moduleId;
    public String orderId;
    public String moduleType;
    public String moduleName;
    public String iconBefore;
    public String titleBarUrl;
    public String istitleBar;
    public String styleType;
    /**
     * Starts as an empty list, so it is not null unless it is replaced.
     */
    public ArrayList<ImageListItemBean> imageList = new ArrayList<>();

    /**
     * One image entry of the module; most fields are strings, and isVip and mini_program_type are
     * ints.
     */
    public class ImageListItemBean {
        public String imageUrl;
        public String logoLong;
        public String logoShort;
        public String url;
        public String targetId;
        public String appName;
        public String appId;
        public String packageId;
        public String path;
        public String advertpicUrl;
        public String vipGoodsUrl;
        public String userName;
        public String name;
        public String pathName;
        public String deployName;
        public String id;
        public int isVip;
        public int mini_program_type;
        public String urlType;

        /**
         * Turns the string targetId into an int through NumberUtils.toInt, passing 0 as the
         * default.
         */
        public int getTargetId() {
            return NumberUtils.toInt(targetId, 0);
        }
    }

}
