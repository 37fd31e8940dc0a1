/*
 * Runs the host side of a live broadcast: it builds an AlivcLivePusher configured for 720p and
 * starts the camera preview once the SurfaceView's surface is first created. When the IM room is
 * created, it requests the push URL; the LIVE_PUSH_URL reply in onSuccess sets up the goods panel,
 * starts the blinking record dot and the elapsed-time timer, and calls startPush. IM callbacks
 * from RoomIm feed the member, like, text and danmaku handlers, which post LiveChatEntry items
 * into a LiveData that the chat list observes. Pusher network callbacks drive a retry loop that
 * shows a dialog after ten failed reconnects. Server replies arrive in onSuccess keyed by request
 * tag, and EventBus pushes for this live id trigger goods lookups or purchase notices.
 */
package com.solnovio.service.activity.xiaozhibo.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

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
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.bean.XmppPushBean;
import com.solnovio.plank.bean.XmppPushExtra;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.plank.utils.Constant;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.im.ImCustomTextMsg;
import com.solnovio.service.activity.live.im.ImMessageEntry;
import com.solnovio.service.activity.live.im.OnCreateRoomCallBack;
import com.solnovio.service.activity.live.im.OnReceiveMessageEvent;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.activity.live.player.LiveChatEntry;
import com.solnovio.service.activity.live.player.LiveChatProvider;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.activity.xiaozhibo.base.TCConstants;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.activity.xiaozhibo.commen.LiveGoodsPanelHelper;
import com.solnovio.service.activity.xiaozhibo.logic.TCChatRoomMgr;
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
 * @Desc 直播推流
 */
