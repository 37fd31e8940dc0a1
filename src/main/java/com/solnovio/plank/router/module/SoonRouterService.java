/*
 * Lists the service module's routes as string constants marked with the same lifecycle
 * annotations. Screen entries give their own path as the field value, optionally with a method
 * name or parameter names. Fragment entries follow the pair pattern: an unannotated path constant
 * is named by the fragment attribute of a field whose value is "/bind/fragment". One field exposes
 * a service interface by name, and several constants carry no annotation at all.
 */
package com.solnovio.plank.router.module;

import com.dorvilin.app.lifecycle.annotation.RouterName;
import com.dorvilin.app.lifecycle.annotation.RouterPath;
import com.dorvilin.app.lifecycle.annotation.RouterService;

@RouterName("RouterService")
public class SoonRouterService {
    /**
     * The interface is named by a string literal, so the compiler cannot check it against the
     * interface's real name.
     */
    @RouterService(serviceName = "com.solnovio.plank.router.service.ITransferService", methodName = "getTransferService")
    public static final String transfer_service = "/service/transfer_service";

    @RouterPath
    public static final String notice = "/service/activity_notice";
    @RouterPath
    public static final String aiou_videodoor = "/service/aiou/videodoor";
    @RouterPath
    public static final String aiou_vertical_videodoor = "/service/aiou/vertical/videodoor";
    @RouterPath
    public static final String visit_open_door = "/service/activity_open_door";
    @RouterPath
    public static final String tel_page = "/service/activity_tel_page";
    @RouterPath
    public static final String steward_msg = "/service/activity_stewardmsg";
    @RouterPath
    public static final String direct_open_door = "/service/direct_open_door";
    @RouterPath
    public static final String action_fabu = "/service/activity_actionfabu";
    @RouterPath
    public static final String action_all = "/service/activity_action";
    @RouterPath
    public static final String group_buy_qr = "/service/activity_groupbuyqr";
    @RouterPath
    public static final String aiou_sound_sender = "/service/aiou/soundsender";
    @RouterPath
    public static final String aiou_sound_receiver = "/service/aiou/soundreceiver";
    @RouterPath
    public static final String send_dong_tai = "/service/activity_send_dong_tai";
    @RouterPath
    public static final String find_steward = "/service/activity_findsteward";
    @RouterPath
    public static final String service_repair = "/service/activity_service_repair";
    @RouterPath
    public static final String community_around = "/service/service_act_community_around";
    @RouterPath
    public static final String webview_have_share = "/service/activity_webview_have_share";
    @RouterPath
    public static final String query_Record_express = "/service/activity_query_Record_express";
    /**
     * A single string is accepted for the params array; Java treats it as a one-element array, the
     * same as {"expressContent"}.
     */
    @RouterPath(params = "expressContent")
    public static final String get_express = "/service/activity_get_express";
    @RouterPath
    public static final String deal_express = "/service/activity_deal_express";
    @RouterPath
    public static final String entry_express = "/service/activity_entry_express";
    @RouterPath
    public static final String main_list_express = "/service/activity_main_list_express";
    /**
     * fragment_steward and my_dongtai_new have no annotation, and no annotated field in this class
     * refers to them.
     */
    public static final String fragment_steward = "/service/fragment_home_steward";
    public static final String my_dongtai_new = "/service/service_act_my_dongtai_new";
    @RouterPath(methodName = "liveNotice")
    public static final String live_notice = "/service/live/notice";
    @RouterPath(methodName = "livePublisher")
    public static final String live_publisher = "/service/live/publisher";
    /**
     * This is the fragment path for jump_live_viewer_notice below. Like every fragment target, it
     * must stay a constant expression, because annotation attributes accept only those.
     */
    public static final String live_viewer_notice = "/service/live/viewer/notice";
    @RouterPath(fragment = live_viewer_notice, methodName = "liveViewerRome")
    public static final String jump_live_viewer_notice = "/bind/fragment";
    @RouterPath(methodName = "liveSetting")
    public static final String live_setting = "/service/live/setting";
    @RouterPath(methodName = "liveExitsPublisher")
    public static final String live_exits_publisher = "/service/live/exits/publisher";

    /**
     * live_list and live_room follow the same pair pattern. Each routed field adds a method name
     * that the annotation records next to the shared "/bind/fragment" value.
     */
    public static final String live_list = "/service/live/list";
    @RouterPath(fragment = live_list, methodName = "liveList")
    public static final String jump_live_list = "/bind/fragment";

    public static final String live_room = "/service/live/room";
    @RouterPath(fragment = live_room, methodName = "liveRome")
    public static final String jump_live_room = "/bind/fragment";

    // 以下是Fragment相关
    public static final String all_hservice = "/service/fragment_hserviceall";
    @RouterPath(fragment = all_hservice)
    public static final String jump_all_hservice = "/bind/fragment";

    /**
     * These five paths, from round_letter to check_all_replay, carry no annotation in this class.
     */
    public static final String round_letter = "/service/activity_roundletter";
    public static final String applay_person_list = "/service/activity_applaypersonlist";
    public static final String dongtai_details = "/service/activity_dongtai_details";
    public static final String event_comment = "/service/activity_eventcomment";
    public static final String check_all_replay = "/service/activity_checkallreplay";

    /**
     * topic_detail is unannotated, while jump_topic_event_home is routed directly by its own path
     * with an activityId parameter.
     */
    public static final String topic_detail = "/service/activity_topicdetail";
    @RouterPath(params = "activityId")
    public static final String jump_topic_event_home = "/service/activity_topic_event_home";
    public static final String topic_list = "/service/fragment_topic_list";
    @RouterPath(fragment = topic_list)
    public static final String jump_topic_list = "/bind/fragment";
    public static final String huodong = "/service/fragment_huodong";
    /**
     * Both parameter names sit in one array. jump_linLi below is the only other fragment entry
     * here that declares params.
     */
    @RouterPath(fragment = huodong,params = {"isShowTitle","isSuggest"})
    public static final String jump_huo_dong = "/bind/fragment";
    public static final String linLi = "/service/fragment_linLi";
    @RouterPath(fragment = linLi,params = {"title"})
    public static final String jump_linLi = "/bind/fragment";

    public static final String article_list = "/service/fragment_article_list";
    @RouterPath(fragment = article_list)
    public static final String jump_article_list = "/bind/fragment";

    public static final String select_topic = "/service/fragment_select_topic";
    @RouterPath(fragment = select_topic)
    public static final String jump_select_topic = "/bind/fragment";

    // 报修详情
    public static final String repair_detail = "/service/activity_repairdetail";
    // 常见问题详情
    public static final String faq_detailes = "/service/activity_faq_detailes";
    // 活动圈子列表
    public static final String act_topic_list = "/service/activity_topiclist";
    // 直播与点播播放页
    @RouterPath(methodName = "livePlayer")
    public static final String activity_live_player = "/service/activity_live_player";
    /**
     * Of the paths under the preceding comments, only the two player pages are annotated;
     * repair_detail, faq_detailes and act_topic_list are not.
     */
    @RouterPath(methodName = "vodPlayer")
    public static final String activity_vod_player = "/service/activity_vod_player";

}
