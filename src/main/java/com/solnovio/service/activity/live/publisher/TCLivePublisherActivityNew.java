/*
 * Runs the host's live-streaming screen. Views are bound by ButterKnife and intent extras are
 * injected by ARouter. onInitStart builds the UI, sets the orientation from mPublisherMode,
 * creates the TCLivePublisherView that most buttons delegate to, and starts a network speed timer
 * whose messages mHandler turns into speed text and icons. Four bottom sheets (beauty setting,
 * direct beauty, senior beauty, live switch) are toggled by clicks, and most toggles are ignored
 * while the live-switch sheet is not hidden. Leaving goes through a confirmation dialog that shows
 * the close dialog and sends a quit request to the server.
 */
package com.solnovio.service.activity.live.publisher;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alivc.live.pusher.AlivcLivePusher;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.publisher.netspeed.NetSpeed;
import com.solnovio.service.activity.live.publisher.netspeed.NetSpeedTimer;
import com.solnovio.service.activity.live.publisher.seekbar.SignSeekBar;
import com.solnovio.service.activity.live.view.HeartLayout;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.activity.xiaozhibo.ui.TCSwipeAnimationController;
import com.solnovio.service.constant.SpConstant;
import com.solnovio.service.oldBean.NewGiftBean;
import com.solnovio.service.oldView.GiftListView;
import com.solnovio.service.oldView.UserIdentityView;
import com.solnovio.service.oldView.UserLevelView;
import com.solnovio.service.oldutils.DrawableUtil;
import com.solnovio.service.oldutils.ServiceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 主播推流时主界面
 */
@Route(path = "/service/live/publisher")
public class TCLivePublisherActivityNew extends ActivityCommon implements TCInputTextMsgDialogNew.OnTextSendListener {

  @BindView(R2.id.avsdk_surface_container)
  SurfaceView _CameraSurface;
  @BindView(R2.id.layer_controll)
  RelativeLayout mControllLayer;
  @BindView(R2.id.layer_message)
  TextView mTvMessageH;
  @BindView(R2.id.layer_share)
  Button mBuShareH;
  @BindView(R2.id.iv_share)
  Button mBtShareV;
  @BindView(R2.id.ll_add_gift)
  GiftListView ll_add_view;
  @BindView(R2.id.bt_message_input)
  Button mBtMessageV;
  @BindView(R2.id.member_icon)
  CircleImageView mHeadIcon;
  @BindView(R2.id.member_count)
  TextView mMemberCount;
  @BindView(R2.id.avatar_list)
  RecyclerView mUserAvatarList;
  @BindView(R2.id.tv_hear_num)
  TextView mTvHearNum;
  @BindView(R2.id.tv_live_switch)
  TextView mTvLiveSwitch;
  @BindView(R2.id.heart_layout)
  HeartLayout mHeartLayout;
  @BindView(R2.id.lv_im_msg)
  RecyclerView mListViewMsg;
  @BindView(R2.id.rl_disconnect_tips)
  TextView mTvNetError;        // 网络未连接时提示

  @BindView(R2.id.tv_net_speed)
  TextView mTvNetWorkSpeed;
  @BindView(R2.id.iv_net_work)
  ImageView mIvNetWorkState;
  /**
   * These fields are public because the ARouter injector assigns them directly; without the extras
   * they stay null, false and 0.
   */
  @Autowired(name = "live_id")
  public String mLiveId;      // 直播间id

  @Autowired(name = "is_player_abnormal_exit")
  public boolean mIsPlayerAbnormalExit;

  /**
   * 0 selects portrait streaming and any other value selects landscape, as chosen in
   * setOrientation.
   */
  @Autowired(name = "publisher_mode")
  public int mPublisherMode;

  /**
   * Read from the intent only on an abnormal-exit resume, so it is still null when passed to
   * TCLivePublisherView in a normal start.
   */
  public ExitsLiveBean mExitsLiveBean;
  /**
   * Starts at 1 but is only displayed on an abnormal-exit resume, where initView replaces it with
   * the saved view count; a normal start shows "0人".
   */
  public int mWatchTotalNum = 1; // 观看总人数
  public int mPraiseTotalNum = 0;     // 点赞数

