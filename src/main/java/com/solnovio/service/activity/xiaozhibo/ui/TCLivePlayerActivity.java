/*
 * Plays either a live stream or a recorded video with AliVcMediaPlayer on a SurfaceView, and for
 * live rooms also runs a chat group with chat, danmaku, likes, gifts, a viewer avatar strip and
 * pushed goods banners. onInitStart reads the intent, lets the LiveInitBean overwrite it, then
 * initBaseAll builds the views, requests share data and viewers, and creates the surface.
 * surfaceCreated creates and starts the player; joinRoom then joins the chat group. Player errors,
 * completion and server pushes call changePushUrl, whose answer in setNetWorkCallback restarts the
 * player on a new URL. Every HTTP result arrives in one callback and is routed by its request key;
 * EventBus pushes for this live id fetch or announce goods.
 */
package com.solnovio.service.activity.xiaozhibo.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.bean.XmppPushBean;
import com.solnovio.plank.bean.XmppPushExtra;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.base.TCConstants;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.activity.xiaozhibo.commen.LiveGoodsPanelHelper;
import com.solnovio.service.activity.xiaozhibo.commen.PlayerControl;
import com.solnovio.service.activity.xiaozhibo.commen.StatusListener;
import com.solnovio.service.activity.xiaozhibo.interf.ILiveRechargeResultCallback;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.LiveRoomActivity;
import com.solnovio.service.activity.xiaozhibo.logic.TCChatEntity;
import com.solnovio.service.activity.xiaozhibo.logic.TCChatMsgListAdapter;
import com.solnovio.service.activity.xiaozhibo.logic.TCChatRoomMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCDanmuMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCFrequeControl;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserAvatarAdapter;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserInfoMgr;
import com.solnovio.service.activity.xiaozhibo.observer.LiveRechargeResultObserver;
import com.solnovio.service.activity.xiaozhibo.ui.customviews.LiveSendGiftDialog;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.activity.live.publisher.TCInputTextMsgDialogNew;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.dialog.ConfirmDialog;
import com.solnovio.service.dialog.LiveLoadDialog;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DiamondRechargeResultBean;
import com.solnovio.service.oldBean.LiveAgainPushUrlBean;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.service.oldBean.LiveUserViewer;
import com.solnovio.service.oldBean.NewGiftBean;
import com.solnovio.service.oldView.GiftListView;
import com.solnovio.service.oldView.badge.BadgeViewPro;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.web.SoonWebBuilder;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity registers itself as the click handler, the text-input sender, the chat room
 * listener, the goods panel load listener, the recharge observer (live only) and the
 * confirm-dialog listener, so each of these callbacks arrives here.
 */
public class TCLivePlayerActivity extends TCBaseActivity implements View.OnClickListener, TCInputTextMsgDialogNew.OnTextSendListener, TCChatRoomMgr.TCChatRoomListener, LiveGoodsPanelHelper.MLoadListener, ILiveRechargeResultCallback, ConfirmDialog.OnMyclickListener {

	private static final String TAG = TCLivePlayerActivity.class.getSimpleName();

	//点播面板上的View
	private RelativeLayout mControllLayer;//点播的控制面板
	private TCSwipeAnimationController mTCSwipeAnimationController;

	//直播界面View
	private TextView mtvPuserName;
	private ImageView mRecordBall;
	private RecyclerView mUserAvatarList;
	private TCUserAvatarAdapter mAvatarListAdapter;
	private LinearLayoutManager linearLayoutManager;
	private int lastVisibleItem;
	private TCInputTextMsgDialogNew mInputTextMsgDialog;
	private CircleImageView mHeadIcon; // 主播头像
	private TextView mMemberCount; // 用户数量
	private ListView mListViewMsg;
	private HeartLayout mHeartLayout; // 点赞动画
	private TextView mTextProgress;
	private ImageView mPlayIcon;
	private TCDanmuMgr mDanmuMgr;

	/**
	 * Used only as the initial capacity of mArrayListChatEntity; notifyMsg appends without
	 * removing, so the list is not bounded by this value.
	 */
	private final int MAX_TALK_BUFF = 500;

	//数据部分
	private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>(MAX_TALK_BUFF);//弹幕列表
	private TCChatMsgListAdapter mChatMsgListAdapter;//弹幕列表的适配器

	private Handler mHandler = new Handler();
	private TCChatRoomMgr mTCChatRoomMgr;

	/**
	 * Seeded from the intent, replaced by the LiveInitBean and by each viewer-list response, then
	 * moved by one on each join or quit message; finishSetData reports it minus one.
	 */
	private long mCurrentMemberCount = 0; // 用户数量
	private long mHeartCount = 0; // 点赞数量

	/**
	 * mPausing is raised in onPause and cleared in onResume for live rooms; mPlaying is raised by
	 * startPlay and lowered by stopPlay, and the play button reads it.
	 */
	private boolean mPausing = false;
	private boolean mPlaying = false;

	private String mPlayUrl = "";
	private String mPusherId; // 主播id

	private String mGroupId = "";//直播间的id
	private String mPusherNickname; // 昵称
	private String mPusherAvatar; // 头像
	private String mHeadPic = "";// 自己的头像

	private boolean mIsLivePlay; // 是否是直播
	/**
	 * Set by player errors 4003 and 510 and cleared in onPrepared. While set, changePushUrl skips
	 * its 3-second throttle, and a further 4003 does not send another request until playback
	 * prepares again.
	 */
	private boolean isPlayLiveVideoError;

	//播放器相关
	private long mTrackingTouchTS = 0;
	private boolean mStartSeek = false;
	private boolean mVideoPause;
	private AliVcMediaPlayer mPlayer = null;
	private SurfaceHolder mSurfaceHolder = null;
	private SurfaceView mSurfaceView = null;

	private SeekBar mSeekBar = null;
	private TextView mCurDurationView = null;
	private TextView mErrInfoView = null;
	private TextView mDecoderTypeView = null;
	private LiveLoadDialog mTipLayout = null;

	/**
	 * Turned off while the user drags the seek bar so the one-second timer cannot move the thumb;
	 * VideoSeekCompletelistener turns it back on.
	 */
	private boolean mEnableUpdateProgress = true;
	private int mLastPercent = -1;
	private int mPlayingIndex = -1;
	private StringBuilder msURI = new StringBuilder();
	private StringBuilder msTitle = new StringBuilder();
	/**
	 * Playback position saved before the player is destroyed (network switch, onDestroy);
	 * startToPlay seeks a newly built player to it when it is non-zero.
	 */
	private int mPosition = 0;
	/**
	 * Kept in the range 0 to 100 by onVolumeSlide.
	 */
	private int mVolumn = 50;
	private MediaPlayer.VideoScalingMode mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
	private boolean mMute = false;
	private PlayerControl mPlayerControl = null;
	private PowerManager.WakeLock mWakeLock = null;
	private StatusListener mStatusListener = null;

	/**
	 * Lifecycle flags for the player. isStopPlayer is set by the back key, isPausePlayer by any
	 * pause, and isPausedByUser only by pause(); onResume restarts playback only when it was
	 * paused without the user asking.
	 */
	private boolean isLastWifiConnected = false;
	private boolean isEverInterrupt = false;
	private boolean isStopPlayer = false;
	private boolean isPausePlayer = false;
	private boolean isPausedByUser = false;
	private boolean isCurrentRunningForeground = true;

	private BadgeViewPro iv_offline_goods, iv_goods;//左右两边的商品按钮
	private TextView tv_praise_counts, tv_diamond_num, tv_goods, tv_goods_price; // 头部点赞数量,榴莲币数,商品名称,商品价格
	private ImageView iv_user_achievement_title, mBgImageView, iv_goods_icon;
	private TextView tv_nickname, tv_user_level;
	private GiftListView ll_add_view;
	private RelativeLayout rl_goods;
	private String goodsUrl, goodsName, nickName;
	private int goodsId, goodsType;
	private LiveGoodsPanelHelper liveGoodsPanelHelper;
	private LinearLayout live_screen_panel;
	private UserDataHelper userDataHelper;
	/**
	 * Pre-incremented by every getGroupMembersList call, so the first request asks for page 1. It
	 * is shared by the first load, the scroll-to-end loads and the final call in onDestroy.
	 */
	private int PAGE_NO = 0;
	private TCFrequeControl mLikeFrequeControl; // 点赞频率控制
	/**
	 * Time in milliseconds of the last push-URL request, read by changePushUrl for its 3-second
	 * throttle.
	 */
	private long switchUrlLock = 0;
	private long talkListLock = 0;
	private LiveSendGiftDialog liveSendGiftDialog;
	private int diamondReceived;

