/*
 * Holds a cached visibility flag and rights count for the nearby-equity entry, keyed by its simple
 * class name, with bindUser returning true.
 */
package com.solnovio.discover.bean;

import com.solnovio.plank.bean.BaseCacheBean;

public class DiscoverNearbyEquityBean extends BaseCacheBean {
    public boolean isShow;
    public String rightsNum;

    @Override
    public String key() {
        return DiscoverNearbyEquityBean.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }
}
