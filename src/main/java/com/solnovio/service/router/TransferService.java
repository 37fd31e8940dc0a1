/*
 * Implements the ITransferService routing interface and registers it with ARouter under
 * /service/transfer_service, so other modules can open this module's screens without depending on
 * its classes. Most methods forward to InnerServiceRouter, and a few build EasyRouter routes
 * directly with their extras. Parameters typed as Object or Parcelable are cast to this module's
 * beans here. init and prepare do no setup.
 */
package com.solnovio.service.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.opendoor.OpenDoor2Shortcut;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.GameBean;
import com.solnovio.service.oldBean.YiJiaSendBean;

@Route(path = "/service/transfer_service")
public class TransferService implements ITransferService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void jumpSerice(ServiceBean serviceBean) {
        InnerServiceRouter.jumpService(serviceBean);
    }

    @Override
    public void jumpAdvertiseType(AdInfor mAdInfor) {
        InnerServiceRouter.jumpAdvertiseType(mAdInfor);
    }

    @Override
    public Class<OpenDoor2Shortcut> getOpenDoor2Shortcut() {
        return OpenDoor2Shortcut.class;
    }

    @Override
    public boolean isOpenDoorLog() {
        IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
        // Returns false instead of throwing when no user center service is available.
        return null != userCenterService && userCenterService.openDoorLog();
    }


    @Override
    public void jumpLiveV2(ActivityFrame activity, String liveId) {
        InnerServiceRouter.jumpLiveV2(activity, liveId);
    }

    @Override
    public void jumpLiveList() {
        InnerServiceRouter.jumpLiveList();
    }

    @Override
    public void jumpLive(String liveId) {
        InnerServiceRouter.jumpLive(liveId);
    }

    @Override
    public void jumpLiveRoom(boolean isChatCanUse, String liveId, String origin_from) {
        // Opens the live room route with no extras.
        RouterService.liveRome().navigation();
    }

    @Override
    public void jumpDongTaiDetails(int dongtaiId, Object dongTaiBean, String action) {
        // The bean is cast without a type check, so any value other than a DongTaiReplyBean or
        // null throws ClassCastException.
        InnerServiceRouter.jumpDongTaiDetails(dongtaiId, (DongTaiReplyBean) dongTaiBean, action);
    }

    @Override
    public void jumpDongTaiDetailsNewTask(int dongtaiId) {
        InnerServiceRouter.jumpDongTaiDetailsNewTask(dongtaiId);
    }

    @Override
    public void jumpApplayPersonList(Activity context, String activityId, String applayTotalNum) {
        // The total applicant count is passed as the page title under title_top.
        EasyRouter.build("/service/activity_applaypersonlist").withString("activityId", activityId).withString("title_top", applayTotalNum)
                .navigation(context);
    }

    @Override
    public void jumpTopicList() {
        InnerServiceRouter.jumpTopicList();
    }

    @Override
    public void jumpTopicDetailById(int topicId) {
        InnerServiceRouter.jumpTopicDetailById(topicId);
    }

    @Override
    public void jumpTopicDetailByItem(Object topicBean) {
        // Values that are not a TopicItem, including null, are ignored and nothing is opened.
        if (topicBean instanceof TopicItem) {
            InnerServiceRouter.jumpTopicDetailByItem((TopicItem) topicBean);
        }
    }

    @Override
    public void jumpVisitOpendoor() {
        InnerServiceRouter.jumpVisitOpendoor();
    }

    @Override
    public void jumpDirectOpendoor() {
        InnerServiceRouter.jumpDirectOpendoor();
    }

    @Override
    public void jumpEventCheckAllReplay(Activity activity, String activityId, boolean isFromNotifiction) {
        // The activity id is passed under the commentId key and the notification flag under
        // isActivity, the same keys that jumpEventCheckAllReplayPush uses.
        EasyRouter.build("/service/activity_checkallreplay").withString("commentId", activityId).withBoolean("isActivity", isFromNotifiction).navigation(activity);
    }

    @Override
    public void jumpEventCheckAllReplay(Activity activity, String activityId, boolean isFromNotifiction, OnActivityResultListener
            onActivityResultListener) {
        InnerServiceRouter.jumpEventCheckAllReplay(activity, activityId, isFromNotifiction, onActivityResultListener);
    }

    @Override
    public void jumpFAQDetailes(Activity activity, int faqId) {
        EasyRouter.build("/service/activity_faq_detailes").withInt("faq_id_key", faqId).navigation(activity);
    }

    @Override
    public void jumpRepairDetail(String proId) {
        InnerServiceRouter.jumpRepairDetail(proId);
    }

    @Override
    public void jumpOpenDoorService(boolean isOpenDoor) {
        InnerServiceRouter.jumpOpendoorService();
    }

    @Override
    public void jumpEventCheckAllReplayPush(Activity activity, String commentId, boolean isActivity) {
        // NEW_TASK combined with CLEAR_TOP brings an existing instance of the page forward in its
        // task and clears the activities above it, rather than stacking another copy.
        EasyRouter.build("/service/activity_checkallreplay").withString("commentId", commentId).withBoolean("isActivity", isActivity).withFlags
                (Intent
                        .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
    }

    @Override
    public void jumpGame(Parcelable game) {
        // Values that are not a GameBean, including null, are ignored.
        if (game instanceof GameBean) {
            InnerServiceRouter.jumpGame((GameBean) game);
        }
    }

    @Override
    public void jumpRoundLetter(Activity activity, String letterId, OnActivityResultListener resultListener) {
        InnerServiceRouter.jumpRoundLetter(activity, letterId, resultListener);
    }

    @Override
    public void jumpEventComment(Activity activity, String eventId, String Id) {
        // The comment page finds its activity by "activityId".
        EasyRouter.build("/service/activity_eventcomment").withString("activityId", eventId).navigation(activity);
    }

    @Override
    public void jumpExpressMainList(String expressTab) {
        InnerServiceRouter.jumpExpressMainList(expressTab);
    }

    @Override
    public void jumpMyDongTai(int fromGoItOut) {
        InnerServiceRouter.jumpDongTai(fromGoItOut);
    }

    @Override
    public void jumpWebViewHaveShare(int id, int type) {
        InnerServiceRouter.jumpWebViewHaveShareActivity(id, type);
    }

    @Override
    public void jumpActionFabu(String orgId) {
        InnerServiceRouter.jumpActionFabu(orgId);
    }

    @Override
    public void shareLinli(String shareContent, String shareTitle, String sharePicture, String shareUrl, Object refId, int source, int postId) {
        // Builds the share payload and opens the post editor in share mode.
        YiJiaSendBean yiJiaSendBean = new YiJiaSendBean();
        yiJiaSendBean.shareContent = shareContent;
        yiJiaSendBean.shareTitle = shareTitle;
        yiJiaSendBean.sharePicture = sharePicture;
        yiJiaSendBean.shareUrl = shareUrl;
        // refId may hold an Integer or a String. An Integer goes to refId; if that cast throws,
        // the String cast is tried and the value goes to liveid; if both casts fail, neither field
        // is set.
        try {
            yiJiaSendBean.refId = (Integer) refId;
        } catch (Exception e) {
            try {
                yiJiaSendBean.liveid = (String) refId;
            } catch (Exception ex) {

            }
        }
        // postId and source are set after the refId handling, so they are filled whatever type
        // refId held.
        yiJiaSendBean.postId = postId;
        yiJiaSendBean.source = source;
        SendDongTaiActivity.goSendDongTaiActivity4Share(yiJiaSendBean);
    }
}
