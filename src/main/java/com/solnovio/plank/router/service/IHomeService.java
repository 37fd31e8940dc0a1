/*
 * Declares a router-provided home service: jumping to a home tab, a shopping-cart count that can
 * be set, read or refreshed, VIP info, credits and a service phone, plus update checks and
 * location refresh.
 */
package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.bean.UserVipInfoBean;
import com.solnovio.plank.http.OnLoadListener;

/**
 * doc: 首页服务
 */

public interface IHomeService extends IEasyProvider {

    void jumpHomePage(int tab);

    void updateShopCarQuantity(int quantity);

    int getShopCarQuantity();

    void refreshShopCarQuantity();

    /**
     * Delivers refreshed VIP info through the listener instead of a return value, while
     * getUserVipInfo returns a value directly.
     */
    void refreshUserVipInfo(OnLoadListener<UserVipInfoBean> onLoadListener);

    void tongBaoActivityGone();

    UserVipInfoBean getUserVipInfo();

    double userCredits();

    String getServerPhone();

    void checkUpdate(ActivityFrame context, boolean force);

    void refreshCurrentLocation(ActivityFrame context, OnLoadListener onLoadListener);
}