@Deprecated
public class TCLivePublisherActivity extends TCBaseActivity implements View.OnClickListener, TCInputTextMsgDialogNew.OnTextSendListener,
        FloatingActionsMenu.AnimStartEndListener, NetWorkCallback, LiveGoodsPanelHelper.MLoadListener {

    private static final String TAG = "TCLivePublisherActivity";

    private final int PERMISSION_DELAY = 100;
    private boolean mHasPermission = false;

    private SurfaceView mSurfaceView;
    private Surface mPreviewSurface;

    private Map<String, Object> mConfigure = new HashMap<>();

    private TCUserAvatarAdapter mAvatarListAdapter;

    private FloatingActionButton mFlashView;

    private ObjectAnimator mObjAnim;

    private RelativeLayout mControllLayer;
    /**
     * Set to true only after startPush returns without throwing in startPublish.
     */
    private boolean isRecording = false;

    /**
     * Elapsed broadcast seconds. It is incremented on the Timer thread, read on the UI thread for
     * the clock label, and read again by showDetailDialog for the summary.
     */
    private long mSecond = 0;

    private Timer mBroadcastTimer;

    private LiveShareBean mLiveShareBean;//分享内容

    private MultiTypeAdapter mChatAdapter;
    private RelativeLayout rl_goods;
    private BadgeViewPro iv_goods;
    private ImageView iv_goods_icon;
    private TextView tv_goods;//商品标题
    private TextView tv_goods_price;//商品价格

    /**
     * Set from an EventBus push with msgtype 1 before the goods request is sent. The goods card
     * click in onClick later passes it to gotoGoodsInfor.
     */
    private int goodsId;//商品id
    private String goodsName;
    private String nickName;//对外昵称
    /**
     * Taken from the GET_GOODS_INFO reply. In onClick the value 3 selects the web page branch of
     * gotoGoodsInfor; any other value opens the native goods page.
     */
    private int goodsType;
    private String goodsUrl;


    /**
     * Scheduled by startRecordAnimation to run every 1000 ms after a first delay of 1000 ms, so
     * the label reads one second after one tick, two seconds after two ticks, and so on.
     */
    private class BroadcastTimerTask extends TimerTask {

        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            // Runs on the Timer's background thread, so only the counter changes here; the view
            // update is posted to the UI thread below.
            ++mSecond;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label is left alone while the swipe controller is moving the control
                    // layer. The next tick after the move shows the correct total, because mSecond
                    // keeps counting.
                    if (!mTCSwipeAnimationController.isMoving())
                        mBroadcastTime.setText(TCUtils.formattedTime(mSecond));
                }
            });
        }
    }

    private RelativeLayout rl_publish_root;
    private FloatingActionsMenu multiple_actions;
    private View settting_bg;
    private TextView mTvNetError;

    private AlivcLivePusher mAlivcLivePusher;
    private String mPushUrl = "";
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;

    private boolean mBeautyOn = true;

    private AlivcLivePushConfig mAlivcLivePushConfig;

    private TextView mBroadcastTime;
    private ImageView mRecordBall;
    private CircleImageView mHeadIcon;
    private TextView mMemberCount;

    private TextView tv_diamond_num;//直播钻石数量
    private TextView tv_praise_counts;//点赞

    private TextView tv_nickname;//主播昵称
    private TextView tv_user_level;//主播等级
    private ImageView iv_user_achievement_title;//主播等级佩戴的图标

    private RecyclerView mListViewMsg;
    private RecyclerView mUserAvatarList;

    private TCInputTextMsgDialogNew mInputTextMsgDialog;
    private FloatingActionButton beauty_btn;
    private HeartLayout mHeartLayout;
    private GiftListView ll_add_view;//动画
    private LinearLayout live_screen_panel;//推荐商品面板
    private LiveGoodsPanelHelper liveGoodsPanelHelper;//推荐商品弹窗助手
    private Button btn_message_input;//输入框

    //房间人数与点赞人数
    private long mTotalMemberCount = 0;

    /**
     * Running balance of joins accepted by the avatar adapter minus quits. handleMemberQuitMsg
     * keeps it from going below zero.
     */
    private long lMemberCount = 0;

    private long mHeartCount = 0;
    /**
     * Number of reconnect attempts made in the current round. onReconnectFail increments it,
     * resets it when it reaches 10 and the dialog is shown, and onReconnectSucceed clears it.
     */
    private int connectNum;//重新连接次数

    private boolean mFlashOn = false;
    /**
     * Raised in onStop and cleared in onResume. No other shown code reads it.
     */
    private boolean mPasuing = false;
    private int diamondReceived;//直播钻石数量

    private NetRequestHelper netRequestHelper;
    private UserDataHelper userDataHelper;
    private String mLiveId;

    private TCChatRoomMgr mTCChatRoomMgr1;
    private TCSwipeAnimationController mTCSwipeAnimationController;
    private TCDanmuMgr mDanmuMgr;

    /**
     * Chat entries from any thread go through postValue into this LiveData. The observer set up in
     * initView adds them to the adapter on the main thread while the activity is at least started.
     */
    protected MutableLiveData<LiveChatEntry> mChatEntity = new MutableLiveData<>();

    TaoBeautyFilter taoBeautyFilter;

    TaoFaceFilter taoFaceFilter;

    /**
     * Tracks the preview surface so the first surfaceCreated starts the preview. A creation after
     * DESTROYED is only recorded as RECREATED.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    /**
     * Dispatches every click by view id. The flash and beauty buttons send the negated flag to the
     * pusher, flip the local flag to match and swap the icon, so the icon always shows the state
     * just sent. Both also collapse the settings menu.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_goods) {
            gotoGoodsInfor(goodsId, goodsType == 3, goodsUrl);
        } else if (view.getId() == R.id.switch_cam) {
            if (mAlivcLivePusher != null)
                mAlivcLivePusher.switchCamera();
        } else if (view.getId() == R.id.flash_btn) {
            mAlivcLivePusher.setFlash(!mFlashOn);
            mFlashOn = !mFlashOn;
            mFlashView.setIcon(mFlashOn ? R.drawable.icon_flash_pressed : R.drawable.service_icon_flash);
            multiple_actions.collapse();

        } else if (view.getId() == R.id.beauty_btn) {
            mAlivcLivePusher.setBeautyOn(!mBeautyOn);
            mBeautyOn = !mBeautyOn;
            beauty_btn.setIcon(mBeautyOn ? R.drawable.mei_button_highlight : R.drawable.mei_button_normal);
            multiple_actions.collapse();

        } else if (view.getId() == R.id.btn_close) {
            showComfirmDialog("当前正在直播，是否退出直播？", false);
        } else if (view.getId() == R.id.btn_message_input) {
            showInputMsgDialog();
        } else if (view.getId() == R.id.btn_share) {//分享按钮点击事件

            // Rapid repeated taps on share are dropped before any work is done.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            // Share data comes from the LIVE_SHARE_DATA reply. If it is missing, or the share
            // service is available, the user gets the same "try later" toast.
            if (mLiveShareBean != null) {
                if (RouterHome.getShareService() == null) {
                    return;
                }

                new SimpleShareListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onComplete(ShareInfo tag) {
                        super.onComplete(tag);
                        dismissLoading();
                    }
                };
                // 分享暂不可用
                shortToast("sorry...暂时不能分享，请稍后再试！");
            } else {
                shortToast("sorry...暂时不能分享，请稍后再试！");
            }

        } else if (view.getId() == R.id.iv_goods) {
            liveGoodsPanelHelper.showView();
        }
    }

    /**
     * A web goods item (goodsType 3) opens goodsUrl in the in-app web view with the live id and
     * the current user's nickname appended; an empty URL only shows a toast. Any other item opens
     * the native goods page, which gets both the URL and the id.
     */
    private void gotoGoodsInfor(int goodsId, boolean isWeb, String goodsUrl) {
        if (isWeb) {
            if (!TextUtils.isEmpty(goodsUrl)) {
                String nickname = RouterLogin.getUserInfoService().getUser().nickname;
                SoonWebBuilder.url(goodsUrl).append("liveid", mLiveId).append("nickname", nickname).jump();
            } else {
                shortToast("商品URL为空");
            }
        } else {
            RouterCommune.getCommuneInfoService().jumpGoodsDetails(goodsUrl, goodsId);
        }

    }

    /**
     * Keeps the screen on and runs full screen for the whole broadcast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.service_act_publish);

        mHasPermission = true;

        // The order matters. initPlayer builds the config that initAlivcLivePusher passes to init.
        // The pusher must exist before setupAliConfig registers the surface callback that starts
        // the preview. initIntent creates netRequestHelper and reads mLiveId, which initParam and
        // the IM callbacks use. initView must come before setUpLevel and initIm, because both
        // touch views.
        initPlayer();
        initAlivcLivePusher();
        initIntent();
        initView();
        setupAliConfig();
        setUpLevel();
        initParam();
        initIm();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //获取直播间信息
    private void initParam() {
        // Requests the room info. The reply comes back in onSuccess under LIVE_INFO and sets the
        // diamond count and the goods button layout.
        if (userDataHelper == null) {
            userDataHelper = new UserDataHelper(this);
        }
        userDataHelper.getLiveInfo(netRequestHelper, mLiveId);
    }

    private void initPlayer() {
        // Both fallback images are read from the app cache directory. The pusher shows them while
        // the network is poor and while the push is paused.
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setNetworkPoorPushImage(Constant.AppCache + "wangsu_pic_normal.png");
        mAlivcLivePushConfig.setPausePushImage(Constant.AppCache + "zhubolikai_pic_normal.png");

        //设置分辨率
        if (mAlivcLivePushConfig != null) {
            // 720p with resolution-first quality, aspect-fit preview and a GOP of one is fixed
            // here; nothing else in this activity changes it.
            mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
            mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST);
            mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
            mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_ONE);

        }
    }

    /**
     * Creates the pusher, tunes focus and capture volume, and attaches the error, network and info
     * listeners. An argument or state exception from init or from the two setters is only printed,
     * so the listeners are still attached and the activity continues with that pusher.
     */
    private void initAlivcLivePusher() {
        mAlivcLivePusher = new AlivcLivePusher();
        try {
            mAlivcLivePusher.init(getApplication(), mAlivcLivePushConfig);
            //开启自动对焦
            mAlivcLivePusher.setAutoFocus(true);
            //采集音量
            mAlivcLivePusher.setCaptureVolume(50);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // System and SDK errors are only logged; neither stops the push or tells the user.
        mAlivcLivePusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
            @Override
            public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
                Dyy.zhiboLog.e("推流异常=onSystemError" + error.getMsg());
            }

            @Override
            public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
                Dyy.zhiboLog.e("推流异常=onSystemError" + error.getMsg());
            }
        });
        // Reconnect policy lives here. A poor network shows the error label, and recovery hides it
        // with a toast. A failed reconnect retries up to ten times before the dialog. A successful
        // reconnect restarts the push only if the error label is still showing.
        mAlivcLivePusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
            @Override
            public void onNetworkPoor(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onNetworkPoor");

                // Listener callbacks are not assumed to be on the main thread, so each view change
                // is posted with runOnUiThread.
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
            public void onConnectFail(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onConnectFail");
            }

            @Override
            public void onConnectionLost(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onConnectionLost");

            }

            @Override
            public void onReconnectStart(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onReconnectStart");

            }

            @Override
            public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
                Dyy.zhiboLog.e("直播断网了=onReconnectFail" + connectNum);
                // The counter is checked here but incremented on the UI thread after each retry.
                // The first failure sees 0 and retries, making it 1. After ten retries the counter
                // is 10, and the next failure resets it to 0 and asks the host through
                // showNewWorkDialog instead of retrying.
                if (connectNum == 10) {
                    connectNum = 0;
                    showNewWorkDialog(alivcLivePusher);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //尝试重连
                            alivcLivePusher.reconnectPushAsync(mPushUrl);
                            connectNum++;
                            ViewTools.VISIBLE(mTvNetError);
                            mTvNetError.setText(String.format(getResources().getString(R.string.service_neterror), connectNum));


                        }
                    });

                }
            }

            @Override
            public void onReconnectSucceed(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("直播断网了=onReconnectSucceed");

                // A visible error label is the sign that this activity started a retry round.
                // Without it, the success is ignored and the push is not restarted.
                if (ViewTools.isShow(mTvNetError)) {
                    //重连成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // restartPush runs only while the activity is not finishing. If it
                            // throws, the preview is started again on the same surface and the
                            // push restarted once more. A second failure is only logged.
                            try {
                                if (ToolUtils.isNotFinish(TCLivePublisherActivity.this)) {
                                    connectNum = 0;
                                    mAlivcLivePusher.restartPush();
                                    ViewTools.GONE(mTvNetError);
                                }
                            } catch (Exception e) {
                                try {
                                    mAlivcLivePusher.startPreview(mSurfaceView);
                                    mAlivcLivePusher.restartPush();
                                } catch (Exception e2) {
                                    Dyy.zhiboLog.e("restartPush=" + e2.getMessage());
                                }
                                Dyy.zhiboLog.e("restartPush=" + e.getMessage());
                            } finally {
                                // In finally, so the success toast appears even when both restart
                                // attempts threw.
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
        // Push lifecycle events are only logged; preview, frame, bitrate and fps events have empty
        // bodies.
        mAlivcLivePusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPreviewStarted(AlivcLivePusher pusher) {
            }

            @Override
            public void onPreviewStoped(AlivcLivePusher pusher) {

            }

            @Override
            public void onPushStarted(AlivcLivePusher pusher) {
                Dyy.zhiboLog.e("推流=onPushStarted");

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
            public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {

            }

            @Override
            public void onAdjustBitRate(AlivcLivePusher pusher, int currentBitRate, int targetBitRate) {

            }

            @Override
            public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {

            }

            @Override
            public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {
            }
        });
        Dyy.zhiboLog.e("初始化成功");

    }


    /**
     * The push URL read here may be empty. It is replaced by the server's URL in the LIVE_PUSH_URL
     * reply before startPublish uses it.
     */
    private void initIntent() {
        Intent intent = getIntent();
        mPushUrl = intent.getStringExtra("publish_url");
        mLiveId = intent.getStringExtra("live_id");
        userDataHelper = new UserDataHelper(this);
        netRequestHelper = new NetRequestHelper(this, this);

    }

    /**
     * Binds views and adapters. The avatar adapter gets the current user's id as a string. The
     * chat list gets a touch guard and a LiveData observer, and danmaku gets its view. The
     * immersion bar, when present, pads the empty view for the status bar.
     */
    private void initView() {
        /** =========================================视图部分========================================== */
        rl_publish_root = (RelativeLayout) findViewById(R.id.rl_publish_root);
        mTvNetError = (TextView) findViewById(R.id.tv_live_neterror);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        iv_goods = (BadgeViewPro) findViewById(R.id.iv_goods);
        iv_goods_icon = (ImageView) findViewById(R.id.iv_goods_icon);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);

        ll_add_view = (GiftListView) findViewById(R.id.ll_add_view);
        settting_bg = findViewById(R.id.settting_bg);

        multiple_actions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        multiple_actions.setMenuIcon(R.drawable.service_live_setting_selector);
        multiple_actions.setmAnimStartAndEndListener(this);

        mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControllLayer);

        mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
        mAvatarListAdapter = new TCUserAvatarAdapter(this, String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()));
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
        // Starts the clock label at zero until the first timer tick overwrites it.
        mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));
        mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);
        mHeadIcon = (CircleImageView) findViewById(R.id.iv_head_icon);
        showHeadIcon(mHeadIcon, TCUserInfoMgr.getInstance().getHeadPic());
        mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
        tv_diamond_num = (TextView) findViewById(R.id.tv_diamond_num);
        tv_praise_counts = (TextView) findViewById(R.id.tv_praise_counts);

        // Placeholder count; the first user-count event from the IM layer replaces it.
        mMemberCount.setText("在线人数:1");
        mListViewMsg.setLayoutManager(new LinearLayoutManager(this));

        mChatAdapter = new MultiTypeAdapter();
        mChatAdapter.register(LiveChatEntry.class, new LiveChatProvider());
        mListViewMsg.setAdapter(mChatAdapter);

        // Marks the chat list as touched on down and move. The flag is cleared 2000 ms after up or
        // cancel, so a message that arrives while the host scrolls back does not jump the list to
        // the bottom.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchChatList = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        BaseApp.handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isTouchChatList = false;
                            }
                        }, 2000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouchChatList = true;
                        break;
                }
                // Returns false so the RecyclerView still handles the scroll gesture itself.
                return false;
            }
        };
        mListViewMsg.setOnTouchListener(touchListener);

        // New entries are always appended. The list scrolls to the last item, index getItemCount()
        // - 1, only when the user is not touching it.
        mChatEntity.observe(this, chatEntry -> {
            if (chatEntry != null) {
                mChatAdapter.add(chatEntry);
                if (!isTouchChatList)
                    mListViewMsg.scrollToPosition(mChatAdapter.getItemCount() - 1);
            }
        });

        IDanmakuView danmakuView = (IDanmakuView) findViewById(R.id.danmakuView);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(danmakuView);

        /**等级头像*/
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_user_level = (TextView) findViewById(R.id.tv_user_level);
        iv_user_achievement_title = (ImageView) findViewById(R.id.iv_user_achievement_title);
        btn_message_input = (Button) findViewById(R.id.btn_message_input);
        View emptyView = findViewById(R.id.view_empty);
        if (getImmersinBar() != null) {
            com.gyf.immersionbar.ImmersionBar bar = getImmersinBar();
            bar.titleBar(emptyView);
            bar.init();
        }

    }

    /**
     * 初始化推荐商品面板
     *
     * @param liveId
     */
    private void initGoodInfor(String liveId) {
        // Called only after a push URL arrives. The goods button gets its click handler here, and
        // the panel helper loads the goods for this live id and reports the count back through
        // mLoadComplete.
        iv_goods = (BadgeViewPro) findViewById(R.id.iv_goods);
        iv_goods.setOnClickListener(this);

        live_screen_panel = (LinearLayout) findViewById(R.id.live_screen_panel);

        liveGoodsPanelHelper = new LiveGoodsPanelHelper(TCLivePublisherActivity.this, live_screen_panel,
                liveId, LiveGoodsPanelHelper.SENDER, this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置等级
     */
    private void setUpLevel() {
        // Reads the cached level info. With no cache, the title icon and level are hidden and the
        // nickname view is left as is. An empty nickname shows as the anonymous label. The icon
        // and level show only when an icon URL exists.
        UserLevelInfoBean userLevelInfoBean = (UserLevelInfoBean) new UserLevelInfoBean().getCache();
        if (userLevelInfoBean == null) {
            iv_user_achievement_title.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.GONE);
            return;
        }
        String userNickName = TextUtils.isEmpty(RouterLogin.getUserInfoService().getUser().nickname) ? "匿名" : RouterLogin.getUserInfoService().getUser().nickname;

        tv_nickname.setText(userNickName);
        if (!TextUtils.isEmpty(userLevelInfoBean.userLevelNameIcon)) {
            iv_user_achievement_title.setVisibility(View.VISIBLE);
            tv_user_level.setVisibility(View.VISIBLE);
            Glide.with(this).load(userLevelInfoBean.userLevelNameIcon).into(iv_user_achievement_title);

        } else {
            iv_user_achievement_title.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.GONE);
        }
        // Prefixes the level with "V", so a level of 5 becomes "V5". The text is set even when the
        // level view was hidden above.
        String level = String.format("V%s", userLevelInfoBean.userlevel);
        tv_user_level.setText(level);
    }

    /**
     * Locks the activity to portrait and registers the surface callback. The preview itself starts
     * only when the surface reaches surfaceCreated.
     */
    private void setupAliConfig() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mSurfaceView = findViewById(R.id.camera_surface);
        mSurfaceView.getHolder().addCallback(_CameraSurfaceCallback);
    }

    private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            // The last size reported by the surface is stored here.
            mPreviewWidth = width;
            mPreviewHeight = height;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Only the first creation starts the preview. Exceptions from startPreview are
            // swallowed, so a failed preview leaves the activity running without a camera image.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        mAlivcLivePusher.startPreview(mSurfaceView);
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    } catch (IllegalStateException e) {
                        e.toString();
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                // A surface created after a destroy is only marked; this callback does not restart
                // the preview.
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clears the field when the surface goes away; the pusher is not told here.
            mPreviewSurface = null;
        }
    };

    /**
     * Called only from the LIVE_PUSH_URL reply in onSuccess, after mPushUrl has been replaced with
     * the server's URL.
     */
    private void startPublish() {
        try {
            Dyy.zhiboLog.e("开始推流" + mPushUrl);
            // Nothing is pushed without a URL. isRecording is set only after startPush returns,
            // and a failure is logged, stops the timer and shows a toast.
            if (!TextUtils.isEmpty(mPushUrl)) {
                mAlivcLivePusher.startPush(mPushUrl);
                isRecording = true;
            }
        } catch (Exception e) {
            Dyy.zhiboLog.e("startPush=" + e.getMessage());
            stopRecordAnimation();
            ToastUtils.get().shortToast("推流地址获取失败，请退出重试!");
        }
    }

    /**
     * Blinks the record dot with alpha 1 → 0 → 1 every second, repeating forever. The guard means
     * only the first call creates a Timer; a daemon timer does not keep the process alive.
     */
    private void startRecordAnimation() {
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f);
        mObjAnim.setDuration(1000);
        mObjAnim.setRepeatCount(ValueAnimator.INFINITE);
        mObjAnim.start();

        // createRoomSuccess and the LIVE_PUSH_URL reply both call this method, and the null check
        // keeps the second call from scheduling a second tick task.
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the blink and the tick task but keeps the Timer object. mSecond keeps the final
     * count for the summary dialog.
     */
    private void stopRecordAnimation() {
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
    }

    private void showHeadIcon(ImageView view, String headPic) {
        GlideLoader.into(view, headPic, R.drawable.index_image_moren, R.drawable.index_image_moren);
    }

    private void showInputMsgDialog() {
        mInputTextMsgDialog.showInput(this).show(getSupportFragmentManager());
    }

    /**
     * Sends the quit request only when a live id is known. The TLS_QUIT reply in onSuccess then
     * deletes the IM room.
     */
    public void quitVideo() {
        if (userDataHelper == null) {
            userDataHelper = new UserDataHelper(this);
        }
        if (!TextUtils.isEmpty(mLiveId))
            userDataHelper.liveQuit(netRequestHelper, mLiveId);
    }

    public void quitRoom() {
    }

    /**
     * im初始化
     * 加入群组
     */
    private void initIm() {
        // Routes IM room events to the handlers below. The user count replaces mTotalMemberCount
        // outright, the log messages go into the chat list, and gift, player, recharge,
        // praise-count and group-delete events are ignored here.
        RoomIm.getInstance().setOnReceiveMessageEvent(new OnReceiveMessageEvent() {
            @Override
            public void onMessageEventUserCount(int count) {
                // The IM count overrides the running total kept by handleMemberJoinMsg, so the
                // summary shows whichever value came last.
                mTotalMemberCount = count;//在线人数
                mMemberCount.setText(String.format(Locale.CHINA, "在线人数:%d", count));
            }

            @Override
            public void onMessageEventEnterRoom(TCSimpleUserInfo info) {
                handleMemberJoinMsg(info);
            }

            @Override
            public void onMessageEventQuitRoom(TCSimpleUserInfo info) {
                handleMemberQuitMsg(info);
            }

            @Override
            public void onMessageEventUserMsg(TCSimpleUserInfo info, String message) {
                handleTextMsg(info, message);
            }

            @Override
            public void onMessageEventUserParise(TCSimpleUserInfo info) {
                handlePraiseMsg(info);
            }

            @Override
            public void onMessageEventUserDanMu(TCSimpleUserInfo info, String message) {
                handleDanmuMsg(info, message);
            }

            @Override
            public void onMessageEventSendGift(String userId) {

            }

            @Override
            public void onMessageEventVideoPlayerState(boolean isplaying) {

            }

            @Override
            public void onMessageEventInterruptPlayer(String notice) {

            }

            @Override
            public void onMessageEventInterruptPublish() {

            }

            @Override
            public void onMessageEventRechargeDiamond(ImCustomTextMsg entity) {

            }

            @Override
            public void onMessageEventUserPraiseCount(int praisecount) {

            }

            @Override
            public void onGroupDelete() {

            }

            @Override
            public void onTimMessageLog(String logInfo) {
                notifyMsg(LiveChatEntry.imlog(logInfo));
            }
        });
        Lifecycle lifecycle = getLifecycle();
        // Ties the IM room to the activity lifecycle. ON_CREATE creates the room, and ON_DESTROY
        // publishes the host's quit. The observer is added during onCreate, so it still receives
        // that ON_CREATE.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    //onDestory, quit room
                    RoomIm.getInstance().publishQuitRoom();
                } else if (event == Lifecycle.Event.ON_CREATE) {
                    RoomIm.getInstance().createRoom(new OnCreateRoomCallBack() {
                        @Override
                        public void createRoomSuccess(String liveId) {
                            // The push URL and share data are requested only after the room
                            // exists. The URL reply is what finally starts the push.
                            startRecordAnimation();
                            userDataHelper.getLiveUrl(netRequestHelper, liveId, mLiveId);//获取视频推流地址
                            userDataHelper.getLiveShareData(netRequestHelper, mLiveId);
                        }


                        @Override
                        public void createRoomFail(int i, String s) {
                            // With no user-center service, a failed room creation is dropped
                            // without a message.
                            IUserCenterService instance = RouterUserCenter.getUserCenterService();
                            if (instance == null) {
                                return;
                            }
                            // The error code is appended only when openDoorLog() is true. With
                            // code 10010 the text ends in "10010"; otherwise the base message is
                            // shown alone. showErrorAndQuit then stops the indicator and leaves.
                            showErrorAndQuit(TCConstants.ERROR_MSG_JOIN_GROUP_FAILED +
                                    (instance.openDoorLog() ? i : ""));
                        }
                    });
                }
            }
        });
    }

    /**
     * Resumes danmaku and the pusher. Argument and state exceptions from resume are printed only,
     * so resuming before a push started does not crash.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
        // Clears the flag set in onStop.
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

    /**
     * Pauses the pusher whenever the activity leaves the foreground; the pause image set in
     * initPlayer then applies. A state exception is printed only.
     */
    @Override
    public void onPause() {
        super.onPause();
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
    protected void onStart() {
        super.onStart();
    }

    /**
     * Marks the pause so onResume can clear it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPasuing = true;
    }

    /**
     * Stops the blink and tick, then calls quitRoom.
     */
    @Override
    public void onReceiveExitMsg() {
        super.onReceiveExitMsg();
        Dyy.zhiboLog.e("停止推流，关闭群租");
        stopRecordAnimation();
        quitRoom();
    }

    /**
     * Releases the avatar adapter, EventBus, danmaku and timers before the pusher, so no callback
     * reaches a torn-down view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAvatarListAdapter.onDestory();
        EventBus.getDefault().unregister(this);

        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        // Stops the record blink and the tick task before the pusher is torn down.
        stopRecordAnimation();
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.destroy();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
        // Each teardown call has its own try so that one failure does not skip the rest: camera,
        // camera mix, push, preview, destroy. The info listener is cleared and the reference
        // dropped at the end.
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
            // Drops the info listener before the pusher reference is released.
            mAlivcLivePusher.setLivePushInfoListener(null);

            mAlivcLivePusher = null;
        }

        mAlivcLivePushConfig = null;
        mAlivcLivePusher = null;
    }

    /**
     * Calls quitRoom and stops the record indicator before the base class shows the message and
     * quits.
     */
    @Override
    protected void showErrorAndQuit(String errorMsg) {
        quitRoom();
        stopRecordAnimation();
        super.showErrorAndQuit(errorMsg);
    }

    /**
     * With false, the dialog asks to end the broadcast. Confirming stops the indicator, opens the
     * summary and sends the quit request, and cancel only closes the dialog. With true, quitRoom
     * runs at once and the single button only opens the summary.
     */
    public void showComfirmDialog(String msg, Boolean isCreateRoomFail) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(msg);
        if (!isCreateRoomFail) {

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    stopRecordAnimation();
                    showDetailDialog();//弹出窗口

                    quitVideo();//中断视频
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            // Runs when the dialog is built, before the user presses anything.
            quitRoom();
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    stopRecordAnimation();
                    showDetailDialog();
                }
            });
        }
        builder.create().show();
    }

    /**
     * Passes the elapsed time, like count, member total and live id as strings to a summary
     * fragment that cannot be dismissed by back or outside touch. The platform fragment manager is
     * used here, not the support one.
     */
    public void showDetailDialog() {
        stopRecordAnimation();
        DetailDialogFragment Fragment = new DetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", TCUtils.formattedTime(mSecond));
        bundle.putString("heartCount", String.format(Locale.CHINA, "%d", mHeartCount));
        bundle.putString("totalMemberCount", String.format(Locale.CHINA, "%d", mTotalMemberCount));
        bundle.putString("live_id", mLiveId);
        Fragment.setArguments(bundle);
        Fragment.setCancelable(false);
        Fragment.show(getFragmentManager(), "");
    }

    /**
     * Back never closes the activity directly; it goes through the same confirm dialog as the
     * close button.
     */
    @Override
    public void onBackPressed() {
        showComfirmDialog("当前正在直播，是否退出直播？", false);
    }

    /**
     * Network failures are only logged. No retry or toast follows for any request tag.
     */
    @Override
    public void onFailure(String error, String requestCode) {
        Log.e("logintask", "err msg is " + error + ",requestTag is " + requestCode);

    }

    @Override
    public void onStart(String requestCode) {

    }

    @Override
    public void onLoading(float progress, String requestCode) {

    }

    @Override
    public void onCancelled(String requestCode) {

    }

    /**
     * Single reply handler for every request sent through netRequestHelper, chosen by requestTag.
     * In every branch a bean code of 100 means success.
     */
    @Override
    public void onSuccess(String responseInfo, String requestTag) {
        Dyy.zhiboLog.e("直播透传" + responseInfo);
        Log.e("logintask", "直播透传 responseInfo is " + responseInfo + ",requestTag is " + requestTag);
        // Replies tagged LIVE_INIT skip all the branches below.
        if (requestTag != com.solnovio.service.constant.Constant.LiveUrl.LIVE_INIT) {
            if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.LIVE_INFO)) {
                //直播间信息
                if (null != responseInfo) {
                    // Room info sets the diamond count and the message-input layout rule: 1 in
                    // isRecommendGoods aligns the input to the right and shows the goods button;
                    // any other value aligns it left and hides the button.
                    BaseDataBean bean = JsonUtil.parseDataObject(responseInfo, LiveInitBean.class);
                    if (null != bean && bean.code == 100 && null != bean.data) {
                        diamondReceived = ((LiveInitBean) (bean.data)).diamondReceived;
                        tv_diamond_num.setText(String.format("%d", diamondReceived));

                        if (((LiveInitBean) (bean.data)).isRecommendGoods == 1) {//主播开启过推荐商品,按钮向右移动
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_message_input
                                    .getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                            btn_message_input.setLayoutParams(layoutParams);
                            iv_goods.setVisibility(View.VISIBLE);

                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_message_input
                                    .getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                            btn_message_input.setLayoutParams(layoutParams);
                            iv_goods.setVisibility(View.GONE);

                        }
                    }
                }
            } else if (com.solnovio.service.constant.Constant.LiveUrl.GET_GOODS_INFO.equals(requestTag)) {

                // A goods lookup started by an EventBus push. It fills and shows the goods card
                // and refreshes the goods panel when that panel already exists.
                BaseDataBean bean = JsonUtil.parseDataObject(responseInfo, XmppPushExtra.class);

                if (null != bean && bean.code == 100) {

                    XmppPushExtra push = (XmppPushExtra) bean.data;

                    if (push != null) {
                        rl_goods.setVisibility(View.VISIBLE);

                        goodsType = push.goodsType;
                        goodsUrl = push.tuanGoodsUrl;
                        if (!TextUtils.isEmpty(push.goodsPic)) {
                            DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(push.goodsPic);
                            requestBuilder.placeholder(R.drawable.yijia_default_bg);
                            requestBuilder.error(R.drawable.yijia_default_bg);
                            requestBuilder.into(iv_goods_icon);

                        } else
                            iv_goods_icon.setImageResource(R.drawable.yijia_default_bg);
                        tv_goods.setText(push.goodsName);

                        // Members' goods show the VIP price, everyone else the current price.
                        tv_goods_price.setText(ServiceUtils.changePartSmall(push.isVipGoods() ?
                                push.vipPriceShow : push.currentPriceShow));
                        // The goods card hides itself 10,000 ms after it is shown. A second push
                        // within that time resets the content, but the first timer still hides the
                        // card on schedule.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {//时效10s
                                rl_goods.setVisibility(View.GONE);
                            }
                        }, 10000);
                        // The panel exists only after a push URL arrived, so goods that come
                        // earlier only update the card.
                        if (liveGoodsPanelHelper != null)
                            liveGoodsPanelHelper.refreshRecommondData(TCLivePublisherActivity.this);
                    }
                }
            } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.TLS_DELETE)) {
                // A successful delete closes the activity; any other reply only shows a failure
                // toast.
                BaseDataBean bean = JsonUtil.parseDataObject(responseInfo, null);
                if (null != bean && bean.code == 100) {
                    ToastUtils.get().shortToast("已成功删除！");

                    finish();

                } else {
                    ToastUtils.get().shortToast("删除失败！");
                }
            } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.TLS_QUIT)) {
                // The quit request sent by quitVideo has succeeded, so the IM room is removed.
                RoomIm.getInstance().deleteRoom();
            } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.LIVE_PUSH_URL)) {
                //得到直播地址 开始直播
                BaseDataBean bean = JsonUtil.parseDataObject(responseInfo, LivePushUrlBean.class);
                // The push starts only with code 100 and a non-empty pushurl. Otherwise the
                // server's msg is toasted if present, or a generic message if not.
                if (null != bean && bean.code == 100 &&
                        null != bean.data &&
                        !TextUtils.isEmpty(((LivePushUrlBean) bean.data).pushurl)) {
                    mPushUrl = ((LivePushUrlBean) bean.data).pushurl;
                    initGoodInfor(mLiveId);//初始化推荐商品面板
                    startRecordAnimation();
                    startPublish();
                } else {
                    //请求不成功
                    if (null != bean && !TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.get().shortToast(bean.msg);

                    } else {
                        ToastUtils.get().shortToast("推流地址获取失败，请退出重试!");

                    }
                }
            } else if (requestTag.equals(com.solnovio.service.constant.Constant.LiveUrl.LIVE_SHARE_DATA)) {

                // Keeps whatever data the reply carried, possibly null. The share button checks
                // this field before doing anything.
                BaseDataBean shareBean = JsonUtil.parseDataObject(responseInfo, LiveShareBean.class);
                if (null != shareBean)
                    mLiveShareBean = (LiveShareBean) shareBean.data;

            }
        }
    }

    /**
     * Menu animation status 1 hides the settings background and 4 shows it; other statuses leave
     * it unchanged.
     */
    @Override
    public void animChange(int status) {
        if (status == 1) {
            settting_bg.setVisibility(View.INVISIBLE);
        } else if (status == 4) {
            settting_bg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放商品推荐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter data) {
        // Only "_xmpp_push_flag" events carrying a live_master XmppPushBean that is not delayed
        // and whose extra matches this live id get through. Every other event is ignored.
        if ("_xmpp_push_flag".equals(data.type)) {
            if (data.data != null && data.data instanceof XmppPushBean) {

                XmppPushBean push = (XmppPushBean) data.data;

                // 主播消息
                if ("live_master".equals(push.type) && !push.isDelayedMessage) {

                    XmppPushExtra pushExtra = push.extra;
                    if ((pushExtra != null)) {

                        if (!TextUtils.isEmpty(mLiveId) && mLiveId.equals(pushExtra.liveid)) {
                            // msgtype 1 stores the goods id and fetches the goods without a
                            // progress dialog; the reply is handled under GET_GOODS_INFO in
                            // onSuccess. msgtype 2 shows a buying notice. Other types are ignored.
                            switch (pushExtra.msgtype) {
                                case 1:
                                    goodsId = pushExtra.goodsId;
                                    //请求接口查询商品数据
                                    if (userDataHelper == null) {
                                        userDataHelper = new UserDataHelper(this);
                                    }
                                    int orgId = BaseRequest.orgIdInt();

                                    // The request carries the org id and the pushed goods and live
                                    // ids.
                                    userDataHelper.getGoodsInfo(netRequestHelper.isShowProgressDialog(false),
                                            orgId, pushExtra.goodsId, pushExtra.liveid);

                                    break;
                                case 2:
                                    goodsName = pushExtra.goodsName;
                                    nickName = pushExtra.nickname;
                                    // The notice appears only for a non-empty nickname. goodsName
                                    // is stored but not shown.
                                    if (!TextUtils.isEmpty(nickName)) {
                                        ll_add_view.setVisibility(View.VISIBLE);

                                        TextView textView = new TextView(this);
                                        textView.setText(nickName + " 正在去购买");
                                        ll_add_view.requestShow(textView, 1);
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
    }

    /**
     * Shows the goods count on the badge only when it is positive. A count of zero leaves the
     * badge as it was.
     */
    @Override
    public void mLoadComplete(int mProductNUmber) {
        if (mProductNUmber > 0) {
            iv_goods.setShapeType(0, String.valueOf(mProductNUmber));
        }
    }

    /**
     * Shown once the retry counter reaches 10 and cannot be cancelled. Exit stops the indicator
     * and finishes; retry makes one more reconnect attempt, and since the counter was reset,
     * further failures start a new round of ten.
     */
    public void showNewWorkDialog(final AlivcLivePusher alivcLivePusher) {
        DialogIos.create(getSupportFragmentManager()).isCancel(false)
                .message("您的网络不稳定，是否尝试重连").left("退出", new DialogIos.OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog fragment, int which) {
                fragment.dismiss();
                stopRecordAnimation();
                finish();
            }
        }).right("重试", new DialogIos.OnClickListener() {
            @Override
            public void onClick(BaseNiceDialog fragment, int which) {
                fragment.dismiss();
                // Reconnects to the same push URL that was used before.
                alivcLivePusher.reconnectPushAsync(mPushUrl);
            }
        }).show();
    }

    /**
     * Read by the chat LiveData observer and written by the chat list's touch listener.
     */
    private boolean isTouchChatList = false;

    /**
     * Synchronized. Each danmaku goes into the chat list and also into the danmaku overlay while
     * the manager exists.
     */
    public synchronized void handleDanmuMsg(TCSimpleUserInfo userInfo, String content) {
        notifyMsg(LiveChatEntry.message(userInfo, content));
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, content);
        }
    }

    private void notifyMsg(LiveChatEntry msg) {
        mChatEntity.postValue(msg);
    }

    /**
     * A user the avatar adapter does not add produces no count change and no chat notice.
     */
    public void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {

        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        // Both counters rise together. mTotalMemberCount can still be replaced by the IM user
        // count.
        mTotalMemberCount++;
        lMemberCount++;
        notifyMsg(LiveChatEntry.enterRoom(userInfo));

    }

    /**
     * Extra quit events are logged instead of driving the balance below zero. The avatar removal
     * and the chat notice happen either way.
     */
    public void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        if (lMemberCount > 0) {
            lMemberCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }

        mAvatarListAdapter.removeItem(userInfo.userid);
        notifyMsg(LiveChatEntry.quitRoom(userInfo));
    }

    private TCFrequeControl mLikeFrequeControl;

    /**
     * The heart animation is rate-limited by TCFrequeControl. The like count, its label and the
     * chat entry update on every like, so the count stays exact while the animation is throttled.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        if (mLikeFrequeControl == null) {
            mLikeFrequeControl = new TCFrequeControl();
            // The limiter is created on first use, so likes before the first one need no setup.
            mLikeFrequeControl.init(10, 1);
        }
        if (mLikeFrequeControl.canTrigger()) {
            if (mHeartLayout != null) {
                mHeartLayout.addHeart();
            }
        }
        mHeartCount++;//点赞数量
        tv_praise_counts.setText(String.format("点赞:%d", mHeartCount));
        notifyMsg(LiveChatEntry.addLike(userInfo));
    }

    public void handleTextMsg(TCSimpleUserInfo userInfo, String content) {
        notifyMsg(LiveChatEntry.message(userInfo, content));
    }

    /**
     * An empty message is dropped. The UTF-8 length is capped at 160 bytes: 53 three-byte Chinese
     * characters (159 bytes) pass, while 54 (162 bytes) are rejected with a toast.
     */
    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        if (msg.length() == 0) return;
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            Toast.makeText(TCLivePublisherActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // The host's own message is added to the local chat list before it is sent, whatever the
        // send does.
        notifyMsg(LiveChatEntry.message(msg));

        // With danmaku on, the message is also drawn locally with the host's avatar and name and
        // sent as a danmaku IM message; otherwise it goes out as plain text.
        if (danmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(TCUserInfoMgr.getInstance().getHeadPic(), TCUserInfoMgr.getInstance().getNickname(), msg);
            }
            RoomIm.getInstance().sendMessage(ImMessageEntry.danmu(msg));

        } else {
            RoomIm.getInstance().sendMessage(ImMessageEntry.text(msg));

        }

    }

    /**
     * Cancelled in stopRecordAnimation.
     */
    private BroadcastTimerTask mBroadcastTimerTask;

    @Override
    public void triggerSearch(String now, Bundle appSearchData) {
        super.triggerSearch(now, appSearchData);
    }
}
