/*
 * Routes the service module's in-app jumps. Each static method takes ids or beans and applies the
 * gates its destination needs: login checks from the login router, network state, click throttling
 * or runtime permissions. It then builds an EasyRouter or other router request carrying the extras
 * the target screen reads. jumpAdvertiseType and jumpService switch on a type code string and fan
 * out to the other methods here or to the commune, privilege, web and user-center routers,
 * recording the bean's buried point on their normal path. The only shared state here is the two
 * public static flags, and jumpLive reads openNewLive to choose between the V2 live flow and the
 * older bridge flow.
 */
package com.solnovio.service.router;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.frame.analysis.Analy;
import com.frame.mob.share.platform.OpenWxMiniPrograrm;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.CommodityIndexJumpBean;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.activity.RoundLetterActivity;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.repair.ServiceRepairRecordActivity;
import com.solnovio.service.activity.xiaozhibo.bridge.LivePlayInfoInitBridge;
import com.solnovio.service.activity.xiaozhibo.interf.ILivePlayCallback;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.dialog.ExpressDealDialog;
import com.solnovio.service.dialog.VisiterOpenDoorDialog;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.GameBean;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.service.oldBean.OpenDoorDoorBean;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.service.oldservice.opendoor.OpenDoorService;
import com.solnovio.service.oldutils.ServiceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every method is static, so callbacks that fire later (permission
 * results, network loads, dialog buttons) work only with the activity and arguments captured from
 * the call.
 */
public class InnerServiceRouter {
    public static boolean openNewLivePlayer = true;
    /**
     * Read only by jumpLive. True sends live entries through jumpLiveV2, with its permission
     * request and server lookup; false uses the older bridge flow with its own login, empty-id and
     * click-throttle checks. Being public and static, a change here affects the whole process.
     */
    public static boolean openNewLive = true;

    /**
     * Opens the round letter screen for a result: the contract id goes under
     * RoundLetterActivity.CONTACT_KEY, and listener receives what that screen returns to
     * mActivity.
     */
    public static void jumpRoundLetter(Activity mActivity, String contractId, OnActivityResultListener listener) {
        EasyRouter.build("/service/activity_roundletter").withString(RoundLetterActivity.CONTACT_KEY, contractId).navigation(mActivity, listener);
    }

    public static void jumpDealExpress() {
        // Two gates in order: a true loginSign() ends the call silently; then only users for whom
        // isManager() is true reach the deal screen, and everyone else gets a toast instead.
        if (!RouterLogin.getUserSignService().loginSign()) {
            if (RouterLogin.getUserInfoService().isManager()) {
                EasyRouter.build("/service/activity_deal_express").navigation();
            } else {
                ToastUtils.get().shortToast("您的身份不是快递员不能代收哦！");
            }
        }
    }

    /**
     * 跳转帖子子事件列表页面
     */
    public static void jumpTopicListAct() {
        EasyRouter.build("/service/activity_topiclist").navigation();
    }

    /**
     * The flag is encoded as the string "1" or "0" for the second route argument; the first
     * argument is always "1".
     */
    public static void jumpHuoDongList(boolean isShowEventTopic) {
        RouterService.jumpHuoDong("1", isShowEventTopic ? "1" : "0").navigation();
    }

    /**
     * No login or network gate here; RouterService builds the route and this method only triggers
     * it.
     */
    public static void jumpArticleList() {
        RouterService.jumpArticleList().navigation();
    }

