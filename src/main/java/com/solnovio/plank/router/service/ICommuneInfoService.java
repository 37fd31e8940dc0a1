/*
 * Declares a router-provided interface of navigation calls into goods lists, goods details,
 * commodity shops and stores, each taking only plain ids, names or int flags.
 */
package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.easyrouter.IEasyProvider;

/**
 * doc: 资讯服务
 */

public interface ICommuneInfoService extends IEasyProvider {

    void jumpGoodsList(int showLimitedTime);

    void jumpOptimizelife(String name, int classifyId);

    void jumpCommodityShop(int apartment, String commodityName, int sign);

    void jumpGoodsDetails(String id, int productType);

    void jumpShopStore(String store);
}
