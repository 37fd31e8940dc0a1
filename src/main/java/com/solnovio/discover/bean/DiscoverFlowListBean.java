/*
 * Deprecated cache bean holding a list of feed items. It always caches under the class name alone,
 * so unlike DiscoverAdBean its key does not change with the org id.
 */
package com.solnovio.discover.bean;

import com.dorvilin.ui.adapter.multi.Items;
import com.solnovio.plank.bean.BaseCacheBean;

import java.util.ArrayList;

@Deprecated
public class DiscoverFlowListBean extends BaseCacheBean {
    public ArrayList<DiscoverFlowBean> discoverFlowListBean = new ArrayList<>();

    @Override
    public String key() {
        return DiscoverFlowListBean.class.getSimpleName();
    }

    public static Items bindItem(ArrayList<DiscoverFlowBean> list) {
        Items items = new Items();
        for (DiscoverFlowBean bean : list) {
            int type = bean.type;

        }
        return items;
    }
}