	private String mLiveId;//直播间ID
	private LiveInitBean mLiveInitBean;//直播间初始化的数据
	private LiveShareBean mLiveShareBean;//分享出去的数据
	private String mCoverPic;//直播间封面

	public static final int TEST = 0;

	//点播的指令控制
	public static final int CMD_START = 1;
	public static final int CMD_STOP = 2;
	public static final int CMD_PAUSE = 3;
	public static final int CMD_RESUME = 4;
	public static final int CMD_VOLUME = 5;
	public static final int CMD_SEEK = 6;
	public static final int STATUS_START = CMD_START;
	public static final int STATUS_STOP = CMD_STOP;
	public static final int STATUS_PAUSE = CMD_PAUSE;
	public static final int STATUS_RESUME = CMD_RESUME;

	/**
	 * Builds the lock once and turns reference counting off, so the acquire calls from onInitStart
	 * and every onResume are undone by a single release. onPause releases it but keeps the object;
	 * releaseWakeLock releases and drops it.
	 */
	@SuppressLint("InvalidWakeLockTag")
	private void acquireWakeLock() {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
			mWakeLock.setReferenceCounted(false);
		}
		mWakeLock.acquire();
	}

	/**
	 * Asks the server for a new play URL for mLiveId. Calls within 3000 ms of the previous one are
	 * dropped unless a playback error is flagged: a call at 10 000 ms after one at 8 000 ms
	 * returns early, while with isPlayLiveVideoError set it always goes through. The buffering
	 * indicator is shown now and hidden when the LIVE_AGAIN_PUSH_URL response is handled in
	 * setNetWorkCallback.
	 */
	private void changePushUrl() {
		if (System.currentTimeMillis() - switchUrlLock < 3000 && !isPlayLiveVideoError) {
			return;
		}
		switchUrlLock = System.currentTimeMillis();

		if (userDataHelper == null) {
			userDataHelper = new UserDataHelper(this);
		}
		show_buffering_ui(true);
		userDataHelper.getAgainPushUrl(getNetRequestHelper(this), mLiveId, mPlayUrl);
	}

	/**
	 * Returns the counts to the caller with result code 0. The member count is reduced by one and
	 * floored at zero: 5 becomes 4, and 0 stays 0.
	 */
	private void finishSetData() {
		Intent intent = new Intent();
		intent.putExtra("member_count", mCurrentMemberCount - 1 < 0 ? 0 : mCurrentMemberCount - 1);
		intent.putExtra("heart_count", mHeartCount);
		intent.putExtra("pusher_id", mPusherId);
		setResult(0, intent);
		finish();
	}

	/**
	 * goodsType 3 (from onClick) counts as a web goods item: its URL is opened with the live id
	 * and the current user's nickname appended, and an empty URL gives a toast. Any other type is
	 * routed with both the URL and the goods id.
	 */
	private void gotoGoodsInfor(int goodsId, boolean isWebGoods, String appUrl) {
		if (isWebGoods) {
			if (!TextUtils.isEmpty(appUrl)) {
				String nickName = RouterLogin.getUserInfoService().getUser().nickname;
				SoonWebBuilder.url(appUrl).append("liveid", mLiveId).append("nickname", nickName).jump();
			} else {
				shortToast("商品URL为空");
			}
		} else {
			RouterCommune.getCommuneInfoService().jumpGoodsDetails(appUrl, goodsId);
		}
	}

	/**
	 * Parses the gift JSON in the caller's thread and posts the view work to BaseApp.handler().
	 * The diamond label is set to the gift's diamondCount, replacing the earlier value rather than
	 * adding to it.
	 */
	private void haveNewGift(String giftInfor) {
		final NewGiftBean newGiftBean = new Gson().fromJson(giftInfor, NewGiftBean.class);
		BaseApp.handler().post(new Runnable() {
			@Override
			public void run() {
				View view = getLayoutInflater().inflate(R.layout.service_gift_msg_item, ll_add_view, false);
				ImageView civ_photo = view.findViewById(R.id.civ_photo);
				ImageView sv_gift = view.findViewById(R.id.sv_gift);
				TextView name = view.findViewById(R.id.name);
				TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);

				TCUtils.showPicWithUrl(TCLivePlayerActivity.this, civ_photo, newGiftBean.avatar, R.drawable.index_image_moren);
				Glide.with(TCLivePlayerActivity.this).load(newGiftBean.giftPic).into(sv_gift);

				name.setText(ServiceUtils.transformMaxStrStyles(newGiftBean.nickname, 14));
				tvMsg.setText(newGiftBean.text);

				ll_add_view.setVisibility(View.VISIBLE);
				ll_add_view.requestShow(view, 2);

				tv_diamond_num.setText(String.format("%d", newGiftBean.diamondCount));
			}
		});
	}

	/**
	 * Runs after initIntent, so each field set here replaces the intent value; mLiveInitBean must
	 * already be set. Only type 1 counts as live. The live id comes from streamname. Live rooms
	 * take viewcount and recordings take viewcountTotal. mPusherNickname is not set here, so the
	 * name label still comes from the intent.
	 */
	private void inflateLittleData() {
		mPusherId = mLiveInitBean.userid;
		mPlayUrl = mLiveInitBean.playurl;
		mPusherAvatar = mLiveInitBean.headpic;
		mHeartCount = mLiveInitBean.likecount;
		diamondReceived = mLiveInitBean.diamondReceived;
		mGroupId = mLiveInitBean.groupid;
		mIsLivePlay = mLiveInitBean.type == 1 ? true : false;
		if (mLiveInitBean.frontcover != null) {
			mCoverPic = mLiveInitBean.frontcover.picUrl;
		}
		mLiveId = mLiveInitBean.streamname;
		mCurrentMemberCount = mIsLivePlay ? mLiveInitBean.viewcount : mLiveInitBean.viewcountTotal;
	}

	/**
	 * The order matters: initView must run first because every later step writes to its views, and
	 * initGoodInfor needs mLiveId from inflateLittleData. On a mobile connection the surface, and
	 * with it the player, is created only after the user picks continue, and exit closes the
	 * activity. On other connections the surface is created at once. joinRoom runs last.
	 */
	private void initBaseAll() {
		initView();
		initDiamontNum();
		initShare();

		if (NetUtils.is3Gor4G()) {
			DialogIos.create(getSupportFragmentManager()).isCancel(false).message("您将使用移动网络观看直播，这可能会产生流量费用").left("退出", new DialogIos.OnClickListener() {
				@Override
				public void onClick(BaseNiceDialog dialog, int position) {
					dialog.dismiss();
					finish();
				}
			}).right("继续", new DialogIos.OnClickListener() {
				@Override
				public void onClick(BaseNiceDialog dialog, int position) {
					dialog.dismiss();
					initSurface();
				}
			}).show();
		} else {
			initSurface();
		}

		setUpLevel();

		// Loads the first page of viewer avatars; later pages come from the avatar strip's scroll
		// listener.
		getGroupMembersList(1);

		if (!TextUtils.isEmpty(mCoverPic)) {
			DrawableTypeRequest<String> imageRequestBuilder = Glide.with(this).load(mCoverPic);
			imageRequestBuilder.error(R.drawable.bg);
			imageRequestBuilder.placeholder(R.drawable.bg);
			imageRequestBuilder.into(mBgImageView);
		} else {
			mBgImageView.setImageResource(R.drawable.bg);
		}

		initGoodInfor();

		//底部商品按钮
		if (mIsLivePlay) {
			if (mLiveInitBean.isRecommendGoods == 1) {
				iv_goods.setVisibility(View.VISIBLE);
			} else {
				iv_goods.setVisibility(View.GONE);
			}
			// Registered only in live mode; onDestroy unregisters under the same condition.
			LiveRechargeResultObserver.getInstace().registerObserver(this);//标识为直播的时候，才注册
		} else {
			rl_goods.setVisibility(View.GONE);//首先隐藏DB的图标
			iv_goods.setVisibility(View.GONE);//隐藏底部商品按钮
		}

		try {
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}

		joinRoom();
	}

	private void initDiamontNum() {
		tv_diamond_num.setText(String.format("%d", diamondReceived));
	}

	//初始化商品界面
	private void initGoodInfor() {
		iv_goods.setOnClickListener(this);
		live_screen_panel = (LinearLayout) findViewById(R.id.live_screen_panel);
		liveGoodsPanelHelper = new LiveGoodsPanelHelper(this, live_screen_panel, mLiveId, LiveGoodsPanelHelper.RESEIVER, this);
	}

	//解析传过来的单独数据
	private void initIntent() {
		Intent intent = getIntent();
		mPusherId = intent.getStringExtra("pusher_id");
		mPlayUrl = intent.getStringExtra("play_url");
		mGroupId = intent.getStringExtra("group_id");
		mIsLivePlay = intent.getBooleanExtra("play_type", true);
		mLiveId = intent.getStringExtra("live_id");
		mPusherNickname = intent.getStringExtra("pusher_name");
		mPusherAvatar = intent.getStringExtra("pusher_avatar");
		mHeartCount = intent.getIntExtra("heart_count", 0);
		mCurrentMemberCount = intent.getIntExtra("member_count", 0);

		// The viewer's own avatar, used for the local danmaku when this user sends one.
		mHeadPic= TCUserInfoMgr.getInstance().getHeadPic();

		mCoverPic = getIntent().getStringExtra("cover_pic");

		Serializable serializableExtra = getIntent().getSerializableExtra("publish_paly_all_data");
		try {
			mLiveInitBean = (LiveInitBean) serializableExtra;
		} catch (Exception e) {
			ToastUtils.get().shortToast("出了点问题，请重新尝试");
			finish();
		}
	}

	//直播界面
	private void initLiveView() {
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl_play_root);
		tv_praise_counts = (TextView) findViewById(R.id.tv_praise_counts);
		tv_praise_counts.setText("点赞:" + mHeartCount);

		// The listener reads mTCSwipeAnimationController when a touch arrives; the controller is
		// assigned a few lines below, before any touch can be delivered.
		rootLayout.setOnTouchListener(new View.OnTouchListener() {
			// 处理palyer上的基本手势，比如手势滑动，点按等。
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mTCSwipeAnimationController.processEvent(event);
			}
		});

		mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);
		mTCSwipeAnimationController = new TCSwipeAnimationController(this);
		mTCSwipeAnimationController.setAnimationView(mControllLayer);

		mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
		mListViewMsg.setVisibility(View.VISIBLE);
		mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);

		mtvPuserName = (TextView) findViewById(R.id.tv_broadcasting_time);
		mtvPuserName.setText(TCUtils.getLimitString(mPusherNickname, 10));
		mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);
		mRecordBall.setVisibility(View.GONE);

		mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
		findViewById(R.id.ll_settime).setVisibility(View.GONE);
		mUserAvatarList.setVisibility(View.VISIBLE);
		mAvatarListAdapter = new TCUserAvatarAdapter(this, mPusherId);
		mUserAvatarList.setAdapter(mAvatarListAdapter);

		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mUserAvatarList.setLayoutManager(linearLayoutManager);

		mInputTextMsgDialog = new TCInputTextMsgDialogNew();
		mInputTextMsgDialog.setmOnTextSendListener(this);

		mHeadIcon = (CircleImageView) findViewById(R.id.iv_head_icon);
		showHeadIcon(mHeadIcon, mPusherAvatar);

		mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
		// Locale.CHINA fixes the digit format so the count reads the same on every device locale.
		mMemberCount.setText(String.format(Locale.CHINA,"在线人数:%d", mCurrentMemberCount));

		// The adapter is given the same list that notifyMsg appends to.
		mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
		mListViewMsg.setAdapter(mChatMsgListAdapter);

		IDanmakuView danmakuView = (IDanmakuView) findViewById(R.id.danmakuView);
		danmakuView.setVisibility(View.VISIBLE);
		mDanmuMgr = new TCDanmuMgr(this);
		mDanmuMgr.setDanmakuView(danmakuView);

		mBgImageView = (ImageView) findViewById(R.id.background);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_user_level = (TextView) findViewById(R.id.tv_user_level);
		iv_user_achievement_title = (ImageView) findViewById(R.id.iv_user_achievement_title);

		View view = findViewById(R.id.view_empty);
		// Gives the empty view the status-bar height so the header sits below it.
		if (getImmersinBar() != null) {
			ImmersionBar immersionBar = getImmersinBar();
			immersionBar.titleBar(view);
			immersionBar.init();
		}
	}

	private void initShare() {
		if (userDataHelper == null) {
			userDataHelper = new UserDataHelper(this);
		}
		userDataHelper.getLiveShareData(getNetRequestHelper(this), mLiveId);
	}

	/**
	 * Replaces any earlier view in the video container with a new SurfaceView, so calling it again
	 * (continue on the network dialog, or confirm-dialog flag 2) starts from a fresh surface. The
	 * player is created later, in mSurfaceHolderCB.surfaceCreated.
	 */
	private boolean initSurface() {
		FrameLayout videoLayout = (FrameLayout) findViewById(R.id.video_view);
		videoLayout.setBackgroundColor(Color.rgb(0, 0, 0));

		mSurfaceView = new SurfaceView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		mSurfaceView.setLayoutParams(lp);
		videoLayout.removeAllViews();
		videoLayout.addView(mSurfaceView);
		videoLayout.setVisibility(View.VISIBLE);
		mSurfaceView.setZOrderOnTop(false);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(mSurfaceHolderCB);
		getPlayUrl();
		return true;
	}

	//初始化View
	private void initView() {
		rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
		iv_goods = (BadgeViewPro) findViewById(R.id.iv_goods);
		iv_offline_goods = (BadgeViewPro) findViewById(R.id.iv_offline_goods);
		iv_goods_icon = (ImageView) findViewById(R.id.iv_goods_icon);
		tv_goods = (TextView) findViewById(R.id.tv_goods);
		tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
		ll_add_view = (GiftListView) findViewById(R.id.ll_add_view);
		mTipLayout = (LiveLoadDialog) findViewById(R.id.LayoutTip);
		tv_diamond_num = (TextView) findViewById(R.id.tv_diamond_num);
		mErrInfoView = (TextView) findViewById(R.id.error_info);
		if (mIsLivePlay) {
			initLiveView();
		} else {
			initVodView();
		}

		mUserAvatarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
				// Loads the next page when scrolling stops with the last item in view: with 20
				// avatars and index 19 visible, 19 + 1 == 20 and a request with item 0 is sent.
				if (mAvatarListAdapter != null &&
						newState == RecyclerView.SCROLL_STATE_IDLE &&
						lastVisibleItem + 1 == mAvatarListAdapter.getItemCount()) {
					getGroupMembersList(0);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
			}
		});
	}

	//点播界面
	private void initVodView() {
		findViewById(R.id.btn_like).setVisibility(View.GONE);
		findViewById(R.id.btn_share).setVisibility(View.GONE);
		findViewById(R.id.btn_gift).setVisibility(View.GONE);
		findViewById(R.id.btn_message_input).setVisibility(View.GONE);

		mControllLayer = (RelativeLayout) findViewById(R.id.rl_controllLayer);

		mtvPuserName = (TextView) findViewById(R.id.tv_broadcasting_time);
		mtvPuserName.setText(TCUtils.getLimitString(mPusherNickname, 10));
		mRecordBall = (ImageView) findViewById(R.id.iv_record_ball);
		mRecordBall.setVisibility(View.GONE);

		mHeadIcon = (CircleImageView) findViewById(R.id.iv_head_icon);
		showHeadIcon(mHeadIcon, mPusherAvatar);

		mMemberCount = (TextView) findViewById(R.id.tv_member_counts);
		findViewById(R.id.ll_settime).setVisibility(View.GONE);

		tv_praise_counts = (TextView) findViewById(R.id.tv_praise_counts);
		tv_praise_counts.setText("点赞:" + mHeartCount);

		mUserAvatarList = (RecyclerView) findViewById(R.id.rv_user_avatar);
		mUserAvatarList.setVisibility(View.VISIBLE);
		mAvatarListAdapter = new TCUserAvatarAdapter(this, mPusherId);
		mUserAvatarList.setAdapter(mAvatarListAdapter);

		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mUserAvatarList.setLayoutManager(linearLayoutManager);

		mMemberCount.setText(String.format(Locale.CHINA,"观看人数:%d", mCurrentMemberCount));

		View progress = findViewById(R.id.progressbar_container);
		if (progress != null) {
			// When a navigation bar is present, the progress bar is lifted by its height plus
			// Dimens.setMm(15) so it stays above the bar.
			if (KeyBoardUtils.hasNavBar(this)) {
				progress.setPadding(0, 0, 0, KeyBoardUtils.getNavigationBarHeight(this) + Dimens.setMm(15).toIntPx());
			}
			progress.setVisibility(View.VISIBLE);
		}

		mTextProgress = (TextView) findViewById(R.id.progress_time);
		mPlayIcon = (ImageView) findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);

		mBgImageView = (ImageView) findViewById(R.id.background);

		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_user_level = (TextView) findViewById(R.id.tv_user_level);
		iv_user_achievement_title = (ImageView) findViewById(R.id.iv_user_achievement_title);

		View view = findViewById(R.id.view_empty);
		if (getImmersinBar() != null) {
			ImmersionBar immersionBar = getImmersinBar();
			immersionBar.titleBar(view);
			immersionBar.init();
		}
	}

	/**
	 * Entry point of setup: the wake lock is taken first, then the intent and bean data are loaded
	 * before initBaseAll builds anything. EventBus registration is guarded so a second call does
	 * not register twice.
	 */
	@Override
	public void onInitStart() {
		super.onInitStart();
		mPlayingIndex = -1;
		acquireWakeLock();
		initIntent();
		inflateLittleData();

		initBaseAll();

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	//收到消息
	private void notifyMsg(final TCChatEntity entity) {
		mArrayListChatEntity.add(entity);
		mChatMsgListAdapter.addData(mArrayListChatEntity);
	}

	//收到一般消息
	public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName(userInfo.nickname);
		entity.setContext(text);
		entity.setType(0);
		notifyMsg(entity);
	}

	/**
	 * Adds percent to the stored volume and clamps it: 100 plus 1 gives 101, clamped to 100; 0
	 * minus 1 gives 0.
	 */
	private void onVolumeSlide(int percent) {
		if (mPlayer != null) {
			mVolumn += percent;
			if (mVolumn > 100) {
				mVolumn = 100;
			} else if (mVolumn < 0) {
				mVolumn = 0;
			}
			mPlayer.setVolume(mVolumn);
		}
	}

	/**
	 * Runs when a stream is ready. It clears the error flag so a later 4003 can ask for a new URL
	 * again, sets the seek bar range to the duration, and starts the one-second progress loop.
	 */
	private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
		@Override
		public void onPrepared() {
			Log.d(TAG, "onPrepared");
			if (mPlayer != null) {
				isPlayLiveVideoError = false;
				mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

				int duration = mPlayer.getDuration();
				update_total_duration(duration);

				mTimerHandler.postDelayed(mRunnable, 1000);
				show_progress_ui(true);

				mTimerHandler.postDelayed(mUIRunnable, 3000);
			}
		}
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (e1.getY() - e2.getY() > 0.5 && Math.abs(distanceY) > 0.5) {
				onVolumeSlide(1);
			}
			if (e1.getY() - e2.getY() < 0.5 && Math.abs(distanceY) > 0.5) {
				onVolumeSlide(-1);
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * Branches on mPlayer.getErrorCode(), not on the callback arguments. Code 100 shows a toast
	 * and resets. Code 4003 asks for a new URL once until the next prepare. Code 510 asks on every
	 * error, in live mode only. Code 104 resets and shows a dialog that can only exit. Other codes
	 * are ignored.
	 */
	private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
		@Override
		public void onError(int what, String extra) {
			if (mPlayer == null) {
				return;
			}
			int iErrorCode = mPlayer.getErrorCode();
			switch (iErrorCode) {
			case 100:
				report_error("unknown error", true);
				mPlayer.reset();
				break;
			case 4003:
				if (!isPlayLiveVideoError) {
					isPlayLiveVideoError = true;
					changePushUrl();
				}
				break;
			case 510:
				// The flag is set before the call so changePushUrl skips its 3-second throttle.
				if (mIsLivePlay) {
					isPlayLiveVideoError = true;
					changePushUrl();
				}
				break;
			case 104:
				mPlayer.reset();
				if (mIsLivePlay) {
					DialogIos.create(getSupportFragmentManager()).isCancel(false).message("网络异常中断，直播无法进行").confirmText("退出直播", new DialogIos.OnClickListener() {
						@Override
						public void onClick(BaseNiceDialog dialog, int position) {
							dialog.dismiss();
							finish();
						}
					}).show();
				} else {
					DialogIos.create(getSupportFragmentManager()).isCancel(false).message("网络异常中断，请稍后重试").confirmText("退出", new DialogIos.OnClickListener() {
						@Override
						public void onClick(BaseNiceDialog dialog, int position) {
							dialog.dismiss();
							finish();
						}
					}).show();
				}
				break;
			}
		}
	}

	/**
	 * Info 101 shows the buffering indicator and 102 hides it; other values are only logged.
	 */
	private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {
		@Override
		public void onInfo(int what, int extra) {
			Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
			switch (what) {
			case 101:
				show_buffering_ui(true);
				break;
			case 102:
				show_buffering_ui(false);
				break;
			}
		}
	}

	/**
	 * Ends the drag that onStartTrackingTouch began, letting the timer move the seek bar again.
	 */
	private class VideoSeekCompletelistener implements MediaPlayer.MediaPlayerSeekCompleteListener {
		@Override
		public void onSeekCompleted() {
			if (mEnableUpdateProgress == false) {
				mEnableUpdateProgress = true;
			}
		}
	}

	/**
	 * A live stream that ends is treated as a signal problem and a new URL is requested; a
	 * recording ends with a dialog that closes the activity.
	 */
	private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {
		@Override
		public void onCompleted() {
			if (mIsLivePlay) {
				changePushUrl();
			} else {
				DialogIos.create(getSupportFragmentManager()).isCancel(false).message("视频已结束，谢谢观看").confirmText("退出", new DialogIos.OnClickListener() {
					@Override
					public void onClick(BaseNiceDialog dialog, int position) {
						dialog.dismiss();
						finish();
					}
				}).show();
			}
		}
	}

	private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {
		@Override
		public void onVideoSizeChange(int width, int height) {
			Log.d(TAG, "onVideoSizeChange width = " + width + " height = " + height);
		}
	}

	/**
	 * Reposts itself every second for the life of the activity, updating the seek bar only while
	 * the player is playing. onDestroy stops it with removeCallbacks.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				update_progress(mPlayer.getCurrentPosition());
			}
			mTimerHandler.postDelayed(this, 1000);
		}
	};

	Runnable mUIRunnable = new Runnable() {
		@Override
		public void run() {
			show_progress_ui(false);
		}
	};

	private int show_tip_ui(boolean isShow, float percent) {
		return 0;
	}

	private void report_error(String err_str, boolean bPlayFailed) {
		ToastUtils.get().shortToast(err_str);
	}

	/**
	 * The LiveLoadDialog is told the mode as well as the visibility.
	 */
	private void show_buffering_ui(boolean isShow) {
		mTipLayout.isShow(isShow, mIsLivePlay);
	}

	private void show_progress_ui(boolean isShow) {

	}

	private void show_pause_ui(boolean isShow, boolean not_mean_to_pause) {

	}

	/**
	 * Flag 2 rebuilds the surface and restarts playback; flag 1 does nothing.
	 */
	@Override
	public void OnCancelListener(View view, int flag) {
		switch (flag) {
		case 1:
			break;
		case 2:
			initSurface();
			break;
		}
	}

	@Override
	public void OnSureListener(View view, int flag) {
		switch (flag) {
		case 1:
			finish();
			break;
		case 2:
			finish();
			break;
		}
	}

	private void update_second_progress(int percent) {
		if (mEnableUpdateProgress == false) {
			return;
		}
		mSeekBar.setSecondaryProgress(percent);
	}

	/**
	 * The value is in milliseconds, matching the maximum set in update_total_duration.
	 */
	private void update_progress(int progress) {
		if (mEnableUpdateProgress == false) {
			return;
		}
		if (mSeekBar != null) {
			mSeekBar.setProgress(progress);
		}
	}

	/**
	 * The seek bar range is the duration in milliseconds, and the label shows progress over total
	 * time, with the total rounded to whole seconds: 61 400 ms gives 61 s and 61 600 ms gives 62
	 * s.
	 */
	private void update_total_duration(int duration) {
		final int durationSeconds = (int) ((duration / 1000.0f) + 0.5f);
		if (mSeekBar == null) {
			return;
		}
		mSeekBar.setMax(duration);
		mSeekBar.setProgress(0);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The progress is split from milliseconds: 3 725 000 becomes 3 725 s, which is 1
				// h, 2 min and 5 s, shown as 01:02:05.
				mTextProgress.setText(String.format(Locale.CHINA,"%02d:%02d:%02d/%02d:%02d:%02d", (int) progress / 3600 / 1000, ((int) progress / 1000) % 3600 / 60, ((int) progress / 1000) % 3600 % 60, (int) durationSeconds / 3600, (int) durationSeconds % 3600 / 60, (int) durationSeconds % 3600 % 60));
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				// Stops timer updates while dragging so the thumb does not jump back.
				mEnableUpdateProgress = false;
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				int progress = bar.getProgress();
				// Only the release seeks; updates come back when VideoSeekCompletelistener fires.
				mPlayer.seekTo(progress);
			}
		});
	}

	/**
	 * Clears all three pause and stop flags so onPause and onResume treat the player as running
	 * again.
	 */
	private void start() {
		if (mPlayer != null) {
			isPausePlayer = false;
			isPausedByUser = false;
			isStopPlayer = false;
			mPlayer.play();
			if (mStatusListener != null) {
				mStatusListener.notifyStatus(STATUS_RESUME);
			}
			show_pause_ui(false, false);
			show_progress_ui(false);
		}
	}

	/**
	 * Sets isPausedByUser too, so onResume leaves playback paused.
	 */
	private void pause() {
		if (mPlayer != null) {
			mPlayer.pause();
			isPausePlayer = true;
			isPausedByUser = true;
			if (mStatusListener != null) {
				mStatusListener.notifyStatus(STATUS_PAUSE);
			}
			show_pause_ui(true, false);
			show_progress_ui(true);
		}
	}

	/**
	 * Sends the stop status before destroying the player and drops the reference, so the next
	 * startToPlay builds a new player.
	 */
	private void stop() {
		Log.d(TAG, "AudioRender: stop play");
		if (mPlayer != null) {
			mPlayer.stop();
			if (mStatusListener != null) {
				mStatusListener.notifyStatus(STATUS_STOP);
			}
			mPlayer.destroy();
			mPlayer = null;
		}
	}

	public void setStatusListener(StatusListener listener) {
		mStatusListener = listener;
	}

	private void releaseWakeLock() {
		mWakeLock.release();
		mWakeLock = null;
	}

	/**
	 * Also runs the progress and UI runnables. CMD_ messages map onto start, stop, pause and
	 * resume. CMD_VOLUME and CMD_SEEK read arg1 and need mPlayer to exist.
	 */
	private Handler mTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMD_START:
				startToPlay();
				break;
			case CMD_STOP:
				stop();
				break;
			case CMD_PAUSE:
				pause();
				break;
			case CMD_RESUME:
				start();
				break;
			case CMD_VOLUME:
				mPlayer.setVolume(msg.arg1);
				break;
			case CMD_SEEK:
				mPlayer.seekTo(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Connects the player's lifecycle to the surface: a new surface is handed to an existing
	 * player, and when no player exists one is created and started.
	 */
	private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Log.d(TAG, "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
			if (mPlayer != null) {
				mPlayer.setSurfaceChanged();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Keeps the screen on while this surface is shown, alongside the window flag set in
			// setViewBefor.
			holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
			holder.setKeepScreenOn(true);
			Log.d(TAG, "AlivcPlayer onSurfaceCreated.");
			if (mPlayer != null) {
				mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
			} else {
				startToPlay();
			}
			if (mPlayerControl != null) {
				mPlayerControl.start();
			}
			Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG, "onSurfaceDestroy.");
			if (mPlayer != null) {
			}
		}
	};

	/**
	 * Toggles the mute mode and mMute together; nothing happens while there is no player.
	 */
	public void switchMute(View view) {
		if (mPlayer == null) {
			return;
		}
		if (mMute == false) {
			mMute = true;
			mPlayer.setMuteMode(true);
		} else {
			mMute = false;
			mPlayer.setMuteMode(false);
		}
	}

	/**
	 * Switches between fit-with-cropping and fit, recording the choice in mScalingMode.
	 */
	public void switchScalingMode(View view) {
		if (mPlayer == null) {
			return;
		}
		if (mScalingMode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
			mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
		} else {
			mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
		}
	}

	private void getPlayUrl() {
	}

	/**
	 * Builds the player and its listeners only when none exists; an existing player is reused. It
	 * then always prepares mPlayUrl. A saved mPosition is applied before the prepare call. Used by
	 * surfaceCreated, the mobile-data dialog, and CMD_START.
	 */
	private boolean startToPlay() {
		Log.d(TAG, "start play.");
		resetUI();
		if (mPlayer == null) {
			mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
			mPlayer.setTimeout(300000);
			mPlayer.setPreparedListener(new VideoPreparedListener());
			mPlayer.setErrorListener(new VideoErrorListener());
			mPlayer.setInfoListener(new VideoInfolistener());
			mPlayer.setSeekCompleteListener(new VideoSeekCompletelistener());
			mPlayer.setCompletedListener(new VideoCompletelistener());
			mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());

			getIntent().getExtras();

			mPlayer.setDefaultDecoder(1);

			mPlayer.enableNativeLog();
			if (mPosition != 0) {
				mPlayer.seekTo(mPosition);
			}
		}

		mPlayer.prepareAndPlay(mPlayUrl);
		if (mStatusListener != null) {
			mStatusListener.notifyStatus(STATUS_START);
		}
		return true;
	}

	private void resetUI() {
		if (mSeekBar != null) {
			mSeekBar.setProgress(0);
		}
		show_pause_ui(false, false);
		show_progress_ui(false);
	}

	/**
	 * Checks whether any running process at foreground importance has this application's process
	 * name.
	 */
	public boolean isRunningForeground() {
		String packageName = getApplicationInfo().processName;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
			if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (processInfo.processName.equals(packageName)) {
					Log.d(TAG, "EntryActivity isRunningForeGround");
					return true;
				}
			}
		}

		Log.d(TAG, "EntryActivity isRunningBackGround");
		return false;
	}

	/**
	 * Keeps the screen on for playback and listens for connectivity changes from before the layout
	 * is set; the receiver is unregistered in onDestroy.
	 */
	@Override
	protected void setViewBefor() {
		super.setViewBefor();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
	}

	/**
	 * Pauses the player only if it is neither stopped nor already paused, and marks it paused
	 * without marking it as a user pause, so onResume will resume it. Danmaku pauses only in live
	 * mode.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		if (isStopPlayer == false) {
			if (isPausePlayer == false) {
				if (mPlayer != null) {
					Log.e(TAG, "onPause mpayer.");
					mPlayer.pause();
					isPausePlayer = true;
				}
			}
		}
		if (mIsLivePlay) {
			if (mDanmuMgr != null) {
				mDanmuMgr.pause();
			}
			mPausing = true;
		}
	}

	/**
	 * Takes the wake lock again and resumes only a player that onPause paused. A user pause or a
	 * back-key stop is left as it is. In recording mode the play icon is reset to the pause image.
	 */
	@Override
	public void onResume() {
		super.onResume();
		acquireWakeLock();
		if (mPlayer != null) {
			if (isStopPlayer == false) {
				if (isPausePlayer == true && !isPausedByUser) {
					isPausePlayer = false;
					mPlayer.play();
					if (mIsLivePlay == false) {
						if (mPlayIcon != null) {
							mVideoPause = false;
							mPlayIcon.setBackgroundResource(R.drawable.play_pause);
						}
					}
					show_pause_ui(false, false);
					show_progress_ui(false);
				}
			}
		}
		if (mIsLivePlay || mVideoPause) {
			if (mDanmuMgr != null) {
				mDanmuMgr.resume();
			}
			if (mPausing) {
				mPausing = false;
			}
		}
	}

	/**
	 * The position is saved before stop() destroys the player. EventBus is unregistered after
	 * super.onDestroy. The final getGroupMembersList(-1) sends a request whose response the viewer
	 * branch of setNetWorkCallback ignores.
	 */
	@Override
	protected void onDestroy() {
		mAvatarListAdapter.onDestory();

		if (mIsLivePlay) {
			LiveRechargeResultObserver.getInstace().unRegisterObserver(this);
		}

		mTimerHandler.removeCallbacks(mRunnable);
		releaseWakeLock();
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		if (mPlayer != null) {
			mPosition = mPlayer.getCurrentPosition();
			stop();
			if (mPlayerControl != null) {
				mPlayerControl.stop();
			}
		}


		super.onDestroy();

		EventBus.getDefault().unregister(this);

		if (mDanmuMgr != null) {
			mDanmuMgr.destroy();
			mDanmuMgr = null;
		}

		stopPlay(true);
		quitRoom();
		getGroupMembersList(-1);
	}


	/**
	 * Only the flag changes here; the player itself is driven by startToPlay and the play button.
	 */
	private void startPlay() {
		mPlaying = true;
	}

	private void stopPlay(boolean clearLastFrame) {
		mPlaying = false;
	}


	/**
	 * Routes clicks by view id to share, back, goods panel, goods banner, gift dialog, like, text
	 * input, host profile and play or pause.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share || v.getId() == R.id.iv_offline_share) {
			if (ClickThrottle.isRapidClick()) {
				return;
			}

			if (mLiveShareBean != null) {
				if (RouterHome.getShareService() == null) {
					return;
				}

				SimpleShareListener simpleShareListener = new SimpleShareListener() {
					@Override
					public void onComplete(ShareInfo info) {
						super.onComplete(info);
						dismissLoading();
					}

					@Override
					public void onStart() {
						super.onStart();
						showLoading();
					}
				};

				shortToast("sorry...暂时不能分享，请稍后再试！");
			} else {
				shortToast("sorry...暂时不能分享，请稍后再试！");
			}
		} else if (v.getId() == R.id.btn_back) {
			finishSetData();
		} else if (v.getId() == R.id.iv_goods || v.getId() == R.id.iv_offline_goods) {
			liveGoodsPanelHelper.showView();
		} else if (v.getId() == R.id.rl_goods) {
			gotoGoodsInfor(goodsId, goodsType == 3, goodsUrl);
		} else if (v.getId() == R.id.btn_gift) {
			// The gift dialog is built and its gift list loaded once, then reused; each show
			// refreshes the diamond balance.
			if (liveSendGiftDialog == null) {
				liveSendGiftDialog = new LiveSendGiftDialog(this, mLiveId).reflushGiftList();
			}
			liveSendGiftDialog.reflushDiamonNum().show();
		} else if (v.getId() == R.id.btn_like) {
			if (TextUtils.isEmpty(mLiveId)) {
				ToastUtils.get().shortToast("暂时还不能点赞哦，请家人稍等");
				return;
			}
			// The heart animation plays on every tap, but the count, the server call and the chat
			// message are sent only when the frequency control allows it, using the limits set by
			// init(1, 1).
			if (mHeartLayout != null) {
				mHeartLayout.addFavor();
			}

			if (mLikeFrequeControl == null) {
				mLikeFrequeControl = new TCFrequeControl();
				mLikeFrequeControl.init(1, 1);
			}
			if (mLikeFrequeControl.canTrigger()) {
				mHeartCount++;
				tv_praise_counts.setText("点赞:" + mHeartCount);
				if (userDataHelper == null) {
					userDataHelper = new UserDataHelper(TCLivePlayerActivity.this);
				}
				userDataHelper.livePraise(getNetRequestHelper(TCLivePlayerActivity.this), mLiveId);
				mTCChatRoomMgr.sendPraiseMessage();

				TCChatEntity entity = new TCChatEntity();
				entity.setSenderName("通知");
				entity.setContext("我  点亮了爱心");

				tv_praise_counts.setText("点赞:" + mHeartCount);
				entity.setType(1);
				notifyMsg(entity);
				return;
			}
		} else if (v.getId() == R.id.btn_message_input) {
			showInputMsgDialog();
		} else if (v.getId() == R.id.iv_head_icon) {
			if (mLiveInitBean != null) {
				// Opens the host's room page and passes whether the host is the current user,
				// comparing the host id as an Integer with the user's id.
				boolean isSelf = Integer.valueOf(mLiveInitBean.userid) == RouterLogin.getUserInfoService().getUser().userId;
				LiveRoomActivity.startActivity(isSelf, mLiveInitBean.userid, mLiveInitBean.nickname);
			}
		} else if (v.getId() == R.id.play_btn) {
			// Once playback is marked as playing, each tap toggles pause and resume and swaps the
			// icon. Before that, a tap only sets the icon and marks playback as started.
			if (mPlaying) {
				if (mVideoPause) {
					mPlayer.play();
					if (mPlayIcon != null) mPlayIcon.setBackgroundResource(R.drawable.play_pause);
				} else {
					mPlayer.pause();
					if (mPlayIcon != null) mPlayIcon.setBackgroundResource(R.drawable.play_start);
				}
				mVideoPause = ! mVideoPause;
			} else {
				if (mPlayIcon != null) mPlayIcon.setBackgroundResource(R.drawable.play_pause);
				startPlay();
			}
		}
	}

	//分析处理指令消息
	public void handleMemberJoinMsg(final TCSimpleUserInfo userInfo) {
		if (!userInfo.isNotNull()) {
			return;
		}
		if (!mAvatarListAdapter.addItem(userInfo)) {
			return;
		}
		mCurrentMemberCount++;
		mMemberCount.setText(String.format(Locale.CHINA,"在线人数:%d", mCurrentMemberCount));
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("通知");
		if (userInfo.nickname.equals("")) {
			entity.setContext(userInfo.userid + "加入直播");
		} else {
			entity.setContext(userInfo.nickname + "加入直播");
		}
		entity.setType(1);
		notifyMsg(entity);
	}

	/**
	 * The count does not go below zero, even when several quit messages arrive for one user.
	 */
	public void handleMemberQuitMsg(final TCSimpleUserInfo userInfo) {
		if (mCurrentMemberCount > 0) {
			mCurrentMemberCount--;
		} else {
			Log.d(TAG, "接受多次退出请求，目前人数为负数");
		}
		mMemberCount.setText(String.format(Locale.CHINA,"在线人数:%d", mCurrentMemberCount));
		mAvatarListAdapter.removeItem(userInfo.userid);
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("通知");
		if (userInfo.nickname.equals("")) {
			entity.setContext(userInfo.userid + "退出直播");
		} else {
			entity.setContext(userInfo.nickname + "退出直播");
		}
		entity.setType(2);
		notifyMsg(entity);
	}

	/**
	 * Raises the like count by one for every incoming like, with the animation and a chat notice.
	 */
	public void handlePraiseMsg(final TCSimpleUserInfo userInfo) {
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("通知");
		if (userInfo.nickname.equals("")) {
			entity.setContext(userInfo.userid + "  点亮了爱心");
		} else {
			entity.setContext(userInfo.nickname + "  点亮了爱心");
		}

		if (null != mHeartLayout) {
			mHeartLayout.addFavor();
		}
		mHeartCount++;
		tv_praise_counts.setText("点赞:" + mHeartCount);
		entity.setType(1);
		notifyMsg(entity);
	}

	private void showHeadIcon(ImageView view, String avatar) {
		GlideLoader.into(view, avatar, R.drawable.index_image_moren, R.drawable.index_image_moren);
	}

	private void showInputMsgDialog() {
		mInputTextMsgDialog.showInput(this).show(getSupportFragmentManager());
	}

	/**
	 * Chat is joined only in live mode; playback is marked as started in both modes.
	 */
	public void joinRoom() {
		mTCChatRoomMgr = TCChatRoomMgr.getInstance();
		if (mIsLivePlay) {
			mTCChatRoomMgr.setMessageListener(this);
			mTCChatRoomMgr.joinGroup(mGroupId);
		}
		startPlay();
	}

	public void quitRoom() {
		if (userDataHelper == null) {
			userDataHelper = new UserDataHelper(this);
		}
		if (mIsLivePlay) {
			mTCChatRoomMgr.quitGroup(mGroupId);
			mTCChatRoomMgr.removeMsgListener();
		}
	}

	/**
	 * Requests 100 viewers per page, with the page number raised on every call. The response is
	 * handled in the LIVE_VIEWERS branch of setNetWorkCallback.
	 */
	public void getGroupMembersList(int item) {
		if (userDataHelper == null) {
			userDataHelper = new UserDataHelper(this);
		}
		userDataHelper.liveGetViewerList(getNetRequestHelper(this), mLiveId, item, 100, ++PAGE_NO);
	}

	/**
	 * Each danmaku is also added to the chat list, and floats across the video only when the
	 * danmaku manager exists.
	 */
	public void handleDanmuMsg(final TCSimpleUserInfo userInfo, String text) {
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName(userInfo.nickname);
		entity.setContext(text);
		entity.setType(0);
		notifyMsg(entity);
		if (mDanmuMgr != null) {
			mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, text);
		}
	}

	@Override
	public void onGroupDelete() {
	}

	@Override
	public void onReceiveExitMsg() {
		super.onReceiveExitMsg();
		mPlayer.pause();
		stopPlay(true);
	}

	/**
	 * Empty input is ignored. Input over 160 UTF-8 bytes is rejected with a toast: 53 Chinese
	 * characters (159 bytes) pass, and 54 (162 bytes) do not. The message is shown locally before
	 * it is sent. A custom message also floats as a danmaku with the user's own avatar and goes
	 * out as a danmaku message.
	 */
	@Override
	public void onTextSend(String msg, boolean isCustomMsg) {
		if (msg.length() == 0) {
			return;
		}

		int maxMsgUtf8Length = 160;
		if (msg.getBytes(StandardCharsets.UTF_8).length > maxMsgUtf8Length) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		TCChatEntity entity = new TCChatEntity();
		entity.setSenderName("我:");
		entity.setContext(msg);
		entity.setType(0);
		notifyMsg(entity);
		if (isCustomMsg) {
			if (mDanmuMgr != null) {
				mDanmuMgr.addDanmu(mHeadPic, "我", msg);
			}
			mTCChatRoomMgr.sendDanmuMessage(msg);
		} else {
			mTCChatRoomMgr.sendTextMessage(msg);
		}
	}

	/**
	 * Only logs the result, using the type of the message's first element.
	 */
	@Override
	public void onSendMsgCallback(int errCode, TIMMessage message) {
		if (errCode == 0) {
			TIMElemType type = message.getElement(0).getType();
			if (type == TIMElemType.Text) {
				Log.d(TAG, "onSendTextMsgsuccess:" + errCode);
			} else if (type == TIMElemType.Custom) {
				Log.d(TAG, "onSendCustomMsgsuccess:" + errCode);
			}
		} else {
			Log.d(TAG, "onSendMsgfail:" + errCode);
		}
	}

	/**
	 * Code 0 only logs. Code 1265 quits with a fixed message. Other codes quit with the generic
	 * join error, and the numeric code is appended only when the user center service reports
	 * openDoorLog as true.
	 */
	@Override
	public void onJoinGroupCallback(int code, String msg) {
		if (code == 0) {
			Log.d(TAG, "onJoin group success" + msg);
		} else if (1265 == code) {
			showErrorAndQuit("您的帐号已在其它地方登陆");
		} else {
			IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
			Object errorCode = userCenterService == null ? "" : (userCenterService.openDoorLog() ? code + "" : "");
			showErrorAndQuit(TCConstants.ERROR_MSG_JOIN_GROUP_FAILED + errorCode);
		}
	}

	/**
	 * Marks the player as stopped so the onPause that follows leaves it alone.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isStopPlayer = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		isCurrentRunningForeground = isRunningForeground();
	}

	/**
	 * Tracks a change from Wi-Fi to mobile data. After Wi-Fi has been seen connected, a later
	 * state with mobile up and Wi-Fi down destroys the player, keeping its position, and asks the
	 * user whether to continue. Losing every network resets the player and shows buffering; the
	 * first broadcast after the network returns prepares the stream again.
	 */
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			Log.d(TAG, "mobile " + (mobNetInfo != null && mobNetInfo.isConnected()) + " wifi " + wifiNetInfo.isConnected());
			if (!isLastWifiConnected && wifiNetInfo.isConnected()) {
				isLastWifiConnected = true;
			}
			if (isLastWifiConnected && mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
				isLastWifiConnected = false;
				if (mPlayer != null) {
					mPosition = mPlayer.getCurrentPosition();
					mPlayer.stop();
					mPlayer.destroy();
					mPlayer = null;
				}
				DialogIos.create(getSupportFragmentManager()).isCancel(false).message("您将使用移动网络观看直播，这可能会产生流量费用").left("退出", new DialogIos.OnClickListener() {
					@Override
					public void onClick(BaseNiceDialog dialog, int position) {
						dialog.dismiss();
						finish();
					}
				}).right("继续", new DialogIos.OnClickListener() {
					@Override
					public void onClick(BaseNiceDialog dialog, int position) {
						// Continuing closes the dialog and creates a new player.
						dialog.dismiss();
						// startToPlay builds a new player and seeks it to the position saved
						// above.
						startToPlay();
					}
				}).show();
			}
			if (!NetUtils.isNetConnected()) {
				if (mPlayer != null) {
					mPlayer.reset();
				}
				isEverInterrupt = true;
				show_buffering_ui(true);
			}
			// isEverInterrupt stays set until a player exists to restart, so a restart can happen
			// on a later broadcast.
			if (isEverInterrupt && NetUtils.isNetConnected()) {
				if (mPlayer != null) {
					mPlayer.reset();
					mPlayer.prepareAndPlay(mPlayUrl);
					if (mStatusListener != null) {
						mStatusListener.notifyStatus(STATUS_START);
					}
					mPlayer.play();
					show_buffering_ui(false);
					isEverInterrupt = false;
				}
			}
		}
	};


	private PlayerControl.ControllerListener mController = new PlayerControl.ControllerListener()
	{
		@Override
		public void notifyController(int command, int args)
		{
			Message msg = Message.obtain();
			switch (command) {
			case 1:
				msg.what = CMD_START;
				break;
			case 2:
				msg.what = CMD_STOP;
				break;
			case 3:
				msg.what = CMD_PAUSE;
				break;
			case 4:
				msg.what = CMD_RESUME;
				break;
			case 5:
				msg.what = CMD_SEEK;
				msg.arg1 = args;
				break;
			case 6:
				msg.what = CMD_VOLUME;
				msg.arg1 = args;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The badge count is set on both goods buttons only when the list has items; an empty list
	 * leaves the old badges.
	 */
	@Override
	public void mLoadComplete(int listSize) {
		if (listSize > 0) {
			iv_goods.setShapeType(0, String.valueOf(listSize));
			iv_offline_goods.setShapeType(0, String.valueOf(listSize));
		}
	}

	/**
	 * Shows the recharge text in a dialog and skips null or empty results.
	 */
	@Override
	public void rechargeResult(DiamondRechargeResultBean bean) {
		if (bean == null || TextUtils.isEmpty(bean.content)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示：");
		builder.setMessage(bean.content);
		builder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Acts only in live mode and only when the pushed URL equals the one now playing, so a push
	 * naming an older URL after a switch is ignored.
	 */
	private void serviceInterrupt(String message) {
		if (mIsLivePlay && !TextUtils.isEmpty(message) && mPlayUrl.equals(message)) {
			Log.d("日子日子 你看看我是谁 原因是什么？", "透传切换" + Calendar.getInstance().getTimeInMillis());
			changePushUrl();
		}
	}

	/**
	 * Ends the activity when there is no LiveInitBean. The level icon and label are shown only
	 * when an icon URL exists. The same colour is given twice, so the gradient is a solid fill,
	 * and a colour string that does not parse keeps the default background.
	 */
	private void setUpLevel() {
		if (mLiveInitBean == null) {
			finish();
			return;
		}
		String nickName = mLiveInitBean.nickname;
		tv_nickname.setText(nickName);

		if (!TextUtils.isEmpty(mLiveInitBean.userLevelNameIcon)) {
			iv_user_achievement_title.setVisibility(View.VISIBLE);
			tv_user_level.setVisibility(View.VISIBLE);
			Glide.with(this).load(mLiveInitBean.userLevelNameIcon).into(iv_user_achievement_title);
		} else {
			iv_user_achievement_title.setVisibility(View.GONE);
			tv_user_level.setVisibility(View.GONE);
		}

		String levelValue = String.format("V%s", mLiveInitBean.userlevel);
		tv_user_level.setText(levelValue);

		if (!TextUtils.isEmpty(mLiveInitBean.userLNameColorFlag)) {
			try {
				int[] colors = {Color.parseColor(mLiveInitBean.userLNameColorFlag), Color.parseColor(mLiveInitBean.userLNameColorFlag)};
				GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				tv_user_level.setBackground(gradientDrawable);
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Routes each chat command by type. A recharge result is parsed here and passed to the
	 * observer only when its userId matches the logged-in user. A pusher interrupt stops playback
	 * and shows an exit-only dialog.
	 */
	@Override
	public void onReceiveMsg(int type, TCSimpleUserInfo enterInfo, String message) {
		switch (type) {
		case TCConstants.IMCMD_ENTER_LIVE:
			handleMemberJoinMsg(enterInfo);
			break;
		case TCConstants.IMCMD_EXIT_LIVE:
			handleMemberQuitMsg(enterInfo);
			break;
		case TCConstants.IMCMD_PRAISE:
			handlePraiseMsg(enterInfo);
			break;
		case TCConstants.IMCMD_DANMU:
			handleDanmuMsg(enterInfo, message);
			break;
		case TCConstants.IMCMD_PAILN_TEXT:
			handleTextMsg(enterInfo, message);
			break;
		case TCConstants.IMCMD_GIFT:
			haveNewGift(message);
			break;
		case TCConstants.IMCMD_DIAMOND_RECHARGE_RESULT:
			final DiamondRechargeResultBean bean = new Gson().fromJson(message, DiamondRechargeResultBean.class);
			BaseApp.handler().post(new Runnable() {
				@Override
				public void run() {
					if (bean != null && bean.userId == RouterLogin.getUserInfoService().getUser().getUserId()) {
						LiveRechargeResultObserver.getInstace().notify(bean);
					}
				}
			});
			break;
		case TCConstants.IMCMD_SERVICE_INTERRUPT_PLAYER:
			serviceInterrupt(message);
			break;
		case TCConstants.IMCMD_SERVICE_INTERRUPT_PUSHER:
			mPlayer.stop();
			DialogIos.create(getSupportFragmentManager()).isCancel(false).message("直播已结束，谢谢观看").confirmText("退出", new DialogIos.OnClickListener() {
				@Override
				public void onClick(BaseNiceDialog dialog, int position) {
					dialog.dismiss();
					finish();
				}
			}).show();
			break;
		}
	}

	@Override
	protected int getRootViewResID() {
		return R.layout.service_act_play;
	}

	/**
	 * All HTTP results come here and are told apart by the request key. A goods response with code
	 * 100 shows the banner for 10 seconds and refreshes the goods panel. The viewer branch
	 * replaces the count and appends avatars. The share branch stores the share data for the share
	 * button.
	 */
	@Override
	protected NetWorkCallback setNetWorkCallback() {
		return new NetWorkCallback() {
			@Override
			public void onSuccess(String response, String request) {
				if (Constant.LiveUrl.GET_GOODS_INFO.equals(request)) {
					BaseDataBean<XmppPushExtra> baseDataBean = JsonUtil.parseDataObject(response, XmppPushExtra.class);
					if (baseDataBean.code == 100) {
						XmppPushExtra xmppPushExtra = baseDataBean.data;
						if (xmppPushExtra != null) {
							rl_goods.setVisibility(View.VISIBLE);

							goodsType = xmppPushExtra.goodsType;
							goodsUrl = xmppPushExtra.tuanGoodsUrl;

							if (!TextUtils.isEmpty(xmppPushExtra.goodsPic)) {
								DrawableTypeRequest<String> imageRequestBuilder = Glide.with(TCLivePlayerActivity.this).load(xmppPushExtra.goodsPic);
								imageRequestBuilder.placeholder(com.solnovio.service.R.drawable.yijia_default_bg);
								imageRequestBuilder.error(com.solnovio.service.R.drawable.yijia_default_bg);
								imageRequestBuilder.into(iv_goods_icon);
							} else {
								iv_goods_icon.setImageResource(R.drawable.yijia_default_bg);
							}
							tv_goods.setText(xmppPushExtra.goodsName);

							tv_goods_price.setText(ServiceUtils.changePartSmall(xmppPushExtra.isVipGoods() ? xmppPushExtra.vipPriceShow : xmppPushExtra.currentPriceShow));
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									rl_goods.setVisibility(View.GONE);
								}
							}, 10000);
							liveGoodsPanelHelper.refreshRecommondData(TCLivePlayerActivity.this);
						}
					}
				} else if (request.contains(Constant.LiveUrl.LIVE_VIEWERS)) {
					// The text left after removing LIVE_VIEWERS is parsed as an integer, and -1
					// skips the response; this is the request sent from onDestroy.
					if (Integer.valueOf(request.replace(Constant.LiveUrl.LIVE_VIEWERS, "")) != -1) {
						BaseDataBean<LiveUserViewer> baseDataBean = JsonUtil.parseDataObject(response, LiveUserViewer.class);
						if (baseDataBean != null && baseDataBean.code == 100) {
							if (baseDataBean.data != null && baseDataBean.data.viewers != null) {
								mCurrentMemberCount = mIsLivePlay ? baseDataBean.data.viewcount : baseDataBean.data.viewcountTotal;
								mMemberCount.setText(String.format(Locale.CHINA, "观看人数:%d", mCurrentMemberCount));
								mAvatarListAdapter.addItemAll(baseDataBean.data.viewers);
							}
						}
					}
				} else if (request.equals(Constant.LiveUrl.LIVE_SHARE_DATA)) {
					BaseDataBean<LiveShareBean> baseDataBean = JsonUtil.parseDataObject(response, LiveShareBean.class);
					mLiveShareBean = baseDataBean.data;
				} else if (request.equals(Constant.LiveUrl.LIVE_AGAIN_PUSH_URL)) {
					BaseDataBean<LiveAgainPushUrlBean> baseDataBean = JsonUtil.parseDataObject(response, LiveAgainPushUrlBean.class);
					if (baseDataBean != null && baseDataBean.success && baseDataBean.code == 100 && baseDataBean.data != null) {
						if (baseDataBean.data.flag == 2) {
							DialogIos.create(getSupportFragmentManager()).isCancel(false).message("直播已结束，谢谢观看").confirmText("退出", new DialogIos.OnClickListener() {
								@Override
								public void onClick(BaseNiceDialog dialog, int position) {
									dialog.dismiss();
									finish();
								}
							}).show();
						} else {
							if (TextUtils.isEmpty(baseDataBean.data.pushUrl) && baseDataBean.data.flag == 1) {
								show_buffering_ui(false);
								if (mPlayer != null) {
									mPlayer.reset();
								}
								DialogIos.create(getSupportFragmentManager()).isCancel(false).message("请求直播信号失败，请稍后再试").confirmText("退出", new DialogIos.OnClickListener() {
									@Override
									public void onClick(BaseNiceDialog dialog, int position) {
										dialog.dismiss();
										finish();
									}
								}).show();
							} else if (!TextUtils.isEmpty(baseDataBean.data.pushUrl) && baseDataBean.data.flag == 1) {
								mPlayUrl = baseDataBean.data.pushUrl;
								if (mPlayer != null) {
									mPlayer.reset();
									mPlayer.prepareAndPlay(mPlayUrl);
									if (mStatusListener != null) {
										mStatusListener.notifyStatus(STATUS_START);
									}

									mPlayer.play();
								}

								show_buffering_ui(false);
							}
						}
					} else {
						DialogIos.create(getSupportFragmentManager()).isCancel(false).message("直播信号消失，请退出重进").confirmText("退出", new DialogIos.OnClickListener() {
							@Override
							public void onClick(BaseNiceDialog dialog, int position) {
								dialog.dismiss();
								finish();
							}
						}).show();
					}
				}
			}

			@Override
			public void onFailure(String error, String request) {
			}

			@Override
			public void onCancelled(String error) {

			}

			@Override
			public void onStart(String request) {

			}

			@Override
			public void onLoading(float progress, String url) {

			}

		};
	}

	/**
	 * Returns the message to the caller with result code 100 after pausing playback.
	 */
	@Override
	protected void showErrorAndQuit(String errorMsg) {
		if (mPlayer != null) {
			mPlayer.pause();
		}
		stopPlay(true);
		Intent intent = new Intent();
		intent.putExtra("activity_result", errorMsg);
		setResult(100, intent);
		super.showErrorAndQuit(errorMsg);
	}

	/**
	 * Handles only live_audience pushes that are not delayed and that carry this room's live id.
	 * Msgtype 1 stores the goods id for the banner click and fetches the goods details without a
	 * progress dialog; the banner is shown when they arrive. Msgtype 2 announces a named buyer in
	 * the gift list view.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventCenter event) {
		if ("_xmpp_push_flag".equals(event.type)) {
			if (event.data == null || !(event.data instanceof XmppPushBean)) {
				return;
			}
			XmppPushBean xmppPushBean = (XmppPushBean) event.data;
			if (!"live_audience".equals(xmppPushBean.type)) {
				return;
			}
			if (!xmppPushBean.isDelayedMessage) {
				if (xmppPushBean.extra != null) {
					XmppPushExtra xmppPushExtra = xmppPushBean.extra;
					if (!TextUtils.isEmpty(mLiveId) && mLiveId.equals(xmppPushExtra.liveid)) {
						switch (xmppPushExtra.msgtype) {
						case 1:
							goodsId = xmppPushExtra.goodsId;
							if (userDataHelper == null) {
								userDataHelper = new UserDataHelper(this);
							}

							int org_id = BaseRequest.orgIdInt();
							userDataHelper.getGoodsInfo(getNetRequestHelper(this).isShowProgressDialog(false), org_id, xmppPushExtra.goodsId, xmppPushExtra.liveid);
							break;
						case 2:
							goodsName = xmppPushExtra.goodsName;
							nickName = xmppPushExtra.nickname;
							if (!TextUtils.isEmpty(nickName)) {
								ll_add_view.setVisibility(View.VISIBLE);
								TextView textView = new TextView(this);
								textView.setText(nickName + " 正在去购买");
								ll_add_view.requestShow(textView, 1);
							}
							break;
						}
					}
				}
			}
		}
	}
}
