/*
 * String constants naming web protocol actions. Interface fields are implicitly public static
 * final compile-time constants, so classes that use them copy the value when compiled, and
 * changing a value needs those classes rebuilt too. Several values differ from their names: ToMain
 * holds "tohomeJyPlus", LANYA holds "soonSmartOrb", and AIOU_CHECKNETWORKSTATE holds
 * "checkNetworkStatus". When searching for an action, search by the string value as well as the
 * constant name.
 */
package com.solnovio.web.interfaces;

public interface WebProtocol {
    /**
     * 跳转登录接口
     */
    String TO_LOGIN = "tologin";

    /**
     * 跳转登录接口 参数不一样
     */
    String TO_LOGIN_MSG = "tologinmsg";

    /**
     * The value is spelled "toregist", not "toregister".
     */
    String TO_REGISTER = "toregist";

    /**
     * 首页
     */
    String ToMain = "tohomeJyPlus";

    /**
     * One of the few underscore-separated values, along with get_user_info, _closePage and
     * link_to_detail; the rest are single words or camel case.
     */
    String ToForward = "to_forward";

    /**
     * 原生相机
     */
    String USE_CAMERA = "usecamera";

    /**
     * 跳系统浏览器
     */
    String USE_BROWSER = "usebrowser";

    /**
     * 相册
     */
    String USE_ALBUM = "usealbum";

    /**
     * 调用电话
     */
    String USE_PHONE = "usephone";

    /**
     * 蓝牙
     */
    String LANYA = "soonSmartOrb";

    /**
     * 获取用户信息
     */
    String GET_USER_INFO = "get_user_info";

    /**
     * 实名认证
     */
    String CERTIFICATION = "certification";

    /**
     * 打开Activity
     */
    String OPEN_VIEW = "openview";

    /**
     * 二维码
     */
    String QRCODE = "qrcode";

    /**
     * 打开店长沟通页面
     */
    String OPEN_COMMUNICATION = "opencommunication";

    /**
     * 用户账号
     */
    String TO_ACCOUNT = "toaccount";

    /**
     * 跳转绑定页面
     */
    String TO_AUTH = "toauth";

    /**
     * 跳转绑定提示页面
     */
    String TO_AUTH_MSG = "toauthmsg";


    /**
     * 跳转商品详情页面
     */
    String TO_GOODS_DETAIL = "togoodsdetail";

    /**
     * 跳转商品列表页面
     */
    String TO_GOODS_LIST = "togoodslist";

    /**
     * 跳转购物车页面
     */
    String TO_GOODS_CART = "togoodsCart";

    /**
     * 跳转小程序
     */
    String MiniProgram = "openMiniProgram";

    /**
     * 更新购物车中的商品数量
     */
    String UPDATE_CART_COUNT = "updateCartCount";

    /**
     * 跳转支付
     */
    String TO_PAY = "topay";

    /**
     * 跳转确认订单页面
     */
    String TO_ORDER_CONFIRM = "toorderConfirm";

    /**
     * 新闻详情
     */
    String TO_NEWS_DETAIL = "tonewsdetail";

    /**
     * 公告详情
     */
    String TO_NOTICE_DETAIL = "tonoticedetail";

    /**
     * 激活页面提示
     */
    String ACTIVATE_COMPLETE = "activatecomplete";

    /**
     * 绑定页面提示
     */
    String BIND_COMPLETE = "bindcomplete";


    /**
     * This is the only value that starts with an underscore, and the underscore is part of the
     * string.
     */
    String CLOSE_PAGE = "_closePage";

    String CLOSE_PROMISE = "closepromise";

    String SERVICE_PROMISE = "servicepromise";

    /**
     * 标题栏
     */
    String TITLE_BAR = "titlebar";

    /**
     * 更新app
     */
    String UPDATE_APP = "updateapp";

    /**
     * 去分享
     */
    String TO_SHARE = "toshare";

    String TO_ACTIVE_DETAIL = "toactivedetail";

    /**
     * 去开直播
     */
    String TO_OPEN_LIVE = "toopenlive";

    /**
     * 设置密码
     */
    String TO_SET_PWD = "toSetPwd";


    /**
     * 视界更多
     */
    String TO_SQUARE = "toSquare";

    /**
     * 第三方视界登录
     */
    String THIRD_VIDEO = "thirdVideo";


    /**
     * 显示/隐藏 图片
     **/
    String SHOW_IMG = "showImg";

    /**
     * 查看地图位置
     */
    String OPEN_MAP = "openMap";

    String CHECK_EXIST_MAP = "checkExistMap";

    /**
     * 获取当前位置
     */
    String CURRENT_POSITION = "currentPosition";

    /**
     * 跳转购买兑换卡套餐列表
     */
    String TO_BUY_PACKAGE_LIST = "toBuyPackageList";

    /**
     * 联系客服
     */
    String TO_CUSTOMER_SERVICER = "toCustomService";

    /**
     * 订单列表
     */
    String TO_ORDER_LIST = "toOrderList";

    String TO_ORDER_DETAIL = "toOrderDetail";

    String TO_HOME_CHOSEN = "tohomeChosen";

    /**
     * 是否应用内 跳转
     */
    String OPEN_NEW_PAGE = "openNewPage";

    /**
     * 跳转新品选库
     */
    String CHOOSEPRODUCTSDIVISION = "chooseProductsDivision";

    /**
     * 去到商品评价页面
     */
    String OPEN_GOODS_EVALUATION = "openGoodsEvaluation";

    /**
     * 联系店家
     */
    String TOCHATFORPROBLEM = "toChatForProblem";

    /**
     * 跳转会员套餐
     */
    String TOMEMBERPACKAGE = "toMemberPackage";

    /**
     * 播放视频
     */
    String VIDEO_PLAY = "videoPlay";

    /**
     * 去权益套餐购买
     */
    String TORIGHTSCLASSIFY = "toRightsClassify";

    /**
     * 点击权益套餐
     */
    String TORIGHTSDETAILS = "toRightsDetails";

    /**
     * 跳转到我的预约列表
     */
    String TOMYRESLIST = "toMyResList";

    /**
     * 打开摄像头 (用户 上传照片)
     */
    String OPEN_CAMERA = "opencamera";

    /**
     * 拉流播放 (小程序 播放 摄像头 内容)
     */
    String STREAM_PLAY = "streamPlay";

    /**
     * 我的权益
     */
    String ToMyRights = "toMyRights";

    /**
     * 权益列表
     */
    String ToRightsPackage = "toRightsPackage";

    /**
     * 检测网络状态
     */
    String AIOU_CHECKNETWORKSTATE = "checkNetworkStatus";

    /**
     * 权益红包
     */
    String RIGHTSREDPACKAGE = "rightsRedpackage";
    /**
     * Camel-case value whose name splits it at each capital: "callAiOuVideo".
     */
    String CALL_AIOU_VIDEO = "callAiOuVideo";

    String LINK_TO_DETAIL = "link_to_detail";

    /**
     * 打点
     */
    String POINT_EVENT = "pointEvent";
}
