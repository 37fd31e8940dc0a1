/*
 * Holds the endpoint URLs of the discover mall as constants in a nested interface. Each is built
 * by joining BaseUrl.TEST_MALL_URL with a relative path, so that base decides which server every
 * discover request goes to.
 */
package com.solnovio.discover.helper;

import com.solnovio.plank.http.url.BaseUrl;

public class DiscoverUrlHelper {
    public interface Url {
        String getEquityClassifyUrl = BaseUrl.TEST_MALL_URL + "app/rightsClassRecommend/rightClassMessage.json";   //附近生活权益
        String getNearbyEquityUrl = BaseUrl.TEST_MALL_URL + "app/find/findNow.json";   //附近的权益
        /**
         * Still used by DiscoverApiCup.getEcologyEquity despite the deprecation mark.
         */
        @Deprecated
        String getEcologyUrl = BaseUrl.TEST_MALL_URL + "app/panoramic/ecology/list.json"; //生态全景接口
        String getRecommendPackageEcologyUrl = BaseUrl.TEST_MALL_URL + "app/index/recommendPackages.json"; //精选生活权益
        String getRecommentUrl = BaseUrl.TEST_MALL_URL + "app/rights/todayRecommend.json"; //今日推荐
        String getLiketUrl = BaseUrl.TEST_MALL_URL + "app/rights/infoFlow.json"; //权益商城首页信息流
        String DISCOVERCOLLECTION = BaseUrl.TEST_MALL_URL + "app/rightAndPackage/collection.json"; //收藏
        /**
         * Shared by both collection-list methods in DiscoverApiCup, which parse the reply into
         * different models.
         */
        String DISCOVERCOLLECTIONLIST = BaseUrl.TEST_MALL_URL + "app/rightAndPackage/collectionList.json"; //权益收藏列表
        String DISCOVERAD = BaseUrl.TEST_MALL_URL + "app/index/advertList.json"; //权益商城-banner广告
    }

}
