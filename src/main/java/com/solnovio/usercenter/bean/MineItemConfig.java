/*
 * Cacheable list of H5 link items, each with a label, title, subtitle and URL. The list starts
 * empty rather than null, and the cache key includes the user id.
 */
package com.solnovio.usercenter.bean;

import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class MineItemConfig extends BaseCacheBean {

    public List<H5LinksItem> h5Links = new ArrayList<>();

    public class H5LinksItem {
        public String label;
        public String subTitle;
        public String title;
        public String url;

        /**
         * Returns subTitle as stored, which may be null.
         */
        public String getSubtitle() {
            return subTitle;
        }
    }

    @Override
    public String key() {
        // Appending BaseRequest.userId() makes the key differ for each user id.
        return MineItemConfig.class.getSimpleName() + BaseRequest.userId();
    }
}
