/*
 * Collects the app's shared constants: server endpoint URLs grouped by feature into nested
 * classes, fixed String keys, integer state codes, default location values, a label interface and
 * a two-value enum. Nearly every URL is a relative path joined onto one of two base strings held
 * in BaseUrl, which reads them from TestUrlHelper when BaseUrl is first initialized. Those bases
 * are plain static fields, not compile-time constants, so each nested class builds its URLs once,
 * on its own first use, from whatever the bases hold at that moment. Callers read the fields
 * directly; nothing is instantiated and no call order is required beyond that first-use timing.
 */
package com.solnovio.service.constant;

import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.utils.H5PathUtils;

/**
 * Class name : Constant
 * Describe : 基础常量
 */
public class Constant {
    /**
     * Both type codes are Strings holding "1" and "0", not ints, so callers must compare them with
     * equals rather than == and must parse them if a number is needed.
     */
    public static final String SHARE_TYPE = "1";
    public static final String CONSUME_TYPE = "0";
    /**
     * commonOrgId is an int while the default city id below is a String, so the two ids need
     * different conversion when either is sent as a request parameter or compared with server
     * data.
     */
    public final static int commonOrgId = 5;

    /**
     * The default location values are all Strings, coordinates included, so code that needs
     * numbers must parse them itself, for example Double.parseDouble on the latitude; a failed
     * parse there throws NumberFormatException.
     */
    public static final String defaulCityId = "4525356";
    public static final String defaultAreaName = "银川市";
    public static final String defaultLatitude = "38.48707";
    public static final String defaultLongitude = "106.231014";
    public static final String commonOrgName = "进入我的小区";

    /**
     * These four top-level URLs are built when Constant itself is initialized, and reading BaseUrl
     * here forces BaseUrl to initialize first and fetch both bases from TestUrlHelper.
     */
    public static final String APP_BEHAVIOR_URL = BaseUrl.TEST_URL + "user/behavior.json";//客户行为采集
    public static final String CARD_ACTIVATION = BaseUrl.TEST_MALL_URL + "app/rights/membership/card/activation.htm";//实体卡激活跳转地址
    /**
     * The value ends with an open orgId= query parameter, so callers append the id with no
     * separator; appending 5 gives a URL ending in home.htm?orgId=5. Appending nothing leaves the
     * parameter empty.
     */
    public static final String APP_TUAN_URL = BaseUrl.TEST_MALL_URL + "app/goods/tuan/home.htm?orgId=";//团购链接地址
    /**
     * Ends with an open ggId= parameter in the same way, so the group-buy id is appended directly
     * to this string with no separator.
     */
    public static final String AD_GROUP_BUY_URL = BaseUrl.TEST_MALL_URL + "app/goods/tuan/detail.htm?ggId=";//团购详情地址


    /**
     * Activity endpoints. Every one uses the app server base, and their values are fixed the first
     * time any Event field is read.
     */
    public static class Event{
        public static final String ACTIVE_DETAIL =BaseUrl.TEST_URL+"app/active/getInfo.json";//获取活动详情
        public static final String ACTIVE_PRAISE =BaseUrl.TEST_URL+"app/auth/active/praise.json";//活动点赞
        public static final String ACTIVE_CANCLE =BaseUrl.TEST_URL+"app/auth/active/cancelsingup.json";//取消报名
        public static final String SIGNUPS_LIST =BaseUrl.TEST_URL+"app/active/signups/list.json";//获取活动的报名情况
        public static final String EVENT_REPLYLIST =BaseUrl.TEST_URL+"app/active/comments/listWithReply.json";//活动评论列表
        public static final String EVENT_COMMENT =BaseUrl.TEST_URL+"app/auth/active/comment.json";//活动评论
        public static final String EVENT_SIGNUPLIST =BaseUrl.TEST_URL+"app/active/findActiveSignupList.json";//活动报名列表
        public static final String EVENT_ALLHUIFULIST =BaseUrl.TEST_URL+"app/active/comments/listReply.json";//获取全部回复
        public static final String EVENT_SIGUP =BaseUrl.TEST_URL+"app/auth/active/signup.json";//报名
        public static final String EVENT_SHARE=BaseUrl.TEST_URL+"app/auth/active/share.json";//分享
        public static final String ACTION_LIST = BaseUrl.TEST_URL + "app/active/getList.json";//小区活动列表
        public static final String ACTION_LIST_RECOMMON = BaseUrl.TEST_URL + "app/auth/active/findUserrecommendList.json";//推荐活动列表
        public static final String ACTION_FABU = BaseUrl.TEST_URL + "app/auth/active/addactive.json";//发起活动
        public static final String ACTION_TYPE = BaseUrl.TEST_URL + "app/active/type/list.json";//发活动类型列表
        public static final String ACTION_FABU_CONFIG_DETAILS = BaseUrl.TEST_URL + "app/auth/active/findActiveConfList.json";//发活动配置信息
        public static final String ACTION_MYFABU_LIST = BaseUrl.TEST_URL + "app/auth/active/findMycreateActiveList.json";//我发布的活动
        public static final String ACTION_MYSIGNUP_LIST = BaseUrl.TEST_URL + "app/auth/active/findMysignupActiveList.json";//我报名的活动
        /**
         * The same path is also held by ShouYeUrl.COMMENTPRAISE1, so changing the path here leaves
         * that constant unchanged.
         */
        public static final String ACTION_PRAISECOMMENT = BaseUrl.TEST_URL + "app/auth/active/praisecomment.json";//活动详情评论点赞
        public static final String ACTION_PRAISEAVATAR_LIST = BaseUrl.TEST_URL + "app/activity/getActivityPraiseAvatar.json";//活动点赞头像列表
        public static final String TOPIC_LIST = BaseUrl.TEST_URL + "app/squareTopic/getHotEveryoneLook.json";//活动话题列表
        public static final String GET_TOPIC_POST_LIST=BaseUrl.TEST_URL + "app/squareTopic/getNewMost.json";
    }

    /**
     * Home and service-screen endpoints. All but one use the nested BaseUrl's app base; see
     * ISBOOKINGSTATUS for the exception.
     */
    public static class  STEWARD{
        public static final String GETTEMPBYCITY = BaseUrl.TEST_URL + "app/weather/getTempByCity.json";//获取天气
        public static final String GETGREETINGINFO = BaseUrl.TEST_URL + "app/greetings/info.json";
        public static final String KINDSOFMESSAGES = BaseUrl.TEST_URL + "app/auth/housekeeper/messages.json";
        public static final String SERVICEOWNER = BaseUrl.TEST_URL + "app/service/owner/servicelist.json";
        public static final String SMARTHOME = BaseUrl.TEST_URL + "app/service/smartHome/getServiceState.json";
        public static final String SERVICELIVE = BaseUrl.TEST_URL + "app/service/conveniencelife/servicelist.json";
        public static final String SERVICESTATION = BaseUrl.TEST_URL + "app/service/servicestation/servicelist.json";
        public static final String SERVICECLASSIFYSET = BaseUrl.TEST_URL + "app/service/servicestation/serviceclassifyset.json";
        public static final String SERVICEOTHER = BaseUrl.TEST_URL + "app/service/other/servicelist.json";
        public static final String GETNEIGHBORCOUNT = BaseUrl.TEST_URL + "app/forum/getNeighborCount.json";
        public static final String GETPOSTCOUNTINFO = BaseUrl.TEST_URL + "app/forum/getPostCountInfo.json";
        public static final String GETACTIVECOUNTINFO = BaseUrl.TEST_URL + "app/active/getActiveCountInfo.json";

        public static final String ISSHOWINFO = BaseUrl.TEST_URL + "app/service/housekeeper/isShowInfo.json";
        public static final String GETHOUSEKEEPERINFO = BaseUrl.TEST_URL + "app/service/housekeeper/getHousekeeperInfo.json";
        public static final String GETHOUSEORGLIST = BaseUrl.TEST_URL + "app/service/housekeeper/getHouseOrgList.json";
        public static final String SQUARE_HOT_TOPIC = BaseUrl.TEST_URL + "app/squareTopic/getHotList.json";
        public static final String GET_TOPIC_DETAIL = BaseUrl.TEST_URL + "app/squareTopic/getIntoDetails.json";
        public static final String ALL_TOPIC_LIST = BaseUrl.TEST_URL + "app/squareTopic/getAllList.json";
        public static final String AD_CLICK_EVENT = BaseUrl.TEST_URL + "app/ad/clickAd.json";

