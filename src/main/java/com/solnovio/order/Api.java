/*
 * Collects the server endpoint addresses used by the order module as string constants, so request
 * code such as ComboSettlementActivity.packagesubmit passes a field like Api.Method.COMBOSUBMIT to
 * SoonLifecyclePost instead of building paths itself. Most fields append a relative path ending in
 * .json to BaseUrl.TEST_MALL_URL. COMMODITY_ORDER_LIST_ADS appends to BaseUrl.TEST_URL instead,
 * and AKEYFEEDBACK picks one of two absolute addresses from TestUrlHelper.isOnlineApi(). Every
 * field is static final, so each value is fixed once Method is initialized and later changes to a
 * base or to the environment flag do not alter these strings in the running process.
 */
package com.solnovio.order;

import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.http.url.TestUrlHelper;

/**
 * Api has no fields or methods of its own; it only namespaces Method, so callers write
 * Api.Method.NAME. A new endpoint is added as another public static final String inside Method,
 * built from the same BaseUrl base as its neighbours so that it resolves against the same host.
 */
public class Api {

    /**
     * Method is a static nested class, so its constants are read without creating any Api or
     * Method object. Callers reference the field names exactly as spelled here, so renaming one
     * means updating every reference to it.
     */
    public static class Method {
        /**
         * 套餐详情-下单按钮-套餐结算页-提交
         */
        public static final String COMBOSUBMIT = BaseUrl.TEST_MALL_URL + "app/package/order/submits.json";
        /**
         * 商品下单 购物车-结算页-留言信息
         */
        public static final String COMMODITY_CART_SETTLEMENT_SUBMMIT = BaseUrl.TEST_MALL_URL + "app/order/submits.json";
        /**
         * 购物车商品数量
         */
        public static final String SHAOPPING_NUM = BaseUrl.TEST_MALL_URL + "app/cart/count.json";
        /**
         * vip套餐规格
         */
        public static final String VIP_COMBOITEMS = BaseUrl.TEST_MALL_URL + "app/vip/member/getRechargeAppointItems.json";
        /**
         * vip套餐规格（新）
         */
        public static final String VIP_COMBOITEMSNEW = BaseUrl.TEST_MALL_URL + "app/vip/member/getRechargeAppointItemsNew.json";


        /**
         * 运费计算接口
         */
        public static final String COMMODITY_CART_SETTLEMENT_TRANSFEE = BaseUrl.TEST_MALL_URL + "app/order/transfee/cal.json";
        /**
         * 地址列表
         */
        public static final String GETALL_ADDRESS = BaseUrl.TEST_MALL_URL + "app/user/address/list.json";
        /**
         * 删除收货地址
         */
        public static final String DELETE_ADDRESS = BaseUrl.TEST_MALL_URL + "app/user/address/del.json";
        /**
         * 服务站列表
         */
        public static final String COMMODITY_SERVICE_STATION_LIST = BaseUrl.TEST_MALL_URL + "app/shipfree/stations.json";
        /**
         * 行政区划信息
         */
        public static final String COMMODITY_PROVINCE_CITY_ = BaseUrl.TEST_MALL_URL + "app/common/area/tree.json";
        /**
         * 保存地址—添加或者编辑收货地址
         */
        public static final String COMMODITY_ADDRESS_SAVE = BaseUrl.TEST_MALL_URL + "app/user/address/save.json";
        /**
         * 获取到当前区下面的街道
         */
        public static final String COMMODITY_ADDRESS_GET_STREE = BaseUrl.TEST_MALL_URL + "app/common/street/tree.json";

        /**
         * 获取默认地址
         */
        public static final String COMMODITY_ADDRESS_GET_CURRENT = BaseUrl.TEST_MALL_URL + "app/user/address/getone.json";
        /**
         * 选择优惠信息，优惠券
         */
        public static final String COMMODITY_SETTLEMENT_DISCOUNT_INFOR = BaseUrl.TEST_MALL_URL + "app/coupon/usecouponlist.json";
        /**
         * 订单列表展示
         */
        public static final String COMMODITY_ORDER_LIST_ = BaseUrl.TEST_MALL_URL + "app/order/new/list.json";

        /**
         * This address is built on BaseUrl.TEST_URL rather than BaseUrl.TEST_MALL_URL, so it
         * resolves against whatever host that base holds. If the two bases differ, moving this
         * path onto the mall base would change where the request goes. It has no doc comment, and
         * its path app/index/evaluatedContent.json is the only description the code gives.
         */
        public static final String COMMODITY_ORDER_LIST_ADS = BaseUrl.TEST_URL + "app/index/evaluatedContent.json";

