/*
 * Central table of endpoint addresses and event keys for the user-center module. Most URLs append
 * a relative path to one of two BaseUrl hosts: TEST_URL for account, house, wallet and message
 * calls, and TEST_MALL_URL for membership, order, coupon and badge calls. A few entries are
 * absolute addresses that no base host affects. The chat-message entries take their host from
 * TestUrlHelper.getApiUrl(). Interface fields are set once, when Url is first initialized, so any
 * entry built from a method call keeps that first value and does not follow a later host change.
 * EventBusKey holds the tag strings and integer search modes used with the event bus.
 */
package com.solnovio.usercenter.helper;

import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.utils.H5PathUtils;

/**
 * Has no state or methods of its own; callers reach the nested interfaces statically, for example
 * UserCenterHelper.Url.FAQ.
 */
public class UserCenterHelper {

    /**
     * Interface fields are implicitly public static final, so each entry is a fixed string. The
     * relative paths carry no leading slash, so they rely on the base they are appended to ending
     * in one. For example, BaseUrl.TEST_URL + "app/feedback.json" gives the feedback endpoint on
     * the main host.
     */
    public interface Url {
        /**
         * These three coin entries and the two identity entries below are absolute, so changing
         * BaseUrl does not move them.
         */
        String FUBAO_ACCOUNT_DETAIL = "https://coin.provider-one.example/tongbao/getCoinAccountDetailList";
        String FUBAO_ACCOUNT_DEAL_DETAIL = "https://coin.provider-one.example/tongbao/getCoinScoreOrderList";
        String FUBAO_BANLACE = "https://coin.provider-one.example/tongbao/getAccount";
        /**
         * IdentityOnline and IdentityTest differ only by host; the caller decides which one to
         * use.
         */
        String IdentityOnline = "https://identity.provider-two.example/index/identify";
        String IdentityTest = "https://pre-identity.provider-two.example/index/identify";

        /**
         * This entry is on the main host, while the VIP info, order, rights and partner entries
         * below use the mall host; moving an entry to the other host means changing its BaseUrl
         * prefix, not its path.
         */
        String UserIdentityTagUrl = BaseUrl.TEST_URL + "app/user/identitytag.json";

        //会员身份信息
        String UserVipUserInfoUrl = BaseUrl.TEST_MALL_URL + "app/user/vip/info.json";

        //我的订单
        String UserOrderUrl = BaseUrl.TEST_MALL_URL + "app/user/order/overview.json";

        //我的钱包
        String UserWalletUrl = BaseUrl.TEST_URL + "app/user/balances.json";

        //APP会员权益
        String UserRightsUrl = BaseUrl.TEST_MALL_URL + "app/user/rights.json";

        //合伙人
        String YxPartnerUrl = BaseUrl.TEST_MALL_URL + "app/yx-partner/checkID.json";

        //添加查看认证信息接口地址
        String CertificationInfoUrl = BaseUrl.TEST_URL + "app/auth/realnameinfo/detail.json";

        /**
         * Points info sits under app/auth/user, the prefix shared by most account-change endpoints
         * in this block.
         */
        String UserLevelInfoUrl = BaseUrl.TEST_URL + "app/auth/user/getPointsInfo.json";
        /**
         * REMOVE_THIRD_PARTY and USR_IMAGE resolve to the same change.json endpoint, so editing
         * the path of one does not update the other.
         */
        String REMOVE_THIRD_PARTY = BaseUrl.TEST_URL + "app/auth/user/info/change.json";
        String USR_IMAGE = BaseUrl.TEST_URL + "app/auth/user/info/change.json";
        String GET_USERHOUSE = BaseUrl.TEST_URL + "app/auth/user/house/list.json";
        //新版本获取已认证接口，和各种认证申请
        String GET_USERHOUSE_NEW = BaseUrl.TEST_URL + "app/user/room/queryHouseInfo.json";
        String GET_USERHOUSE_APPLY = BaseUrl.TEST_URL + "app/user/room/applyHouseAuthList.json";
        String GET_USERHOUSE_APPLY_STATE = BaseUrl.TEST_URL + "app/user/room/doApply.json";
        String GET_OWERCERTIFICATION = BaseUrl.TEST_URL + "app/user/house/noAuthlist.json";

        /**
         * Push settings are read and written through a query/save pair under the same settings
         * path.
         */
        String GETPUSH = BaseUrl.TEST_URL + "app/auth/user/settings/push/query.json";
        String SAVEPUSH = BaseUrl.TEST_URL + "app/auth/user/settings/push/save.json";

        //获取验证码
        String VERIFY_CODE = BaseUrl.TEST_URL + "app/user/getcode.json";
        /**
         * Checks a code obtained through VERIFY_CODE; CHANGE_NEW_PHONE sits on the authenticated
         * app/auth/user path instead.
         */
        String VERIFY_INPUT_CODE = BaseUrl.TEST_URL + "app/user/checkcode.json";
        String CHANGE_NEW_PHONE = BaseUrl.TEST_URL + "app/auth/user/changeMobilePhone.json";

