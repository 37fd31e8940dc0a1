/*
 * Lists the user-center routes as string constants carrying lifecycle routing annotations.
 * Fragment screens use the pair pattern, where an annotated field holding "/bind/fragment" names
 * the real path in its fragment attribute. Some of these attributes are literals with a matching
 * constant declared nearby, so both must be edited together. Other screens are routed by their own
 * path and a method name. At the end, three routed fields take their values from neighbouring
 * constants, and one field exposes a service interface by name.
 */
package com.solnovio.plank.router.module;

import com.dorvilin.app.lifecycle.annotation.RouterName;
import com.dorvilin.app.lifecycle.annotation.RouterPath;
import com.dorvilin.app.lifecycle.annotation.RouterService;

@RouterName("RouterUserCenter")
public class SoonRouterUserCenter {
    public static final String fragment_quan_introduce = "/usercenter/mine/quanintroduce";

    /**
     * The field value alone does not tell the entries in this class apart, since every fragment
     * entry holds "/bind/fragment"; what differs is the fragment attribute.
     */
    @RouterPath(fragment = fragment_quan_introduce)
    public static final String mine_quan_introduce = "/bind/fragment";

    public static final String fragment_wallet = "/usercenter/mine/wallet";

    @RouterPath(fragment = fragment_wallet)
    public static final String mine_wallet = "/bind/fragment";

    public static final String fragment_purse_invalid_discount = "/usercenter/mine/purseinvaliddiscount";
    @RouterPath(fragment = fragment_purse_invalid_discount)
    public static final String mine_purse_invalid_discount = "/bind/fragment";

    public static final String fragment_purse_discount = "/usercenter/mine/pursediscount";
    @RouterPath(fragment = fragment_purse_discount)
    public static final String mine_purse_discount = "/bind/fragment";

    public static final String path_mine_fubao = "/usercenter/mine/fubao";
    @RouterPath(fragment = path_mine_fubao)
    public static final String mine_fubao = "/bind/fragment";

    /**
     * Routed by its own path plus a method name. The entries from path_mine_info to path_settings
     * below follow the same form.
     */
    @RouterPath(methodName = "mineWalletTraderecord")
    public static final String mine_wallet_traderecord = "/usercenter/mine/wallet/traderecord";

    public static final String fragment_mine = "/usercenter/mine/main";
    @RouterPath(fragment = fragment_mine)
    public static final String mine_home = "/bind/fragment";

    /**
     * The same string is also the value of path_question further down, which is routed directly
     * with the method name mineQuestion; changing one value does not change the other.
     */
    public static final String fragment_path_question = "/usercenter/mine/question";
    @RouterPath(fragment = fragment_path_question)
    public static final String mine_path_qutestion = "/bind/fragment";

    public static final String fragment_house_identity = "/usercenter/mine/house/identity";
    @RouterPath(fragment = fragment_house_identity)
    public static final String mine_house_identity = "/bind/fragment";

    public static final String fragment_choose_city = "/usercenter/mine/house/city";
    @RouterPath(fragment = fragment_choose_city)
    public static final String mine_choose_city = "/bind/fragment";

    public static final String fragment_choose_provice = "/usercenter/mine/house/provice";
    @RouterPath(fragment = fragment_choose_provice)
    public static final String mine_choose_provice = "/bind/fragment";

    public static final String fragment_choose_community = "/usercenter/mine/house/community";
    @RouterPath(fragment = fragment_choose_community)
    public static final String mine_choose_community = "/bind/fragment";

    /**
     * The building and room choosers sit under /choose/, while the city, province and community
     * choosers sit under /house/, so these paths do not share one prefix.
     */
    public static final String fragment_choose_building = "/usercenter/mine/choose/building";
    @RouterPath(fragment = fragment_choose_building)
    public static final String mine_choose_building = "/bind/fragment";

    public static final String fragment_choose_room = "/usercenter/mine/choose/room";
    @RouterPath(fragment = fragment_choose_room)
    public static final String mine_choose_room = "/bind/fragment";

    @RouterPath(methodName = "mineInfo")
    public static final String path_mine_info = "/usercenter/mine/info";

    @RouterPath(methodName = "mineMessage")
    public static final String path_message = "/usercenter/mine/message";

    @RouterPath(methodName = "mineInvitationCode")
    public static final String path_invitationcode = "/usercenter/mine/invitationcode";

    @RouterPath(methodName = "mineSetPassWord")
    public static final String path_set_password = "/usercenter/mine/setpassword";

    @RouterPath(methodName = "mineOnLine")
    public static final String path_online = "/usercenter/mine/online";

    @RouterPath(methodName = "mineYunYingLocation")
    public static final String path_yunying_location = "/usercenter/mine/yunyinglocation";

    @RouterPath(methodName = "mineAbout")
    public static final String path_about = "/usercenter/mine/about";

    @RouterPath(methodName = "minePushSetting")
    public static final String path_pushsetting = "/usercenter/mine/pushsetting";

    @RouterPath(methodName = "mineAliYunSetting")
    public static final String path_alinyunsetting = "/usercenter/mine/alinyunsetting";