        /**
         * Marked deprecated, so each reference compiles with a warning, but the value is still
         * built and usable like its neighbours.
         */
        @Deprecated
        public static final String AUTHHOUSEMESSAGES = BaseUrl.TEST_URL + "app/user/authHouse/messages.json";
        public static final String MARKETLIST = BaseUrl.TEST_URL + "app/index/marketList.json";
        public static final String GETBUTLEINFO = BaseUrl.TEST_URL + "app/serviceinfo/getButlerInfo.json";
        public static final String GETORGNOTICE = BaseUrl.TEST_URL + "app/auth/notice/getOrgNotice.json";
        public static final String CANCLEORGNOTICE = BaseUrl.TEST_URL + "app/auth/notice/cancleOrgNotice.json";
        /**
         * The prefix here comes from the fully qualified BaseUrl in another package, not from the
         * nested BaseUrl below, so changing the nested class's bases does not move this URL.
         */
        public static final String ISBOOKINGSTATUS = com.solnovio.plank.http.url.BaseUrl.TEST_URL + "app/onlineSale/bookingRoom/getIsBookingStatus.json";
        public static final String GETBUTLERINFOMOBILE = BaseUrl.TEST_URL + "app/serviceinfo/getButlerinfoMobile.json";

    }


    /**
     * QR-code handling uses the mall base rather than the app base.
     */
    public static class QRCODE{
        public static final String QRCODE_PREPARE = BaseUrl.TEST_MALL_URL+"app/qrcode/prepare.json";//二维码预处理
    }

    /**
     * VIP endpoints on the mall base; the two recharge-item paths differ only by the trailing New,
     * and each must be requested by its own constant.
     */
    public static class VIP{
        public static final String VIP_INFO = BaseUrl.TEST_MALL_URL+"app/user/vip/info.json";//vip信息展示
        public static final String VIP_COMBOITEMS = BaseUrl.TEST_MALL_URL+"app/vip/member/getRechargeAppointItems.json";//会员充值套餐选择
        public static final String VIP_COMBOITEMSNEW = BaseUrl.TEST_MALL_URL+"app/vip/member/getRechargeAppointItemsNew.json";//会员充值业务收费套餐选择（新）
    }

    /**
     * Shop endpoints, both on the mall base.
     */
    public static class ShopURL{
        public static final String COMMODITY_SHOP_LIST_URL = BaseUrl.TEST_MALL_URL+"app/store/goods/list.json";//服务站商品列表
        public static final String COMMODITY_SHOW_GOOGS_INFO = BaseUrl.TEST_MALL_URL+"app/shipfree/notice.json";//即下即提服务通知
    }



    /**
     * Post flow types as Strings "1" and "2"; compare with equals, and keep them distinct because
     * a post's kind is told apart only by this value.
     */
    public static class FlowType{

        /**
         * 小区贴
         */
        public static final String SHEQU_TYPE = "1";
        /**
         * 广场贴
         */
        public static final String GUANGCHANG_TYPE = "2";
    }

    /**
     * Forum post, comment and circle endpoints, all on the app base and fixed when InformationUrl
     * is first used.
     */
    public static class InformationUrl{
        public static final String SEND_DONGTAI_URL=BaseUrl.TEST_URL+"app/auth/forum/createPost.json";//发表动态接口
        public static final String DONGTAI_DETAILS_URL=BaseUrl.TEST_URL+"app/forum/getInfo.json";//动态细节的接口
        public static final String DONGTAI_REPLY_URL=BaseUrl.TEST_URL+"app/forum/comments/listWithReply.json";//动态回复
        public static final String DONGTAI_PRAISE_URL=BaseUrl.TEST_URL+"app/auth/forum/praise.json";//动态点赞接口
        public static final String DONGTAI_COMMENT_URL=BaseUrl.TEST_URL+"app/auth/forum/comment.json";//动态评论接口
        public static final String DONGTAI_DELETE_URL=BaseUrl.TEST_URL+"app/auth/forum/delete_post.json";//删除动态
        public static final String DONGTAI_DELETE_COMMENT_URL=BaseUrl.TEST_URL+"app/auth/forum/delete_comment.json";//删除评论
        /**
         * Despite the constant's name, the path is the post_report endpoint, so it reports a post
         * rather than a single comment.
         */
        public static final String DONGTAI_REPORT_COMMENT_URL=BaseUrl.TEST_URL+"app/auth/forum/post_report.json";//举报动态
        public static final String MY_DONGTAI_URL=BaseUrl.TEST_URL+"app/forum/personPostList.json";
        public static final String INFO_FLOW_URL=BaseUrl.TEST_URL+"app/forum/list.json";//信息流列表
        public static final String SUPER_FORUM_URL=BaseUrl.TEST_URL+"app/superforum/list.json";//圈子列表
        public static final String SHARE_CALL_URL=BaseUrl.TEST_URL+"app/share.json";//分享的接口
        public static final String FORUM_PRAISE_COMMENT_URL=BaseUrl.TEST_URL+"app/auth/forum/praisecomment.json";//圈子的回复的点赞接口
        public static final String SQUARE_AD=BaseUrl.TEST_URL+"app/squareTopic/getAd.json";//广场头部banner
        /**
         * The group's last entry is a game list path under app/game rather than app/forum, though
         * it shares this class.
         */
        public static final String ORG_GAME_LIST = BaseUrl.TEST_URL +"app/game/base/orggamelist.json";//小区集福列表
    }

    /**
     * Door-access endpoints; all but the last are built from the app base.
     */
    public static class OpenDoorUrl{
        public static final String DOOR_GET_KEY=BaseUrl.TEST_URL+"app/auth/opendoor/check.json";//获取钥匙
        public static final String DOOR_LIST=BaseUrl.TEST_URL+"app/auth/opendoor/getdoor.json";//门禁列表
        public static final String DOOR_LIST_YUNYING=BaseUrl.TEST_URL+"app/door/list.json";//门禁列表(新)
        public static final String DOOR_UPDAATE_LOCATON=BaseUrl.TEST_URL+"app/door/savexy.json";//更新门位置
        public static final String DOOR_NET_OPEN=BaseUrl.TEST_URL+"app/auth/opendoor/opendoor.json";//网络开门
        public static final String DOOR_SAVE_RECORD=BaseUrl.TEST_URL+"app/auth/opendoor/saveopenrecord.json";//保存开门记录到服务器
        public static final String DOOR_SAVE_RECORD_BAT=BaseUrl.TEST_URL+"app/auth/opendoor/saveopenrecordbat.json";//保存开门记录到服务器(批量上传)
        /**
         * An absolute literal not built from BaseUrl, so switching servers never changes it; it
         * ends with an open key= parameter and the key is appended directly.
         */
        public static final String OPEN_DOOR_4_WIFI="http://10.24.0.1:8080/?key=";//WiFi开门地址
    }


    /**
     * A second live-streaming group using only the app base; its list path duplicates
     * LiveUrl.Live_List.
     */
    public static class LiveUrl2 {
        /**
         * Same path as LiveUrl.Live_List, so the two must be changed together to stay in step.
         */
        public static final String LIVE_LIST = BaseUrl.TEST_URL + "app/live/listn.json";//直播列表
        public static final String Live_ROOM_USER_INFOR = BaseUrl.TEST_URL + "app/live/home.json";//直播房间内用户详细信息接口
        public static final String Live_RANK_LIST = BaseUrl.TEST_URL + "app/live/diamondrank.json";//钻石排行榜
        public static final String Live_RANK_MINE = BaseUrl.TEST_URL + "app/live/diamondrankme.json";//我的钻石排行
        /**
         * Ends in .htm rather than .json, unlike the rest of this group.
         */
        public static final String Live_RANK_CHANGE_URL = BaseUrl.TEST_URL + "app/live/diamond/change.htm";//钻石兑换

    }