        String MESSAGE = BaseUrl.TEST_URL + "app/auth/user/messages.json";
        //绑定微信
        String BIND_WX = BaseUrl.TEST_URL + "app/auth/user/bindwx.json";
        //解绑定微信
        String UNBIND_WX = BaseUrl.TEST_URL + "app/auth/user/unbindwx.json";

        //线上使用客户的未读消息
        String LIST_KH = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/chat/getChatList.json";
        /**
         * The single-item and mark-all variants point at the same updatecUnreadCnt path under
         * im/chat, so only what the caller sends can tell them apart.
         */
        String LIST_ONE_READ_KH = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/chat/updatecUnreadCnt.json";
        String LIST_ALL_READ_KH = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/chat/updatecUnreadCnt.json";

        //获取客服的未读信息
        String LIST_KF = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/agent/getChatList.json";
        /**
         * The same shared-path pairing as the customer entries, but under im/agent.
         */
        String LIST_ONE_READ_KF = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/agent/updatecUnreadCnt.json";
        String LIST_ALL_READ_KF = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/agent/updatecUnreadCnt.json";

        //删除一条消息
        String REMOVE_ITEM_MESSAGE = BaseUrl.TEST_URL + "app/user/messages/delete.json";

        /**
         * Mark-all-read and single-status change for system messages use distinct paths under
         * messages, unlike the chat pairs above.
         */
        String MESSAGE_READED = BaseUrl.TEST_URL + "app/auth/user/messages/readall.json";
        String READ_MESS_STATUS = BaseUrl.TEST_URL + "app/auth/user/messages/changeread.json";

        String TbPlus = BaseUrl.TEST_URL + "app/auth/tbplus/index.json";

        //钱包
        String PURSE_SERVICE_INFO_URL = BaseUrl.TEST_URL + "app/auth/zzcard/servicelist.json";
        String PURSE_INFO_URL = BaseUrl.TEST_URL + "app/auth/zzcard/accountInfo.json";
        /**
         * Points at an .htm page rather than a .json endpoint.
         */
        String PURSEINTRODUCE = BaseUrl.TEST_URL + "app/view/wallet/terms.htm";
        //查询支付密码状态的接口
        String PAYPSDSETSTATUS = BaseUrl.TEST_URL + "app/auth/zzcard/issetpaypwd.json";
        //目前删除认证房屋包括物业的认证
        String DELETE = BaseUrl.TEST_URL + "app/auth/user/house/delete.json";
        //新版
        String DELETE_NEW = BaseUrl.TEST_URL + "app/user/room/leaveHouse.json";
        String ADD_ORG = BaseUrl.TEST_URL + "app/auth/user/org/save.json";
        String AUTHR_STATUS = BaseUrl.TEST_URL + "app/auth/user/cert.json";
        String DELETE_SOMEONE_AUTH = BaseUrl.TEST_URL + "app/auth/user/house/deleteHouse.json";
        //新版
        String DELETE_SOMEONE_AUTH_NEW = BaseUrl.TEST_URL + "app/user/room/removeHouseMember.json";
        /**
         * Of the FAQ list, FAQ detail and feedback entries, only the FAQ list is under the
         * app/auth prefix.
         */
        String FAQ = BaseUrl.TEST_URL + "app/auth/faq/list.json";
        String FAQ_DETAIL = BaseUrl.TEST_URL + "app/faq/detail.json";
        String FEEDBACK = BaseUrl.TEST_URL + "app/feedback.json";
        String ACCESS_INFO = BaseUrl.TEST_URL + "app/user/passport/qrcode.json";