    public static void jumpNotice() {
        // Uses loginVerifySign rather than loginSign; a true result suppresses the jump with no
        // message from this method.
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            EasyRouter.build("/service/activity_notice").navigation();
        }
    }

    /**
     * Opens the express list with a bill number under "express_num" and with no login check.
     * jumpMainListExpress opens the same route without the number but behind loginSign.
     */
    public static void jumpExpressMainList(String billNumber) {
        EasyRouter.build("/service/activity_main_list_express").withString("express_num", billNumber).navigation();
    }

    public static void jumpMainListExpress() {
        // Same route as jumpExpressMainList but gated by loginSign and carrying no bill number;
        // jumpExpressDealDialog and jumpService case "7" end here.
        if (!RouterLogin.getUserSignService().loginSign()) {
            EasyRouter.build("/service/activity_main_list_express").navigation();
        }
    }

    /**
     * The repair id travels under ServiceRepairRecordActivity.RECORD_INFO with no login gate;
     * callers are expected to hold an id from a record already shown.
     */
    public static void jumpRepairDetail(String repairId) {
        EasyRouter.build("/service/activity_repairdetail").withString(ServiceRepairRecordActivity.RECORD_INFO, repairId).navigation();
    }

    /**
     * Reached from jumpService for both service types "5" and "14"; loginVerifySign gates it.
     */
    public static void jumpTelPage() {
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            EasyRouter.build("/service/activity_tel_page").navigation();
        }
    }

    /**
     * The list is cast to Serializable, so the runtime list must be serializable, like the
     * ArrayList that jumpVisitOpendoor always passes; a non-serializable list makes the cast throw
     * ClassCastException. The visitor name goes under "VISITOR_NAME".
     */
    public static void startNetOpendoorAc(List<OpenDoorDoorBean> openDoorDoorBeans, String visitorName) {
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            EasyRouter.build("/service/activity_open_door").withSerializable("openDoorDoorBeans", (Serializable) openDoorDoorBeans).withString("VISITOR_NAME", visitorName).navigation();
        }
    }

    /**
     * Opens the group-buy QR screen with no gate at all, unlike most service entries here.
     */
    public static void jumpServiceGroupBuyQR() {
        EasyRouter.build("/service/activity_groupbuyqr").navigation();
    }

    public static void jumpDirectOpendoor() {
        // Reached from jumpService type "11"; a true loginVerifySign stops it.
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            EasyRouter.build("/service/direct_open_door").navigation();
        }
    }

    /**
     * @param mId           动态ID
     * @param bean          动态列表中选中要回复的动态评论信息，如果是直接回复动态，则不需要
     * @param ReplyHintText 编辑框编辑提示
     */
    public static void jumpDongTaiDetails(int mId, DongTaiReplyBean bean, String ReplyHintText) {
        // Network is checked before the id, so an offline call shows the network error even for id
        // 0; an online call with id 0 then returns with no message.
        if (!NetUtils.isNetConnected()) {
            ServiceUtils.errorNetMes();
            return;
        }

        if (mId == 0) {
            return;
        }

        // A null or empty hint is replaced by "" as the action. bean may be null when the post
        // itself is being replied to rather than one of its comments.
        EasyRouter.build("/service/activity_dongtai_details").withAction(TextUtils.isEmpty(ReplyHintText) ? "" : ReplyHintText)
                .withInt("postid", mId)
                .withSerializable("INPUT_BEAN_KEY", bean)
                .navigation();
    }

    /**
     * Same network and zero-id gates as jumpDongTaiDetails, but it sends only the post id, with no
     * hint or reply bean.
     */
    public static void jumpDongTaiDetailsNewTask(int mId) {
        if (!NetUtils.isNetConnected()) {
            ServiceUtils.errorNetMes();
            return;
        }

        if (mId == 0) {
            return;
        }

        if (!ActivityStack.create().isAppClose()) {
            EasyRouter.build("/service/activity_dongtai_details").withInt("postid", mId).navigation();
        } else {
            EasyRouter.build("/service/activity_dongtai_details").withInt("postid", mId).navigation();
        }
    }

    /**
     * Opens the all-services chooser, passing the caller's service name under "FROM_SERVICENAME".
     * jumpService case "all" opens the same route without that extra.
     */
    public static void startAllServiceChoose(String fromServiceName) {
        RouterService.jumpAllHservice().withString("FROM_SERVICENAME", fromServiceName).navigation();
    }

    /**
     * type is passed straight to the route; jumpService case "31" calls the same route with a
     * fixed type.
     */
    public static void startLinli(String type) {
        RouterService.jumpLinli(type).navigation();
    }

    public static void dongTaiUploadRetry(String dataKey){
        // Builds an explicit intent for NewUploadService with its retry action and the data key
        // under "retrySendDongtaiKey", started from the application context so no activity is
        // required.
        Intent serviceIntent = new Intent(BaseApp.getApp(), NewUploadService.class);
        serviceIntent.setAction(NewUploadService.getSendDongTaiActionUploadRetry());
        serviceIntent.putExtra("retrySendDongtaiKey", dataKey);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApp.getApp().startService(serviceIntent);
    }

    public static void deleteDongtaiUpload(String dataKey){
        // Delegates straight to the upload service's static delete for the given key; no service
        // intent is started.
        NewUploadService.deleteDongtaiUpload(dataKey);
    }

    public static void jumpActionFabu(String phoneNumber) {
        // The phone number goes under "phonenumber" with no login or network gate.
        EasyRouter.build("/service/activity_actionfabu").withString("phonenumber", phoneNumber).navigation();
    }

    public static void jumpExpressDealDialog() {
        Activity activity = ActivityStack.create().getCurrentActivity();
        // Falls back to the plain express list when there is no unfinished foreground activity,
        // because the dialog needs a host to show on.
        if (!ToolUtils.isNotFinish(activity)) {
            jumpMainListExpress();
            return;
        }

        // The dialog needs a fragment manager and the accept request needs an ActivityFrame, so
        // any other activity type also falls back to the list.
        if (!(activity instanceof ActivityFrame)) {
            jumpMainListExpress();
            return;
        }

        ExpressDealDialog.newInstance().setCallBack(new ExpressDealDialog.OnExpressDealDialogCallBack() {
            @Override
            public void onExpressDealCB() {
                // Accepting the terms goes to the server first. The list opens only from
                // onSuccess, so a failed request opens nothing.
                AsyncDataCenter.acceptExpressState((ActivityFrame) activity, SimpleRequest.get(), new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        jumpMainListExpress();
                    }
                });
            }
        }).show(((ActivityFrame) activity).getSupportFragmentManager(), "expressdeal");
    }

    /**
     * Requests camera, storage and audio. Only inside onGranted are the login and stream id
     * checked, so a denied request never reaches the server. A non-null answer from
     * requestLiveContinueStart opens the publisher screen, and a successful result from that
     * screen asks callback to refresh its list.
     */
    public static void jumpOwnerLiveV2Ing(ActivityFrame activity, String streamId, LiveRoomDeleteInterface callback) {
        SoonPermission.with(activity).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                // A true loginSign ends the flow after permission was granted; nothing is
                // requested from the server.
                if (RouterLogin.getUserSignService().loginSign()) {
                    return;
                }

                if (TextUtils.isEmpty(streamId)) {
                    return;
                }

                // The request is tied to activity.getLifecycle(), so the listener belongs to the
                // screen that started the flow.
                LiveApiCup.get().requestLiveContinueStart(activity.getLifecycle(), streamId, new OnLoadListener<ExitsLiveBean>() {
                    @Override
                    public void onSuccess(ExitsLiveBean bean) {
                        if (bean != null) {
                            Bundle bundle = new Bundle();
                            // Tells the publisher screen it is resuming, via
                            // is_player_abnormal_exit=true, along with the stream name, the whole
                            // bean and its screenDirection as publisher_mode.
                            bundle.putBoolean("is_player_abnormal_exit", true);
                            bundle.putString("live_id", bean.streamname);
                            bundle.putSerializable("ExitsLiveBean", bean);
                            bundle.putInt("publisher_mode", bean.screenDirection);
                            RouterService.livePublisher().withAll(bundle).navigation(activity, new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {
                                    // A null result or an unsuccessful one leaves the caller's
                                    // list untouched.
                                    if (result != null) {
                                        if (result.isSuccess()) {
                                            callback.onListRefresh();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                // Denial and cancellation end with the same toast and no navigation.
                ToastUtils.get().shortToast("请获取相关权限");
            }

            @Override
            public void onCancel() {
                ToastUtils.get().shortToast("请获取相关权限");
            }
        }).start();
    }

    /**
     * Same permission, login, stream-id, bundle and refresh handling as jumpOwnerLiveV2Ing; only
     * the server call differs, which is requestLiveNoticeStart here.
     */
    public static void jumpOwnerLiveV2Notice(ActivityFrame activity, String streamId, LiveRoomDeleteInterface callback) {
        SoonPermission.with(activity).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                if (RouterLogin.getUserSignService().loginSign()) {
                    return;
                }

                if (TextUtils.isEmpty(streamId)) {
                    return;
                }

                // Passes the same lifecycle and stream id as the continue-start variant, and the
                // same ExitsLiveBean shape comes back.
                LiveApiCup.get().requestLiveNoticeStart(activity.getLifecycle(), streamId, new OnLoadListener<ExitsLiveBean>() {
                    @Override
                    public void onSuccess(ExitsLiveBean bean) {
                        if (bean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_player_abnormal_exit", true);
                            bundle.putString("live_id", bean.streamname);
                            bundle.putSerializable("ExitsLiveBean", bean);
                            bundle.putInt("publisher_mode", bean.screenDirection);
                            RouterService.livePublisher().withAll(bundle).navigation(activity, new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {
                                    if (result != null) {
                                        if (result.isSuccess()) {
                                            callback.onListRefresh();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                ToastUtils.get().shortToast("请获取相关权限");
            }

            @Override
            public void onCancel() {
                ToastUtils.get().shortToast("请获取相关权限");
            }
        }).start();
    }

    /**
     * Returns the intent that started OpenDoorService, or null when loginVerifySign is true and
     * nothing was started, so callers must handle a null result.
     */
    public static Intent jumpOpendoorService() {
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            Intent serviceIntent = new Intent(BaseApp.getApp(), OpenDoorService.class);
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.getApp().startService(serviceIntent);
            return serviceIntent;
        }

        return null;
    }

    /**
     * Requests the three permissions. On grant, after the login and stream-id checks, it posts the
     * stream name to the live info endpoint with a progress indicator, and the returned bean
     * decides which screen opens.
     */
    public static void jumpLiveV2(final ActivityFrame activity, final String streamId) {
        SoonPermission.with(activity).camera().storage().audio().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                if (RouterLogin.getUserSignService().loginSign()) {
                    return;
                }

                if (TextUtils.isEmpty(streamId)) {
                    return;
                }

                // The post is created with activity and the LIVE_INFO URL, and the response is
                // parsed into LiveInitBean by SimpleModelLoadListener before onSuccess runs.
                SoonLifecyclePost.create(activity, Constant.LiveUrl.LIVE_INFO)
                        .showProgress().putParams("streamname", streamId)
                        .setOnLoadListener(SimpleModelLoadListener.create(LiveInitBean.class, new OnLoadListener<LiveInitBean>() {
                            @Override
                            public void onSuccess(LiveInitBean bean) {
                                // bean.type picks the screen: 0 opens the live player with the
                                // whole bean, 1 opens the VOD player, and -1 opens the viewer room
                                // by stream id. Any other value does nothing; e.g. type 2 returns
                                // silently.
                                switch (bean.type) {
                                    case 0:
                                        RouterService.livePlayer().withSerializable("publish_paly_all_data", bean).navigation();
                                        break;
                                    case 1:
                                        // For an ended stream a record of 0 shows a wait toast
                                        // instead of the VOD player; any non-zero record opens it.
                                        if (bean.record == 0) {
                                            ToastUtils.get().shortToast("oh~直播已结束,正在生成精彩视频，请家人稍等哦~");
                                        } else {
                                            RouterService.vodPlayer().withSerializable("publish_paly_all_data", bean).navigation();
                                        }
                                        break;
                                    case -1:
                                        // Only the stream id is passed here, not the loaded bean.
                                        RouterService.liveViewerRome().withString("liveId", streamId).navigation();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })).start();
            }

            @Override
            public void onDenied() {
                ToastUtils.get().shortToast("请获取相关权限");
            }

            @Override
            public void onCancel() {
                ToastUtils.get().shortToast("请获取相关权限");
            }
        }).start();
    }
    /**
     * The V2 branch needs an unfinished ActivityFrame on top; when there is none, or it is another
     * type, the call does nothing. That branch's login and stream-id checks happen inside
     * jumpLiveV2 after permissions.
     */
    public static void jumpLive(String streamId) {
        if (openNewLive) {
            Activity activity = ActivityStack.create().getCurrentActivity();
            if (ToolUtils.isNotFinish(activity)) {
                if (activity instanceof ActivityFrame) {
                    jumpLiveV2((ActivityFrame) activity, streamId);
                }
            }
        } else {
            // The older branch checks login, then an empty id, then click rate, each ending the
            // call silently.
            if (RouterLogin.getUserSignService().loginSign()) {
                return;
            }

            if (TextUtils.isEmpty(streamId)) {
                return;
            }

            //防止快速点击跳转
            if (ClickThrottle.isRapidClickWithin(2000)) {
                return;
            }

            // 跳转小直播单独处理
            Activity activity = ActivityStack.create().getCurrentActivity();
            // The bridge needs a live activity, so a finished or missing one ends the call.
            if (!ToolUtils.isNotFinish(activity)) {
                return;
            }

            // The callback's three hooks are empty, so every outcome of the play request is left
            // to LivePlayInfoInitBridge.
            new LivePlayInfoInitBridge(activity, streamId).requestLivePaly(new ILivePlayCallback() {
                @Override
                public void playLoginStart() {
                }

                @Override
                public void playLoginFail() {
                }

                @Override
                public void playLoginSuccess() {

                }
            });
        }
    }

    /**
     * Overload that leaves the isCanDelete extra unset; the other overload adds it.
     */
    public static void jumpEventCheckAllReplay(Activity mActivity, String commentId, boolean isActivity, OnActivityResultListener listener) {
        EasyRouter.build("/service/activity_checkallreplay")
                .withString("commentId", commentId)
                .withBoolean("isActivity", isActivity)
                .navigation(mActivity, listener);
    }

    /**
     * Same route and extras as the four-argument overload plus isCanDelete; results return to
     * listener through mActivity.
     */
    public static void jumpEventCheckAllReplay(Activity mActivity, String commentId, boolean isActivity, boolean isCanDelete, OnActivityResultListener listener) {
        EasyRouter.build("/service/activity_checkallreplay")
                .withString("commentId", commentId)
                .withBoolean("isActivity", isActivity)
                .withBoolean("isCanDelete", isCanDelete)
                .navigation(mActivity, listener);
    }

    /**
     * Opens the topic list route built by RouterService with no gate; jumpTopicListAct opens a
     * different route.
     */
    public static void jumpTopicList() {
        RouterService.jumpTopicList().navigation();
    }

    public static void jumpLiveList() {
        // Navigates only when an unfinished foreground activity exists; otherwise the call is
        // dropped.
        if (ToolUtils.isNotFinish(ActivityStack.create().getCurrentActivity())) {
            RouterService.liveList().navigation();
        }
    }

    public static void jumpCommunityAround() {
        EasyRouter.build("/service/service_act_community_around").navigation();
    }

    /**
     * Null beans and empty url types return before the switch and record no buried point; every
     * other type, matched or not, ends with bean.buriedPoint().
     */
    public static void jumpAdvertiseType(AdInfor bean) {
        if (bean == null) return;
        if (!StringUtils.isNotEmpty(bean.getUrlType())) return;
        switch (bean.getUrlType()) {
            // Type "3" opens an H5 page; when the ad has no title, setUseReceivedTitle(true) lets
            // the page's own title be used.
            case "3":
                IWebService mWebService = RouterWeb.getWebService();
                if (mWebService != null) {
                    mWebService.url(bean.getH5Url())
                            .title(bean.title)
                            .setUseReceivedTitle(StringUtils.isEmpty(bean.title))
                            .jump();
                }
                break;
            case "11":
                // Type "11" hands the H5 url and target id to the commune service, which decides
                // how the goods detail opens.
                RouterCommune.getCommuneInfoService().jumpGoodsDetails(bean.getH5Url(), bean.targetId);
                break;
            case "12":
                // Types "12" and "16" open the same shop route and differ in the type extra (1 vs
                // 2) and in "16" falling back to a default shop name through Optional.orElse.
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", bean.targetId)
                        .withString("shopName", bean.storeName)
                        .withInt("type", 1)
                        .navigation();
                break;
            case "13":
                // Type "13" branches on subtype: 1 opens optimize-life with the store name or a
                // default, 2 opens limit-buy with classType 2, 4 opens the water page; any other
                // subtype opens nothing but still records the buried point.
                switch (bean.subtype) {
                    case 1:
                        RouterCommune.getCommuneInfoService().jumpOptimizelife(!StringUtils.isEmpty(bean.storeName)
                                ? bean.storeName : "一家优选", bean.targetId);
                        break;
                    case 2:
                        CommodityIndexJumpBean mBean = new CommodityIndexJumpBean();
                        mBean.className = "限时抢购";
                        mBean.classType = 2;
                        mBean.classId = bean.targetId;
                        RouterCommune.jumpLimitBuy()
                                .withSerializable("mCommodityIndexJumpBean", mBean).navigation();
                        break;
                    case 4:
                        RouterCommune.jumpSendWater().navigation();
                        break;
                }
                break;
            case "14":
                // The int target id is turned into a string by concatenation with "".
                RouterCommune.getCommuneInfoService().jumpShopStore("" + bean.targetId);
                break;
            case "15":
                // The target id is passed as "requestId" to the goods category screen.
                RouterCommune.jumpGoodsCategory().withInt("requestId", bean.targetId).navigation();
                break;
            case "16":
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", bean.targetId)
                        .withString("shopName", Optional.of(bean.storeName).orElse("商品"))
                        .withInt("type", 2)
                        .navigation();
                break;
            case "17":
                // Types "17" and "18" map targetId 0 to -1 before passing it on; e.g. an ad with
                // targetId 0 and no title opens limit-buy with classId -1 and the default class
                // name.
                RouterCommune.getCommuneInfoService().jumpOptimizelife(Optional.of(bean.title).orElse("一家优选"),
                        bean.targetId == 0 ? -1 : bean.targetId);
                break;
            case "18":
                CommodityIndexJumpBean nBean = new CommodityIndexJumpBean();
                nBean.className = Optional.of(bean.title).orElse("限时抢购");
                nBean.classType = 2;
                nBean.classId = bean.targetId == 0 ? -1 : bean.targetId;
                RouterCommune.jumpLimitBuy().withSerializable("mCommodityIndexJumpBean",
                        nBean).navigation();
                break;
            case "21":
                // Types "21" and "22" reuse jumpWebViewHaveShareActivity with detail type 1 and 0;
                // only type 0 is gated by loginSign there.
                jumpWebViewHaveShareActivity(bean.targetId, 1);
                break;
            case "22":
                jumpWebViewHaveShareActivity(bean.targetId, 0);
                break;
            case "23":
                jumpTopicDetailById(bean.targetId);
                break;
            case "24":
                // A targetId of -1 is skipped for "24" and for "101", so those ads do nothing
                // beyond the buried point.
                if (bean.targetId != -1) {
                    jumpTopicEventHome("" + bean.targetId);
                }
                break;
            case "41":
                // Type "41" needs the web service and passes platform_type as a string next to the
                // video url; with no web service registered nothing opens.
                IWebService mWebService1 = RouterWeb.getWebService();
                if (mWebService1 != null) {
                    mWebService1.openThridVideo(bean.h5Url,
                            String.valueOf(bean.platform_type));
                }
                break;
            case "42":
                // Type "42" opens a WeChat mini program using the ad's user name and path.
                OpenWxMiniPrograrm.make()
                        .setWxUserName(bean.userName)
                        .setWxPath(bean.path)
                        .toOpen();
                break;
            case "99":
                RouterPrivilege.getPrivilegeBuilder().combo("" + bean.targetId).jumpCombo();
                break;
            case "100":
                // Types "99" and "100" both go through the privilege builder; only "100" also
                // passes packageId.
                RouterPrivilege.getPrivilegeBuilder().fromOther("" + bean.targetId).setPackageId(bean.packageId).jumpPrivilege();
                break;
            case "101":
                if (bean.targetId != -1) {
                    // The target id is the third argument of classifyRightsList here, whereas
                    // jumpService's rights_203 passes it as the second.
                    RouterPrivilege.classifyRightsList(null,null,String.valueOf(bean.targetId)).navigation();
                }
                break;
            default:
                break;
        }
        bean.buriedPoint();
    }

    /**
     * 跳游戏
     *
     * @param gameBean
     */
    public static void jumpGame(GameBean gameBean) {
        // Returns at once when no web service is registered, even for mini-program games that
        // don't use it. Checks run in order: org-auth games are blocked by a true
        // loginVerifyNickheadSign, login-auth games by a true loginNickheadSign, mini-program
        // games open directly, and all others open the game url unchecked. A null bean does
        // nothing.
        IWebService mWebService = RouterWeb.getWebService();
        if (mWebService == null) return;
        if (gameBean != null) {
            if (gameBean.isOrgAuth()) {
                if (!RouterLogin.getUserSignService().loginVerifyNickheadSign()) { //组织认证
                    mWebService.url(gameBean.getGameurl()).jump();
                }
            } else if (gameBean.isLoginAuth()) {
                if (!RouterLogin.getUserSignService().loginNickheadSign()) {//登陆认证
                    mWebService.url(gameBean.getGameurl()).jump();
                }
            } else if (gameBean.isOpenWxMiniProgram()) {//跳转小程序
                OpenWxMiniPrograrm.make().setWxUserName(gameBean.getUserName()).setWxPath(gameBean.getPath()).toOpen();
            } else {
                mWebService.url(gameBean.getGameurl()).jump();
            }
        }
    }

    /**
     * 跳家事
     */
    public static void jumpHouse() {
        // Passes the current city's org id and name from SoonCityBean as AREAID and AREANAME to
        // the building picker, behind the loginSign gate.
        if (!RouterLogin.getUserSignService().loginSign()) {
            RouterUserCenter.mineChooseBuilding()
                    .withInt("AREAID", SoonCityBean.getCityInfo().getOrgId())
                    .withString("AREANAME", SoonCityBean.getCityInfo().getOrgName())
                    .navigation();
        }
    }

    public static void jumpTopicDetailByItem(TopicItem item) {
        // Sends both the id and the parcelable item; jumpTopicDetailById opens the same route with
        // the id alone.
        EasyRouter.build("/service/activity_topicdetail").withInt("TOPIC_ID", item.getId())
                .withParcelable("Item", item)
                .navigation();

    }

    public static void jumpTopicDetailById(int id) {
        EasyRouter.build("/service/activity_topicdetail")
                .withInt("TOPIC_ID", id).navigation();
    }

    /**
     * 跳第三方活动列表
     *
     * @param id 第三方活动ID
     */
    public static void jumpTopicEventHome(String id) {
        // The id is a string; jumpAdvertiseType and jumpService build it from an int target id.
        RouterService.jumpTopicEventHome(id).navigation();
    }

    /** ********************************** SERVICE JUMP *************************************** */

    public static void jumpFindSteward() {
        // Reached from jumpService type "32" after its analytics event; a true loginSign stops
        // only the jump.
        if (!RouterLogin.getUserSignService().loginSign()) {
            EasyRouter.build("/service/activity_findsteward").navigation();
        }
    }

    /**
     * Same loginSign gate as jumpFindSteward, opening the steward message route instead.
     */
    public static void jumpStewardAllMsg() {
        if (!RouterLogin.getUserSignService().loginSign()) {
            EasyRouter.build("/service/activity_stewardmsg").navigation();
        }
    }

    public static void jumpeSelectTopic(Activity mActivity, OnActivityResultListener listener) {
        // The topic picker's result returns to listener; when loginSign is true nothing opens and
        // listener is not registered.
        if (!RouterLogin.getUserSignService().loginSign()) {
            RouterService.jumpSelectTopic().navigation(mActivity, listener);
        }
    }

    public static void jumpServiceRepair() {
        // Reached from jumpService type "1"; loginVerifySign gates it.
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            EasyRouter.build("/service/activity_service_repair").navigation();
        }
    }

    public static void jumpDongTai(int mEntId) {
        // Login is checked before network; a user who passes the login check but is offline gets
        // the network error string resource instead of the page.
        if (!RouterLogin.getUserSignService().loginSign()) {
            if (NetUtils.isNetConnected()) {
                EasyRouter.build("/service/service_act_my_dongtai_new")
                        .withInt("my_dongtai_user_id_key", mEntId).navigation();
            } else {
                ToastUtils.get().shortToast(R.string.service_net_error);
            }
        }
    }

    /**
     * Shows the visitor dialog only on an unfinished FragmentActivity. On confirm, an offline user
     * gets a two-button dialog whose left button opens system settings. An online user starts the
     * door list load, and the visitor dialog is dismissed right away, before that load completes.
     */
    public static void jumpVisitOpendoor() {
        if (!RouterLogin.getUserSignService().loginVerifySign()) {
            Activity activity = ActivityStack.create().getCurrentActivity();
            if (ToolUtils.isNotFinish(activity) && activity instanceof FragmentActivity) {
                VisiterOpenDoorDialog.newInstance()
                        .setCallBack((mDialog, VisiterName) -> {
                            // The offline check returns before mDialog.dismiss(), so the visitor
                            // dialog stays open behind the settings prompt.
                            if (!NetUtils.isNetConnected()) {
                                DoubleBtnDialogFragment.newInstance(activity)
                                        .setContent("网络不可用，请先设置网络？")
                                        .setLeftBtn("确定")
                                        .setRightBtn("取消")
                                        .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                                            @Override
                                            public void pressLeftCallBack(View mView) {
                                                // Starting from activity with FLAG_ACTIVITY_NEW_TASK
                                                // puts the system settings screen in its own task.
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                activity.startActivity(intent);
                                            }

                                            @Override
                                            public void pressRightCallBack(View mView) {
                                            }
                                        }).show();
                                return;
                            }

                            // A FragmentActivity that is not an ActivityFrame passes null as the
                            // first argument.
                            AsyncDataCenter.openDoorList(activity instanceof ActivityFrame ? (ActivityFrame) activity : null, SimpleRequest.get(), new OnLoadListener<ArrayList<OpenDoorDoorBean>>() {
                                @Override
                                public void onSuccess(ArrayList<OpenDoorDoorBean> openDoorDoorBeans) {
                                    // OpenDoorService.OPENTYPE is shared static state, set to "03"
                                    // before the door screen opens; a null list becomes an empty
                                    // ArrayList, which keeps the Serializable cast in
                                    // startNetOpendoorAc valid.
                                    OpenDoorService.OPENTYPE = "03";
                                    startNetOpendoorAc(openDoorDoorBeans == null ? new ArrayList<>() : openDoorDoorBeans, VisiterName);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // Keeps the listener's base error handling and adds a toast.
                                    super.onError(code, msg);
                                    ToastUtils.get().shortToast("获取钥匙列表失败");
                                }
                            });
                            mDialog.dismiss();
                        })
                        .show(((FragmentActivity) activity).getSupportFragmentManager(), "opendoor");
            }
        }
    }

    /**
     * Null beans, empty service types and rapid repeat clicks return before the switch and record
     * no buried point. Case "7" with no user info service and case "000" with a failed login check
     * also return early; every other path ends with bean.buriedPoint().
     */
    public static void jumpService(ServiceBean bean) {
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getServiceType())) return;
        //防止快速点击跳转
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (bean.getServiceType()) {
            case "mini_app":
                OpenWxMiniPrograrm.make()
                        .setWxUserName(bean.userName)
                        .setWxPath(bean.path)
                        .toOpen();
                break;
            case "1": //报修
                jumpServiceRepair();
                break;
            case "4":
                RouterCommune.jumpSendWater().navigation();
                break;
            case "5": //物业电话
            case "14":
                jumpTelPage();
                break;
            case "6":
                jumpNotice();
                break;
            case "7":
                IUserInfoService userInfo = RouterLogin.getUserInfoService();
                if (userInfo == null) return;
                // Users who already accepted the express terms go straight to the list; others get
                // the terms dialog, which opens the list after a successful accept.
                if (userInfo.getUser().acceptExpressTerms) {
                    jumpMainListExpress();
                } else {
                    jumpExpressDealDialog();
                }
                break;
            case "8":
                jumpDealExpress();
                break;
            case "9":
                jumpArticleList();
                break;
            case "10":
                jumpCommunityAround();
                break;
            case "11":
                jumpDirectOpendoor();
                break;
            case "12":
                // Type "12" always opens the activity list with the event-topic flag off, the same
                // as jumpHuoDongList(false).
                RouterService.jumpHuoDong("1", "0").navigation();
                break;
            case "13":
                jumpVisitOpendoor();
                break;
            case "15":
                jumpServiceGroupBuyQR();
                break;
            case "16":
                jumpLiveList();
                break;
            case "17":
                RouterHome.capture().navigation();
                break;
            case "18":
                CommodityIndexJumpBean mBean = new CommodityIndexJumpBean();
                // Type "18" always uses classType 2 and passes the target id unchanged, so 0 stays
                // 0, unlike goods_17 below.
                mBean.className = Optional.of(bean.serviceName).orElse("限时抢购");
                mBean.classType = 2;
                mBean.classId = bean.getTargetId();
                RouterCommune.jumpLimitBuy().withSerializable("mCommodityIndexJumpBean",
                        mBean).navigation();
                break;
            case "19":
                // The target id is turned into a string for the shop store route.
                RouterCommune.jumpShopStore(bean.getTargetId() + "").navigation();
                break;
            case "20":
                jumpLive(bean.streamname);
                break;
            case "21":
                RouterCommune.getCommuneInfoService().jumpOptimizelife(bean.name, bean.getTargetId());
                break;
            case "31":
                // Opens the neighbour route with a fixed type string, like startLinli with that
                // value.
                RouterService.jumpLinli("邻里").navigation();
                break;
            case "32":
                // The analytics event is logged before the steward jump, so it is recorded even
                // when loginSign then blocks the jump.
                Analy.get().createEvent("Housekeeper_findhousekeeper", "管家首页")
                        .put("service_name", "有事找管家").over();
                jumpFindSteward();
                break;
            case "33":
                // The city-picker jump with ENTER_CITY_TYPE 6 is wrapped in a Runnable and handed
                // to doActionWithLogin.
                RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
                    @Override
                    public void run() {
                        RouterUserCenter.mineChooseCity().withInt("ENTER_CITY_TYPE", 6).navigation();
                    }
                });
                break;
            // Case "000" opens an H5 page: viewPurview "1" gates it with loginVerifySign, "2" with
            // loginSign, and any other value opens it unchecked. An empty h5Url does nothing.
            case "000":
                //加权限验证
                if (!TextUtils.isEmpty(bean.h5Url)) {
                    if (bean.getViewPurview().equals("1")) {
                        if (RouterLogin.getUserSignService().loginVerifySign()) {
                            return;
                        }
                    } else if (bean.getViewPurview().equals("2")) {
                        if (RouterLogin.getUserSignService().loginSign()) {
                            return;
                        }
                    }
                    // As in the ad flow, a missing h5Title lets the page supply its own title.
                    IWebService mWebService = RouterWeb.getWebService();
                    if (mWebService != null) {
                        mWebService.url(bean.h5Url)
                                .title(bean.h5Title)
                                .setUseReceivedTitle(StringUtils.isEmpty(bean.h5Title))
                                .jump();
                    }
                }
                break;
            case "goods_11":
                // Same commune call as ad type "11", fed from h5Url and getTargetId().
                RouterCommune.getCommuneInfoService().jumpGoodsDetails(bean.h5Url, bean.getTargetId());
                break;
            case "goods_12":
                // goods_12 and goods_16 differ only in the type extra, 1 vs 2; neither gives the
                // shop name a default.
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", bean.getTargetId())
                        .withString("shopName", bean.getStoreName())
                        .withInt("type", 1).navigation();
                break;
            case "goods_13":
                // Unlike the ad "13" case, subtype 2 here passes subtype itself (2) as classType
                // with the raw serviceName, and subtype 1 always uses the default name. Other
                // subtypes open nothing.
                switch (bean.subtype) {
                    case 1:
                        RouterCommune.getCommuneInfoService().jumpOptimizelife(
                                "一家优选", bean.getTargetId());
                        break;
                    case 2:
                        CommodityIndexJumpBean mBean1 = new CommodityIndexJumpBean();
                        mBean1.className = bean.serviceName;
                        mBean1.classType = bean.subtype;
                        mBean1.classId = bean.getTargetId();
                        RouterCommune.jumpLimitBuy()
                                .withSerializable("mCommodityIndexJumpBean", mBean1).navigation();
                        break;
                    case 4:
                        RouterCommune.jumpSendWater().navigation();
                        break;
                }
                break;
            case "goods_14":
                RouterCommune.jumpShopStore(bean.getTargetId() + "").navigation();
                break;
            case "goods_15":
                // The target id becomes "requestId" for the goods category screen, as in ad type
                // "15".
                RouterCommune.jumpGoodsCategory().withInt("requestId", bean.getTargetId()).navigation();
                break;
            case "goods_16":
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", bean.getTargetId())
                        .withString("shopName", bean.getStoreName())
                        .withInt("type", 2).navigation();
                break;
            case "goods_17":
                CommodityIndexJumpBean mBean3 = new CommodityIndexJumpBean();
                mBean3.className = Optional.of(bean.serviceName).orElse("限时抢购");
                mBean3.classType = 2;
                // targetId 0 becomes -1, e.g. a bean with targetId 0 opens limit-buy with classId
                // -1; any other id passes through.
                mBean3.classId = bean.getTargetId() != 0 ? bean.getTargetId() : -1;
                RouterCommune.jumpLimitBuy().withSerializable("mCommodityIndexJumpBean", mBean3).navigation();
                break;
            case "goods_18"://一家优选
                CommodityIndexJumpBean mBean2 = new CommodityIndexJumpBean();
                mBean2.classId = bean.getTargetId();
                mBean2.className = !StringUtils.isEmpty(bean.storeName) ? bean.storeName : "一家优选";
                mBean2.classType = 1;
                // goods_18 uses the jumpOptimizelife route with a serialized bean of classType 1,
                // not the commune service call used by case "21".
                RouterCommune.jumpOptimizelife().withSerializable("bean", mBean2).navigation();
                break;
            case "content_21"://发布动态
                // content_21 and content_22 mirror ad types "21" and "22": detail type 1 opens
                // unchecked, 0 is gated by loginSign.
                jumpWebViewHaveShareActivity(bean.getTargetId(), 1);
                break;
            case "content_22"://浏览动态
                jumpWebViewHaveShareActivity(bean.getTargetId(), 0);
                break;
            case "content_23":
                jumpTopicDetailById(bean.getTargetId());
                break;
            case "content_24"://第三方话题
                // Unlike ad type "24", no -1 check is made, so a -1 target id is passed on as
                // "-1".
                jumpTopicEventHome(bean.getTargetId() + "");
                break;
            case "login_platform":
                // login_platform passes the target id, not a platform type, as the second
                // argument.
                IWebService mWebService1 = RouterWeb.getWebService();
                if (mWebService1 != null) {
                    mWebService1.openThridVideo(bean.h5Url,
                            String.valueOf(bean.getTargetId()));
                }
                break;
            case "yxall"://全部分类
                RouterCommune.jumpClassify().navigation();
                break;
            // Each equity_3x code shares its branch with the matching rights_20x code.
            case "equity_31"://套餐购买
            case "rights_201":
                RouterPrivilege.getPrivilegeBuilder().combo("" + bean.getTargetId()).jumpCombo();
                break;
            case "equity_32":
            case "rights_202":
                RouterPrivilege.getPrivilegeBuilder().fromOther("" + bean.getTargetId()).jumpPrivilege();
                break;
            case "equity_33"://分类权益
            case "rights_203":
                // The target id is the second argument here, while ad type "101" passes it as the
                // third.
                RouterPrivilege.classifyRightsList(null, String.valueOf(bean.getTargetId()), null).navigation();
                break;
            case "all":
                RouterService.jumpAllHservice().navigation();
                break;
            default:
                break;
        }
        bean.buriedPoint();
    }

    /**
     * type 0 is gated by loginSign; any other type, including the 1 used for publishing, opens
     * without a check. Both branches send noticeId and type as "noticeId" and "detailType".
     */
    @TargetApi(11)
    public static void jumpWebViewHaveShareActivity(int noticeId, int type) {
        if (type == 0) {//浏览动态
            if (!RouterLogin.getUserSignService().loginSign()) {
                EasyRouter.build("/service/activity_webview_have_share").withInt("noticeId", noticeId).withInt("detailType", type).navigation();
            }
        } else {//发布动态
            EasyRouter.build("/service/activity_webview_have_share").withInt("noticeId", noticeId).withInt("detailType", type).navigation();
        }
    }
}
