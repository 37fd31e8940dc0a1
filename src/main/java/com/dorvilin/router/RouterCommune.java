/*
 * Collects the entry points of the commune and shop screens. getCommuneInfoService resolves a
 * service object through EasyRouter and readies it, while every jump method only returns a
 * configured EasyRouter builder and leaves navigation() to the caller. Fragment screens share the
 * /bind/fragment route and carry their path in KEY_FRAGMENT, whereas activity screens use their
 * own path. The search screens share /commune/Search and /commune/SearchDetails and are told apart
 * by the searchSourceType string.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.ICommuneInfoService;

/**
 * 社区
 */

public final class RouterCommune {

    private RouterCommune() {
    }

    /**
     * Returns null when navigation() finds nothing for /commune/info. A found object is cast to
     * ICommuneInfoService first, so an object of another type fails at the cast. One that passes
     * the cast but does not implement IEasyProvider raises a RuntimeException; otherwise prepare()
     * runs before the service is handed back.
     */
    public static final ICommuneInfoService getCommuneInfoService() {
        final ICommuneInfoService base = (ICommuneInfoService) EasyRouter.build("/commune/info").navigation();
        if (null != base) {
            if (base instanceof IEasyProvider) {
                base.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return base;
    }

    //商城大页面
    public static EasyRouter jumpCommune() {
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentCommune")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter jumpOptimizelife() {
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentOptimizeLife")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //商城水桶
    public static EasyRouter jumpShopCar() {
        // Unlike the other routes in this class, the shopping-cart fragment receives 1 in
        // KEY_EXTRA rather than Integer.MIN_VALUE.
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentShopCar")
                .withInt("KEY_EXTRA", 1);
    }

    //水站
    public static EasyRouter jumpSendWater() {
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentSendWater")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //不分城市，获取商品分类
    public static EasyRouter jumpClassify() {
        return EasyRouter.build("/commune/CommodityMainSortActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //不分城市，特色商品
    public static EasyRouter jumpLimitBuy() {
        return EasyRouter.build("/commune/CommodityLargeListActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //不分城市，新商铺
    public static EasyRouter jumpCommodityShop() {
        return EasyRouter.build("/commune/CommodityShopActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //不分城市，一级商品分类
    public static EasyRouter jumpGoodsCategory() {
        return EasyRouter.build("/commune/GoodsListOneGradeClassifyActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //不分城市，商品搜索
    public static EasyRouter jumpSearch(String searchHint) {
        // searchSourceType "1" is also used by jumpSearchResult, so the goods search page and its
        // result page share one source type; searchHint is passed as given.
        return EasyRouter.build("/commune/Search").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "1").withString("searchHint", searchHint);
    }

    //商品列表
    public static EasyRouter jumpGoodsList() {
        // Opens the result page with searchSourceType "4", the same value jumpSearchCommuneResult
        // uses, but without a searchKey.
        return EasyRouter.build("/commune/SearchDetails").withString("searchSourceType", "4")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //商品搜索结果
    public static EasyRouter jumpSearchResult(String searchKey) {
        return EasyRouter.build("/commune/SearchDetails").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "1").withString("searchKey", searchKey);
    }

    //水站搜索
    public static EasyRouter jumpSearchStore(String searchHint, String shopId) {
        // Store search uses searchSourceType "3" and also carries shopId, which
        // jumpSearchStoreResult passes again along with the search key.
        return EasyRouter.build("/commune/Search").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "3").withString("searchHint", searchHint).withString("shopId", shopId);
    }

    //水站搜索结果
    public static EasyRouter jumpSearchStoreResult(String searchKey, String shopId) {
        return EasyRouter.build("/commune/SearchDetails").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "3").withString("searchKey", searchKey).withString("shopId", shopId);
    }

    //权益搜索
    public static EasyRouter jumpSearchMyRights() {
        // Rights search passes searchSourceType "2" and no hint, unlike the goods and store
        // searches.
        return EasyRouter.build("/commune/Search").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "2");
    }

    //权益搜素结果
    public static EasyRouter jumpSearchMyRightsResult(String searchKey) {
        return EasyRouter.build("/commune/SearchDetails").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "2").withString("searchKey", searchKey);
    }

    //社区搜索
    public static EasyRouter jumpSearchCommune() {
        return EasyRouter.build("/commune/Search").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "4");
    }

    //社区搜索结果
    public static EasyRouter jumpSearchCommuneResult(String searchKey) {
        return EasyRouter.build("/commune/SearchDetails").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("searchSourceType", "4").withString("searchKey", searchKey);
    }

    //买家说列表
    public static EasyRouter jumpBuyersaidlist() {
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentBuyerSaid").
                withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    //    买家说详情
    public static EasyRouter jumpBuyersaiddetail(String evaluationId) {
        return EasyRouter.build("/commune/BuyerSaidDetail").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("evaluationId", evaluationId);
    }

    //权益详情
    public static EasyRouter jumpShopStore(String storeId) {
        // Routed as a fragment like the other shop pages; storeId is added after KEY_EXTRA and
        // reaches the fragment alongside KEY_FRAGMENT.
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentShopStore")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE).withString("storeId", storeId);
    }

    public static EasyRouter jumpShopStoreRightsList(String classId, String storeId) {
        // Adds both classId and storeId to the fragment request, so the list page receives the
        // class and the store together.
        return EasyRouter.build("/bind/fragment").withString("KEY_FRAGMENT", "/commune/FragmentShopStoreRightsList").
                withInt("KEY_EXTRA", Integer.MIN_VALUE).withString("classId", classId)
                .withString("storeId", storeId);
    }
}