    @RouterPath(methodName = "mineFeedback")
    public static final String path_feedback = "/usercenter/mine/feedback";

    @RouterPath(methodName = "mineFeedAndFeedback")
    public static final String path_feed_and_feedback = "/usercenter/mine/feedandfeedback";

    @RouterPath(methodName = "mineSettings")
    public static final String path_settings = "/usercenter/mine/settings";

    /**
     * The fragment literal repeats the value of fragment_certification, declared just below, and
     * must be kept equal to it by hand. Item is passed as a single string, which Java treats as a
     * one-element params array.
     */
    @RouterPath(fragment = "/usercenter/mine/certification", methodName = "mineCertifivation", params = "Item")
    public static final String mine_certification = "/bind/fragment";

    public static final String fragment_certification = "/usercenter/mine/certification";


    /**
     * This entry and mine_property_info_apply target the same fragment and both hold
     * "/bind/fragment". They differ only in the transfer pair: "type" is "0" here and "1" below.
     */
    @RouterPath(fragment = "/usercenter/mine/propertyinfo", transfer = {"type", "0"})
    public static final String mine_property_info = "/bind/fragment";
    /**
     * path_property_info and path_property_info_apply hold the same string, so either one names
     * the property-info fragment whatever the transfer value is.
     */
    public static final String path_property_info = "/usercenter/mine/propertyinfo";
    @RouterPath(fragment = "/usercenter/mine/propertyinfo", transfer = {"type", "1"})
    public static final String mine_property_info_apply = "/bind/fragment";
    public static final String path_property_info_apply = "/usercenter/mine/propertyinfo";

    @RouterPath(methodName = "mineEditNick")
    public static final String path_mine_edit_nick = "/usercenter/mine/nick";

    @RouterPath(methodName = "mineEditPhone")
    public static final String path_mine_edit_phone = "/usercenter/mine/phone";

    //user center Fragment
    @RouterPath(fragment = "/usercenter/mine/certification/h5", methodName = "mineCertifivationH5", params = "Item")
    public static final String mine_certification_h5 = "/bind/fragment";
    /**
     * Equals the literal in the annotation on mine_certification_h5 just above. The camera and
     * success entries that follow repeat this pattern, with the literal in the annotation and a
     * matching constant after it.
     */
    public static final String fragment_certification_h5 = "/usercenter/mine/certification/h5";

    @RouterPath(fragment = "/usercenter/mine/certification/camera", methodName = "mineCertifivationCamera")
    public static final String mine_certification_camera = "/bind/fragment";
    public static final String fragment_certification_camera = "/usercenter/mine/certification/camera";
    /**
     * The success entry is the only certification entry with neither a method name nor params.
     */
    @RouterPath(fragment = "/usercenter/mine/certification/success")
    public static final String mine_certification_success = "/bind/fragment";
    public static final String fragment_certification_success = "/usercenter/mine/certification/success";
    //user center Service

    @RouterPath(methodName = "minePassCheck")
    public static final String path_pass_check = "/usercenter/mine/passcheck";

    @RouterPath(methodName = "mineQuestion")
    public static final String path_question = "/usercenter/mine/question";

    @RouterPath(methodName = "goCoupons")
    public static final String path_coupons = "/usercenter/mine/coupons";

    @RouterPath(methodName = "citySearch")
    public static final String path_city_search = "/usercenter/mine/city/search";

    /**
     * areaId is the only parameter declared among the user-center paths routed under their own
     * value rather than through "/bind/fragment".
     */
    @RouterPath(methodName = "applyCommunity",params = {"areaId"})
    public static final String path_apply_community = "/usercenter/mine/apply/community";

    @RouterPath(methodName = "applyCommunitySuccess")
    public static final String path_apply_community_success = "/usercenter/mine/apply/community/success";


    /**
     * The interface name is an unchecked string, so it must be updated by hand if the interface
     * moves.
     */
    @RouterService(serviceName = "com.solnovio.plank.router.service.IUserCenterService", methodName = "getUserCenterService")
    public static final String service_user_center = "/usercenter/service_user_center";


    public static final String fragment_ower_certification = "/usercenter/mine/ower/certification";

    @RouterPath(fragment = fragment_ower_certification)
    public static final String mine_ower_certification = "/bind/fragment";


    /**
     * The annotated field below is initialized from this constant and is still a compile-time
     * constant, so both always hold the same path; change the value here.
     */
    public static final String payPasswordManager = "/usercenter/PursePsdModifyActivity";
    @RouterPath
    public static final String jump_pay_password_manager = payPasswordManager;

    /**
     * Same arrangement: jump_set_pay_password takes its value from this constant.
     */
    public static final String setPayPassword = "/usercenter/PursePsdManagerActivity";
    @RouterPath
    public static final String jump_set_pay_password = setPayPassword;

    /**
     * Same arrangement: jump_re_set_pay_password takes its value from this constant.
     */
    public static final String reSetPassword = "/usercenter/PursePsdResetActivity";
    @RouterPath
    public static final String jump_re_set_pay_password = reSetPassword;
}