        //优惠券列表
        String PURSE_COMMON_SALE = BaseUrl.TEST_MALL_URL + "app/coupon/mycouponlist.json";
        /**
         * Valid and expired coupon lists come from the mall host, while the wallet ticket queries
         * below use the main host.
         */
        String PURSE_COMMON_INVALID_SALE = BaseUrl.TEST_MALL_URL + "app/coupon/getExpireCoupon.json";
        //钱包
        String PURSE_SALE_LIST = BaseUrl.TEST_URL + "app/auth/zzcard/ticketsQerry.json";
        String PURSE_SALE_CONSUME = BaseUrl.TEST_URL + "app/auth/zzcard/expenseQerry.json";
        String PURSE_SALE_SHARE = BaseUrl.TEST_URL + "app/auth/zzcard/shareQerry.json";
        String CARDVERIFY = BaseUrl.TEST_URL + "app/auth/zzcard/checkcardnum.json";
        String CARDRELATION = BaseUrl.TEST_URL + "app/auth/zzcard/bindcard.json";
        String SUBMIT_CERTIFICATION_INFO = BaseUrl.TEST_URL + "app/auth/realnameinfo/submit.json";
        //OCR检测身份证信息接口地址
        String OCR_IDCARD = BaseUrl.TEST_URL + "app/ocr/idcard/info.json";
        String ACCOUNTINFO = BaseUrl.TEST_URL + "app/auth/zzcard/getrecord.json";
        String GUIDE_COMMUNITY = BaseUrl.TEST_URL + "app/user/auth/reorg.json";
        String PROVINCE_CITY = BaseUrl.TEST_URL + "app/city/list.json";
        String CITY_COMMUNITY = BaseUrl.TEST_URL + "app/area/list.json";
        //用户的历史认证记录
        String GET_HIS_ORG_LIST = BaseUrl.TEST_URL + "app/user/auth/historyorg.json";
        //用户有效认证物业屋址
        String GET_AUTH_ORG_LIST = BaseUrl.TEST_URL + "app/user/org/certlist.json";
        //查看当前位置是不是和所选小区相同
        String VERIFY_LOGIN_NEARBY_ORG = BaseUrl.TEST_URL + "app/lbs/org.json";
        //根据位置返回当前城市
        String GET_CITY_NAME_BY_BLE = BaseUrl.TEST_URL + "app/lbs/city.json";
        //提交过来的是业主认证包括已有房屋
        String AUTH = BaseUrl.TEST_URL + "app/auth/user/ownerAuth.json";
        //物业认证已可以不认证提交物业所在房屋
        String AUTH_FAMILY = BaseUrl.TEST_URL + "app/user/room/applyHouseAuth.json";
        //有效的物业符号
        String ORGList = BaseUrl.TEST_URL + "app/org/getOrgList.json";
        //检查物业符号更新
        String CHECK_OFFLINE_HOUSER_UPDATE = BaseUrl.TEST_URL + "app/org/checkupdate.json";
        //申请开通小区
        String APPLY_OPEN_COMITY = BaseUrl.TEST_URL + "app/auth/open/org.json";
        //用户的物业列表
        String SEARCH_COMITY = BaseUrl.TEST_URL + "app/org/search/list.json";
        //物业首页获取房屋列表接口
        String HOUSE_HOME = BaseUrl.TEST_URL + "app/apartment/list.json";
        //物业首页获取用户房屋列表接口的楼
        String BUILDING = BaseUrl.TEST_URL + "app/apartment/building.json";
        //物业首页获取用户房屋列表接口的屋
        String ROOM = BaseUrl.TEST_URL + "app/apartment/roominfo.json";

        //客户端用户协议地址
        String APP_USER_PROCOL = H5PathUtils.Companion.userAgreement();
        //大礼包
        String GIFPACKAGE = BaseUrl.TEST_MALL_URL + "app/giftpackage/getGiftpackageGoods.json";
        //微商城小红点
        String BADGE = BaseUrl.TEST_MALL_URL + "app/my/badge.json";
        //分享的时候使用的券
        String PURSE_QUAN_SHARE = BaseUrl.TEST_URL + "app/auth/zzcard/shareCoin.json";

        //线上使用的未读信息数
        String ONLINE_MESSAGE_UNREAD_NUM_KH = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/chat/getUnReadTotal.json";
        /**
         * The unread totals for the two sides use parallel paths; the KH and KF suffixes match the
         * im/chat and im/agent segments.
         */
        String ONLINE_MESSAGE_UNREAD_NUM_KF = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/agent/getUnReadTotal.json";
        /**
         * Door list and door coordinate save share the app/door prefix on the main host.
         */
        String DOOR_LIST_YUNYING = BaseUrl.TEST_URL + "app/door/list.json";
        String DOOR_UPDAATE_LOCATON = BaseUrl.TEST_URL + "app/door/savexy.json";
        //设置支付密码
        String PAYPSDSET = BaseUrl.TEST_URL + "app/auth/zzcard/setpaypwd.json";
        /**
         * The constant named RESET maps to changepaypwd, which is separate from setpaypwd above
         * and from the phone-based resetpaypwd below.
         */
        String PAYPSDRESET = BaseUrl.TEST_URL + "app/auth/zzcard/changepaypwd.json";
        //使用手机修改支付密码
        String PAYPSDSETBYPHONE = BaseUrl.TEST_URL + "app/auth/zzcard/resetpaypwd.json";
        //验证密码
        String PAYPSDVERIFY = BaseUrl.TEST_URL + "app/auth/zzcard/checkpaypwd.json";
        //大平台地址
        String MARKETPLATFORM = BaseUrl.TEST_URL + "app/me/bigMarket/setting.json";
        //获取小红花
        String LITTLE_FIGGER = BaseUrl.TEST_URL + "app/user/points/entrance.json";
        //得到用户的优惠券个数
        String COUPON_COUNT = BaseUrl.TEST_MALL_URL + "app/coupon/myCouponCount.json";
        //立即使用优惠券
        String QUAN_TOUSE = BaseUrl.TEST_MALL_URL + "app/coupon/toUse.json";

    }

    //Eventbus的tag使用
    public interface EventBusKey {
        /**
         * Each tag's value equals its constant name, so a tag string seen at runtime maps straight
         * back to its constant.
         */
        String SEARCH_NOTIFY_EVENTBUS_TAG = "SEARCH_NOTIFY_EVENTBUS_TAG";
        String EVENT_COMITYSERVICE = "EVENT_COMITYSERVICE";

        /**
         * 搜索小区
         */
        int SEARCH_TYPE_COMMONITY = 0;
        /**
         * 申请开通小区
         */
        int APPLY_COMITY = 2;
    }

}
