/*
 * Collects the HTTP endpoint URLs the commune screens call, each built by appending a relative
 * path to a server base URL read from TestUrlHelper.getApiUrl(). Nearly every endpoint uses the
 * mall server base; only GET_TOPIC_DETAIL uses the service server base. The constants are static
 * final fields with non-constant initializers, so they are computed once, when Method is first
 * initialized. A base URL that changes after that point is not reflected in them.
 */
package com.solnovio.commune;

import com.solnovio.plank.http.url.TestUrlHelper;

/**
 * Holds only static members, so no instance is needed; callers read the nested Method constants
 * directly, as in Api.Method.COMMODITY_MAIN_SORT.
 */
public class Api {

    /**
     * Returns the mall server base. Each path below is concatenated to it with no separator, so
     * the base must end with '/' for a well-formed URL: a base ending in '/' followed by
     * app/cart/count.json gives one path segment boundary, while a base without it fuses the host
     * path and "app" together.
     */
    private static String getMallApi() {
        return TestUrlHelper.getApiUrl().getApiServerUrlMall();
    }

    /**
     * Returns the service server base, a separate value from the mall base. In this class only
     * GET_TOPIC_DETAIL is built from it, and the same trailing-separator rule applies.
     */
    private static String getServiceApi() {
        return TestUrlHelper.getApiUrl().getApiServerUrl();
    }

    /**
     * Each constant calls getApiUrl() during initialization, so both helpers must already return
     * usable bases when any Method field is first read. Two constants resolve to the same URL:
     * GOODS_LIST_GRADE_CLASSIFY_2_TYPE and COMMODITY_MAIN_SORT_SUB_NO_BRAND both end in
     * app/goodsClass/levelTwoThree.json. The category screen uses the latter only when its shop id
     * is above zero.
     */
    public static class Method {
        //查询用户选购的商品数量
        public static final String SHAOPPING_NUM = getMallApi() + "app/cart/count.json";
        /**
         * Each suffix is part of the stored path and callers add nothing. Every endpoint here ends
         * in .json except QUERYGOODSLISTBYJYGOODSIDS, which ends in .do.
         */
        public static final String COMMODITY_SEARCH_HOT = getMallApi() + "app/search/config.json";//搜索界面的热门搜索,标签和热点
        // 优选的 (横向滑动imageview)
        public static final String YOUXUANTOPBANNER = getMallApi() + "app/Optimization/topBannerList.json";
        // 优选的 (商店logo)
        public static final String YOUXUANLOGO = getMallApi() + "app/Optimization/brandList.json";
        // 优选的 (图标)
        public static final String YOUXUANICON = getMallApi() + "app/Optimization/iconList.json";
        // 优选的 (图片)
        public static final String YOUXUANIMAGE = getMallApi() + "app/Optimization/imageList.json";
        // 优选的 (品质平台)
        public static final String YOUXUANPLATFORM = getMallApi() + "app/Optimization/qualityPlatform.json";
        // 精选的 瀑布流-标题tag
        public static final String YOUXUANSTAGGEREDTITLE = getMallApi() + "waterfall/goods/class.json";
        // 精选的 瀑布流-标题tag对应的商品列表数据
        public static final String YOUXUANSTAGGEREDGOODS = getMallApi() + "waterfall/goods/list.json";
        // 精选的 瀑布流-圆角button对应的商品列表数据
        public static final String YOUXUANSTAGGEREDSELECTGOODS = getMallApi() + "app/goods/waterFallSecection.json";
        //获取关联视频列表
        public static final String GETVIDEORELEVANCE = getMallApi() + "app/waterfall/getVideoRelevance.json";
        //接口：按劲优商品id批量获取商品列表
        public static final String QUERYGOODSLISTBYJYGOODSIDS = getMallApi() + "api/teambuy/goods/queryGoodsListByJyGoodsIds.do";
        // 接口：获取商品 的额外信息(如：劲优互动)
        public static final String GETGOODSEXTINFO = getMallApi() + "app/goods/getGoodsExtInfo.json";
        // 小视频数量
        public static final String VIDEOCOUNT = getMallApi() + "app/waterfall/videoCount.json";
        // 口碑 - 入口 买家说
        public static final String BUYERSAIDENTER = getMallApi() + "app/evaluate/buyerSayerList.json";
        // 口碑 - 列表
        public static final String BUYERSAIDLIST = getMallApi() + "app/buyersSay/appraiseList.json";
        // 口碑 - 详情
        public static final String BUYERSAIDDETAILS = getMallApi() + "app/buyersSay/appraiseDetail.json";
        // 口碑 - 评论列表
        public static final String BUYERSAIDCOMMENTS = getMallApi() + "app/buyersSay/appraise.json";
        // 口碑 - 提交评论
        public static final String BUYERSAIDCOMMENTSUBMIT = getMallApi() + "app/buyersSay/comment.json";
        // 获取购物车
        public static final String COMMODITY_CART_LIST = getMallApi() + "app/cart/goodslist.json";