        /**
         * 商品订单详情
         */
        public static final String COMMODITY_ORDER_DETAIL = BaseUrl.TEST_MALL_URL + "app/order/new/detail.json";
        /**
         * 订单详情（新）
         */
        public static final String MULTI_ORDER_DETAIL = BaseUrl.TEST_MALL_URL + "app/order/new/newOrderDetail.json";
        /**
         * 商品订单 服务站订单详情,服务站模式需要显示快递单号和配送公司
         */
        public static final String COMMODITY_SERVICESTATION_ORDER_DETAIL = BaseUrl.TEST_MALL_URL + "app/servicestation/shipfreeorder.json";
        /**
         * 订单删除 商品订单
         */
        public static final String COMMODITY_ORDER_DELETE = BaseUrl.TEST_MALL_URL + "app/order/delete.json";
        /**
         * 商品订单取消
         */
        public static final String COMMODITY_ORDER_CANCEL = BaseUrl.TEST_MALL_URL + "app/order/cancel.json";
        /**
         * 商品订单确认收货
         */
        public static final String COMMODITY_ORDER_RECEIVED_CONFIRM = BaseUrl.TEST_MALL_URL + "app/order/received.json";
        /**
         * 服务站模式订单确认收货
         */
        public static final String COMMODITY_ORDER_SHIP_FREE_RECEIVED_CONFIRM = BaseUrl.TEST_MALL_URL + "app/shipfree/orderreceived.json";


        /**
         * vip订单确认收货
         */
        public static final String COMMODITY_VIP_RECEIVED_CONFIRM = BaseUrl.TEST_MALL_URL + "app/vip/orderreceived.json";


        /**
         * 评价显示页面
         */
        public static final String GOODSEVALUATED = BaseUrl.TEST_MALL_URL + "app/goods/evaluation/info.json";


        /**
         * 评价
         */

        public static final String GOODSEVALUATE = BaseUrl.TEST_MALL_URL + "app/goods/evaluate.json";

        /**
         * 图片上传
         */
        public static final String GOODSPICEXTRA = BaseUrl.TEST_MALL_URL + "app/goods/attachment.json";
        /**
         * 好评送礼
         */

        public static final String EVALUATIONGIVEGIFT = BaseUrl.TEST_MALL_URL + "app/goods/evaluation/giveGift.json";

        /**
         * 退款详情
         */
        public static final String REFUNDDETAILS = BaseUrl.TEST_MALL_URL + "app/order/new/refoundDetail.json";


        /**
         * 发起退款、退货
         */
        public static final String UPDATEREFUND = BaseUrl.TEST_MALL_URL + "app/order/new/updateRefund.json";

        /**
         * 退款申请填写页面
         */
        public static final String REFUNDINFO = BaseUrl.TEST_MALL_URL + "app/order/new/refundInfo.json";

        /**
         * 一键反馈
         */
        public static final String AKEYFEEDBACK = TestUrlHelper.isOnlineApi()?
                "https://callcenter.shop.example/kefu/im/admin/wo/clickFeedback.json" :
                "https://callcenter.shop.example/fankui";

        /**
         * 撤销退款
         */
        public static final String UNDOREFUND = BaseUrl.TEST_MALL_URL + "app/order/new/undoRefund.json";
        /**
         * 退款页面初始信息
         */
        public static final String REFUNDINFOSHOW = BaseUrl.TEST_MALL_URL + "app/order/new/refundInfoShow.json";

        /**
         * 退货页面物流信息提交
         */
        public static final String WRITEINFOFORGOODSRETURN = BaseUrl.TEST_MALL_URL + "app/order/return/express/save.json";

        /**
         * 快递公司选择列表
         */
        public static final String APP_EXPRESS_LIST = BaseUrl.TEST_MALL_URL + "app/express/list.json";

        /**
         * 订单退货接口
         */
        public static final String GOODSBACK = BaseUrl.TEST_MALL_URL + "app/order/return/request.json";

        /**
         * 商城模式 支付信息
         */
        public static final String COMMODITY_PAY_INFOR_PRE = BaseUrl.TEST_MALL_URL + "app/order/prepay.json";
        /**
         * 商品评价列表
         */
        public static final String COMMODITY_EALUATION_LOOK = BaseUrl.TEST_MALL_URL + "app/goods/evaluation/list.json";
    }

}