    /**
     * Live-streaming endpoints that mix bases: the goods-related paths use the mall base and the
     * rest use the app base.
     */
    public static class LiveUrl {
        public static final String LIVE_FIND_GOODS = BaseUrl.TEST_MALL_URL + "app/live/goods/find.json";//查询直播间是否有商品
        public static final String LIVE_GOODS_LIST = BaseUrl.TEST_MALL_URL + "app/live/goods/reclist.json";//直播商品列表
        public static final String LIVE_RECOMMAND = BaseUrl.TEST_MALL_URL + "app/live/goods/recommand.json";//推荐
        public static final String LIVE_INIT = BaseUrl.TEST_URL + "app/live/init.json";//初始化直播
        public static final String LIVE_INFO = BaseUrl.TEST_URL + "app/live/initparam.json";//直播初始化信息
        /**
         * This path starts at live/ without the app/ segment that its neighbours carry.
         */
        public static final String TLS_SIG = BaseUrl.TEST_URL + "live/tlsSig.json";//获取TLS签名
        public static final String TLS_DELETE = BaseUrl.TEST_URL + "app/live/deleten.json";//销毁直播间
        public static final String TLS_QUIT = BaseUrl.TEST_URL + "app/live/closeLiveHome.json";//关闭直播间
        public static final String GET_GOODS_INFO = BaseUrl.TEST_MALL_URL + "app/live/goods/getTuanDetail.json";//团购商品详情
        public static final String LIVE_NOTICE_START = BaseUrl.TEST_URL + "app/live/startLive.json";//开始直播推送（通知粉丝）
        public static final String LIVE_CONTINUE_START = BaseUrl.TEST_URL + "app/live/continueLive.json";//继续直播
        public static final String LIVE_EXITS_CHECK = BaseUrl.TEST_URL + "app/live/checkExitsLive.json";//是否存在可以直播的直播间
        /**
         * Resolves to the same path as LiveUrl2.LIVE_LIST.
         */
        public static final String Live_List = BaseUrl.TEST_URL + "app/live/listn.json";//直播列表
        public static final String LIVE_AUTH_CHECK = BaseUrl.TEST_URL + "app/live/auth/check.json";//判断是否有直播权限
        public static final String LIVE_FACE_TITLE = BaseUrl.TEST_URL + "app/live/fronttitle.json";//预览界面默认参数
        public static final String LIVE_PUSH_URL = BaseUrl.TEST_URL + "app/live/alipushurl.json";//创建直播间获取推流地址服务接口
        public static final String LIVE_AGAIN_PUSH_URL = BaseUrl.TEST_URL + "app/live/againPushUrl.json";//二次直播间获取推流地址服务接口
        public static final String LIVE_SHARE_DATA = BaseUrl.TEST_URL + "app/live/share.json";//分享文案数据
        public static final String LIVE_PRAISE = BaseUrl.TEST_URL + "app/live/ups.json";//直播点赞（统计）
        public static final String LIVE_VIEWERS = BaseUrl.TEST_URL + "app/live/viewers.json";//直播间首页--观众列表
        public static final String LIVE_DIAMOND_CHOSE = BaseUrl.TEST_URL + "app/diamond/list.json";//直播间充值钻石面值
        public static final String LIVE_DIAMOND_NUM = BaseUrl.TEST_URL + "app/user/diamond.json";//查看钻石数量
        public static final String LIVE_DIAMONDRECEIVED_NUM = BaseUrl.TEST_URL + "app/user/diamondReceived.json";//查看收到的钻石数量
        public static final String LIVE_GIFT_LIST = BaseUrl.TEST_URL + "app/gift/list.json";//礼物列表
        public static final String LIVE_SEND_GIFT = BaseUrl.TEST_URL + "app/live/sendgift.json";//送礼物（统计）
        public static final String LIVE_RANK_LIST = BaseUrl.TEST_URL + "app/live/rank/getLiveRankInfo.json";//直播间功勋榜
    }

    /**
     * Red-envelope check on the app base; the class holds one field.
     */
    public static class Hongbao {
        public static final String ISEXIST_HONGBAO = BaseUrl.TEST_URL + "app/auth/luckmoney/isExistLuckmoneyInfo.json";//帖子中判断红包是否存在
    }

    /**
     * Rich-text editor upload and save endpoints, both on the app base.
     */
    public static class RichEditor{
        public static final String RICH_EDITOR_UPLOAD = BaseUrl.TEST_URL+"app/editor/uploadimage.json";//富文本编辑图片上传接口
        public static final String RICH_EDITOR_SAVE = BaseUrl.TEST_URL+"app/editor/save.json";//富文本编辑保存请求接口
    }

    /**
     * App-wide endpoints; most join a path to a base, but the user agreement comes from a helper
     * call.
     */
    public static class AppUrl {
        public static final String APP_COMMON_URL = BaseUrl.TEST_URL + "app/config.json";//公用接口获取
        /**
         * Computed by calling H5PathUtils.Companion.userAgreement() once when AppUrl initializes;
         * later changes to what that helper returns are not reflected in this field.
         */
        public static final String APP_USER_PROCOL = H5PathUtils.Companion.userAgreement();//用户协议
        public static final String APP_VIP_PROCOL = BaseUrl.TEST_URL + "app/view/static/memberAgreement.htm";//会员协议
        public static final String APP_THIRD_ORDER = BaseUrl.TEST_MALL_URL + "app/rights/third/res/orders.htm";//三方订单
        public static final String APP_SOURCEOBTAIN = BaseUrl.TEST_MALL_URL + "app/rights/res/info.htm";//资源领取
        public static final String APP_COMMON_UPDATE = BaseUrl.TEST_URL + "app/checkupdate.json";//app更新
    }

    /**
     * Wallet endpoints plus the integer step codes and String keys that the wallet password flow
     * works with.
     */
    public static class Purse {

        /**
         * Ends in .htm and uses the mall base, while most wallet paths below use the app base.
         */
        public static final String PURSE_TONGBAO_ACTIVE = BaseUrl.TEST_MALL_URL + "app/tongbao/activesuccess.htm";//通宝激活
        public static final String PURSE_QUAN_SHARE = BaseUrl.TEST_URL + "app/auth/zzcard/shareCoin.json";//券分享
        public static final String PURSE_COMMON_SALE = BaseUrl.TEST_MALL_URL + "app/coupon/mycouponlist.json";//普通优惠券
        public static final String PURSE_SALE_LIST = BaseUrl.TEST_URL + "app/auth/zzcard/ticketsQerry.json";//现金券列表
        public static final String PURSE_SALE_CONSUME = BaseUrl.TEST_URL + "app/auth/zzcard/expenseQerry.json";//消费券
        public static final String PURSE_SALE_SHARE = BaseUrl.TEST_URL + "app/auth/zzcard/shareQerry.json";//分享券
        public static final String PURSE_PAY_CODE = BaseUrl.TEST_URL + "app/auth/zzcard/getPayCode.json";//付款码
        public static final String PURSEINTRODUCE = BaseUrl.TEST_URL + "app/view/wallet/terms.htm";//钱包介绍
        public static final String VERIFY_INPUT_CODE = BaseUrl.TEST_URL + "app/user/checkcode.json";//校验验证码
        public static final String VERIFY_CODE = BaseUrl.TEST_URL + "app/user/getcode.json"; //获取验证码
        public static final String PAYPSDSETSTATUS = BaseUrl.TEST_URL + "app/auth/zzcard/issetpaypwd.json"; //交易密码设置状态
        public static final String ACCOUNTINFO = BaseUrl.TEST_URL + "app/auth/zzcard/getrecord.json"; //获取账户信息
        public static final String PAYPSDVERIFY = BaseUrl.TEST_URL + "app/auth/zzcard/checkpaypwd.json"; //校验交易密码
        public static final String PAYPSDRESET = BaseUrl.TEST_URL + "app/auth/zzcard/changepaypwd.json"; //修改交易密码
        public static final String PAYPSDSETBYPHONE = BaseUrl.TEST_URL + "app/auth/zzcard/resetpaypwd.json"; // 重置交易密码
        public static final String PAYPSDSET = BaseUrl.TEST_URL + "app/auth/zzcard/setpaypwd.json"; //设置交易密码
        public static final String CARDRELATION = BaseUrl.TEST_URL + "app/auth/zzcard/bindcard.json"; //帐号关联
        public static final String CARDVERIFY = BaseUrl.TEST_URL + "app/auth/zzcard/checkcardnum.json"; //验证该卡是否已绑定
        /**
         * Step codes 5 to 10 are each distinct. Their numeric order does not follow input order:
         * the repeat-entry code 6 is lower than the first-entry code 7.
         */
        public final static int CARDBOUND = 5;//绑定卡
        public final static int PSDSETAGAIN = 6;//设置密码第二次输入
        public final static int PSDSET = 7;//设置密码第一次输入
        public final static int PSDMODIFY = 8;//修改密码第一次输入
        public final static int PSDINPUTNEW = 9;//修改密码第二次输入
        public final static int PSDINPUTNEWAGAIN = 10;//修改密码第三次输入
        /**
         * These String values act as keys, so each must stay unique; two equal keys would let one
         * entry overwrite the other wherever they are stored.
         */
        public static final String PASSWORDSET = "password_set";//首次设置交易密码
        public static final String PASSWORDSETAGAIN = "password_set_again";//再次输入交易密码
        public static final String PASSWORDMODIFY = "password_modify";//修改交易密码
        public static final String PASSWORDINPUTNEW = "password_input_new";//输入新密码
        public static final String PASSWORDINPUTNEWAGAIN = "password_inputnew_again";//再次输入新密码
        public static final String PASSWORDFLAG = "password_flag";//判断是设置密码还是修改交易密码
        /**
         * Keys for cached balances; renaming one makes values stored under the old key
         * unreachable.
         */
        public static final String CACHEJIANYECOIN = "cache_jianye_coin";//缓存币余额
        public static final String CACHERESTBALANCE = "cache_rest_balance";//缓存余额
        public static final String PSD_VERIFY_FLAG = "psd_verify_flag";//修改密码验证成功跳转标记

    }

