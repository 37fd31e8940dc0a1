/*
 * Runs the host side of a live broadcast for the session described by an ExitsLiveBean passed in
 * the intent. It previews the camera through the Alivc pusher, enters the IM room, and starts
 * pushing video and the on-air timer once the server returns a push URL. IM callbacks, network
 * responses routed by request tag through onSuccess, and EventBus pushes all update shared
 * counters and the chat list. The chat list is filled through a LiveData, so any thread can post
 * to it. Leaving goes through a confirm dialog that opens a summary and reports the quit to the
 * server.
 */
package com.solnovio.service.activity.xiaozhibo.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alivc.live.detect.TaoFaceFilter;
import com.alivc.live.filter.TaoBeautyFilter;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.log.Dyy;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.bean.XmppPushBean;
import com.solnovio.plank.bean.XmppPushExtra;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.plank.utils.Constant;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.im.ImCustomTextMsg;
import com.solnovio.service.activity.live.im.ImMessageEntry;
import com.solnovio.service.activity.live.im.OnEnterRoomCallBack;
import com.solnovio.service.activity.live.im.OnReceiveMessageEvent;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.activity.live.player.LiveChatEntry;
import com.solnovio.service.activity.live.player.LiveChatProvider;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.activity.xiaozhibo.base.TCConstants;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.activity.xiaozhibo.commen.LiveGoodsPanelHelper;
import com.solnovio.service.activity.xiaozhibo.logic.TCDanmuMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCFrequeControl;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserAvatarAdapter;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserInfoMgr;
import com.solnovio.service.activity.xiaozhibo.ui.customviews.DetailDialogFragment;
import com.solnovio.service.activity.live.publisher.TCInputTextMsgDialogNew;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.service.oldBean.LivePushUrlBean;
import com.solnovio.service.oldBean.LiveUserViewer;
import com.solnovio.service.oldView.GiftListView;
import com.solnovio.service.oldView.badge.BadgeViewPro;
import com.solnovio.service.oldView.floatingactionbutton.FloatingActionButton;
import com.solnovio.service.oldView.floatingactionbutton.FloatingActionsMenu;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.web.SoonWebBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live video publish
 */
