/*
 * Builds EasyRouter requests for the service module's screens and resolves the transfer service.
 * Screen methods either build their own "/service/..." route or build "/bind/fragment" with the
 * service fragment path in KEY_FRAGMENT. Every screen method sets KEY_EXTRA to Integer.MIN_VALUE,
 * and a few also add caller strings. Builders are returned without navigating, leaving further
 * extras and navigation to the caller. getTransferService is the one method here that navigates,
 * and it returns the service only after the IEasyProvider check and prepare().
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.ITransferService;

public final class RouterService {

    /**
     * Private constructor keeps the class static-only.
     */
    private RouterService() {
    }

    /**
     * Direct activity route; the caller must still navigate on the returned builder.
     */
    public static EasyRouter actionAll() {
        return EasyRouter.build("/service/activity_action")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter actionFabu() {
        return EasyRouter.build("/service/activity_actionfabu")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The four aiou methods differ only in route path, and each sets nothing beyond KEY_EXTRA.
     */
    public static EasyRouter aiouSoundReceiver() {
        return EasyRouter.build("/service/aiou/soundreceiver")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter aiouSoundSender() {
        return EasyRouter.build("/service/aiou/soundsender")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter aiouVerticalVideodoor() {
        return EasyRouter.build("/service/aiou/vertical/videodoor")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter aiouVideodoor() {
        return EasyRouter.build("/service/aiou/videodoor")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter communityAround() {
        return EasyRouter.build("/service/service_act_community_around")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter dealExpress() {
        return EasyRouter.build("/service/activity_deal_express")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter directOpenDoor() {
        return EasyRouter.build("/service/direct_open_door")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter entryExpress() {
        return EasyRouter.build("/service/activity_entry_express")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter findSteward() {
        return EasyRouter.build("/service/activity_findsteward")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * expressContent is added as a string extra after KEY_EXTRA, under the key "expressContent".
     */
    public static EasyRouter getExpress(String expressContent) {
        return EasyRouter.build("/service/activity_get_express")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("expressContent", expressContent);
    }

    /**
     * Resolves "/service/transfer_service" on each call. It returns null if nothing is found,
     * fails at the cast if the result is not an ITransferService, throws RuntimeException if it is
     * not an IEasyProvider, and otherwise calls prepare() before returning.
     */
    public static final ITransferService getTransferService() {
        ITransferService service = (ITransferService) EasyRouter.build("/service/transfer_service").navigation();
        if (service == null) {
            return null;
        }
        if (!(service instanceof IEasyProvider)) {
            throw new RuntimeException("must extend IEasyProvider!!!");
        }
        service.prepare();
        return service;
    }

    public static EasyRouter groupBuyQr() {
        return EasyRouter.build("/service/activity_groupbuyqr")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Fragment-hosted like the other jump methods that build "/bind/fragment": the route is the
     * shared host path and the actual screen is chosen by the KEY_FRAGMENT value.
     */
    public static EasyRouter jumpAllHservice() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/fragment_hserviceall")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter jumpArticleList() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/fragment_article_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * isShowTitle and isSuggest travel as strings, not booleans, so the caller decides their text
     * form.
     */
    public static EasyRouter jumpHuoDong(String isShowTitle, String isSuggest) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/fragment_huodong")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("isShowTitle", isShowTitle)
                .withString("isSuggest", isSuggest);
    }

    /**
     * title is added as a string extra after KEY_FRAGMENT and KEY_EXTRA.
     */
    public static EasyRouter jumpLinli(String title) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/fragment_linLi")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("title", title);
    }

    public static EasyRouter jumpSelectTopic() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/fragment_select_topic")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Unlike the neighbouring jump methods, this builds a direct activity route and adds
     * activityId as a string extra.
     */
    public static EasyRouter jumpTopicEventHome(String activityId) {
        return EasyRouter.build("/service/activity_topic_event_home")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("activityId", activityId);
    }

    public static EasyRouter jumpTopicList() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/fragment_topic_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The live methods mix both styles: liveList, liveRome and liveViewerRome go through
     * "/bind/fragment", and the rest build their own route.
     */
    public static EasyRouter liveExitsPublisher() {
        return EasyRouter.build("/service/live/exits/publisher")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The KEY_FRAGMENT value here is "/service/live/list", without the "fragment_" prefix that the
     * other fragment paths in this class use.
     */
    public static EasyRouter liveList() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/live/list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter liveNotice() {
        return EasyRouter.build("/service/live/notice")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter livePlayer() {
        return EasyRouter.build("/service/activity_live_player")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter livePublisher() {
        return EasyRouter.build("/service/live/publisher")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * KEY_FRAGMENT is "/service/live/room", so the screen is selected by that string, not by this
     * method's name.
     */
    public static EasyRouter liveRome() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/live/room")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter liveSetting() {
        return EasyRouter.build("/service/live/setting")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * KEY_FRAGMENT is "/service/live/viewer/notice", a different string from the
     * "/service/live/notice" route that liveNotice builds directly.
     */
    public static EasyRouter liveViewerRome() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/service/live/viewer/notice")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mainListExpress() {
        return EasyRouter.build("/service/activity_main_list_express")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter notice() {
        return EasyRouter.build("/service/activity_notice")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter queryRecordExpress() {
        // The route string is used exactly as written, including its capital letter, so any
        // registration must match it.
        return EasyRouter.build("/service/activity_query_Record_express")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter sendDongTai() {
        return EasyRouter.build("/service/activity_send_dong_tai")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter serviceRepair() {
        return EasyRouter.build("/service/activity_service_repair")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter stewardMsg() {
        return EasyRouter.build("/service/activity_stewardmsg")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter telPage() {
        return EasyRouter.build("/service/activity_tel_page")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter visitOpenDoor() {
        return EasyRouter.build("/service/activity_open_door")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter vodPlayer() {
        return EasyRouter.build("/service/activity_vod_player")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Like the other direct routes, this builder carries only KEY_EXTRA until the caller adds
     * more.
     */
    public static EasyRouter webviewHaveShare() {
        return EasyRouter.build("/service/activity_webview_have_share")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

}