    /**
     * Integer state codes. The fragment codes are written in hex and the dialog codes in decimal.
     */
    public static class StateInt {
        /**
         * Value 1 is also DIALOG_STATE_SHOW, so a single handler that tests both fields cannot
         * tell them apart by value.
         */
        public final static int NET_STATE_FLAG = 1;                       //网络请求状态码处理
        /**
         * 0x1101 is 4353 and 0x1102 is 4354; FragmentStateInt holds the same two values, so a
         * constant from either class matches the other.
         */
        public final static int MESSAGE_TYPE_FRAGMENT_SWITCH = 0X1101;    //消息fragment切换
        public final static int MESSAGE_TYPE_FRAGMENT_SHOW = 0X1102;    //消息fragment显示
        /**
         * 0x7D1 is 2001, and the fragment codes run without gaps up to 0x7DF, which is 2015, so a
         * new code placed after them would be 0x7E0 to stay unique.
         */
        public final static int REGIST_FRAGMENT = 0X7D1;                  //注册第一阶段的fragment
        public final static int REGIST_FRAGMENT_PWD = 0X7D2;              //注册第二阶段的fragment
        public final static int LOGIN_CHOOSE_HOUSE_STEP1_FRAGMENT = 0x7D3;     //选择房屋第一阶段
        public final static int LOGIN_CHOOSE_HOUSE_FRAGMENT = 0x7D4;         //选择房屋
        public final static int LOGIN_CHOOSE_HOUSE_STEP2_FRAGMENT = 0x7D5;     //选择房屋第二阶段
        public final static int LOGIN_FRAGMENT = 0X7D6;                   //登录界面
        public final static int LOGIN_VERIFY_PHONE_FRAGMENT = 0x7D7;      //验证手机界面
        public final static int LOGIN_COMMUNITY_WELCOME_FRAGMENT = 0x7D8;   //小区欢迎界面
        public final static int LOGIN_VERIFY_IDENTITY_FRAGMENT = 0x7D9;   //验证身份界面
        public final static int LOGIN_FIND_BACK_PWD_FRAGMENT = 0x7DA;     //找回密码界面
        public final static int LOGIN_FIND_BACK_PWD_FRAGMENT_PWD = 0x7DB; //设置并输入新密码
        /**
         * The HOME step codes 0x7DC and 0x7DD are separate values from the HOUSE step codes 0x7D3
         * and 0x7D5, so each pair must be matched by its own constant.
         */
        public final static int LOGIN_CHOOSE_HOME_STEP1_FRAGMENT = 0x7DC;     //选择房屋第一阶段
        public final static int LOGIN_CHOOSE_HOME_STEP2_FRAGMENT = 0x7DD;     //选择房屋第二阶段
        public final static int MODIFY_PWD_FRAGMENT = 0X7DE;              //我的设置修改密码
        public final static int INIT_PWD_FRAGMENT = 0X7DF;                //初始化密码
        /**
         * The dialog states are plain 0 and 1.
         */
        public final static int DIALOG_STATE_CANCLE = 0;
        public final static int DIALOG_STATE_SHOW = 1;

    }

    /**
     * Repeats the two message codes from StateInt and adds a sequence of screen states.
     */
    public static class FragmentStateInt{
        public final static int MESSAGE_TYPE_FRAGMENT_SWITCH = 0X1101;    //消息fragment切换
        public final static int MESSAGE_TYPE_FRAGMENT_SHOW = 0X1102;
        /**
         * The STATE_ values run from 1 to 19 with no gaps or repeats; a new state would take 20 to
         * keep them unique.
         */
        public static final int STATE_LOGIN = 1;
        public static final int STATE_REGIST = 2;
        public static final int STATE_REGIST_SET = 3;
        public static final int STATE_FIND_BACK_PWD = 4;
        public static final int STATE_FIND_BACK_PWD_SET = 5;

        public static final int STATE_MODIFY_PWD = 6;
        public static final int STATE_INIT_PWD = 7;

        public static final int STATE_BIND_PHONE = 8;
        public static final int STATE_CHOOSE_PROVICE = 9;
        public static final int STATE_CHOOSE_CITY = 10;
        public static final int STATE_CHOOSE_COMMUNITY = 11;

        public static final int STATE_CHOOSE_BUILDING = 12;
        public static final int STATE_CHOOSE_ROOM = 13;
        public static final int STATE_NICK_HEADIMG = 14;
        public static final int STATE_VERIFYIDENTITY = 15;
        public static final int STATE_PROPERTY_VERIFY = 16;
        public static final int STATE_GUIDE_SWITCH_COMITY = 17;
        public static final int STATE_HOME_SWITCH_COMITY = 18;
        public static final int STATE_COMMON_GUIDE_DIALOG = 19;
    }

    /**
     * String keys for stored device and user data; lookups must use exactly these spellings.
     */
    public static class StateString {
        public static final String USER_INFOR_FILENAME = "user_infor_filename";
        public static final String DEVICE_APPVERSION = "device_appversion";
        public static final String DEVICE_APPVERSIONCODE = "device_appversioncode";
        public static final String DEVICE_OSNAME = "device_osname";
        public static final String DEVICE_VERSIONRELEASE = "device_versionrelease";
        public static final String DEVICE_VERSIONSDK = "device_versionsdk";
        public static final String DEVICE_CHANNELID = "device_channelid";
        /**
         * DEVICE_MAC's value is plain mac, without the device_ prefix its neighbours use, so a
         * read must use this constant rather than a prefix built by hand.
         */
        public static final String DEVICE_MAC = "mac";
        public static final String DEVICE_MIME = "device_mime";
        public static final String DEVICE_CLIENT_ID = "device_client_id";
        public static final String XIAOMI_REGID = "xiaomi_regid";
        public static final String GETUI_CID = "getui_cid";
        /**
         * Several values here keep their doubled letters, as in submmit and commmodity, and
         * lookups must match them exactly.
         */
        public static final String USER_INFOR_OFFLINE_SUBMMIT_FILENAME = "user_infor_offline_submmit_filename";//用户离线提交订单
        public static final String ACTION_SEARCH_TO_COMMMODITY = "action_search_to_commmodity";//从搜索key至商品列表
        public static final String ACTION_SORT_TO_COMMMODITY = "action_sort_to_commmodity";//从全部分类至二级分类列表
        public static final String ACTIVITY_JUMP_POIINFO = "activity_jump_poiinfo";//从活动详情至经纬度选择

    }