@Route(path = "/service/live/exits/publisher")
public class TCLiveExitsPublisherActivity extends TCBaseActivity implements View.OnClickListener,
        TCInputTextMsgDialogNew.OnTextSendListener, FloatingActionsMenu.AnimStartEndListener, NetWorkCallback, LiveGoodsPanelHelper.MLoadListener {
    private static final String TAG = TCLiveExitsPublisherActivity.class.getSimpleName();

    /**
     * Set while the user is touching or dragging the chat list, and cleared 2000 ms after the
     * finger lifts. While it is true, new chat entries are appended without scrolling the list to
     * the end.
     */
    private boolean isTouchChatList = false;

    private CircleImageView mHeadIcon;
    private TextView mMemberCount;
    private TextView tv_diamond_num;
    private RecyclerView mListViewMsg;
    private MultiTypeAdapter mChatAdapter;
    /**
     * Chat entries from IM callbacks, network results and local sends are posted here, and the
     * observer registered in initView appends them to mChatAdapter on the main thread. postValue
     * lets any thread publish. If several entries are posted before the main thread runs, LiveData
     * hands only the latest one to the observer.
     */
    protected MutableLiveData<LiveChatEntry> mChatEntity = new MutableLiveData<>();
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;
    private TextView mBroadcastTime;
    /**
     * Seconds on air. BroadcastTimerTask raises it on the timer thread, and it is read for the
     * clock text and the summary dialog.
     */
    private long mSecond = 0;
    private HeartLayout mHeartLayout;
    private TextView tv_praise_counts;
    /**
     * lTotalMemberCount rises on every accepted join and is overwritten by the IM user-count
     * event; a quit never lowers it. lMemberCount is seeded from the intent's view count, rises on
     * a join, falls on a quit and stops at zero. lHeartCount is seeded from the like count and
     * rises on each praise.
     */
    private long lTotalMemberCount = 0;
    private long lMemberCount = 0;
    private long lHeartCount = 0;
    private TCInputTextMsgDialogNew mInputTextMsgDialog;
    private LiveShareBean mLiveShareBean;

    /**
     * Mirrors the flash state last sent to the pusher; it starts false and flips on each flash
     * tap.
     */
    private boolean mFlashOn = false;
    private boolean mPasuing = false;
    /**
     * Starts as the URL from the intent and is replaced by the push URL the server returns.
     * startPublish, the automatic reconnects and the retry dialog all push to whatever it holds at
     * that moment.
     */
    private String mPushUrl = "";
    private FloatingActionButton mFlashView, beauty_btn;

    //直播时连接断开时提示
    private TextView mTvNetError;
    private RecyclerView mUserAvatarList;
    private FloatingActionsMenu multiple_actions;

    private final int PERMISSION_DELAY = 100;
    private boolean mHasPermission = false;

    private Map<String, Object> mConfigure = new HashMap<String, Object>();

    /**
     * Set true only after startPush returns without throwing.
     */
    private boolean isRecording = false;
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;
    /**
     * Starts true to match the highlighted beauty icon set in initView; onClick flips it after
     * telling the pusher.
     */
    private boolean mBeautyOn = true;

    private ImageView mRecordBall;
    private ObjectAnimator mObjAnim;

    private RelativeLayout mControllLayer;
    private TCSwipeAnimationController mTCSwipeAnimationController;
    private TCUserAvatarAdapter mAvatarListAdapter;
    private Surface mPreviewSurface;
    private SurfaceView _CameraSurface;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    private AlivcLivePusher mAlivcLivePusher;
    TaoBeautyFilter taoBeautyFilter;
    TaoFaceFilter taoFaceFilter;

    private ExitsLiveBean mExitsLiveBean;
    private String mLiveId;
    private TCFrequeControl mLikeFrequeControl;
    private TextView tv_user_level, tv_nickname;
    private ImageView iv_user_achievement_title;
    private RelativeLayout rl_publish_root;
    /**
     * Diamond total from the live-info response, shown in tv_diamond_num.
     */
    private int diamondReceived;
    private RelativeLayout rl_goods;
    private BadgeViewPro iv_goods;
    private ImageView iv_goods_icon;
    private TextView tv_goods;
    private TextView tv_goods_price;
    private Button btn_message_input;
    private TCDanmuMgr mDanmuMgr;
    private LiveGoodsPanelHelper liveGoodsPanelHelper;
    /**
     * Counts reconnect attempts made after onReconnectFail. It is reset to 0 when a reconnect
     * succeeds, and also when it has reached 10 and the retry dialog is shown.
     */
    private int connectNum;
    private String nickName;
    private LinearLayout live_screen_panel;
    private GiftListView ll_add_view;
    private String goodsName;
    private View settting_bg;
    /**
     * Page number for the viewer-list request. initParam pre-increments it, so the first request
     * asks for page 1.
     */
    private int PAGE_NO=0;
    private NetRequestHelper netRequestHelper;
    private UserDataHelper userDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.service_act_publish);
        mHasPermission = true;
        // The init calls depend on this order. initAlivcLivePusher needs the config from
        // initPlayer, and initView shows the counts initIntent seeded. initIm's handlers write to
        // views from initView. The surface callback added by setupAliConfig starts preview on the
        // pusher, and initParam uses the helpers and mExitsLiveBean set in initIntent.
        initPlayer();
        initAlivcLivePusher();
        initIntent();
        initView();
        initIm();
        setupAliConfig();
        setUpLevel();
        initParam();
        // Registered at most once and unregistered in onDestroy; the subscriber method is
        // onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initIm() {
        // Routes IM room events to the handler methods below; events this screen does not act on
        // have empty bodies. Counts and chat entries are changed from here, so the views from
        // initView must already exist.
        RoomIm.getInstance().setOnReceiveMessageEvent(new OnReceiveMessageEvent() {
            @Override
            public void onMessageEventEnterRoom(TCSimpleUserInfo userInfo) {
                handleMemberJoinMsg(userInfo);
            }

            @Override
            public void onMessageEventQuitRoom(TCSimpleUserInfo userInfo) {
                handleMemberQuitMsg(userInfo);
            }

            @Override
            public void onMessageEventUserCount(int count) {
                // The server's count replaces both the local join tally and the online text, while
                // lMemberCount is left as it is.
                lTotalMemberCount = count;
                mMemberCount.setText(String.format(Locale.CHINA, "在线人数:%d", count));
            }

            @Override
            public void onMessageEventUserDanMu(TCSimpleUserInfo userInfo, String content) {
                handleDanmuMsg(userInfo, content);
            }

            @Override
            public void onMessageEventUserMsg(TCSimpleUserInfo userInfo, String content) {
                handleTextMsg(userInfo, content);
            }

            @Override
            public void onMessageEventUserParise(TCSimpleUserInfo userInfo) {
                handlePraiseMsg(userInfo);
            }

            @Override
            public void onMessageEventVideoPlayerState(boolean playing) {

            }

            @Override
            public void onMessageEventInterruptPublish() {

            }

            @Override
            public void onMessageEventInterruptPlayer(String content) {

            }

            @Override
            public void onMessageEventUserPraiseCount(int count) {

            }

            @Override
            public void onMessageEventSendGift(String userInfo) {

            }

            @Override
            public void onGroupDelete() {

            }

            @Override
            public void onTimMessageLog(String log) {
                // IM log lines are shown in the chat list as entries of their own.
                notifyMsg(LiveChatEntry.imlog(log));
            }

            @Override
            public void onMessageEventRechargeDiamond(ImCustomTextMsg msg) {

            }
        });

        // Room entry is tied to the lifecycle. On ON_CREATE the room named by
        // mExitsLiveBean.timGroupId, which initIntent set earlier in onCreate, is entered. On
        // ON_DESTROY the quit is published.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RoomIm.getInstance().publishQuitRoom();
                } else if (event == Lifecycle.Event.ON_CREATE) {
                    RoomIm.getInstance().enterRoom(mExitsLiveBean.timGroupId, new OnEnterRoomCallBack() {
                        @Override
                        public void enterRoomFail(int code, String msg) {
                            // When the user-center service is missing, the failure is dropped
                            // without a message. Otherwise the screen quits with the join-failed
                            // message, and the numeric code is appended only when openDoorLog
                            // returns true. For example, code 10010 with logging on gives the
                            // message followed by "10010".
                            IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                            if (userCenterService == null) {
                                return;
                            }
                            showErrorAndQuit(TCConstants.ERROR_MSG_JOIN_GROUP_FAILED +
                                (userCenterService.openDoorLog() ? code + "" : ""));

                        }

                        @Override
                        public void enterRoomSuccess() {
                            // After a successful join the blinking indicator and the timer start,
                            // and the push URL and share data are requested again. The push-URL
                            // response in onSuccess is what then starts pushing.
                            startRecordAnimation();
                            //获取推流地址
                            userDataHelper.getLiveUrl(netRequestHelper, mExitsLiveBean.timGroupId, mLiveId);
                            userDataHelper.getLiveShareData(netRequestHelper, mLiveId);
                        }
                    });
                }
            }
        });

    }

    /**
     * When isTuanGoods is true, the goods URL opens in the in-app web page with liveid and the
     * logged-in user's nickname appended, and an empty URL only shows a toast. Otherwise the goods
     * details route is opened with the URL and goodsId. The local nickName here shadows the field
     * of the same name.
     */
    private void gotoGoodsInfor(int goodsId, boolean isTuanGoods, String url) {
        if (isTuanGoods) {
            if (!TextUtils.isEmpty(url)) {
                String nickName = RouterLogin.getUserInfoService().getUser().nickname;
                SoonWebBuilder.url(url).append("liveid", mLiveId).append("nickname", nickName).jump();
            } else {
                shortToast("商品URL为空");
            }
        } else {
            RouterCommune.getCommuneInfoService().jumpGoodsDetails(url, goodsId);
        }
    }

    private void notifyMsg(final LiveChatEntry entity) {
        mChatEntity.postValue(entity);
    }

    private void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // When the avatar adapter does not accept the user, both counts and the chat list are left
        // unchanged, so a join counts only when addItem returns true.
        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        lTotalMemberCount++;
        lMemberCount++;
        notifyMsg(LiveChatEntry.enterRoom(userInfo));
    }

    private void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // lMemberCount never goes below zero: a quit arriving when it is already 0 is only logged.
        // The avatar is still removed and the quit entry is still posted.
        if (lMemberCount > 0) {
            lMemberCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        mAvatarListAdapter.removeItem(userInfo.userid);
        notifyMsg(LiveChatEntry.quitRoom(userInfo));
    }

    /**
     * Reports the quit for mLiveId to the server, and nothing is sent when mLiveId is empty. The
     * TLS_QUIT response in onSuccess then deletes the IM room.
     */
    public void quitVideo() {
        if (userDataHelper == null) {
            userDataHelper = new UserDataHelper(this);
        }
        if(!TextUtils.isEmpty(mLiveId)) {
            userDataHelper.liveQuit(netRequestHelper,mLiveId);
        }
    }

    private void initPlayer() {
        // Builds the push configuration before initAlivcLivePusher reads it. The images shown
        // while the network is poor or the push is paused come from files under Constant.AppCache.
        // The stream uses 720P resolution, resolution-first quality, aspect-fit preview and the
        // GOP_ONE encode setting.
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setNetworkPoorPushImage(Constant.AppCache + "wangsu_pic_normal.png");
        mAlivcLivePushConfig.setPausePushImage(Constant.AppCache + "zhubolikai_pic_normal.png");
        if (mAlivcLivePushConfig != null) {
            mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
            mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
            mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
            mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_ONE);
        }
    }

    private void initAlivcLivePusher() {
        // Initialises the pusher with the application context and the config from initPlayer.
        // Argument and state exceptions are only printed, so the listeners below are attached even
        // when init failed.
        mAlivcLivePusher = new AlivcLivePusher();
        try {
            mAlivcLivePusher.init(getApplication(), mAlivcLivePushConfig);
            mAlivcLivePusher.setAutoFocus(true);
            mAlivcLivePusher.setCaptureVolume(50);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Push errors are only logged; they neither stop the push nor tell the user.
        mAlivcLivePusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
            @Override
            public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
                Dyy.zhiboLog.v("推流异常=onSystemError" + error.getMsg());
            }

            @Override
            public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
                Dyy.zhiboLog.v("推流异常=onSystemError" + error.getMsg());
            }
        });
        mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
            @Override
            public void onNetworkPoor(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onNetworkPoor");
                // Listener callbacks may arrive off the main thread, so the banner is changed
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvNetError.setText("您的网络不佳");
                        ViewTools.VISIBLE(mTvNetError);
                    }
                });

            }

            @Override
            public void onNetworkRecovery(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onNetworkRecovery");
                // Acts only while the error banner is showing: the banner is hidden on the UI
                // thread and a toast confirms the recovery.
                if (ViewTools.isShow(mTvNetError)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewTools.GONE(mTvNetError);
                        }
                    });
                    ToastUtils.get().shortToast("网络恢复正常");
                }
            }

            @Override
            public void onReconnectStart(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onReconnectStart");

            }

            @Override
            public void onConnectFail(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onConnectFail");

            }

            @Override
            public void onReconnectFail(AlivcLivePusher alivcLivePusher) {

                // Each failed reconnect starts another attempt with the current mPushUrl, raises
                // connectNum and shows the count in the banner through service_neterror. Once
                // connectNum has reached 10, the next failure resets it to 0 and opens the retry
                // dialog instead. For example, failures 1 to 10 reconnect automatically and leave
                // connectNum at 10, and failure 11 opens the dialog. No attempt is made while the
                // activity is finishing.
                Dyy.zhiboLog.e("直播断网了=onReconnectFail" + connectNum);
                if (connectNum == 10) {
                    connectNum = 0;
                    showNewWorkDialog(alivcLivePusher);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ToolUtils.isNotFinish(TCLiveExitsPublisherActivity.this)) {
                                alivcLivePusher.reconnectPushAsync(mPushUrl);
                                connectNum++;
                                ViewTools.VISIBLE(mTvNetError);
                                mTvNetError.setText(String.format(getResources().getString(R.string.service_neterror), connectNum));
                            }
                        }
                    });
                }
            }

            @Override
            public void onReconnectSucceed(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onReconnectSucceed");
                // Runs only while the banner is visible. It resets connectNum and restarts the
                // push. If that throws, preview is started again on the camera surface before a
                // second restart. The success toast sits in the finally block, so it is shown
                // whichever path ran.
                if (ViewTools.isShow(mTvNetError)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                connectNum = 0;
                                mAlivcLivePusher.restartPush();
                                ViewTools.GONE(mTvNetError);
                            } catch (Exception e) {
                                try {
                                    mAlivcLivePusher.startPreview(_CameraSurface);
                                    mAlivcLivePusher.restartPush();
                                } catch (Exception e2) {
                                    Dyy.zhiboLog.e("restartPush=" + e2.getMessage());
                                }
                                Dyy.zhiboLog.e("restartPush=" + e.getMessage());
                            } finally {
                                ToastUtils.get().shortToast("重新连接成功，直播继续");
                            }
                        }
                    });
                }
            }

            @Override
            public void onSendDataTimeout(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onSendDataTimeout");

            }


            @Override
            public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
                return null;
            }

            @Override
            public void onSendMessage(AlivcLivePusher pusher) {

            }

            @Override
            public void onPacketsLost(AlivcLivePusher pusher) {

            }
        });

        // Push state changes are only logged; none of these callbacks change the screen.
        mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPreviewStarted(AlivcLivePusher pusher) {

            }

            @Override
            public void onPreviewStoped(AlivcLivePusher pusher) {

            }

            @Override
            public void onPushPauesed(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("推流=onPushPauesed");

            }

            @Override
            public void onPushResumed(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("推流=onPushResumed");

            }

            @Override
            public void onPushStarted(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("推流=onPushStarted");

            }

            @Override
            public void onPushStoped(AlivcLivePusher pusher) {

                Dyy.zhiboLog.e("推流=onPushStoped");
            }

            @Override
            public void onPushRestarted(AlivcLivePusher pusher) {

                Dyy.zhiboLog.e("推流=onPushRestarted");
            }

            @Override
            public void onFirstFramePreviewed(AlivcLivePusher pusher) {

            }

            @Override
            public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAfter) {

            }

            @Override
            public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {

            }

            @Override
            public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

            }

            @Override
            public void onFirstAVFramePushed(AlivcLivePusher pusher) {
            }
        });
        Dyy.zhiboLog.e("初始化成功");
    }

    private void initView() {
        rl_publish_root = (RelativeLayout) findViewById(R.id.rl_publish_root);
        mTvNetError = (TextView) findViewById(R.id.tv_live_neterror);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        iv_goods = (BadgeViewPro) findViewById(R.id.iv_goods);
        iv_goods_icon = (ImageView) findViewById(R.id.iv_goods_icon);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        ll_add_view = (GiftListView) findViewById(R.id.ll_add_view);
        settting_bg = (View) findViewById(R.id.settting_bg);
        multiple_actions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // The settings menu reports its animation through animChange, which shows or hides
        // settting_bg.
        multiple_actions.setMenuIcon(R.drawable.service_live_setting_selector);
        multiple_actions.setmAnimStartAndEndListener(this);
        mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);
        // The swipe controller moves the control layer; while it is moving, BroadcastTimerTask
        // leaves the clock text untouched.
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControllLayer);

        mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
        // The adapter is given the logged-in user's id as a string. Join events it rejects leave
        // the counts in handleMemberJoinMsg unchanged.
        mAvatarListAdapter = new TCUserAvatarAdapter(this,
            String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()));
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(linearLayoutManager);

        mListViewMsg = (RecyclerView) findViewById(R.id.rv_message);

        beauty_btn = (FloatingActionButton) findViewById(R.id.beauty_btn);
        beauty_btn.setIcon(R.drawable.mei_button_highlight);


        mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);

        mFlashView = (FloatingActionButton) findViewById(R.id.flash_btn);
        mInputTextMsgDialog = new TCInputTextMsgDialogNew();
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mBroadcastTime = (TextView) findViewById(R.id.tv_broadcasting_time);
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));

        mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);

        mHeadIcon = (CircleImageView) findViewById(R.id.iv_head_icon);
        showHeadIcon(mHeadIcon, TCUserInfoMgr.getInstance().getHeadPic());
        mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
        tv_diamond_num = (TextView) findViewById(R.id.tv_diamond_num);
        tv_praise_counts = (TextView) findViewById(R.id.tv_praise_counts);
        // Shows the counts seeded by initIntent until IM events and praises change them.
        mMemberCount.setText(String.format(Locale.CHINA, "在线人数:%d", lMemberCount));
        tv_praise_counts.setText(String.format("点赞:%d", lHeartCount));
        mListViewMsg.setLayoutManager(new LinearLayoutManager(this));
        // Every chat row is a LiveChatEntry drawn by LiveChatProvider.
        mChatAdapter = new MultiTypeAdapter<>();
        mChatAdapter.register(LiveChatEntry.class, new LiveChatProvider());
        mListViewMsg.setAdapter(mChatAdapter);
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the RecyclerView still handles the gesture; only the
                // auto-scroll flag changes here. UP and CANCEL schedule the flag to clear 2000 ms
                // later, then fall through to the default break. For example, if a finger lifts at
                // t=0, entries arriving before t=2000 ms are appended without scrolling.
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchChatList = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouchChatList = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        BaseApp.handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isTouchChatList = false;
                            }
                        }, 2000);
                    default:
                        break;
                }
                return false;
            }
        };
        mListViewMsg.setOnTouchListener(onTouchListener);
        mChatEntity.observe(this, new Observer<LiveChatEntry>() {
            @Override
            public void onChanged(LiveChatEntry liveChatEntry) {
                // Null values are ignored. Otherwise the entry is appended, and the list jumps to
                // its last row unless the user touched it recently.
                if (liveChatEntry != null) {
                    mChatAdapter.add(liveChatEntry);
                    if (!isTouchChatList) {
                        mListViewMsg.scrollToPosition(mChatAdapter.getItemCount() - 1);
                    }
                }
            }
        });
        IDanmakuView danmakuView = (IDanmakuView) findViewById(R.id.danmakuView);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(danmakuView);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_user_level = (TextView) findViewById(R.id.tv_user_level);
        iv_user_achievement_title = (ImageView) findViewById(R.id.iv_user_achievement_title);
        btn_message_input = (Button) findViewById(R.id.btn_message_input);
        View view = findViewById(R.id.view_empty);
        // ImmersionBar uses view_empty as the title bar, so the layout leaves room for the status
        // bar.
        ImmersionBar immersinBar = getImmersinBar();
        if (immersinBar != null) {
            immersinBar.titleBar(view);
            immersinBar.init();
        }
    }

    private void setUpLevel() {
        // Level info comes from a cached UserLevelInfoBean. Without one, both level views are
        // hidden and the method returns before the nickname is set.
        UserLevelInfoBean infoBean = (UserLevelInfoBean)new UserLevelInfoBean().getCache();
        if (infoBean == null) {
            iv_user_achievement_title.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.GONE);
            return;
        }
        // Falls back to "匿名" when the logged-in user's nickname is empty.
        String nickName = TextUtils.isEmpty(
            RouterLogin.getUserInfoService().getUser().nickname) ? "匿名" :
            RouterLogin.getUserInfoService().getUser().nickname;
        tv_nickname.setText(nickName);
        if (!TextUtils.isEmpty(infoBean.userLevelNameIcon)) {
            iv_user_achievement_title.setVisibility(View.VISIBLE);
            tv_user_level.setVisibility(View.VISIBLE);
            Glide.with(this).load(infoBean.userLevelNameIcon).into(iv_user_achievement_title);
        } else {
            iv_user_achievement_title.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.GONE);
        }
        // The level text is written even when the icon is empty and the views are hidden; a
        // userlevel of 3 reads "V3".
        String userLevel = String.format("V%s", infoBean.userlevel);
        tv_user_level.setText(userLevel);
    }

    /**
     * 设置点赞数量
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // The limiter is created on the first praise, and it gates only the floating heart. The
        // count, the label and the chat entry are updated for every praise, so a burst of praises
        // still counts each one.
        if (mLikeFrequeControl == null) {
            mLikeFrequeControl = new TCFrequeControl();
            mLikeFrequeControl.init(10, 1.0F);
        }
        if (mLikeFrequeControl.canTrigger()) {
            if (mHeartLayout != null) {
                mHeartLayout.addHeart();
            }
        }
        lHeartCount++;
        tv_praise_counts.setText(String.format("点赞:%d", lHeartCount));
        notifyMsg(LiveChatEntry.addLike(userInfo));
    }

    public void handleTextMsg(TCSimpleUserInfo userInfo, String content) {
        notifyMsg(LiveChatEntry.message(userInfo, content));
    }

    /**
     * A danmu is echoed to the chat list as a plain message and, while mDanmuMgr exists, also
     * shown on the danmaku view. The method is synchronized on the activity.
     */
    public synchronized void handleDanmuMsg(TCSimpleUserInfo userInfo, String content) {
        notifyMsg(LiveChatEntry.message(userInfo, content));
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, content);
        }
    }

    private void startPublish() {
        try {
            Dyy.zhiboLog.e("开始推流" + mPushUrl);
            // Nothing is pushed while the URL is empty. isRecording is set only when startPush
            // returns without throwing, and a failure is logged, stops the timer and is shown to
            // the user.
            if (!TextUtils.isEmpty(mPushUrl)) {
                mAlivcLivePusher.startPush(mPushUrl);
                isRecording = true;
            }
        } catch (Exception e) {
            Dyy.zhiboLog.e("startPush=" + e.getMessage());
            stopRecordAnimation();
            ToastUtils.get().shortToast("推流启动失败，请退出重试!");
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it opens the same confirm dialog as the close button.
        showComfirmDialog("当前正在直播，是否退出直播？", false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_goods) {
            // goodsType 3 selects the web-page path in gotoGoodsInfor. goodsId, goodsType and
            // goodsUrl come from the latest new-goods push and its goods-info response, so they
            // hold 0 and null until one arrives.
            gotoGoodsInfor(goodsId, goodsType == 3 ? true : false, goodsUrl);
        } else if (v.getId() == R.id.switch_cam) { //切换摄像头
            if (mAlivcLivePusher != null) {
                mAlivcLivePusher.switchCamera();
            }
        } else if (v.getId() == R.id.flash_btn) { //开启闪光灯
            // The pusher is given the new flash state before mFlashOn flips, so the field, the
            // pusher and the icon agree after each tap; the menu then closes.
            mAlivcLivePusher.setFlash(!mFlashOn);
            mFlashOn = !mFlashOn;
            mFlashView.setIcon(mFlashOn ? R.drawable.icon_flash_pressed : R.drawable.service_icon_flash);
            multiple_actions.collapse();
        } else if (v.getId() == R.id.beauty_btn) { //设置美颜
            mAlivcLivePusher.setBeautyOn(!mBeautyOn);
            mBeautyOn = !mBeautyOn;
            beauty_btn.setIcon(mBeautyOn ? R.drawable.mei_button_highlight : R.drawable.mei_button_normal);
            multiple_actions.collapse();
        } else if (v.getId() == R.id.btn_close) {
            showComfirmDialog("当前正在直播，是否退出直播？", false);
        } else if (v.getId() == R.id.btn_message_input) {
            showInputMsgDialog();
        } else if (v.getId() == R.id.btn_share) {
            // Rapid repeat taps are dropped. Sharing also needs the share data from
            // LIVE_SHARE_DATA and a share service to be present.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            if (mLiveShareBean == null) {
                shortToast("sorry...暂时不能分享，请稍后再试！");
                return;
            }
            if (RouterHome.getShareService() == null) {
                return;
            }
            SimpleShareListener shareListener = new SimpleShareListener() {

                @Override
                public void onComplete(ShareInfo shareInfo) {
                    super.onComplete(shareInfo);
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }
            };
            shortToast("sorry...暂时不能分享，请稍后再试！");
        } else if (v.getId() == R.id.iv_goods) {
            // Opens the goods panel that initGoodInfor built.
            liveGoodsPanelHelper.showView();
        }
    }

    private void showInputMsgDialog() {
        mInputTextMsgDialog.showInput(this).show(getSupportFragmentManager());
    }

    @Override
    public void onTextSend(String msg, boolean isDanmu) {
        // Empty text is dropped, and text over 160 UTF-8 bytes is refused with a toast. For
        // example, 53 Chinese characters at 3 bytes each make 159 bytes and pass, while 54 make
        // 162 and are refused.
        if (msg.length() == 0) return;
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sender's own message goes into the chat list at once rather than waiting for it to
        // come back from the room. A danmu is also shown locally with the sender's avatar and
        // nickname, and then either kind is sent to the room.
        notifyMsg(LiveChatEntry.message(msg));
        if (isDanmu) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(TCUserInfoMgr.getInstance().getHeadPic(), TCUserInfoMgr.getInstance().getNickname(), msg);
            }
            RoomIm.getInstance().sendMessage(ImMessageEntry.danmu(msg));
        } else {
            RoomIm.getInstance().sendMessage(ImMessageEntry.text(msg));
        }
    }

    private void showHeadIcon(ImageView view, final String avataraddress) {
        final int defaultImg = R.drawable.index_image_moren;
        // The default image is used both while loading and when loading fails.
        GlideLoader.into(view, avataraddress, defaultImg, defaultImg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }

        // mPasuing is set in onStop and cleared here. The pusher is resumed whether or not it was
        // set, and state or argument errors are only printed.
        if (mPasuing) {
            mPasuing = false;
        }

        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.resume();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPasuing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here pairs with the resume in onResume; a state error is only printed.
        if (mAlivcLivePusher != null) {
            if (mAlivcLivePusher != null) {
                try {
                    mAlivcLivePusher.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: unregister from EventBus, destroy the danmaku manager, stop
        // the blinking and the timer, then release the pusher. Each pusher stop call below has its
        // own try, so one failing step does not skip the rest. Both pusher fields are cleared at
        // the end.
        super.onDestroy();
        mAvatarListAdapter.onDestory();
        EventBus.getDefault().unregister(this);
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        stopRecordAnimation();
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.stopCamera();
            } catch (Exception e) {
            }
            try {
                mAlivcLivePusher.stopCameraMix();
            } catch (Exception e) {
            }
            try {
                mAlivcLivePusher.stopPush();
            } catch (Exception e) {
            }
            try {
                mAlivcLivePusher.stopPreview();
            } catch (Exception e) {
            }
            try {
                mAlivcLivePusher.destroy();
            } catch (Exception e) {
            }
            mAlivcLivePusher.setLivePushInfoListener(null);
            mAlivcLivePusher = null;
        }
        mAlivcLivePushConfig = null;
        mAlivcLivePusher = null;
    }

    public void showDetailDialog() {
        // Stopping the timer first keeps mSecond from advancing, so the summary shows the elapsed
        // time when the dialog opened. The summary carries mSecond, lHeartCount, lTotalMemberCount
        // and mLiveId, and the dialog is not cancelable.
        stopRecordAnimation();
        DialogFragment dialog = new DetailDialogFragment();
        Bundle args = new Bundle();
        args.putString("time", TCUtils.formattedTime(mSecond));
        args.putString("heartCount", String.format(Locale.CHINA, "%d", lHeartCount));
        args.putString("totalMemberCount", String.format(Locale.CHINA, "%d", lTotalMemberCount));
        args.putString("live_id", mLiveId);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * With isPlayOver false, the dialog offers confirm and cancel, and confirming also reports the
     * quit through quitVideo. With true, only a confirm button is shown and no quit is sent. Both
     * confirm paths stop the timer and open the summary. The back key and the close button both
     * pass false.
     */
    public void showComfirmDialog(String title, Boolean isPlayOver) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        if (!isPlayOver) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    stopRecordAnimation();
                    showDetailDialog();
                    quitVideo();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    stopRecordAnimation();
                    showDetailDialog();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void animChange(int status) {
        // Only statuses 1 and 4 change the backdrop: 1 hides it and 4 shows it. Any other status
        // leaves it as it is.
        if (status == 1) {
            settting_bg.setVisibility(View.INVISIBLE);
        } else if (status == 4) {
            settting_bg.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ticks on the daemon Timer thread that startRecordAnimation creates. mSecond is raised there,
     * and the clock text is updated on the UI thread. A tick that lands during a swipe skips the
     * text update, and the next tick shows the caught-up time because mSecond kept counting.
     */
    private class BroadcastTimerTask extends TimerTask {
        public void run() {
            Log.i(TAG, "timeTask ");
            mSecond++;
            TCLiveExitsPublisherActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mTCSwipeAnimationController.isMoving()) {
                        mBroadcastTime.setText(TCUtils.formattedTime(mSecond));
                    }
                }
            });
        }
    }


    private void startRecordAnimation() {
        // Cancelling any earlier animator first means only one blink runs at a time.
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
        // The record ball fades out and back in over 1000 ms and repeats until cancelled.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(ValueAnimator.INFINITE);
        mObjAnim.start();
        // The timer is created only once. Its first tick comes 1000 ms after scheduling and then
        // every 1000 ms, and later calls only restart the animation.
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    private void stopRecordAnimation() {
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
        // The task and timer are cancelled, and mBroadcastTimer stays assigned. A later
        // startRecordAnimation therefore restarts the blinking but not the seconds count.
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void setupAliConfig() {
        // Portrait is locked before the camera surface gets its callback, which starts preview on
        // the pusher built in initAlivcLivePusher.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        _CameraSurface = (SurfaceView) findViewById(R.id.camera_surface);
        _CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);
    }

    /**
     * Tracks the camera surface's state so that preview is started only once.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
            // Only records the size; the preview is not resized here.
            mPreviewWidth = width;
            mPreviewHeight = height;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Preview starts only on the first creation, which moves UNINITED to CREATED. From
            // DESTROYED the status becomes RECREATED without starting preview again, and in any
            // other state nothing happens. A failed start is logged and shown as a toast.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (null != mAlivcLivePusher) {
                    try {
                        mAlivcLivePusher.startPreview(_CameraSurface);
                    } catch (IllegalArgumentException e) {
                        Dyy.zhiboLog.e("startPreview=" + e.getMessage());
                        ToastUtils.get().shortToast("相机预览启动失败");
                    } catch (IllegalStateException e) {
                        Dyy.zhiboLog.e("startPreview=" + e.getMessage());
                        ToastUtils.get().shortToast("相机预览启动失败");
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mPreviewSurface = null;
        }
    };

    private void initIntent() {
        // The intent carries a bundle under "ExitsLiveBean" that holds the serialized bean under
        // the same key. Its streamname becomes mLiveId, liveUrl becomes the first push URL, and
        // the view and like counts seed lMemberCount and lHeartCount. initIm and initParam read
        // fields of mExitsLiveBean, so this bundle has to be present.
        Bundle extras = getIntent().getBundleExtra("ExitsLiveBean");
        if (extras != null) {
            mExitsLiveBean = (ExitsLiveBean)extras.getSerializable("ExitsLiveBean");
            mLiveId = mExitsLiveBean.streamname;
            mPushUrl = mExitsLiveBean.liveUrl;
            lMemberCount = mExitsLiveBean.getViewCount();
            lHeartCount = mExitsLiveBean.getLikeCount();
        }
        // Both helpers are created here. NetRequestHelper is given this activity as its callback,
        // so responses arrive in onSuccess and onFailure.
        userDataHelper = new UserDataHelper(this);
        netRequestHelper = new NetRequestHelper(this, this);
    }

    /**
     * 初始化数据.
     */
    private void initParam() {
        if (userDataHelper == null) {
            userDataHelper = new UserDataHelper(this);
        }

        // Requests the first viewer page through the base class's getNetRequestHelper; its
        // response tag carries the page number that onSuccess strips off. The live-info,
        // share-data and push-URL requests below use the netRequestHelper field and are answered
        // through onSuccess by their tags.
        userDataHelper.liveGetViewerList(getNetRequestHelper(this), mLiveId, 0, 100, ++PAGE_NO);

        //获取直播信息
        userDataHelper.getLiveInfo(netRequestHelper, mLiveId);
        //获取分享数据
        userDataHelper.getLiveShareData(netRequestHelper, mLiveId);
        //获取直播推流地址
        userDataHelper.getLiveUrl(netRequestHelper, mExitsLiveBean.timGroupId, mLiveId);
        // The goods panel is built here and built again when the push URL arrives.
        initGoodInfor(mLiveId);
    }

    private void initGoodInfor(String liveId) {
        iv_goods = (BadgeViewPro) findViewById(R.id.iv_goods);
        iv_goods.setOnClickListener(this);
        live_screen_panel = (LinearLayout) findViewById(R.id.live_screen_panel);
        // Each call replaces liveGoodsPanelHelper with a new helper in SENDER mode for this live
        // id, and its load result reaches mLoadComplete.
        liveGoodsPanelHelper = new LiveGoodsPanelHelper(this, live_screen_panel, liveId, LiveGoodsPanelHelper.SENDER, this);
    }

    /**
     * 网络请求成功返回
     *
     * @param response
     * @param requestTag
     */
    @Override
    public void onSuccess(String response, String requestTag) {
        Dyy.zhiboLog.e("直播透传" + response);
        // Responses are routed by requestTag. The live-info, goods, push-URL and viewer branches
        // act only when the parsed code is 100 and data is present.
        if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.LIVE_INFO)) {
            if (response != null) {
                BaseDataBean dataObject = JsonUtil.parseDataObject(response, LiveInitBean.class);
                if (dataObject != null && dataObject.code == 100) {
                    if (dataObject.data != null) {
                        diamondReceived = ((LiveInitBean) dataObject.data).diamondReceived;
                        tv_diamond_num.setText(String.format("%d", diamondReceived));
                        // An isRecommendGoods value of 1 aligns the message button to the parent's
                        // right and shows the goods icon. Any other value aligns it left and hides
                        // the icon.
                        boolean recommendGoods = ((LiveInitBean) dataObject.data).isRecommendGoods == 1;
                        if (recommendGoods) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_message_input.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            btn_message_input.setLayoutParams(layoutParams);
                            iv_goods.setVisibility(View.VISIBLE);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_message_input.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            btn_message_input.setLayoutParams(layoutParams);
                            iv_goods.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (com.solnovio.service.constant.Constant.LiveUrl.GET_GOODS_INFO.equals(requestTag)) {
            // The goods banner opens after a new-goods push. The type and URL are kept for a tap
            // on rl_goods; goodsId was stored when the push arrived. The picture falls back to the
            // default image when it is empty or fails to load. The price shown is the VIP price
            // for VIP goods and the current price otherwise.
            BaseDataBean dataBean = JsonUtil.parseDataObject(response, XmppPushExtra.class);
            if (null != dataBean && dataBean.code == 100) {
                XmppPushExtra data = (XmppPushExtra) dataBean.data;
                if (data != null) {
                    rl_goods.setVisibility(View.VISIBLE);
                    goodsType = data.goodsType;
                    goodsUrl = data.tuanGoodsUrl;
                    if (!TextUtils.isEmpty(data.goodsPic)) {
                        DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(data.goodsPic);
                        requestBuilder.placeholder(R.drawable.yijia_default_bg);
                        requestBuilder.error(R.drawable.yijia_default_bg);
                        requestBuilder.into(iv_goods_icon);
                    } else {
                        iv_goods_icon.setImageResource(R.drawable.yijia_default_bg);
                    }
                    tv_goods.setText(data.goodsName);
                    tv_goods_price.setText(ServiceUtils.changePartSmall(data.isVipGoods() ? data.vipPriceShow : data.currentPriceShow));
                    // The banner hides itself 10000 ms later, and the goods panel reloads its
                    // recommended list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_goods.setVisibility(View.GONE);
                        }
                    }, 10000);
                    if (liveGoodsPanelHelper != null)
                        liveGoodsPanelHelper.refreshRecommondData(this);
                }
            }
        } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.TLS_DELETE)) {
            // The activity finishes only when the delete response parses with code 100; otherwise
            // only a failure toast is shown.
            BaseDataBean tempBean = JsonUtil.parseDataObject(response, null);
            if (tempBean != null && tempBean.code == 100) {
                ToastUtils.get().shortToast("已成功删除！");
                finish();
            } else {
                ToastUtils.get().shortToast("删除失败！");
            }
        } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.TLS_QUIT)) {
            // The quit reported by quitVideo is followed by deleting the IM room.
            RoomIm.getInstance().deleteRoom();
        } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.LIVE_PUSH_URL)) {
            BaseDataBean dataObject = JsonUtil.parseDataObject(response, LivePushUrlBean.class);
            // A non-empty push URL replaces mPushUrl. The goods panel is then rebuilt, the
            // indicator and timer are started, and pushing begins, in that order. Without a URL,
            // the server's msg is shown as a toast if present, and a fixed failure toast
            // otherwise.
            if (dataObject != null && dataObject.code == 100 && dataObject.data != null &&
                !TextUtils.isEmpty(((LivePushUrlBean) dataObject.data).pushurl)) {
                mPushUrl = ((LivePushUrlBean) dataObject.data).pushurl;
                initGoodInfor(mLiveId);
                startRecordAnimation();
                startPublish();
            } else {
                if (dataObject != null && !TextUtils.isEmpty(dataObject.msg)) {
                    ToastUtils.get().shortToast(dataObject.msg);
                } else {
                    ToastUtils.get().shortToast("推流地址获取失败，请退出重试!");
                }
            }
        } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.LIVE_SHARE_DATA)) {
            BaseDataBean shareBean = JsonUtil.parseDataObject(response, LiveShareBean.class);
            // The share data is stored whatever its code, and it may be null; the share button
            // checks for null before going on.
            if (null != shareBean)
                mLiveShareBean = (LiveShareBean) shareBean.data;
        } else if (requestTag.contains(com.solnovio.service.constant.Constant.LiveUrl.LIVE_VIEWERS)) {
            // Removing the LIVE_VIEWERS prefix from the tag leaves the page number. For example, a
            // tag of LIVE_VIEWERS followed by "1" gives page 1, and its viewers are added to the
            // avatar list; page -1 is skipped. A remainder that is not a number makes
            // Integer.valueOf throw NumberFormatException.
            int pageNo = Integer.valueOf(requestTag.replace(com.solnovio.service.constant.Constant.LiveUrl.LIVE_VIEWERS, ""));
            if (pageNo != -1) {
                BaseDataBean dataObject = JsonUtil.parseDataObject(response, LiveUserViewer.class);
                if (dataObject != null && dataObject.code == 100 && dataObject.data != null && ((LiveUserViewer) dataObject.data).viewers != null) {
                    mAvatarListAdapter.addItemAll(((LiveUserViewer)dataObject.data).viewers);
                }
            }
        }
    }

    /**
     * 网络请求失败返回
     *
     * @param errorString
     * @param requestTag
     */
    @Override
    public void onFailure(String errorString, String requestTag) {
        // Failures are only logged; no request is retried and the screen does not change.
        Log.e("logintask", "err msg is " + errorString
            + ",requestTag is " + requestTag);
    }

    /**
     * 网络请求开始
     *
     * @param requestTag
     */
    @Override
    public void onStart(String requestTag) {

    }

    /**
     * 网络请求进度
     *
     * @param progress
     * @param requestTag
     */
    @Override
    public void onLoading(float progress, String requestTag) {

    }

    /**
     * 网络请求取消
     *
     * @param requestTag
     */
    @Override
    public void onCancelled(String requestTag) {

    }

    @Override
    public void onReceiveExitMsg() {
        // After the base class handles the exit message, the blinking and the timer are stopped.
        super.onReceiveExitMsg();
        Dyy.zhiboLog.e("停止推流，关闭群租");
        stopRecordAnimation();
    }

    /**
     * State of the latest goods push. goodsId is set by the push event, and goodsType and goodsUrl
     * by the goods-info response; onClick reads all three for the goods banner.
     */
    private int goodsId;
    private int goodsType;
    private String goodsUrl;

    @Override
    public void mLoadComplete(int size) {
        // A size of 0 leaves the badge as it was; a positive size is shown as the badge on the
        // goods icon.
        if (size > 0) {
            iv_goods.setShapeType(0, String.valueOf(size));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        if ("_xmpp_push_flag".equals(center.type)) {
            if (center.data != null && center.data instanceof XmppPushBean) {
                XmppPushBean pushBean = (XmppPushBean) center.data;
                if ("live_master".equals(pushBean.type) && !pushBean.isDelayedMessage) {
                    XmppPushExtra pushExtra = pushBean.extra;
                    if (pushExtra != null && !TextUtils.isEmpty(mLiveId) && mLiveId.equals(pushExtra.liveid)) {
                        switch (pushExtra.msgtype) {
                            case 1: //有新商品上架
                                // A new-goods push stores goodsId and requests the goods details
                                // without a progress dialog; the GET_GOODS_INFO branch of
                                // onSuccess then shows the banner.
                                goodsId = pushExtra.goodsId;
                                if (userDataHelper == null) {
                                    userDataHelper = new UserDataHelper(this);
                                }
                                int orgIdInt = BaseRequest.orgIdInt();
                                userDataHelper.getGoodsInfo(netRequestHelper.isShowProgressDialog(false), orgIdInt,
                                    pushExtra.goodsId, pushExtra.liveid);
                                break;
                            case 2: //有人去购买
                                // A purchase push with a nickname adds a line for that buyer to
                                // the gift list view; one without a nickname only updates
                                // goodsName and nickName.
                                goodsName = pushExtra.goodsName;
                                nickName = pushExtra.nickname;
                                if (!TextUtils.isEmpty(nickName)) {
                                    ll_add_view.setVisibility(View.VISIBLE);
                                    TextView textView = new TextView(this);
                                    String content = "";
                                    content = nickName + " 正在去购买";
                                    textView.setText(content);
                                    ll_add_view.requestShow((View)textView, 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    private void showNewWorkDialog(final AlivcLivePusher alivcLivePusher) {
        // Shown when connectNum has reached 10, and not cancelable. The left button stops the
        // timer and finishes the activity. The right button tries one more reconnect with the
        // current mPushUrl. connectNum was reset to 0 before the dialog opened, so later failures
        // count from zero again.
        DialogIos.create(getSupportFragmentManager())
            .isCancel(false)
            .message("您的网络不稳定，是否尝试重连")
            .left("退出", new DialogIos.OnClickListener() {
                @Override
                public void onClick(BaseNiceDialog dialog, int index) {
                    dialog.dismiss();
                    stopRecordAnimation();
                    finish();
                }
            }).right("重试", new DialogIos.OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog dialog, int index) {
                dialog.dismiss();
                alivcLivePusher.reconnectPushAsync(mPushUrl);
            }
        })
            .show();
    }

    @Override
    protected void showErrorAndQuit(String errorMsg) {
        // Stops the blinking and the timer before the base class shows the error and quits.
        stopRecordAnimation();
        super.showErrorAndQuit(errorMsg);
    }

    @Override
    public void triggerSearch(String keyWord, Bundle moreBundle) {
        super.triggerSearch(keyWord, moreBundle);
    }
}
