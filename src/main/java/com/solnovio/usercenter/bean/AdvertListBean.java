package com.solnovio.usercenter.bean;

import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.ArrayList;

/**
 * Wraps a cached list of ad entries. getUnLoginAdinfoList filters that list, and the overrides fix
 * the cache file name and key.
 */
public class AdvertListBean extends BaseCacheBean {

    public ArrayList<AdInfor> adInfo = new ArrayList<>();

    /**
     * Builds a new list of the entries whose isNewGift() is false and leaves adInfo unchanged; an
     * empty adInfo gives an empty result.
     */
    public ArrayList<AdInfor> getUnLoginAdinfoList() {
        ArrayList<AdInfor> temp = new ArrayList<>();
        for (AdInfor adInfor : adInfo) {
            if (!adInfor.isNewGift()) {
                temp.add(adInfor);
            }
        }
        return temp;
    }

    @Override
    public boolean bindUser() {
        return false;
    }

    @Override
    public String setFileName() {
        // The file name depends on the org id, so each org id gets its own name, for example
        // "user_info" followed by that id.
        return "user_info" + BaseRequest.orgId();
    }

    @Override
    public String key() {
        return AdvertListBean.class.getSimpleName();
    }
}