  private NetSpeedTimer mNetSpeedTimer;

  /**
   * The handler passed here receives the timer's readings: the first after 1000 ms, then one every
   * 2000 ms. It is called last in onInitStart, and onDestroy stops the timer, so it relies on this
   * having run.
   */
  private void initNewWork() {
    mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), mHandler)
        .setDelayTime(1000L)
        .setPeriodTime(2000L);
    mNetSpeedTimer.startSpeedTimer();
  }

  /**
   * Created during construction on the main thread, so the no-argument constructor ties it to the
   * main looper and handleMessage may touch views directly.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only the speed timer's NET_SPEED_TIMER_DEFAULT message is handled. Messages already
      // queued when the activity is destroyed are dropped, because stopping the timer in onDestroy
      // does not clear the queue.
      if (msg.what != NetSpeedTimer.NET_SPEED_TIMER_DEFAULT || isDestroyed()) {
        return;
      }
      // While the disconnect tip is visible, the error icon takes priority over the speed data and
      // the speed text is left unchanged.
      if (ViewTools.isShow(mTvNetError)) {
        GlideLoader.into(mIvNetWorkState, R.drawable.service_net_speed_error);
      } else {
        Bundle bundle = msg.getData();
        String speed = bundle.getString("speed");
        mTvNetWorkSpeed.setText(speed);

        // A bundle without speedState counts as 0 and shows the good icon; values other than 0 or
        // 1 leave the current icon in place.
        int speedState = bundle.getInt("speedState", 0);
        if (speedState == 0) {
          GlideLoader.into(mIvNetWorkState, R.drawable.service_net_speed_good);
        } else if (speedState == 1) {
          GlideLoader.into(mIvNetWorkState, R.drawable.service_net_speed_poor);
        }
      }
    }
  };

  /**
   * Hides the beauty sheet even when the click is throttled, then delegates sharing to the
   * publisher view.
   */
  @OnClick({R2.id.iv_share, R2.id.layer_share})
  void onShare() {
    mBeautyBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    if (ClickThrottle.isRapidClick()) {
      return;
    }
    mTCLivePublisherView.onLiveShare();

  }

  /**
   * Assigned in onInitStart; every delegating click handler and onConfigurationChanged dereference
   * it, so they depend on onInitStart having run.
   */
  private ITCLPlayer mTCLivePublisherView;

  /**
   * Typed text comes back through onTextSend because initView registers this activity as the
   * dialog's listener.
   */
  @OnClick({R2.id.layer_message, R2.id.bt_message_input})
  void onShowInputMsgDialog() {
    mInputTextMsgDialog.showInput(TCLivePublisherActivityNew.this).show(getSupportFragmentManager());
  }

  @OnClick(R2.id.btn_message_close)
  void onStopPush() {
    //弹窗询问是否退出直播
    showComfirmDialog("当前正在直播，是否退出直播？", false);
  }

  /**
   * With isConfirm true, a single confirm button only shows the close dialog. With false, there is
   * a cancel/confirm pair, and confirm also calls quitVideo. Both paths first hide an expanded
   * live-switch sheet. Every caller in this class passes false.
   */
  private void showComfirmDialog(String message, Boolean isConfirm) {
    if (isConfirm) {
      DialogIos.create(getSupportFragmentManager())
          .message(message)
          .isCancel(true)
          .confirmText("确定", (dialog, position) -> {
            if (mLiveSwitchBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
              mLiveSwitchBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            dialog.dismiss();
            showDetailDialog();
          }).show();
    } else {
      DialogIos.create(getSupportFragmentManager())
          .message(message)
          .isCancel(true)
          .left("取消", (dialog, position) -> dialog.dismiss())
          .right("确定", (dialog, position) -> {
            if (mLiveSwitchBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
              mLiveSwitchBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            dialog.dismiss();
            showDetailDialog();
            // The close dialog is shown before the quit request is sent, so it does not wait for
            // the server; the success result is ignored.
            quitVideo();
          }).show();
    }
  }

  //请求退出直播间接口
  private void quitVideo() {
    // Without a live id, no quit request is sent.
    if (!TextUtils.isEmpty(mLiveId)) {
      LiveApiCup.get().requestQuitVideo(getLifecycle(),
          mLiveId, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
            }
          });
    }
  }


  /**
   * A finger lift on the avatar list is forwarded as a click on the root layout, which runs
   * onHidenBehavior and closes any open beauty sheets. Returning false leaves the event to the
   * list, so it can still scroll.
   */
  @OnTouch({R2.id.avatar_list})
  public boolean onRvTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      mRootView.performClick();
    }
    return false;
  }

  @Override
  public void triggerSearch(String string, Bundle appSearchData) {
    super.triggerSearch(string, appSearchData);
  }

  /**
   * Back never closes the activity directly; it opens the same exit confirmation as the close
   * button.
   */
  @Override
  public void onBackPressed() {
    showComfirmDialog("当前正在直播，是否退出直播？", false);
  }

  private TCInputTextMsgDialogNew mInputTextMsgDialog;

  /**
   * Empty text is dropped silently. Text longer than 160 UTF-8 bytes triggers a toast and is not
   * sent. For example, 60 Chinese characters at 3 bytes each make 180 bytes and are rejected,
   * while 53 make 159 bytes and are sent.
   */
  @Override
  public void onTextSend(String msg, boolean tanmuOpen) {
    if (msg.length() == 0) {
      return;
    }
    int length = msg.getBytes(StandardCharsets.UTF_8).length;
    if (length > 160) {
      ToastUtils.get().shortToast("请输入内容");
      return;
    }
    mTCLivePublisherView.onSendChatMessage(msg, tanmuOpen);
  }

  @OnClick(R2.id.uid_rank)
  void onShowRankDialog() {
    mTCLivePublisherView.onShowRankDialog();
  }

  /**
   * The camera only switches while the live-switch sheet is hidden.
   */
  @OnClick(R2.id.btn_turn_camera)
  void onSwitchCamer() {
    if (mLiveSwitchBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      mTCLivePublisherView.onSwitchCamer();
    }
  }

  @OnClick({R2.id.tv_live_switch})
  void onSwitchLive() {
    mTCLivePublisherView.onSwitchLive();

  }

  @BindView(R2.id.rl_root_layout)
  View mRootView;

  /**
   * Bound by a numeric id rather than an R2 constant.
   */
  @BindView(2131428227)
  RoundButton rbMessageCount;


  @BindView(R2.id.layer_player_beauty_skin_setting)
  View mViewPlayerBeautySetting;

  /**
   * This and the other three BottomSheetBehavior fields are created in initView; the click
   * handlers read their states, so they must not run before it.
   */
  BottomSheetBehavior mBeautyBehavior;

  @BindView(R2.id.btn_beauty_button)
  View settting_bg;


  /**
   * Restores the saved beauty level onto the direct-level bar and opens the beauty sheet. It then
   * highlights either the senior tab or the direct-level tab, according to the stored
   * BEAUTY_SENIOR_SELECT flag.
   */
  @OnClick(R2.id.btn_beauty_button)
  void onShowBeautySetting() {
    // -1 means no level has been saved, so the bar shows progress 20 in section 1. A saved level n
    // maps to progress n*20, so level 3 gives progress 60 in section 3.
    int readBeautyLevL = SpHelper.getConfig().readInt(SpConstant.BEAUTY_LEVEL, -1);
    if (readBeautyLevL == -1) {
      mSbBeautySelect.setProgress(20f, 1);
    } else {
      mSbBeautySelect.setProgressFirst(readBeautyLevL * 20, readBeautyLevL);
    }

    // Only a hidden sheet is moved to collapsed; a sheet that is already open keeps its state.
    if (mBeautyBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      mBeautyBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    boolean readStat = SpHelper.getConfig().readBoolean(SpConstant.BEAUTY_SENIOR_SELECT, false);

    if (readStat) {
      DrawableUtil.setTextViewDrawbleTop(mTvBeautySenior,
          getResources().getDrawable(R.drawable.player_beauty_select_selected));
      DrawableUtil.setTextViewDrawbleTop(mTvBeautyLeval,
          getResources().getDrawable(R.drawable.player_beauty_driect));

      ViewTools.setTextColor(mTvBeautySenior,
          ContextCompat.getColor(TCLivePublisherActivityNew.this, R.color.app_theme_color));
      ViewTools.setTextColor(mTvBeautyLeval,
          ContextCompat.getColor(TCLivePublisherActivityNew.this, R.color.text_h4_color));

    } else {
      DrawableUtil.setTextViewDrawbleTop(mTvBeautySenior,
          getResources().getDrawable(R.drawable.player_beauty_select));
      DrawableUtil.setTextViewDrawbleTop(mTvBeautyLeval,
          getResources().getDrawable(R.drawable.player_beauty_driect_selected));
      ViewTools.setTextColor(mTvBeautyLeval,
          ContextCompat.getColor(TCLivePublisherActivityNew.this, R.color.app_theme_color));
      ViewTools.setTextColor(mTvBeautySenior,
          ContextCompat.getColor(TCLivePublisherActivityNew.this, R.color.text_h4_color));
    }
  }

  @BindView(R2.id.layer_player_live_switch)
  View mViewPlayerLiveSwitch;

  BottomSheetBehavior mLiveSwitchBehavior;

  //美颜直调模式
  @BindView(R2.id.layer_player_beauty_direct)
  View mViewPlayerBeautyDirect;

  BottomSheetBehavior mBeautyDirectBehavior;

  @BindView(R2.id.rv_beauty_select)
  RecyclerView mRvBeautySelect;
  @BindView(R2.id.tv_beauty_level)
  TextView mTvBeautyLeval;
  @BindView(R2.id.tv_beauty_senior)
  TextView mTvBeautySenior;

  /**
   * Replaces the beauty sheet with the direct beauty sheet, but only while the live-switch sheet
   * is hidden.
   */
  @OnClick(R2.id.tv_beauty_level)
  void onGoToBeautyDriect() {
    if (mLiveSwitchBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      mBeautyBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      mBeautyDirectBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
  }

  /**
   * Set on the first opening of the senior sheet, so the stored buffing value is loaded into
   * mSbBeautySenior once; later openings keep whatever the bar shows.
   */
  private boolean isFirst = false;

  @BindView(R2.id.layer_player_beauty_senior)
  View mViewPlayerBeautySenior;
  BottomSheetBehavior mBeautySeniorBehavior;

  @BindView(R2.id.sb_beauty_select)
  SignSeekBar mSbBeautySelect;

  @BindView(R2.id.sb_beauty_senior)
  SignSeekBar mSbBeautySenior;

  /**
   * Hides the other two beauty sheets, shows the senior sheet collapsed and tells the publisher
   * view that senior beauty is on. The stored buffing value defaults to 0 when none is saved.
   */
  @OnClick({R2.id.tv_beauty_senior, R2.id.tv_beauty_senior_icon})
  void onGoToBeautySenior() {
    if (mLiveSwitchBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      if (!isFirst) {
        isFirst = true;
        int readBeautyLevL = SpHelper.getConfig().readInt(SpConstant.BEAUTY_BUFFING, 0);
        mSbBeautySenior.setProgress(readBeautyLevL);
      }
      mBeautyBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      mBeautyDirectBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      mBeautySeniorBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      mTCLivePublisherView.onSwitchBeauty(true);
    }
  }

  /**
   * Resets the direct-level bar (mSbBeautySelect), not the senior bar, to progress 20 in section
   * 1, then calls the publisher view's reset.
   */
  @OnClick(R2.id.tv_beauty_senior_reset)
  void onBeautySeniorReset() {
    mSbBeautySelect.setProgress(20f, 1);
    mTCLivePublisherView.onBeautySeniorReset();
  }


  /**
   * A tap on the background hides each beauty sheet that is not already hidden, but does nothing
   * while the live-switch sheet is showing.
   */
  @OnClick(R2.id.rl_root_layout)
  void onHidenBehavior() {
    if (mLiveSwitchBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
      if (mBeautySeniorBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
        mBeautySeniorBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }
      if (mBeautyDirectBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
        mBeautyDirectBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }
      if (mBeautyBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
        mBeautyBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }
    }
  }


  @BindView(R2.id.iv_user_achievement_title)
  ImageView iv_user_achievement_title;
  @BindView(R2.id.tv_nickname)
  TextView tv_nickname;
  @BindView(R2.id.tv_diamond_num)
  TextView tv_diamond_num;
  @BindView(R2.id.tv_user_level)
  TextView tv_user_level;
  @BindView(R2.id.view_empty)
  View view_empty;
  @BindView(R2.id.uid_rank)
  UserIdentityView mUidRank;
  @BindView(R2.id.uivLevel)
  UserLevelView mUivLeval;

  @BindView(R2.id.dvi_show)
  IDanmakuView danmakuView;    //弹幕

  /**
   * Every configuration change is forwarded with the mode taken from the intent; newConfig itself
   * is not passed on.
   */
  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mTCLivePublisherView.onConfigurationChanged(mPublisherMode);
  }

  /**
   * Gson parses the JSON on the calling thread, so malformed input throws there. The view work is
   * then posted to BaseApp.handler(): it inflates a gift row, hands it to the gift list with
   * requestShow, and overwrites the diamond text with this gift's diamondCount.
   */
  public void havaNewGift(final String msgInfo) {
    final NewGiftBean newGiftBean = new Gson().fromJson(msgInfo, NewGiftBean.class);
    BaseApp.handler().post(() -> {
      ll_add_view.setVisibility(View.VISIBLE);
      View view = getLayoutInflater().inflate(R.layout.service_gift_msg_item, ll_add_view, false);
      ImageView photo = view.findViewById(R.id.civ_photo);
      ImageView gift = view.findViewById(R.id.sv_gift);
      TextView name = view.findViewById(R.id.name);
      TextView msg = view.findViewById(R.id.tv_msg);
      TCUtils.showPicWithUrl(TCLivePublisherActivityNew.this, photo, newGiftBean.avatar,
          R.drawable.index_image_moren);
      Glide.with(TCLivePublisherActivityNew.this).load(newGiftBean.giftPic).into(gift);
      name.setText(ServiceUtils.transformMaxStrStyles(newGiftBean.nickname, 14));
      msg.setText(newGiftBean.text);
      ll_add_view.requestShow(view, 2);
      tv_diamond_num.setText(String.format("%d", newGiftBean.diamondCount));
    });
  }

  @Override
  protected int getRootViewResID() {
    return R.layout.service_act_publish_new;
  }

  /**
   * The order matters. initView reads mExitsLiveBean from the intent before the publisher view is
   * constructed with it, and it creates the sheet behaviors the click handlers use. initNewWork
   * runs last, so speed messages only reach views that are fully set up.
   */
  @Override
  public void onInitStart() {
    initView();
    setUpLevel();
    setOrientation(mPublisherMode);
    mTCLivePublisherView = new TCLivePublisherView(this, mLiveId, mIsPlayerAbnormalExit, mExitsLiveBean, mPublisherMode);
    initNewWork();
  }

  /**
   * Sets the rank label first. Without cached level info, the level view is hidden and the
   * nickname is not set. An empty nickname is shown as 匿名.
   */
  private void setUpLevel() {
    mUidRank.setLiverRank("排行榜 ", R.drawable.service_publisher_rank);
    UserLevelInfoBean userLevel = (UserLevelInfoBean) new UserLevelInfoBean().getCache();
    if (userLevel == null) {
      ViewTools.GONE(mUivLeval);
      return;
    }
    final String nickName =
        TextUtils.isEmpty(RouterLogin.getUserInfoService().getUser().nickname) ?
            "匿名" :
            RouterLogin.getUserInfoService().getUser().nickname;
    tv_nickname.setText(nickName);
    // The achievement icon and the level text are shown or hidden together, depending on whether
    // an icon URL exists.
    if (!TextUtils.isEmpty(userLevel.userLevelNameIcon)) {
      ViewTools.VISIBLE(iv_user_achievement_title, tv_user_level);
      Glide.with(TCLivePublisherActivityNew.this).load(userLevel.userLevelNameIcon).into(iv_user_achievement_title);
    } else {
      ViewTools.GONE(iv_user_achievement_title, tv_user_level);
    }
    if (!StringUtils.isEmpty(userLevel.userLevelNameIcon)
        && !StringUtils.isEmpty(userLevel.userLevelNameIcon)) {
      mUivLeval
          .setLevelText(userLevel.userlevel + "")
          .setLevelBackground(userLevel.userLNameColorFlag, userLevel.userLNameColorEndFlag)
          .setLevelUrl(userLevel.userLevelNameIcon);
      ViewTools.VISIBLE(mUivLeval);
      mUivLeval.getTvUserLevel().setPadding(Dimens.setDip(8.0).toIntPx(), Dimens.setDip(5.0).toIntPx(), 0, 0);
      UIUtils.setWidthAndHeight(mUivLeval.getTvUserLevel(), Dimens.setDip(21.0).toIntPx(),
          Dimens.setDip(12.0).toIntPx());
      mUivLeval.setLevelTextSize(5);
      UIUtils.setWidthAndHeight(mUivLeval.getIvUserLevel(), Dimens.setDip(12.0).toIntPx(),
          Dimens.setDip(10.0).toIntPx());
    } else {
      ViewTools.INVISIBLE(mUivLeval);
    }

  }

  /**
   * 0 为竖屏推流，其他为横屏推流
   */
  private void setOrientation(int publisherMode) {
    // In portrait, the immersion bar pads view_empty under the status bar. In landscape, the
    // control layer is padded on the left by the status bar height, the vertical share and message
    // buttons are swapped for the horizontal ones, and the message list gets a fixed height of
    // Dimens.setMm(150.0).
    if (publisherMode == 0) {
      if (getImmersinBar() != null) {
        ImmersionBar immersionBar = getImmersinBar();
        immersionBar.titleBar(view_empty);
        immersionBar.init();
      }
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      mControllLayer.setPadding(ImmersionBar.getStatusBarHeight(this), 0, 0, 0);
      ViewTools.VISIBLE(mBuShareH, mTvMessageH);
      ViewTools.GONE(mBtShareV, mBtMessageV);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListViewMsg.getLayoutParams();
      layoutParams.height = Dimens.setMm(150.0).toIntPx();
      mListViewMsg.setLayoutParams(layoutParams);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  /**
   * Keeps the screen awake and fullscreen while streaming; these flags are added before the
   * content view is set up.
   */
  @Override
  protected void setViewBefor() {
    super.setViewBefor();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * Resolved when the activity is constructed; showHeadIcon skips loading the avatar when it is
   * null.
   */
  private IUserInfoService mIUserInfoService = RouterLogin.getUserInfoService();

  /**
   * On an abnormal-exit resume, the viewer and like counts are restored from the serialized
   * ExitsLiveBean extra. That extra must be present whenever the flag is true, because its getters
   * are called without a null check.
   */
  private void initView() {
    if (mIsPlayerAbnormalExit) {
      mExitsLiveBean = (ExitsLiveBean) getIntent().getSerializableExtra("ExitsLiveBean");
      mWatchTotalNum = mExitsLiveBean.getViewCount();
      mPraiseTotalNum = mExitsLiveBean.getLikeCount();
    }
    mTCSwipeAnimationController = new TCSwipeAnimationController(this);
    mTCSwipeAnimationController.setAnimationView(mControllLayer);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mUserAvatarList.setLayoutManager(layoutManager);
    mInputTextMsgDialog = new TCInputTextMsgDialogNew();
    mInputTextMsgDialog.setmOnTextSendListener(this);
    showHeadIcon(mHeadIcon);
    if (mIsPlayerAbnormalExit) {
      // The member count is formatted with Locale.CHINA, while the like count uses the default
      // locale.
      mMemberCount.setText(String.format(Locale.CHINA, "%d人", mWatchTotalNum));
      mTvHearNum.setText(String.format("%d", mPraiseTotalNum));
    } else {
      mMemberCount.setText("0人");
    }
    // All four sheets start hidden. The click handlers compare against STATE_HIDDEN, so this
    // starting state decides which handlers respond at first.
    mBeautyBehavior = BottomSheetBehavior.from(mViewPlayerBeautySetting);
    mBeautyBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    mBeautyDirectBehavior = BottomSheetBehavior.from(mViewPlayerBeautyDirect);
    mBeautyDirectBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    mBeautySeniorBehavior = BottomSheetBehavior.from(mViewPlayerBeautySenior);
    mBeautySeniorBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    mLiveSwitchBehavior = BottomSheetBehavior.from(mViewPlayerLiveSwitch);
    mLiveSwitchBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    // Any drag on the live-switch sheet is turned into fully expanded, so the user cannot drag it
    // closed. Within this class, only the exit confirmation hides it again.
    mLiveSwitchBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {

        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
          mLiveSwitchBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) {

      }
    });
    // Sets up the direct-level bar with five sections, a theme-colored thumb and white section
    // text; the level*20 progress values in onShowBeautySetting are placed on this bar.
    mSbBeautySelect.getConfigBuilder()
        .sectionCount(5)
        .thumbColor(ContextCompat.getColor(this, R.color.app_theme_color))
        .sectionTextColor(ContextCompat.getColor(this, R.color.white))
        .sectionTextPosition(2)
        .build();

  }

  /**
   * Delegates the close dialog to the publisher view, which is called after both exit
   * confirmations.
   */
  private void showDetailDialog() {
    mTCLivePublisherView.onShowClosePlayerDialog();
  }


  /**
   * 设置头像地址，显示头像
   */
  private void showHeadIcon(final ImageView view) {
    // The default image is used both as the placeholder and as the error image for the avatar.
    if (mIUserInfoService != null) {
      final String mHeadPic = mIUserInfoService.getUser().avatar.smallPicUrl;
      GlideLoader.into(view, mHeadPic, R.drawable.index_image_moren, R.drawable.index_image_moren);
    }
  }

  /**
   * Stops the speed timer created in onInitStart; messages already queued are filtered out by
   * mHandler's isDestroyed check.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mNetSpeedTimer.stopSpeedTimer();
  }


  /**
   * Created in initView and attached to the control layer.
   */
  private TCSwipeAnimationController mTCSwipeAnimationController;

  /**
   * The dialog cannot be cancelled. "退出" finishes the activity without the quit request that the
   * exit confirmation sends. "重试" asks the pusher to reconnect asynchronously to the given push
   * URL.
   */
  public void showNewWorkDialog(AlivcLivePusher alivcLivePusher, String pushurl) {
    DialogIos.create(getSupportFragmentManager())
        .isCancel(false)
        .message("您的网络不稳定，是否尝试重连")
        .left("退出", (dialog, position) -> {
          dialog.dismiss();
          finish();
        }).right("重试", (dialog, position) -> {
      dialog.dismiss();
      alivcLivePusher.reconnectPushAsync(pushurl);
    }).show();
  }
}