    /**
     * Order endpoints, all on the mall base.
     */
    public static class OrderUrl {
        public static final String COMMODITY_ORDER_LIST_ = BaseUrl.TEST_MALL_URL + "app/order/new/list.json";//订单列表
        public static final String COMMODITY_ORDER_CANCEL = BaseUrl.TEST_MALL_URL + "app/order/cancel.json";//订单取消
        public static final String COMMODITY_ORDER_DELETE = BaseUrl.TEST_MALL_URL + "app/order/delete.json";//订单删除
        public static final String COMMODITY_ORDER_DETAIL = BaseUrl.TEST_MALL_URL + "app/order/new/detail.json";//订单详情
        public static final String COMMODITY_SERVICESTATION_ORDER_DETAIL = BaseUrl.TEST_MALL_URL + "app/servicestation/shipfreeorder.json";//服务站即下即提订单
        public static final String COMMODITY_ORDER_RECEIVED_CONFIRM = BaseUrl.TEST_MALL_URL + "app/order/received.json";//确认收货
        public static final String COMMODITY_ORDER_SHIP_FREE_RECEIVED_CONFIRM = BaseUrl.TEST_MALL_URL + "app/shipfree/orderreceived.json";//即下即提确认收货
        public static final String COMMODITY_VIP_RECEIVED_CONFIRM = BaseUrl.TEST_MALL_URL + "app/vip/orderreceived.json";//vip确认收货
        public static final String WRITEINFOFORGOODSRETURN = BaseUrl.TEST_MALL_URL + "app/order/return/express/save.json";//退货填写物流信息
        public static final String APP_EXPRESS_LIST = BaseUrl.TEST_MALL_URL + "app/express/list.json";//退货物流信息列表
    }


    /**
     * Step upload endpoint on the app base; the path segment is spelled sprot as it stands.
     */
    public static class GameUrl {
        public static final String STEP_GAME = BaseUrl.TEST_URL + "app/sprot/android/savestepsbat.json";

    }

    /**
     * Mall endpoints; every one uses the mall base except COMMODITY_AROUND.
     */
    public static class MallUrl {
        public static final String RECOMMEND_GOODS_URL = BaseUrl.TEST_MALL_URL + "app/goods/buyothergood/list.json";  //同券商品推荐商城
        public static final String BUY_SALES_GOODS_URL = BaseUrl.TEST_MALL_URL + "app/goods/buySalesGoods/list.json";
        public static final String COMMODITY_GOODS_INFOR = BaseUrl.TEST_MALL_URL + "app/goods/info.json";//商品详情
        /**
         * Uses the app base, not the mall base, though it sits among mall endpoints.
         */
        public static final String COMMODITY_AROUND = BaseUrl.TEST_URL + "app/around/getList.json";//我的周边
        public static final String COMMODITY_SORT = BaseUrl.TEST_MALL_URL + "app/goodsclass/list.json";//二级分类
        public static final String COMMODITY_SEARCH_HOT = BaseUrl.TEST_MALL_URL + "app/search/config.json";//搜索配置
        public static final String COMMODITY_LIST = BaseUrl.TEST_MALL_URL + "app/category/goods/list.json";//商品列表
        public static final String RECO_GOODS_SEVEN = BaseUrl.TEST_MALL_URL + "app/goods/recommendSevenGoods/list.json";//分类推荐商品
        public static final String COMMODITY_PROPS = BaseUrl.TEST_MALL_URL + "app/goods/params.json";//商品详情 属性
        public static final String COMMODITY_NOTICE = BaseUrl.TEST_MALL_URL + "app/goods/qiang/notice.json";//发送可预购通知
        public static final String COMMODITY_JINGDONG_STATUS = BaseUrl.TEST_MALL_URL + "app/goods/getjdgoodsinfo.json";//获取京东平台商品返回接口信息
        public static final String COMMODITY_CART_ADD = BaseUrl.TEST_MALL_URL + "app/goods/cart/add.json";//添加至购物车
        public static final String COMMODITY_CART_LIST = BaseUrl.TEST_MALL_URL + "app/cart/goodslist.json";//购物车列表
        public static final String COMMODITY_CART_UPDATE = BaseUrl.TEST_MALL_URL + "app/cart/goods/update.json";//更新商品数量,更新商品属性
        public static final String COMMODITY_CART_DELETE = BaseUrl.TEST_MALL_URL + "app/cart/goods/delete.json";//移除商品
        public static final String COMMODITY_CART_SUBMMIT = BaseUrl.TEST_MALL_URL + "app/order/settlement.json";//结算列表
        public static final String COMMODITY_CART_SETTLEMENT_TRANSFEE = BaseUrl.TEST_MALL_URL + "app/order/transfee/cal.json";//结算运费
        /**
         * Resolves to the same buynow path as COMMODITY_BUY_NOW, so both constants send requests
         * to one endpoint.
         */
        public static final String COMMODITY_SUBMIT_WATER = BaseUrl.TEST_MALL_URL + "app/goods/buynow.json";//提交水机订单
        public static final String COMMODITY_CART_SETTLEMENT_SUBMMIT = BaseUrl.TEST_MALL_URL + "app/order/submits.json";//结算提交
        public static final String COMMODITY_BUY_NOW = BaseUrl.TEST_MALL_URL + "app/goods/buynow.json";//立即购买
        public static final String COMMODITY_SAVE_SELECT_STATE = BaseUrl.TEST_MALL_URL + "app/cart/goods/select.json";//保存选择的商品状态
        public static final String COMMODITY_PROVINCE_CITY_ = BaseUrl.TEST_MALL_URL + "app/common/area/tree.json";//省市区树状接口
        public static final String COMMODITY_SERVICE_STATION_LIST = BaseUrl.TEST_MALL_URL + "app/shipfree/stations.json";//所在街道下面的服务站
        public static final String COMMODITY_ADDRESS_SAVE = BaseUrl.TEST_MALL_URL + "app/user/address/save.json";//保存地址信息
        public static final String COMMODITY_ADDRESS_GET_CURRENT = BaseUrl.TEST_MALL_URL + "app/user/address/getone.json";//获取当前地址信息
        public static final String COMMODITY_ADDRESS_GET_STREE = BaseUrl.TEST_MALL_URL + "app/common/street/tree.json";//地址街道信息
        public static final String COMMODITY_EALUATION_LOOK = BaseUrl.TEST_MALL_URL + "app/goods/evaluation/list.json";//评论查看
        public static final String COMMODITY_PRISE = BaseUrl.TEST_MALL_URL + "app/goods/praise.json";//商品点赞
        public static final String COMMODITY_YU_YUE = BaseUrl.TEST_MALL_URL + "app/goods/yuyue.json";//商品预约
        public static final String COMMODITY_PAY_INFOR_PRE = BaseUrl.TEST_MALL_URL + "app/order/prepay.json";//支付信息获取
        public static final String COMMODITY_PAY_BANK_LIST = BaseUrl.TEST_MALL_URL + "app/user/bindcards.json";//可绑银行列表
        public static final String COMMODITY_TB_INFOR = BaseUrl.TEST_MALL_URL + "app/order/jycoin.json";//通宝信息
        public static final String COMMODITY_SETTLEMENT_DISCOUNT_INFOR = BaseUrl.TEST_MALL_URL + "app/coupon/usecouponlist.json";//结算抵扣信息
        public static final String COMMODITY_MAIN_SORT = BaseUrl.TEST_MALL_URL + "app/goodsClass/levelOne.json";//主分类
        public static final String COMMODITY_MAIN_SORT_SUB = BaseUrl.TEST_MALL_URL + "app/goodsClass/levelOneDetail.json";//主分类下子分类
        /**
         * Same path as GOODS_LIST_GRADE_CLASSIFY_2_TYPE on the next line; editing one does not
         * update the other.
         */
        public static final String COMMODITY_MAIN_SORT_SUB_NO_BRAND = BaseUrl.TEST_MALL_URL + "app/goodsClass/levelTwoThree.json";//主分类下子分类(无品牌)
        public static final String GOODS_LIST_GRADE_CLASSIFY_2_TYPE = BaseUrl.TEST_MALL_URL + "app/goodsClass/levelTwoThree.json";//主分类下子分类(二级三级分类)
        public static final String GOODS_LIST_THREE_GRADE_CLASSIFY_2_TYPE = BaseUrl.TEST_MALL_URL + "app/goods/catalog/list.json";//全部分类 下二级分类
    }


    /**
     * Push-setting save and query endpoints on the app base.
     */
    public static class PushUrl {
        public static final String SAVEPUSH = BaseUrl.TEST_URL + "app/auth/user/settings/push/save.json";//消息推送设置
        public static final String GETPUSH = BaseUrl.TEST_URL + "app/auth/user/settings/push/query.json";//消息推送设置获取
    }