        // 查询搜索 用户 权益 状态
        public static final String USER_RIGHTS_SEARCH = getMallApi() + "app/search/userRights.json";

        // 领取权益操作
        public static final String RECEIVE_RIGHTS_OP = getMallApi() + "app/user/receiverightsOp.json";

        // 保存购物车商品选中状态
        public static final String COMMODITY_SAVE_SELECT_STATE = getMallApi() + "app/cart/goods/select.json";

        // 购物车结算
        public static final String COMMODITY_CART_SUBMMIT = getMallApi() + "app/order/settlement.json";
        // 删除购物车
        public static final String COMMODITY_CART_DELETE = getMallApi() + "app/cart/goods/delete.json";
        // 更新购物车
        public static final String COMMODITY_CART_UPDATE = getMallApi() + "app/cart/goods/update.json";
        //查询权益列表
        public static final String CLASSIFY_RIGHTS_LIST = getMallApi() + "app/index/rights/rightsList.json";
        //商品分类
        public static final String COMMODITY_SORT = getMallApi() + "app/goodsclass/list.json";
        //分类商品列表
        public static final String COMMODITY_LIST = getMallApi() + "app/category/goods/list.json";
        //搜索列表
        public static final String SEARCHGOODSLIST = getMallApi() + "app/search/goods.json";
        //搜索提示
        public static final String SEARCHTIPS = getMallApi() + "app/search/getTips.json";
        //搜索结果中查询活动
        public static final String SEARCHQUERYPROCESSOR = getMallApi() + "app/search/queryProcessor.json";
        //搜索包一口价内的商品
        public static final String SEARCHPACKAGE = getMallApi() + "app/search/package.json";
        //同城交易商品
        public static final String CITYTRADING = getMallApi() + "app/city/trading/list.json";
        //超七天商品
        public static final String RECO_GOODS_SEVEN = getMallApi() + "app/goods/recommendSevenGoods/list.json";
        //区域包一口价列表
        public static final String GET_STORE_PACKAGE_LIST = getMallApi() + "app/store/wxAppIndexStorePackageList.json";
        //区域搜索商品列表
        public static final String COMMODITY_SHOP_LIST_URL = getMallApi() + "app/store/goods/list.json";
        // 资源位列表
        public static final String APP_INDEX_STORE_MESSAGE = getMallApi() + "app/store/wxAppIndexStoreMessage.json";
        // 商品列表：展示域人气文案
        public static final String COMMODITY_SHOW_GOOGS_INFO = getMallApi() + "app/shipfree/notice.json";
        //优品推荐列表
        public static final String APP_INDEX_ADENSE_LIST = getMallApi() + "app/store/wxAppIndexAdenseList.json";
        //区域权益列表
        public static final String GET_STORE_RIGHTS_LIST = getMallApi() + "app/store/wxAppIndexStoreRightsList.json";
        //抢购商品详情通知按钮
        public static final String COMMODITY_NOTICE = getMallApi() + "app/goods/qiang/notice.json";
        //商品分类主列表
        public static final String COMMODITY_MAIN_SORT = getMallApi() + "app/goodsClass/levelOne.json";
        //商品分类次级列表
        public static final String COMMODITY_MAIN_SORT_SUB = getMallApi() + "app/goodsClass/levelOneDetail.json";
        //二、三级分类
        public static final String GOODS_LIST_GRADE_CLASSIFY_2_TYPE =getMallApi()+ "app/goodsClass/levelTwoThree.json";
        //三级分类
        public static final String GOODS_LIST_THREE_GRADE_CLASSIFY_2_TYPE =getMallApi()+ "app/goods/catalog/list.json";
        //品牌分类次级列表
        public static final String COMMODITY_MAIN_SORT_SUB_NO_BRAND = getMallApi() + "app/goodsClass/levelTwoThree.json";
        //逛一逛分类瀑布流列表
        public static final String WATER = getMallApi() + "app/goods/home/water.json";
        //话题主题
        public static final String GET_TOPIC_DETAIL = getServiceApi() + "app/squareTopic/getIntoDetails.json";

        //最近访问与默认站点切换接口
        public static final String DEFAULTSTATION = getMallApi() + "app/orgShipfree/user/defaultstation.json";
    }
}
