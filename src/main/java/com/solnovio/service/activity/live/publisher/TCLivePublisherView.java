/*
 * Runs the broadcaster side of a live room. It configures and drives an Alivc push stream, enters
 * or creates the IM group, and feeds chat, danmaku, viewer avatars, likes and viewer counts into
 * the activity's views. The constructor wires everything in a fixed order, and the IM lifecycle
 * observer's ON_CREATE starts room setup. A successful room setup requests the push URL, which
 * starts the duration timer, loads share data and begins pushing. IM events arrive through
 * OnReceiveMessageEvent and mostly become LiveChatEntry items on LivePlayerViewModel, whose
 * observers update the chat list and counters. Network and reconnect callbacks reuse the stored
 * push URL, and the activity's ON_PAUSE, ON_RESUME and ON_DESTROY events pause, resume and tear
 * down the pusher.
 */
package com.solnovio.service.activity.live.publisher;

import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.live.pusher.SurfaceStatus;
import com.renmetor.utils.timer.SoonTimerTask;
import com.renmetor.utils.timer.TimerCallback;
import com.renmetor.utils.timer.SoonTimerTaskBuilder;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.log.Dyy;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.plank.utils.Constant;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.im.ImCustomTextMsg;
import com.solnovio.service.activity.live.im.ImMessageEntry;
import com.solnovio.service.activity.live.im.OnCreateRoomCallBack;
import com.solnovio.service.activity.live.im.OnEnterRoomCallBack;
import com.solnovio.service.activity.live.im.OnReceiveMessageEvent;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.activity.live.player.LiveChatEntry;
import com.solnovio.service.activity.live.player.LiveChatProvider;
import com.solnovio.service.activity.live.publisher.listener.TCLivePublisherListener;
import com.solnovio.service.activity.live.publisher.provider.RankMultiItemProvider;
import com.solnovio.service.activity.live.publisher.seekbar.SignSeekBar;
import com.solnovio.service.activity.live.publisher.sticky.PowerGroupListener;
import com.solnovio.service.activity.live.publisher.sticky.PowerfulStickyDecoration;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.activity.xiaozhibo.logic.TCDanmuMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserAvatarAdapter;
import com.solnovio.service.activity.xiaozhibo.ui.customviews.DetailDialogFragment;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.service.oldBean.LivePushUrlBean;
import com.solnovio.service.oldBean.LiveRankListBean;
import com.solnovio.service.oldBean.LiveUserViewer;
import com.solnovio.service.oldutils.DrawableUtil;

import java.util.List;
import java.util.Locale;

/**
 * 主播的直播逻辑操作类。
 */
public class TCLivePublisherView implements ITCLPlayer, LifecycleObserver, OnReceiveMessageEvent, SignSeekBar.OnSelectPositionListener, TVLivePublisherNewWorkInterface {

    /**
     * The hosting activity; all views, panels and bottom sheet behaviors are read from its public
     * fields, and onDestory sets it to null as its last step.
     */
    private TCLivePublisherActivityNew mActivity;
    private String mLiveId;
    /**
     * True from a touch down or move on the chat list until 3 seconds after the finger lifts;
     * while it is true, new messages do not auto-scroll and are counted in newMsgCount instead.
     */
    private boolean isTouchChatList = false;//用户滑动可交互聊天列表
    /**
     * True when a live that ended abnormally is being resumed: the room is then entered by its
     * saved group id instead of created, and the viewer avatar list is reloaded once the push URL
     * arrives.
     */
    private boolean mIsPlayerAbnormalExit;
    /**
     * Holds the last repeat index reported by the timer started in startPlayerTime, and is read
     * only when the close dialog formats the duration.
     */
    private long mSecond = 0; //记录直播的时长
    /**
     * 0 selects portrait capture, the vertical pause image and the portrait empty rank view; any
     * other value selects landscape with home on the right and the horizontal variants.
     */
    private int mPublisherMode;
    /**
     * Number of messages received while the user was touching the chat list; reset to 0 when the
     * list auto-scrolls again or the counter badge is tapped.
     */
    private int newMsgCount = 0;
    private TCUserAvatarAdapter mAvatarListAdapter;
    private MultiTypeAdapter mChatAdapter;
    /**
     * Created in initAlivcLivePusher during construction and set to null in onDestory, which is
     * why most callers check it for null first.
     */
    private AlivcLivePusher mAlivcLivePusher;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    private TCDanmuMgr mDanmuMgr; //弹幕管理类

    /**
     * Last rank response; read by showRankListDialog and by the sticky header callbacks that
     * method installs.
     */
    private LiveRankListBean mLiveRankListBean;
    /**
     * Stays null until getLiveShareData succeeds, and onLiveShare stops with a toast while it is
     * null.
     */
    private LiveShareBean mLiveShareBean;
    /**
     * Counts consecutive reconnect attempts made by onReconnectFail; cleared when the limit dialog
     * is shown and after a successful reconnect.
     */
    private int connectNum;

    /**
     * Activity-scoped view model that carries chat entries and the viewer and like counts,
     * observed in viewMonitor.
     */
    private LivePlayerViewModel mLivePlayerViewModel;