    /**
     * Phone-book endpoints on the app base.
     */
    public static class TelPage {
        public static final String WUYEKEEPER = BaseUrl.TEST_URL + "app/auth/service/phone/housekeeper.json";//物业及管家电话获取
        public static final String TELPHONEPAGER = BaseUrl.TEST_URL + "app/service/phone/list.json";//电话本列表
    }

    /**
     * House and address endpoints; the two address paths use the mall base and the rest use the
     * app base.
     */
    public static class HouseUrl {
        public static final String ADD = BaseUrl.TEST_URL + "app/auth/user/house/add.json";//添加房屋
        public static final String ADD_ORG = BaseUrl.TEST_URL + "app/auth/user/org/save.json";//添加小区
        /**
         * Deprecated, yet Repair.HOUSE_ADDRESS holds the same path without the annotation, so that
         * endpoint is still reachable through it without a warning.
         */
        @Deprecated
        public static final String GETALL = BaseUrl.TEST_URL + "app/auth/user/house/list.json";
        public static final String GETALL_ADDRESS = BaseUrl.TEST_MALL_URL + "app/user/address/list.json";//获取所有家庭住址
        public static final String DELETE_ADDRESS = BaseUrl.TEST_MALL_URL + "app/user/address/del.json";//删除家庭住址

        public static final String DELETE = BaseUrl.TEST_URL + "app/auth/user/house/delete.json";//删除房屋
        public static final String DELETE_SOMEONE_AUTH = BaseUrl.TEST_URL + "app/auth/user/house/deleteHouse.json";//删除某个认证小区
        public static final String AUTH = BaseUrl.TEST_URL + "app/auth/user/ownerAuth.json";//业主认证
        public static final String GET_CITY_NAME_BY_BLE = BaseUrl.TEST_URL + "app/lbs/city.json";//根据经纬度获取信息
        public static final String GET_AUTH_ORG_LIST = BaseUrl.TEST_URL + "app/user/org/certlist.json";//获取可认证的小区
        public static final String GET_HIS_ORG_LIST = BaseUrl.TEST_URL + "app/user/auth/historyorg.json";//登陆进入可切换小区列表
    }

    /**
     * Payment paths on the mall base start at soonpay/ with no app/ segment.
     */
    public static class PayUrl {
        public static final String PAY_SERVER_INFOR = BaseUrl.TEST_MALL_URL + "soonpay/payForOrder.json";//获取支付服务信息
        public static final String PAY_RESULT_INTERFACE = BaseUrl.TEST_MALL_URL + "soonpay/pingSuccessOrFail.json";
    }

    /**
     * Login, registration, profile and location endpoints; most use the app base, a few use the
     * mall base.
     */
    public static class UserUrl {
        public static final String ACCESS_INFO = BaseUrl.TEST_URL + "app/user/passport/qrcode.json";//获取扫码信息
        public static final String LOGIN_PWD = BaseUrl.TEST_URL + "app/user/login.json";//通过用户名密码登录
        public static final String LOGIN_SMS_GETCODE = BaseUrl.TEST_URL + "app/user/vcode/getcode.json";//通过短信登录-获取验证码
        public static final String LOGIN_SMS = BaseUrl.TEST_URL + "app/user/vcode/login.json";//通过短信登录
        public static final String BIND_WX = BaseUrl.TEST_URL + "app/auth/user/bindwx.json";//绑定微信
        public static final String UNBIND_WX = BaseUrl.TEST_URL + "app/auth/user/unbindwx.json";//解绑微信
        public static final String LOGIN_WX = BaseUrl.TEST_URL + "app/user/wx/login.json";//微信登录
        public static final String REGIST = BaseUrl.TEST_URL + "app/user/register/checkcodenew.json";//注册时完成
        public static final String CHANGE_NEW_PHONE = BaseUrl.TEST_URL + "app/auth/user/changeMobilePhone.json";//换绑新手机号
        public static final String REGIST_GET_CODE = BaseUrl.TEST_URL + "app/user/register/getcode.json"; // 注册第一步，获取多种类型的校验码
        public static final String REGIST_VERIFY_CODE = BaseUrl.TEST_URL + "app/user/regist/verifycode.json"; // 注册第一步，校验类型的校验码

        public static final String VERIFY_REGIST_GET_CODE_PHONE = BaseUrl.TEST_URL + "app/auth/user/verify/phone/getcode.json"; // 注册页面 验证信息获取 获取验证码
        public static final String WX_BINDMOBILE = BaseUrl.TEST_URL + "app/user/wx/bindmobile.json"; //微信登录绑定手机

        /**
         * The coupon endpoints in this class use the mall base.
         */
        public static final String CHECK_AND_GET_DISCOUNT = BaseUrl.TEST_MALL_URL + "app/coupon/receivecouponlist.json";  //获取可领取优惠券列表
        public static final String GET_OR_ABANDON_DISCOUNT_ = BaseUrl.TEST_MALL_URL + "app/coupon/receivemycoupon.json";  //领取或不领取优惠券

        public static final String USER_LEVEL_INFO = BaseUrl.TEST_URL + "app/auth/user/getPointsInfo.json";    //用户积分相关信息

        public static final String AD_SHOW_PAGER = BaseUrl.TEST_URL + "app/service/home/advertpic.json";
        public static final String FAQ = BaseUrl.TEST_URL + "app/auth/faq/list.json";   //FAQ列表
        public static final String FAQ_DETAIL = BaseUrl.TEST_URL + "app/faq/detail.json";   //FAQ详情
        public static final String SERVICE_CALL_PHONE = BaseUrl.TEST_URL + "app/auth/faq/getPhone.json";   //客服电话

        public static final String COLLECT_USER_INFO = BaseUrl.TEST_URL + "app/auth/user/userstartnfo.json";   //采集用户信息

        public static final String THIRD_PARTY = BaseUrl.TEST_URL + "app/user/login/thirdparty.json";   //三方登录信息
        @Deprecated
        public static final String REMOVE_THIRD_PARTY = BaseUrl.TEST_URL + "app/auth/user/info/change.json";  //移除三方登录
        public static final String UPDATE_NICKNAME = BaseUrl.TEST_URL + "app/auth/user/info/updatenickname.json";  //修改昵称
        public static final String FEEDBACK = BaseUrl.TEST_URL + "app/feedback.json";  //意见反馈
        public static final String SAVE_DEVICE_INFOR = BaseUrl.TEST_URL + "app/auth/user/device/save.json";//保存设备信息
        public static final String VERIFY_REALNAME = BaseUrl.TEST_URL + "app/auth/user/verify/realname.json";//验证实名认证
        public static final String UPDATE_PWD = BaseUrl.TEST_URL + "app/auth/user/pasword/change.json";//修改密码
        /**
         * The three password-recovery paths start at user/ directly under the base, without the
         * app/ segment.
         */
        public static final String FIND_PWD_STEP1_GETCODE = BaseUrl.TEST_URL + "user/forgetpass/getcode.json";//找回密码
        public static final String FIND_PWD_STEP2_CHECKCODE = BaseUrl.TEST_URL + "user/forgetpass/checkcode.json";//找回密码
        public static final String FIND_PWD_STEP3_SETNEW = BaseUrl.TEST_URL + "user/forgetpass/setpass.json";//找回密码
        public static final String GUIDE_COMMUNITY = BaseUrl.TEST_URL + "app/user/auth/reorg.json";  //引导界面获取小区
        public static final String PROVINCE_CITY = BaseUrl.TEST_URL + "app/city/list.json";//获取省市
        public static final String CITY_COMMUNITY = BaseUrl.TEST_URL + "app/area/list.json";//获取城市小区
        public static final String HOUSE_HOME = BaseUrl.TEST_URL + "app/apartment/list.json";//根据小区id和楼栋号，获取房间号列表
        public static final String SEARCH_COMITY = BaseUrl.TEST_URL + "app/org/search/list.json";//小区搜素
        public static final String APPLY_OPEN_COMITY = BaseUrl.TEST_URL + "app/auth/open/org.json";//申请开通
        public static final String NOICE_AND_MESSAGE_INFO = BaseUrl.TEST_URL + "app/notice/getInfo.json"; //公告正文
        public static final String MESS_AND_NOTI_IMG_URL = BaseUrl.TEST_URL + "app/notice/details/imgs.json"; //公告图片链接
        public static final String ACTIVE_IMG_URL = BaseUrl.TEST_URL + "app/active/details/imgs.json"; //活动图片链接
        /**
         * GOODS_IMG_URL uses the mall base, while the other image-link paths around it use the app
         * base.
         */
        public static final String GOODS_IMG_URL = BaseUrl.TEST_MALL_URL + "app/goods/details/imgs.json"; //商品图片链接
        public static final String AROUND_IMG_URL = BaseUrl.TEST_URL + "app/around/details/imgs.json"; //周边图片链接
        public static final String VERIFY_LOGIN_NEARBY_ORG = BaseUrl.TEST_URL + "app/lbs/org.json"; //验证登录 附近的小区
        /**
         * Uses the mall base, while SIMPLECITYLOCATION and UPDATELOCATION below use the app base.
         */
        public static final String GETUSERLOCATION = BaseUrl.TEST_MALL_URL + "app/index/getUserLocation.json";//经纬度获取信息

        public static final String SIMPLECITYLOCATION = BaseUrl.TEST_URL + "app/lbs/simple/city.json";//经纬度获取省市信息
        public static final String UPDATELOCATION = BaseUrl.TEST_URL + "app/user/updateLocation.json";//更新当前用户经纬度和区域信息

        /**
         * Same path as ShouYeUrl.UserInfo.
         */
        public static final String USER_BASE_INFO = BaseUrl.TEST_URL + "app/auth/user/info.json";//获取用户信息
    }


    /**
     * The two server bases that nearly every URL above and below is joined onto.
     */
    public static class BaseUrl {

        /**
         * Not final, so not a compile-time constant: every dependent string is built at run time
         * when its class initializes. A later reassignment only affects classes not yet
         * initialized. The paths have no leading slash, so the base must end with one.
         */
        public static String TEST_URL = TestUrlHelper.getApiUrl().getApiServerUrl(); //APP服务器地址域名
        /**
         * Mall server base, fetched and read with the same timing as TEST_URL, and likewise
         * expected to end with a separator.
         */
        public static String TEST_MALL_URL = TestUrlHelper.getApiUrl().getApiServerUrlMall(); //MALL服务器地址域名

    }

    /**
     * Repair endpoints on the app base.
     */
    public static class Repair {
        public static final String REPAIR_SUBMIT = BaseUrl.TEST_URL + "app/auth/repair/add.json"; //提交报修
        public static final String REPAIR_RECORD = BaseUrl.TEST_URL + "app/auth/repair/list.json"; //报修记录
        public static final String REPAIR_CANCEL = BaseUrl.TEST_URL + "app/auth/repair/cancel.json"; //取消报修
        public static final String REPAIR_DETAIL = BaseUrl.TEST_URL + "app/auth/repair/stateRecord.json"; //报修详情
        /**
         * Same path as the deprecated HouseUrl.GETALL.
         */
        public static final String HOUSE_ADDRESS = BaseUrl.TEST_URL + "app/auth/user/house/list.json"; //房屋地址
        public static final String AUTHR_STATUS = BaseUrl.TEST_URL + "app/auth/user/cert.json"; //认证状态
        public static final String REPAIR_COMMENT = BaseUrl.TEST_URL + "app/auth/repair/evaluation.json"; //提交报修评论
    }

    /**
     * Cache keys for locally stored community data, one for the plain form and one for the
     * compressed form, so the two never collide.
     */
    public static class NATIVECOMITY {
        public static final String CACHE_NATIVE_COMITY = "yijia_native_comity";//本地缓存引导界面小区数据缓存
        public static final String CACHE_NATIVE_COMITY_ZIP = "yijia_native_comity_zip";//本地缓存引导界面小区数据压缩缓存
    }

    /**
     * Home-screen endpoints mixing both bases, with notice, message, service and wallet paths.
     */
    public static class ShouYeUrl {
        public final static String CAROUSEL_URL = BaseUrl.TEST_URL + "app/news/recommend/list.json";//轮播图
        public final static String SERVICE_URL = BaseUrl.TEST_URL + "app/service/recommend/list.json";//生活服务图
        public final static String INTEGRATE_URL = BaseUrl.TEST_URL + "app/service/home/index.json";//头图服务
        public final static String HUODONG = BaseUrl.TEST_URL + "app/active/recommend.json";//活动
        public final static String NOTICE = BaseUrl.TEST_URL + "app/auth/notice/list.json";//小区公告列表
        public static final String COMMENTLIST = BaseUrl.TEST_URL + "app/notice/comments/listWithReply.json";//小区公告评论列表
        public static final String COMMENTREPLY = BaseUrl.TEST_URL + "app/notice/comments/listReply.json";//小区公告全部回复列表
        public static final String SUBMITCOMMENT = BaseUrl.TEST_URL + "app/auth/notice/comment.json";//小区公告提交评论
        public static final String COMMENTPRAISE = BaseUrl.TEST_URL + "app/auth/notice/praise.json";//小区公告点赞
        public static final String PRAISELISTINFO = BaseUrl.TEST_URL + "app/notice/getPraiseAvatar.json";//小区公告点赞头像列表
        public static final String DELETECOMMENT = BaseUrl.TEST_URL + "app/auth/notice/deleteNoticeComment.json";//删除公告评论和动态评论
        /**
         * Despite sitting among notice constants, this resolves to the activity praisecomment
         * path, identical to Event.ACTION_PRAISECOMMENT.
         */
        public static final String COMMENTPRAISE1 = BaseUrl.TEST_URL + "app/auth/active/praisecomment.json";//回复点赞
        public static final String CANCELPRAISE = BaseUrl.TEST_URL + "app/auth/notice/cancelNoticePraise.json";//小区公告取消点赞
        public static final String REMOVE_ITEM_NOTICE = BaseUrl.TEST_URL + "app/auth/notice/isDelete.json";//删除小区公告
        /**
         * Same path as NOTICE, so clearing and listing notices hit one endpoint and differ only in
         * the parameters sent.
         */
        public static final String CLEAR_NOTICE = BaseUrl.TEST_URL + "app/auth/notice/list.json";//小区公告清空
        public static final String MESSAGE = BaseUrl.TEST_URL + "app/auth/user/messages.json";//消息中心列表
        public static final String NEWS = BaseUrl.TEST_URL + "app/news/list.json";//要闻列表
        /**
         * The two group-buy pick endpoints use the mall base.
         */
        public static final String GROUP_BY_GOODS_INFO = BaseUrl.TEST_MALL_URL + "app/goods/tuan/pick.json";//1. 团购提货或物流选择
        public static final String GROUP_BY_CONFIRM = BaseUrl.TEST_MALL_URL + "app/goods/tuan/pickconfirm.json";//团购提货或物流选择 2.最终确定
        public static final String MESSAGE_READED = BaseUrl.TEST_URL + "app/auth/user/messages/readall.json";//消息中心全部已读
        public static final String REMOVE_ITEM_MESSAGE = BaseUrl.TEST_URL + "app/user/messages/delete.json";//移除消息中心单项
        public static final String CLEAR_MESSAGE = BaseUrl.TEST_URL + "app/auth/user/messages/clean.json";//清空消息中心
        public static final String WATER = BaseUrl.TEST_MALL_URL + "app/goods/home/water.json";//首页水机

        public static final String GOODSBACK = BaseUrl.TEST_MALL_URL + "app/order/return/request.json";//我的退换货保存接口
        /**
         * Deprecated, and resolves to the same path as UserUrl.REMOVE_THIRD_PARTY, which is also
         * deprecated.
         */
        @Deprecated
        public static final String USR_IMAGE = BaseUrl.TEST_URL + "app/auth/user/info/change.json";//用户修改
        /**
         * Same path as UserUrl.USER_BASE_INFO.
         */
        public static final String UserInfo = BaseUrl.TEST_URL + "app/auth/user/info.json";
        public static final String SamllUserInfo = BaseUrl.TEST_URL + "app/auto/user/info.json";
        public static final String READ_STATUS = BaseUrl.TEST_URL + "app/auth/notice/isRead.json";//保存所有公告已阅读状态
        public static final String READ_MESS_STATUS = BaseUrl.TEST_URL + "app/auth/user/messages/changeread.json";//保存消息已阅读状态
        public static final String IS_HAVE_EXPRESS = BaseUrl.TEST_URL + "app/auth/express/noreceive.json";//是否有未接收的快递
        public static final String SHAOPPING_NUM = BaseUrl.TEST_MALL_URL + "app/cart/count.json";//购物车数量
        /**
         * Unlike its neighbours, this path has no file extension.
         */
        public static final String APP_STATUS = BaseUrl.TEST_MALL_URL + "app/status";//商城版本变更状态
        public static final String EXCEPTER_SERVICE_ACCEPTER_STATUS = BaseUrl.TEST_URL + "app/auth/express/acceptterms.json";//快递服务
        public static final String SERVICE_OPEN_DOOR = BaseUrl.TEST_URL + "app/auth/opendoor/qrcode.json";//门禁开门
        public static final String PURSE_INFO_URL = BaseUrl.TEST_URL + "app/auth/zzcard/accountInfo.json";//获取钱包头部信息
        public static final String GOODSEVALUATE = BaseUrl.TEST_MALL_URL + "app/goods/evaluate.json";//商品评论
        public static final String GOODSEVALUATED = BaseUrl.TEST_MALL_URL + "app/goods/evaluation/info.json";//商品评论信息
        public static final String GOODSPICEXTRA = BaseUrl.TEST_MALL_URL + "app/goods/attachment.json";//商品附件信息
        public static final String GOODSQUICKBUY = BaseUrl.TEST_MALL_URL + "app/order/easepay.json";//商品快捷支付