    private TCLivePublisherBeauty mTCLivePublisherBeauty;
    private TCLPublisherBeautyDirectHelper mTCLPublisherBeautyDirectHelper;

    /**
     * The init calls depend on each other: initPlayer must run before initBeauty because the
     * beauty config is built around mAlivcLivePusher. The surface callback registered here starts
     * the preview only if the pusher already exists when the surface first appears. Registering
     * this object as a lifecycle observer lets onPause, onResume and onDestory follow the
     * activity.
     */
    public TCLivePublisherView(TCLivePublisherActivityNew activity, String liveId, boolean isPlayerAbnormalExit, ExitsLiveBean exitsLiveBean, int publisherMode) {
        mActivity = activity;
        mLiveId = liveId;
        mIsPlayerAbnormalExit = isPlayerAbnormalExit;
        mPublisherMode = publisherMode;
        mActivity.getLifecycle().addObserver(this);
        mActivity._CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);
        mLivePlayerViewModel = ViewModelProviders.of(mActivity).get(LivePlayerViewModel.class);
        mLivePlayerViewModel.setExitsLiveBean(exitsLiveBean);
        initIm();//im 初始化
        initDanmu();//弹幕
        initPlayer();//展视器
        initPlayerView();//页面
        initData(liveId);//获取初始化
        initBeauty();
        viewMonitor();
    }

    /**
     * Gets an IM group for the live and then requests the push URL for it, choosing the branch by
     * mIsPlayerAbnormalExit. On failure either branch shows the retry dialog, but only when the
     * user center service is available. The error code and message are appended to the dialog text
     * only when openDoorLog() returns true; otherwise the suffix is empty.
     */
    private void creatImRoom() {
        //创建房间，初始化数据，初始化直播间
        if (mIsPlayerAbnormalExit) {
            // The group id comes from the activity's saved exit bean, so a resumed live rejoins
            // the group it used before.
            String roomId = mActivity.mExitsLiveBean.timGroupId;
            RoomIm.getInstance().enterRoom(roomId, new OnEnterRoomCallBack() {
                @Override
                public void enterRoomFail(int errorCode, String errorMsg) {
                    if (TestUrlHelper.isDebug()) {
                        ToastUtils.get().shortToast("加入直播间失败:" + errorMsg);
                    }
                    IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                    if (userCenterService == null) return;
                    showCreatImRoomFaile(userCenterService.openDoorLog() ? "——进入直播间errorCode=" + errorCode + ",errorMsg=" + errorMsg : "");
                }

                @Override
                public void enterRoomSuccess() {
                    // The enter-room success path moves to the UI thread before requesting the
                    // push URL, while the create-room path below calls getLivePushUrl directly
                    // from its callback.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLivePushUrl(roomId);
                        }
                    });
                    if (TestUrlHelper.isDebug()) {
                        ToastUtils.get().shortToast("加入直播间成功");
                    }
                }
            });
        } else {
            //开始发起直播
            RoomIm.getInstance().createRoom(new OnCreateRoomCallBack() {
                @Override
                public void createRoomFail(int errorCode, String errorMsg) {
                    if (TestUrlHelper.isDebug()) {
                        ToastUtils.get().shortToast("创建直播间失败:" + errorMsg);
                    }
                    IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                    if (userCenterService == null) return;
                    showCreatImRoomFaile(userCenterService.openDoorLog() ? "——创建直播间errorCode=" + errorCode + ",errorMsg=" + errorMsg : "");
                }

                @Override
                public void createRoomSuccess(String roomId) {
                    getLivePushUrl(roomId);
                    if (TestUrlHelper.isDebug()) {
                        ToastUtils.get().shortToast("创建直播间成功");
                    }
                }
            });
        }

    }

    /**
     * Loads the viewers already present in the room into the avatar row; errors produce no toast
     * because showToastError returns false.
     */
    private void getLivePlayerAvatarList() {
        LiveApiCup.get().requestLivePlayerAvatarList(mActivity.getLifecycle(), mLiveId, new OnLoadListener<LiveUserViewer>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(LiveUserViewer liveUserViewer) {
                // The returned viewers are appended with addItemAll to whatever avatars the
                // adapter already holds.
                mAvatarListAdapter.addItemAll(liveUserViewer.viewers);
            }

        });
    }

    /**
     * Requests the push URL for the given IM group and live id. On success the duration timer, the
     * share data load and, for a resumed live, the viewer list are started before the URL is
     * checked. They therefore run even when the URL comes back empty and only a toast is shown.
     */
    private void getLivePushUrl(String roomId) {
        LiveApiCup.get().requestLivePushUrl(mActivity.getLifecycle(), roomId, mLiveId, new OnLoadListener<LivePushUrlBean>() {

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(LivePushUrlBean data) {
                startPlayerTime();
                getLiveShareData();
                if (mIsPlayerAbnormalExit) {
                    getLivePlayerAvatarList();
                }
                String pushurl = data.pushurl;
                if (TextUtils.isEmpty(pushurl)) {
                    ToastUtils.get().shortToast("获取推流地址失败，退出重试");
                } else {
                    startPlay(pushurl);
                }
            }
        });
    }

    /**
     * Caches the share data for onLiveShare; failures stay silent and leave mLiveShareBean null.
     */
    private void getLiveShareData() {
        LiveApiCup.get().requestLiveShareData(mActivity.getLifecycle(), mLiveId, new OnLoadListener<LiveShareBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(LiveShareBean data) {
                mLiveShareBean = data;
            }
        });
    }

    /**
     * 获取排行
     */
    private void getRankList() {
        // onShowRankDialog disables the rank button before this call; onFinish re-enables it
        // whether the request succeeded or failed, while the dialog opens only on success.
        LiveApiCup.get().requestLiveRankList(mActivity.getLifecycle(), mLiveId, new OnLoadListener<LiveRankListBean>() {
            @Override
            public void onSuccess(LiveRankListBean data) {
                mLiveRankListBean = data;
                showRankListDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mActivity.mUidRank.setEnabled(true);
            }
        });
    }

    /**
     * Creates the pusher from mAlivcLivePushConfig, so initPlayer must fill the config first. Init
     * exceptions are logged or swallowed, and the listeners are attached in every case.
     */
    private void initAlivcLivePusher() {
        // 初始化 直播推流
        mAlivcLivePusher = new AlivcLivePusher();
        try {
            //初始化推流
            mAlivcLivePusher.init(mActivity.getApplication(), mAlivcLivePushConfig);
            // 设置自动聚焦
            mAlivcLivePusher.setAutoFocus(true);
        } catch (IllegalArgumentException e) {
            Dyy.zhiboLog.e("直播初始化=" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Dyy.zhiboLog.e("直播初始化=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
        }

        // 设置监听 错误 || 信息 || 网络变化
        TCLivePublisherListener.getInstance().setContext(mActivity);
        // This object is registered with the shared TCLivePublisherListener singleton as its
        // TVLivePublisherNewWorkInterface, after the context is set on it. The pusher's info,
        // error, network, detect and filter hooks attached below are all fields of that same
        // singleton.
        TCLivePublisherListener.getInstance().setTVLivePublisherNewWorkInterface(this);
        mAlivcLivePusher.setLivePushInfoListener(TCLivePublisherListener.getInstance().alivcLivePushInfoListener); //set push information listener.
        mAlivcLivePusher.setLivePushErrorListener(TCLivePublisherListener.getInstance().alivcLivePushErrorListener); //set push error listener.
        mAlivcLivePusher.setLivePushNetworkListener(TCLivePublisherListener.getInstance().alivcLivePushNetworkListener); //set push network listener.
        mAlivcLivePusher.setCustomDetect(TCLivePublisherListener.getInstance().alivcLivePushCustomDetect);
        mAlivcLivePusher.setCustomFilter(TCLivePublisherListener.getInstance().alivcLivePushCustomFilter);
        Dyy.zhiboLog.e("初始化成功");

        Dyy.zhiboLog.e("初始化阿里播放器成功");

    }

    /**
     * Needs mAlivcLivePusher already created, because the beauty config wraps it together with the
     * activity's direct and senior beauty sheet behaviors; this object becomes the seek bar's
     * position listener (see setOnSelectPosition).
     */
    private void initBeauty() {
        mActivity.mSbBeautySelect.setOnSelectPosition(this);
        mTCLivePublisherBeauty = new TCLivePublisherBeautyConfig(mAlivcLivePusher, mActivity.mBeautyDirectBehavior, mActivity.mBeautySeniorBehavior);
        mTCLPublisherBeautyDirectHelper = new TCLPublisherBeautyDirectHelper(mActivity, mActivity.mRvBeautySelect, mActivity.mSbBeautySenior, mTCLivePublisherBeauty, mPublisherMode);
    }

    /**
     * The danmaku manager lives until onDestory destroys and nulls it; code that adds danmaku
     * checks it for null.
     */
    private void initDanmu() {
        mDanmuMgr = new TCDanmuMgr(mActivity);
        mDanmuMgr.setDanmakuView(mActivity.danmakuView);
    }

    /**
     * 直播间初始化数据
     */
    private void initData(String liveId) {
        // Requests the live info with liveId and 0. On success it shows the diamonds received and
        // pins the message button to the parent's right edge when isRecommendGoods is 1, or to the
        // left edge for any other value.
        LiveApiCup.get().requestLiveInfo(mActivity.getLifecycle(), liveId, 0, new OnLoadListener<LiveInitBean>() {
            @Override
            public void onSuccess(LiveInitBean data) {
                ViewTools.setText(mActivity.tv_diamond_num, String.format("%d", data.diamondReceived));
                if (data.isRecommendGoods == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivity.mBtMessageV.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mActivity.mBtMessageV.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActivity.mBtMessageV.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mActivity.mBtMessageV.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * 直播间 IM初始化
     */
    private void initIm() {
        //腾讯云im 服务
        RoomIm.getInstance().setOnReceiveMessageEvent(this);
        // When this observer is added, the lifecycle replays ON_CREATE if the activity is already
        // created, so room setup starts from here. ON_DESTROY announces the quit to the room.
        mActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RoomIm.getInstance().publishQuitRoom();
                } else if (event == Lifecycle.Event.ON_CREATE) {
                    creatImRoom();
                }
            }
        });
    }

    /**
     * 直播推流配置初始化
     */
    private void initPlayer() {
        // Builds the push config; initAlivcLivePusher at the end reads it, so every setter must
        // come before that call.
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePushConfig.setNetworkPoorPushImage(Constant.AppCache + "wangsu_pic_normal.png");//网络差时，显示这个图片

        // Mode 0 gives portrait capture; any other mode gives landscape with home on the right,
        // each with a matching pause image from the app cache directory.
        if (mPublisherMode == 0) {
            mAlivcLivePushConfig.setPausePushImage(Constant.AppCache + "zhubolikai_pic_normal_vertical.png");//切入到后台显示暂停显示这个图片
            mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        } else {
            mAlivcLivePushConfig.setPausePushImage(Constant.AppCache + "zhubolikai_pic_normal_horizontal.png");//切入到后台显示暂停显示这个图片
            mAlivcLivePushConfig.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);//设置主播采集角度
        }
        mAlivcLivePushConfig.setResolution(AlivcResolutionEnum.RESOLUTION_720P); //分辨率
        mAlivcLivePushConfig.setQualityMode(AlivcQualityModeEnum.QM_RESOLUTION_FIRST); //清晰度优先
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT);
        mAlivcLivePushConfig.setVideoEncodeGop(AlivcVideoEncodeGopEnum.GOP_ONE);//关键帧间隔

        initAlivcLivePusher();//设置直播监听

    }

    private void initPlayerView() {
        // The adapter receives the logged-in user's id as a string, so RouterLogin's user service
        // and its user must be available at construction time.
        mAvatarListAdapter = new TCUserAvatarAdapter(mActivity, String.valueOf(RouterLogin.getUserInfoService().getUser().getUserId()));//观众列表
        mActivity.mUserAvatarList.setAdapter(mAvatarListAdapter);
    }

    /**
     * Retry dialog for room setup. Exit dismisses it and finishes the activity. Retry dismisses it
     * and runs creatImRoom from the start, so the choice between entering and creating is made
     * again.
     */
    private void showCreatImRoomFaile(String str) {
        DialogIos.create(mActivity.getSupportFragmentManager())
                .message("发起直播失败，请重试" + str)
                .left("退出", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int viewId) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                })
                .right("重试", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int viewId) {
                        dialog.dismiss();
                        creatImRoom();
                    }
                }).show();
    }

    private void showRankListDialog() {
        // Only adapter position 1 gets a sticky group, labelled with the index of liveInvites'
        // second item and drawn from the sticky layout; every other position gets null for both
        // name and view.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        if (position == 1) {
                            return mLiveRankListBean.liveInvites.get(position).index + "";
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (position == 1) {
                            return mActivity.getLayoutInflater().inflate(R.layout.service_publisher_ranklist_sticky, null, true);
                        }
                        return null;
                    }
                })
                .setGroupHeight(UIUtils.dip2px(40.0))
                .setGroupBackground(Color.parseColor("#FFFFFF"))
                .setHeaderCount(0)
                .build();

        // The sheet, adapter and decoration are built fresh on every call, so each opening shows
        // only the latest mLiveRankListBean.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.service_publisher_ranklist, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.service_player_room_rank_dialog);
        bottomSheetDialog.setContentView(contentView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // The peek height is 80% of the screen height in integer math: a 2340 px screen gives 2340
        // * 80 / 100 = 1872 px.
        behavior.setPeekHeight(UIUtils.screenHeight() * 80 / 100);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setSkipCollapsed(false);

        RecyclerView rankList = bottomSheetDialog.findViewById(R.id.rv_ranklist);
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items());

        adapter.register(LiveRankListBean.LiveRankListItemBean.class, new RankMultiItemProvider());
        rankList.setLayoutManager(new LinearLayoutManager(mActivity));
        rankList.addItemDecoration(decoration);
        rankList.setAdapter(adapter);

        List<LiveRankListBean.LiveRankListItemBean> liveInvites;
        // The list is shown only when the response and its liveInvites are non-null and non-empty;
        // otherwise the list is hidden and the empty view for the current mode is shown.
        if (mLiveRankListBean != null
                && (liveInvites = mLiveRankListBean.liveInvites) != null
                && liveInvites.size() > 0) {
            adapter.refresh(mLiveRankListBean.liveInvites);
            ViewTools.VISIBLE(rankList);
            ViewTools.GONE(bottomSheetDialog.findViewById(R.id.rl_empty_data));
        } else {
            if (mPublisherMode == 0) {
                ViewTools.GONE(rankList);
                ViewTools.VISIBLE(bottomSheetDialog.findViewById(R.id.rl_empty_data));
            } else {
                ViewTools.GONE(rankList);
                ViewTools.VISIBLE(bottomSheetDialog.findViewById(R.id.rl_empty_data_h));
            }
        }
        // Both the portrait and the landscape invitation buttons close the sheet and go to
        // onLiveShare.
        bottomSheetDialog.findViewById(R.id.tv_rank_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                onLiveShare();
            }
        });
        bottomSheetDialog.findViewById(R.id.tv_rank_invitation_h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                onLiveShare();
            }
        });
        // Dragging the sheet hidden dismisses the dialog; when a drag starts, the sheet's height
        // is fixed to the same 80% of the screen used for the peek height.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LogUtils.e("yyyy==" + newState);
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    layoutParams.height = UIUtils.screenHeight() * 80 / 100;
                    bottomSheet.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        contentView.findViewById(R.id.iv_pull).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Starts a repeating timer bound to the activity with a 1000 ms delay. Each repeat writes its
     * index into mSecond, and the remaining callbacks do nothing.
     */
    private void startPlayerTime() {
        //计时
        SoonTimerTaskBuilder builder = SoonTimerTaskBuilder.create();
        builder.setDelay(1000);
        builder.setListener(new TimerCallback() {
            @Override
            public void onTimerResume() {

            }

            @Override
            public void onTimerPause() {

            }

            @Override
            public void onTimerRepeat(SoonTimerTask task, int index) {
                mSecond = index;
            }

            @Override
            public void onTimerDestroy() {

            }

            @Override
            public void onTimerFinish() {

            }
        });
        builder.attach(mActivity).start();
    }

    /**
     * Connects the view model to the views. The viewer and like counts are mirrored into the
     * activity's total fields, which onShowClosePlayerDialog later reads, and chat entries are
     * appended to the message list.
     */
    private void viewMonitor() {
        //当前观众人数监听
        mLivePlayerViewModel.registerCurrentPersonNumber(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mActivity.mWatchTotalNum = integer;
                mActivity.mMemberCount.setText(String.format(Locale.CHINA, "%d人", integer));
            }
        });
        mLivePlayerViewModel.registerHeartCount(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mActivity.mPraiseTotalNum = integer;
                mActivity.mTvHearNum.setText(String.format("%d", integer));
            }
        });
        //聊天列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Stacking from the end keeps a short chat list anchored to the bottom of the list view.
        linearLayoutManager.setStackFromEnd(true);
        mActivity.mListViewMsg.setLayoutManager(linearLayoutManager);
        mChatAdapter = new MultiTypeAdapter<>();
        mChatAdapter.register(LiveChatEntry.class, new LiveChatProvider());
        mActivity.mListViewMsg.setAdapter(mChatAdapter);

        // Every path returns false, so the event still reaches the RecyclerView and scrolling
        // keeps working while the flag is tracked.
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchChatList = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouchChatList = true;
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The flag is cleared 3000 ms after the finger lifts. A new touch inside
                        // that window sets it again, but the reset posted earlier still fires on
                        // schedule.
                        BaseApp.handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isTouchChatList = false;
                            }
                        }, 3000);
                        break;
                }
                return false;
            }
        };
        mActivity.mListViewMsg.setOnTouchListener(listener);
        doTopGradualEffect(mActivity.mListViewMsg);
        // Example: while the list is being touched, three incoming entries raise newMsgCount to 3
        // and show "3条新消息"; the first entry after the flag clears scrolls to the last item, resets
        // the count and hides the badge.
        mLivePlayerViewModel.registerNotifyChat(mActivity, new Observer<LiveChatEntry>() {
            @Override
            public void onChanged(LiveChatEntry liveChatEntry) {
                if (liveChatEntry != null) {
                    mChatAdapter.add(liveChatEntry);
                    if (!isTouchChatList) {
                        mActivity.mListViewMsg.scrollToPosition(mChatAdapter.getItemCount() - 1);
                        newMsgCount = 0;
                        ViewTools.INVISIBLE(mActivity.rbMessageCount);
                    } else {
                        newMsgCount++;
                        ViewTools.VISIBLE(mActivity.rbMessageCount);
                        ViewTools.setText(mActivity.rbMessageCount, newMsgCount + "条新消息");
                    }
                }
            }
        });
        // Tapping the badge clears the counter and the touch flag without scrolling; the list
        // jumps to the end when the next entry arrives.
        mActivity.rbMessageCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMsgCount = 0;
                ViewTools.INVISIBLE(mActivity.rbMessageCount);
                isTouchChatList = false;
            }
        });

    }

    /**
     * 聊天列表顶部渐隐效果
     */
    public void doTopGradualEffect(RecyclerView rv) {

        if (rv == null) return;
        final Paint paint = new Paint();
        // onDraw saves a layer before the rows are drawn. onDrawOver then draws a DST_IN rect that
        // multiplies that layer's alpha by a gradient running from transparent at y = 0 to opaque
        // at y = 100 px, clamped beyond that. Rows therefore fade in over the top 100 px (about
        // half alpha at y = 50) and are left as they are from 100 to 200 px.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        LinearGradient shader = new LinearGradient(0, 0, 0, 100, new int[]{0x00000000, 0xff000000}, null, Shader.TileMode.CLAMP);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int layerId;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // The layer is saved here, before the children are drawn, so the later DST_IN pass
                // affects only the list content and not whatever lies behind the RecyclerView.
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // The xfermode is set again on every frame because the next line clears it after
                // drawing. saveLayer is called without a Paint.
                paint.setXfermode(xfermode);
                paint.setShader(shader);
                c.drawRect(0, 0, parent.getRight(), 200, paint);
                paint.setXfermode(null);
                // Restoring to the saved count composites the faded layer back onto the canvas.
                c.restoreToCount(layerId);
            }
        });
    }

    /**
     * Reset works by having the direct helper apply its beauty config again.
     */
    @Override
    public void onBeautySeniorReset() {
        //重置美颜参数，
        mTCLPublisherBeautyDirectHelper.setBeautyConfig();
    }

    /**
     * newConfig is compared with ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; any other value sets
     * landscape with home on the right, and exceptions from the pusher are ignored.
     */
    @Override
    public void onConfigurationChanged(int newConfig) {
        try {
            if (newConfig == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mAlivcLivePusher.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
            } else {
                mAlivcLivePusher.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The alibaba cloud server link is disconnected. Please link again and continue to push the stream.
     */
    @Override
    public void onConnectFail(AlivcLivePusher alivcLivePusher) {
        // Reconnects asynchronously with the URL saved by startPlay; nothing happens if the pusher
        // is null or no URL has been stored yet.
        Dyy.zhiboLog.e("阿里服务器链接失败，重新链接，继续推送=" + mPushUrl);
        if (alivcLivePusher != null && !TextUtils.isEmpty(mPushUrl)) {
            alivcLivePusher.reconnectPushAsync(mPushUrl);
        }
    }


    /**
     * Set only by startPlay, and only with a non-empty URL; reused for every reconnect and for the
     * activity's network dialog.
     */
    private String mPushUrl;


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        // Teardown order: danmaku manager, avatar adapter, then the pusher.
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        mAvatarListAdapter.onDestory();
        if (mAlivcLivePusher != null) {
            // Each pusher stop step sits in its own try, so one failure does not skip the rest:
            // camera, camera mix, push, preview, and finally destroy.
            try {
                mAlivcLivePusher.stopCamera();
            } catch (Exception e) {
                Dyy.zhiboLog.e("直播过程onDestory:stopCamera报错=" + e.getMessage());
            }
            try {
                mAlivcLivePusher.stopCameraMix();
            } catch (Exception e) {
                Dyy.zhiboLog.e("直播过程onDestory:stopCameraMix报错=" + e.getMessage());
            }
            try {
                mAlivcLivePusher.stopPush();
            } catch (Exception e) {
                Dyy.zhiboLog.e("直播过程onDestory:stopPush报错=" + e.getMessage());
            }
            try {
                mAlivcLivePusher.stopPreview();
            } catch (Exception e) {
                Dyy.zhiboLog.e("直播过程onDestory:stopPreview报错=" + e.getMessage());
            }
            try {
                mAlivcLivePusher.destroy();
            } catch (Exception e) {
                Dyy.zhiboLog.e("直播过程onDestory:destroy=" + e.getMessage());
            }
            // After destroy the info listener is cleared and the reference dropped, so later null
            // checks on mAlivcLivePusher skip their work.
            mAlivcLivePusher.setLivePushInfoListener(null);
            mAlivcLivePusher = null;
        }
        mActivity = null;
    }

    @Override
    public void onLiveShare() {
        // mLiveShareBean is filled only after the push URL request succeeds, so sharing before
        // that ends in this toast; the method also returns silently when no share service is
        // registered.
        if (mLiveShareBean == null) {
            ToastUtils.get().shortToast("sorry...暂时不能分享，请稍后再试！");
            return;
        }
        if (RouterHome.getShareService() == null) return;
        new SimpleShareListener() {
            @Override
            public void onStart() {
                super.onStart();
                mActivity.showLoading();
            }

            @Override
            public void onComplete(ShareInfo shareInfo) {
                super.onComplete(shareInfo);
                mActivity.dismissLoading();
            }
        };
        ToastUtils.get().shortToast("sorry...暂时不能分享，请稍后再试！");
    }

    /**
     * 加入房间的时候触发
     */
    @Override
    public void onMessageEventEnterRoom(TCSimpleUserInfo tcSimpleUserInfo) {
        // Incomplete user info is ignored, and the enter line is added to the chat only when the
        // avatar adapter's addItem returns true.
        if (!tcSimpleUserInfo.isNotNull()) return;
        if (!mAvatarListAdapter.addItem(tcSimpleUserInfo)) return;
        mLivePlayerViewModel.addChat(LiveChatEntry.enterRoom(tcSimpleUserInfo));
    }

    /**
     * 离开房间的时候触发
     */
    @Override
    public void onMessageEventQuitRoom(TCSimpleUserInfo tcSimpleUserInfo) {
        // The avatar is removed by user id, and the quit line is added to the chat whatever
        // removeItem did.
        if (!tcSimpleUserInfo.isNotNull()) return;
        mAvatarListAdapter.removeItem(tcSimpleUserInfo.userid);
        mLivePlayerViewModel.addChat(LiveChatEntry.quitRoom(tcSimpleUserInfo));
    }

    @Override
    public void onMessageEventSendGift(String msg) {
        mActivity.havaNewGift(msg);
    }

    @Override
    public void onMessageEventUserCount(int count) {
        mLivePlayerViewModel.setViewCounts(count);
    }

    @Override
    public void onMessageEventUserDanMu(TCSimpleUserInfo userInfo, String text) {
        // The message always goes to the chat list, and also to the danmaku view while the manager
        // still exists.
        mLivePlayerViewModel.addChat(LiveChatEntry.message(userInfo, text));
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, text);
        }
    }

    @Override
    public void onMessageEventUserMsg(TCSimpleUserInfo userInfo, String text) {
        mLivePlayerViewModel.addChat(LiveChatEntry.message(userInfo, text));
    }

    @Override
    public void onMessageEventUserParise(TCSimpleUserInfo userInfo) {
        //点赞通知信息
        mLivePlayerViewModel.addChat(LiveChatEntry.addLike(userInfo));
        // The heart animation runs only when the activity has a heart layout; the like line is
        // added to the chat either way.
        if (mActivity.mHeartLayout != null) {
            mActivity.mHeartLayout.addHeart();
        }
    }

    @Override
    public void onMessageEventUserPraiseCount(int count) {
        mLivePlayerViewModel.setPraiseCount(count);
    }

    @Override
    public void onNetworkPoor() {
        // The label update is posted with runOnUiThread, so this callback may arrive on any
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.mTvNetError.setText("您的网络不佳");
                ViewTools.VISIBLE(mActivity.mTvNetError);
            }
        });
    }

    @Override
    public void onNetworkRecovery() {
        // Acts only while the error label is showing, so a recovery with no earlier warning shows
        // no toast.
        if (ViewTools.isShow(mActivity.mTvNetError)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.get().shortToast("网络恢复正常");
                    ViewTools.GONE(mActivity.mTvNetError);
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // ON_PAUSE pauses the push; only IllegalStateException is caught here, unlike onResume,
        // which catches any exception.
        if (mAlivcLivePusher == null) return;
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.pause();//当Activity暂停时暂停本次推流
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Dyy.zhiboLog.e("直播过程onPause报错=" + e.getMessage());
            }
        }
    }

    @Override
    public void onQuitTentLiveRoom() {
        RoomIm.getInstance().quitRoom();
    }


    /**
     * 10次重连失败后弹窗，否则继续重连
     */
    @Override
    public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
        // Trace: each failure while connectNum is below 10 posts a reconnect to the UI thread and
        // raises connectNum, so the label shows attempts 1 through 10. The next failure finds 10,
        // resets the count and hands the pusher and URL to the activity's network dialog instead
        // of reconnecting.
        if (connectNum == 10) {
            connectNum = 0;
            mActivity.showNewWorkDialog(alivcLivePusher, mPushUrl);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alivcLivePusher.reconnectPushAsync(mPushUrl);
                    connectNum += 1;
                    ViewTools.VISIBLE(mActivity.mTvNetError);
                    mActivity.mTvNetError.setText(String.format(mActivity.getResources().getString(R.string.service_neterror), connectNum));
                }
            });
        }
    }

    @Override
    public void onReconnectSucceed() {
        // Acts only while the error label is visible. If the activity is still running, it clears
        // the counter, restarts the push and hides the label. If that throws, it restarts the
        // preview on the camera surface before trying restartPush again, and the success toast is
        // shown in every case.
        if (ViewTools.isShow(mActivity.mTvNetError)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ToolUtils.isNotFinish(mActivity)) {
                            connectNum = 0;
                            mAlivcLivePusher.restartPush();
                            ViewTools.GONE(mActivity.mTvNetError);
                        }
                    } catch (Exception e) {
                        try {
                            mAlivcLivePusher.startPreviewAysnc(mActivity._CameraSurface);
                            mAlivcLivePusher.restartPush();
                        } catch (Exception ex) {
                            Dyy.zhiboLog.e("restartPush=" + ex.getMessage());
                        }
                        Dyy.zhiboLog.e("restartPush=" + e.getMessage());
                    } finally {
                        ToastUtils.get().shortToast("重新连接成功，直播继续");
                    }
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Resumes the danmaku and the push stream; both are skipped once onDestory has nulled
        // them.
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher.resume();
            } catch (Exception e) {
                e.printStackTrace();
                Dyy.zhiboLog.e("直播过程onResume报错=" + e.getMessage());
            }

        }
    }

    @Override
    public void onSendChatMessage(String s, boolean danmu) {
        // The broadcaster's own message is added to the local chat list directly, then sent to the
        // room as danmaku or text; the local danmaku is drawn only when the IM user is known.
        mLivePlayerViewModel.addChat(LiveChatEntry.message(s));
        if (danmu) {
            if (mDanmuMgr != null && RoomIm.getInstance().getUser() != null) {
                mDanmuMgr.addDanmu(RoomIm.getInstance().getUser().getHeadPic(), RoomIm.getInstance().getUser().getNickName(), s);
            }
            RoomIm.getInstance().sendMessage(ImMessageEntry.danmu(s));
        } else {
            RoomIm.getInstance().sendMessage(ImMessageEntry.text(s));
        }
    }

    @Override
    public void onSendDanmuMessage(String s) {
        RoomIm.getInstance().sendMessage(ImMessageEntry.danmu(s));
    }

    @Override
    public void onSendTextMessage(String s) {
        RoomIm.getInstance().sendMessage(ImMessageEntry.text(s));
    }

    @Override
    public void onShowClosePlayerDialog() {
        // Summary dialog arguments: the duration formatted from mSecond, the like and viewer
        // totals kept by the viewMonitor observers, and the live id.
        DialogFragment dialogFragment = new DetailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", TCUtils.formattedTime(mSecond));
        bundle.putString("heartCount", String.format(Locale.CHINA, "%d", mActivity.mPraiseTotalNum));
        bundle.putString("totalMemberCount", String.format(Locale.CHINA, "%d", mActivity.mWatchTotalNum));
        bundle.putString("live_id", mLiveId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(mActivity.getFragmentManager(), "");
    }

    @Override
    public void onShowRankDialog() {
        // The rank button stays disabled until getRankList's onFinish, so repeated taps cannot
        // start parallel requests.
        mActivity.mUidRank.setEnabled(false);
        getRankList();
    }

    @Override
    public void onSwitchBeauty(boolean isClick) {
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.setBeautyOn(isClick);
        }
    }

    @Override
    public void onSwitchCamer() {
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.switchCamera();
        }
    }

    @Override
    public void onSwitchFlash(boolean isClick) {
        if (mAlivcLivePusher != null) {
            // The flash is set to the opposite of isClick.
            mAlivcLivePusher.setFlash(!isClick);
        }
    }

    @Override
    public void onSwitchLive() {
        if (mAlivcLivePusher != null) {
            // Toggles on the pusher's current status. From PAUSED it resumes, relabels the button
            // to pause and hides the switch sheet; from any other status it pauses, relabels the
            // button to start and expands the sheet. The beauty sheet is hidden in both cases.
            if (mAlivcLivePusher.getCurrentStatus() == AlivcLivePushStats.PAUSED) {
                DrawableUtil.setTextViewDrawbleTop(mActivity.mTvLiveSwitch, mActivity.getResources().getDrawable(R.drawable.player_live_pause));
                mActivity.mTvLiveSwitch.setText("暂停直播");
                ViewTools.setTextColor(mActivity.mTvLiveSwitch, mActivity.getResources().getColor(R.color.text_h4_color));
                mAlivcLivePusher.resume();
                mActivity.mLiveSwitchBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else {
                DrawableUtil.setTextViewDrawbleTop(mActivity.mTvLiveSwitch, mActivity.getResources().getDrawable(R.drawable.player_live_start));
                mActivity.mTvLiveSwitch.setText("开始直播");
                ViewTools.setTextColor(mActivity.mTvLiveSwitch, mActivity.getResources().getColor(R.color.app_theme_color));
                mAlivcLivePusher.pause();
                mActivity.mLiveSwitchBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            mActivity.mBeautyBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    @Override
    public void onTimMessageLog(String s) {

    }


    /**
     * Tracks the camera surface; it starts as UNINITED so that only the first surfaceCreated
     * starts the preview.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;
    private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The first creation moves the state to CREATED and starts the preview on the
            // activity's camera surface if the pusher exists; a creation after DESTROYED only
            // records RECREATED and starts no preview here.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
                if (mAlivcLivePusher != null) {
                    try {
                        mAlivcLivePusher.startPreview(mActivity._CameraSurface);
                    } catch (IllegalArgumentException e) {
                        Dyy.zhiboLog.e("直播过程startPreview报错=" + e.getMessage());
                    } catch (IllegalStateException e) {
                        Dyy.zhiboLog.e("直播过程startPreview报错=" + e.getMessage());
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    };

    @Override
    public void onMessageEventInterruptPlayer(String msg) {
    }

    @Override
    public void onMessageEventVideoPlayerState(boolean isPlayer) {
    }

    @Override
    public void onMessageEventRechargeDiamond(ImCustomTextMsg msg) {
    }

    @Override
    public void onMessageEventInterruptPublish() {
    }

    @Override
    public void onGroupDelete() {

    }


    @Override
    public void setOnSelectPosition(int curPosition) {
        // A seek bar position sets the beauty level on the config, then the direct helper applies
        // its beauty config again.
        mTCLivePublisherBeauty.setBeautyLeval(curPosition);
        mTCLPublisherBeautyDirectHelper.setBeautyConfig();
    }

    @Override
    public void startPlay(String pushUrl) {
        //直播
        try {
            Dyy.zhiboLog.e("开始推流" + pushUrl);
            // An empty URL only shows a toast. Otherwise the URL is stored before the async start
            // so reconnects can reuse it, and any exception from the start call becomes a toast
            // and a log line.
            if (TextUtils.isEmpty(pushUrl)) {
                ToastUtils.get().shortToast("推流地址不能为空");
            } else {
                mPushUrl = pushUrl;
                mAlivcLivePusher.startPushAysnc(pushUrl); //直播
            }
        } catch (Exception e) {
            ToastUtils.get().shortToast("开始推流失败，退出重试");
            Dyy.zhiboLog.e("开始推流异常" + e.getMessage());
        }
    }

}