        /**
         * Wallet service list on the app base, next to PURSE_INFO_URL's accountInfo path.
         */
        public static final String PURSE_SERVICE_INFO_URL = BaseUrl.TEST_URL + "app/auth/zzcard/servicelist.json";//获取钱包服务信息


        public static final String IS_JLH_MEMBER = BaseUrl.TEST_URL + "app/auth/user/isexistjlhmember.json";//是否是会员
        public static final String SERVICE_LIST = BaseUrl.TEST_URL + "app/service/all.json";//全部服务
        public static final String SERVICE_HOME = BaseUrl.TEST_URL + "app/service/home/list.json";//首页服务
        public static final String SERVICE__MINE = BaseUrl.TEST_URL + "app/service/my/list.json";//我的服务
        public static final String SERVICE_MINE_SAVE = BaseUrl.TEST_URL + "app/service/my/save.json";//我的服务保存
        public static final String SERVICE_CATEGORY_ALL = BaseUrl.TEST_URL + "app/service/category/list.json";//服务分类
        public static final String SERVICE_STATE_QUERY = BaseUrl.TEST_URL + "app/service/state/query.json";//查询服务状态
        public static final String SERVICE_USEABLE_QUERY = BaseUrl.TEST_URL + "app/service/usable/list.json";//查询可用服务
        /**
         * The final home-screen entry uses the app base.
         */
        public static final String TONGBAO_STATE =BaseUrl.TEST_URL + "app/auth/user/tongbao/isactive.json";//查询用户是否激活通宝




    }


    /**
     * Express-delivery endpoints on the app base; a few end in .htm.
     */
    public static class Express {
        public static final String EXPRESS_COMPANY = BaseUrl.TEST_URL + "app/express/company/list.json"; //快递公司列表
        public static final String EXPRESS_RECEIVE_STATUS = BaseUrl.TEST_URL + "app/auth/express/mlist.json"; //快递接收状态
        /**
         * Same .htm path as EXPRESS_SERVICE_INFOR.
         */
        public static final String EXPRESS_SERVICE_DEAL = BaseUrl.TEST_URL + "app/view/express/terms.htm"; //快递服务协议
        public static final String EXPRESS_EXPRESS_NOTICE = BaseUrl.TEST_URL + "app/auth/express/notify.json"; //快递通知
        public static final String EXPRESS_INPUTCHECK = BaseUrl.TEST_URL + "app/auth/express/input/check.json"; //录入时判断用户信息
        public static final String EXPRESS_INPUTSAVE = BaseUrl.TEST_URL + "app/auth/express/input/save.json"; //快递录入保存
        public static final String EXPRESS_PICKUPCHECK = BaseUrl.TEST_URL + "app/auth/express/pickup/check.json"; //取件时判断用户信息
        public static final String EXPRESS_PICKUPSAVE = BaseUrl.TEST_URL + "app/auth/express/pickup/save.json"; //取件接口
        public static final String EXPRESS_DETAIL = BaseUrl.TEST_URL + "app/view/express/detail.htm"; //快递详情
        public static final String EXPRESS_BeFOREDETAIL = BaseUrl.TEST_URL + "app/view/express/check.json"; //服务前校验
        public static final String EXPRESS_MY_INFOR = BaseUrl.TEST_URL + "app/auth/express/ulist.json"; //个人中心快递信息
        public static final String EXPRESS_SERVICE_INFOR = BaseUrl.TEST_URL + "app/view/express/terms.htm"; //快递服务信息
        /**
         * Last of the express-delivery paths, again on the app base.
         */
        public static final String EXPRESS_COMPANY_QUERY = BaseUrl.TEST_URL + "app/express/company/recommend.json"; //快递接收时查询公司列表
    }

    /**
     * Home-page goods endpoints on the mall base; the last one ends in .htm.
     */
    public static class GoodsUrl {
        public static final String BANNER_AND_ICON = BaseUrl.TEST_MALL_URL + "app/goods/index/top.json"; //获取首页banner icon
        public static final String MIDDLE_HOT_GOODS = BaseUrl.TEST_MALL_URL + "app/goods/index/middle.json";//首页热卖商品
        public static final String LAST_RE_GOODS = BaseUrl.TEST_MALL_URL + "app/goods/index/regoods.json";
        public static final String HOMEGOODS = BaseUrl.TEST_MALL_URL + "app/aijia/home/goods.json";//首页商品
        public static final String PURCHASE = BaseUrl.TEST_MALL_URL + "app/goods/home/qiang.json";//首页抢购
        public static final String CHOICE = BaseUrl.TEST_MALL_URL + "app/goods/home/chosen.json";//首页今日优选
        public static final String GROUP_BUY = BaseUrl.TEST_MALL_URL + "app/goods/home/tuangoods.json";//首页团购
        public static final String NECESSARY_GOODS = BaseUrl.TEST_MALL_URL + "app/goods/home/life.json";//必备
        public static final String TUANGOU_LINK = BaseUrl.TEST_MALL_URL + "app/order/tuan/list.htm";//团购详情连接
    }


    /**
     * Shared endpoints on the app base: two .htm agreement pages and the image upload path.
     */
    public static class CommonUrl {

        public static final String JY_COIN_DES = BaseUrl.TEST_URL + "app/view/jycoin/terms.htm"; //虚拟币服务协议
        public static final String APP_UPLOAD = BaseUrl.TEST_URL + "app/upload.json"; //图片上传接口
        public static final String APP_ACT_AGREEMENT = BaseUrl.TEST_URL + "app/view/static/actagreement.htm"; //活动协议

    }


    /**
     * String cache tags; the first four share the comment 商品缓存 but have distinct values, so each
     * keeps its own cache slot.
     */
    public static class CachTag {
        public static final String APP_COMMDITY_SORT = "app_commdity_sort"; //商品缓存
        public static final String APP_COMMDITY_QGOU = "app_commdity_qgou"; //商品缓存
        public static final String APP_COMMDITY_YJIANG = "app_commdity_yjiang"; //商品缓存
        public static final String APP_COMMDITY_YXUAN = "app_commdity_yxuan"; //商品缓存
        /**
         * Deprecated, so references compile with a warning while the key stays usable.
         */
        @Deprecated
        public static final String APP_COMMDITY_HOUSE_LIST = "app_commdity_house_list"; //房屋列表
        public static final String APP_COMMDITY_ORDER_LIST = "app_commdity_order_list"; //订单列表
        public static final String APP_COMMDITY_GOODS_CART_SUBMMIT = "app_commdity_goods_cart_submmit"; //结算列表
        public static final String APP_COMMDITY_PROVINCE_TREE = "app_commdity_province_tree"; //省市区树
    }


    /**
     * Interface fields are implicitly public static final, so these labels are constants; match
     * them with equals against the exact Chinese text.
     */
    public interface StewardGrand {
        String active = "活动";
        String neighbor = "邻里";
        String qlhactive = "星桥会活动";
        String qlhneighbor = "星桥会社区";
        String squre = "广场";
    }

    /**
     * Nested enums are implicitly static; the two values have ordinals 0 and 1, so inserting a new
     * value ahead of them would shift any ordinal a caller stored.
     */
    public static enum DealType {
        UPDATE, UNZIP
    }
}
