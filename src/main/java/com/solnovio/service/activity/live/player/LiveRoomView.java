/*
 * Runs the viewer-side overlay of a live stream inside a player fragment. It binds LiveData from
 * an activity-scoped view model to the audience count, the like count, the chat list and the
 * streamer header, and wires the share, ranking, like and message-input buttons. Room IM events
 * arrive through the OnReceiveMessageEvent callbacks and mostly become chat entries pushed into
 * the view model. The chatEntry observer then appends them to the adapter, so chat always goes
 * view model, then observer, then RecyclerView. The constructor looks up views at once, so the
 * fragment's view must already exist when it runs.
 */
package com.solnovio.service.activity.live.player;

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
import android.view.View;
import android.view.ViewGroup;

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

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.SimpleShareListener;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.FragmentLivePlayer;
import com.solnovio.service.activity.live.im.ImCustomTextMsg;
import com.solnovio.service.activity.live.im.ImMessageEntry;
import com.solnovio.service.activity.live.im.OnEnterRoomCallBack;
import com.solnovio.service.activity.live.im.OnReceiveMessageEvent;
import com.solnovio.service.activity.live.im.RoomIm;
import com.solnovio.service.activity.live.publisher.TCInputTextMsgDialogNew;
import com.solnovio.service.activity.live.view.RankDialog;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.LiveRoomActivity;
import com.solnovio.service.activity.xiaozhibo.logic.TCDanmuMgr;
import com.solnovio.service.activity.xiaozhibo.logic.TCFrequeControl;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.LiveUserViewer;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Observes the fragment's lifecycle, so the annotated onPause, onResume and onDestroy run on their
 * own, and registers itself with RoomIm as the receiver of room events.
 */
public class LiveRoomView implements LifecycleObserver, OnReceiveMessageEvent {

    private FragmentLivePlayer mFragment;
    /**
     * Comes from the hosting activity rather than the fragment, so any other part of that activity
     * that asks for LiveViewModel gets this same instance.
     */
    public LiveViewModel mViewModel;

    /**
     * One request object reused by every queryViewer call. The avatar scroll listener changes it
     * with query and nextPage, and the lifecycle callbacks change it with enter and leave, so each
     * post sends whatever state it last held.
     */
    private LiveViewersRequest mLiveViewersRequest;
    private TCDanmuMgr mDanmuMgr;

    private LinearLayoutManager mChatLayoutManager;
    private MultiTypeAdapter mChatAdapter;
    private TCInputTextMsgDialogNew mInputDialog;
    /**
     * Created on the first like tap and initialized with (1, 1). It limits how often a tap becomes
     * a like request; the heart animation is not throttled.
     */
    private TCFrequeControl mLikeFrequeControl;

    /**
     * Created on the first tap of the ranking button and reused for later taps.
     */
    private RankDialog mRankDialog;

    public LiveRoomView(FragmentLivePlayer fragment) {
        mFragment = fragment;
        // If the fragment is already past some states, the registry replays the catch-up events
        // right here, before mLiveViewersRequest and mDanmuMgr are assigned; onResume and onPause
        // null-check both for this reason.
        mFragment.getLifecycle().addObserver(this);
        mViewModel = ViewModelProviders.of(mFragment.activity()).get(LiveViewModel.class);
        // Must follow the view model lookup because the stream name is read from its live info.
        mLiveViewersRequest = new LiveViewersRequest(mViewModel.getLiveInfo().streamname);

        initIm(mFragment);
        initLiveView();
    }

    /**
     * 初始化弹幕
     */
    private void initDanmu() {
        // Assigned only at the very end of initLiveView, so IM callbacks that arrive earlier see
        // null and skip the danmaku display.
        mDanmuMgr = new TCDanmuMgr(mFragment.activity());
        mDanmuMgr.setDanmakuView(mFragment.mDanMakuView);
    }

    /**
     * 初始化View
     */
    private void initLiveView() {

        // 沉浸式
        ImmersionBar.setTitleBar(mFragment, mFragment.mEmptyView);

        // 沉浸式适配
        View leftView = mFragment.getView().findViewById(R.id.left_view_empty);
        // This view exists only in some layouts. When present, it becomes a square whose width and
        // height both equal the status bar height.
        if (leftView != null) {
            ViewGroup.LayoutParams params = leftView.getLayoutParams();
            params.width = params.height = ImmersionBar.getStatusBarHeight(mFragment);
        }

        // The same placeholder drawable is used both while loading and on error.
        GlideLoader.into(mFragment.mHeadIcon, mViewModel.getLiveInfo().headpic, R.drawable.index_image_moren, R.drawable.index_image_moren);

        // 当前观看人数
        mViewModel.currentPerson.observe(mFragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mFragment.mMemberCount.setText(String.format(Locale.CHINA, "%d人", integer));
            }
        });

        // 点赞人数
        mViewModel.heartCount.observe(mFragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mFragment.tvPraiseCounts.setText(integer + "");
            }
        });

        // 初始化消息列表
        mChatLayoutManager = new LinearLayoutManager(mFragment.activity());
        // Stacking from the end keeps a short chat list anchored at the bottom. The chatEntry
        // observer turns this off once the list holds eight items.
        mChatLayoutManager.setStackFromEnd(true);
        mFragment.rvMessage.setLayoutManager(mChatLayoutManager);
        mChatAdapter = new MultiTypeAdapter<>(new Items());
        mChatAdapter.register(LiveChatEntry.class, new LiveChatProvider());
        mFragment.rvMessage.setAdapter(mChatAdapter);
        mFragment.rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the user drags, auto-scroll is suspended and any pending resume is
                // cancelled. When scrolling stops, removeTouchTask runs after 3000 ms and jumps
                // back to the newest message. The settling state changes nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isTouchChatList = true;
                    BaseApp.handler().removeCallbacks(removeTouchTask);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    BaseApp.handler().postDelayed(removeTouchTask, 3000);
                }
            }
        });
        // Applies the top fade to the chat list; see doTopGradualEffect.
        doTopGradualEffect(mFragment.rvMessage);
        // 接受聊天消息
        mViewModel.chatEntry.observe(mFragment, new Observer<LiveChatEntry>() {
            @Override
            public void onChanged(LiveChatEntry entry) {
                if (entry != null) {
                    // 接受消息添加到列表
                    if (mChatAdapter.getItemCount() >= 8) {
                        mChatLayoutManager.setStackFromEnd(false);
                    }
                    mChatAdapter.add(entry);

                    // If the user is not reading older messages, the list jumps to the new entry.
                    // Otherwise the unseen count grows and the counter shows it; for example,
                    // three arrivals during a drag read "3条新消息".
                    if (!isTouchChatList) {
                        // 显示最后一条消息
                        scrollChatListToBottom();
                    } else {
                        newMsgCount++;
                        ViewTools.VISIBLE(mFragment.rbMessageCount);
                        ViewTools.setText(mFragment.rbMessageCount, newMsgCount + "条新消息");
                    }
                }
            }
        });

        // 点击底部新的消息
        mFragment.rbMessageCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the counter jumps to the newest message, which also resets and hides the
                // counter.
                scrollChatListToBottom();
            }
        });

        // User header和List设置
        setUserAvatar();
        ViewTools.setText(mFragment.tvNickname, mViewModel.getLiveInfo().nickname);

        // The level badge needs both an icon and a start color. If either is empty, the badge is
        // hidden instead of being drawn half-configured.
        if (StringUtils.isEmpty(mViewModel.getLiveInfo().userLevelNameIcon) || StringUtils.isEmpty(mViewModel.getLiveInfo().userLNameColorFlag)) {
            ViewTools.INVISIBLE(mFragment.mUserLevelView);
        } else {
            mFragment.mUserLevelView
                    .setLevelText(mViewModel.getLiveInfo().userlevel + "")
                    .setLevelBackground(mViewModel.getLiveInfo().userLNameColorFlag, mViewModel.getLiveInfo().userLNameColorEndFlag, 4)
                    .setLevelUrl(mViewModel.getLiveInfo().userLevelNameIcon);

            ViewTools.VISIBLE(mFragment.mUserLevelView);
            // Padding and sizes are given in dp and converted to pixels, so the badge keeps the
            // same physical size on every screen density.
            mFragment.mUserLevelView.getTvUserLevel().setPadding(Dimens.setDip(8).toIntPx(), Dimens.setDip(5).toIntPx(), 0, 0);
            UIUtils.setWidthAndHeight(mFragment.mUserLevelView.getTvUserLevel(), Dimens.setDip(21).toIntPx(), Dimens.setDip(12).toIntPx());
            mFragment.mUserLevelView.setLevelTextSize(5);
            UIUtils.setWidthAndHeight(mFragment.mUserLevelView.getIvUserLevel(), Dimens.setDip(12).toIntPx(), Dimens.setDip(10).toIntPx());
        }
        // Click listeners are set after the level badge. Danmaku setup comes last, so mDanmuMgr
        // stays null until the rest of the view is ready.
        setClickListener();

        initDanmu();
    }

    /**
     * Posts the shared request to the viewers endpoint. On success it stores the total viewer
     * count, then appends the returned page of viewers to the avatar list and to RoomIm's room
     * roster. Returning false from showToastError keeps failures silent.
     */
    private void queryViewer() {
        // 查询观众列表
        new OkPost(Constant.LiveUrl.LIVE_VIEWERS)
                .setReqeust(mLiveViewersRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveUserViewer.class, new OnLoadListener<LiveUserViewer>() {
                    @Override
                    public void onSuccess(LiveUserViewer model) {
                        if (mViewModel != null) {
                            mViewModel.setCurrentPerson(model.viewcountTotal);
                            // The viewers go to RoomIm only when the avatar adapter exists.
                            // Without it, only the count is updated.
                            if (mFragment.mUserAvatarList.getAvatarAdapter() != null) {
                                mFragment.mUserAvatarList.getAvatarAdapter().addItemAll(model.viewers);
                                RoomIm.getInstance().addRoomPerson(model.viewers);
                            }
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                })).start();
    }

    /**
     * 滚动到底部
     */
    private void scrollChatListToBottom() {
        // Guards calls that can come after onDestroy has cleared mFragment, for example a delayed
        // removeTouchTask.
        if (mFragment == null || mFragment.rvMessage == null || mChatAdapter == null) {
            return;
        }
        mFragment.rvMessage.scrollToPosition(mChatAdapter.getItemCount() - 1);
        // Clearing the counter and the touch flag makes the next incoming message scroll into view
        // on its own.
        newMsgCount = 0;
        ViewTools.INVISIBLE(mFragment.rbMessageCount);
        isTouchChatList = false;
    }

    /**
     * Stored as a field because the ranking dialog receives the same share listener.
     */
    private View.OnClickListener shareListener;

    /**
     * 控件点击
     */
    private void setClickListener() {
        // 切回竖屏
        if (!SoonUtils.isPortraitScreen(mFragment.activity())) {
            View view = mFragment.getView().findViewById(R.id.btn_small);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFragment.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });
            }
        }

        // 查看个人信息
        mFragment.mHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument tells the profile screen whether the streamer is the
                // logged-in user, found by comparing user ids.
                LiveRoomActivity.startActivity(StringUtils.isEquals(mViewModel.getLiveInfo().userid, BaseRequest.userId()),
                        mViewModel.getLiveInfo().userid, mViewModel.getLiveInfo().nickname);
            }
        });

        // 分享
        shareListener = new View.OnClickListener() {
            private void toShare(LiveShareBean bean) {
                // Returns early when no share service is available; otherwise it ends by showing a
                // short toast.
                if (RouterHome.getShareService() == null) {
                    return;
                }
                new SimpleShareListener() {
                    @Override
                    public void onComplete(ShareInfo shareInfo) {
                        super.onComplete(shareInfo);
                        mFragment.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mFragment.showLoading();
                    }
                };
                ToastUtils.get().shortToast("sorry...暂时不能分享，请稍后再试！");
            }

            @Override
            public void onClick(View view) {
                // Share data is fetched once and cached in the view model, so later taps reuse it,
                // including taps from the ranking dialog. The fetch is tied to the fragment's
                // lifecycle and shows a progress indicator.
                if (mViewModel.getLiveShareBean() == null) {
                    SoonLifecyclePost.create(mFragment, Constant.LiveUrl.LIVE_SHARE_DATA)
                            .showProgress()
                            .putParams("streamname", mViewModel.getLiveInfo().streamname)
                            .setOnLoadListener(SimpleModelLoadListener.create(LiveShareBean.class, new OnLoadListener<LiveShareBean>() {
                                @Override
                                public void onSuccess(LiveShareBean bean) {
                                    mViewModel.setLiveShareBean(bean);
                                    toShare(bean);
                                }
                            })).start();
                } else {
                    toShare(mViewModel.getLiveShareBean());
                }
            }
        };
        mFragment.ivShare.setOnClickListener(shareListener);

        // 排行榜
        mFragment.rbPaihangbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRankDialog == null) {
                    mRankDialog = new RankDialog();
                }
                // Passes the share listener so the dialog can start the same share flow.
                mRankDialog.show(mFragment.activity(), mViewModel.getLiveInfo().streamname, shareListener);
            }
        });

        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == mLikeFrequeControl) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(1, 1);
                }
                // 显示爱心动画
                if (mFragment.mHeartLayout != null) {
                    mFragment.mHeartLayout.addHeart();
                }
                // 请求点赞
                if (mLikeFrequeControl.canTrigger()) {
                    mViewModel.addLike();
                    mViewModel.addChat(LiveChatEntry.addLike());
                }
            }
        };
        // 点赞
        mFragment.ivLike.setOnClickListener(likeListener);

        // 发送消息或弹幕
        View.OnClickListener inputListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog and its send listener are built once. Later taps only show the
                // existing dialog again.
                if (mInputDialog == null) {
                    mInputDialog = new TCInputTextMsgDialogNew();
                    mInputDialog.setmOnTextSendListener((msg, isdanmu) -> {
                        // Empty text is ignored.
                        if (msg.length() == 0)
                            return;
                        // 限制发送内容过长
                        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
                            ToastUtils.get().shortToast("您输入的内容太多啦~");
                            return;
                        }
                        // Resetting the scroll state first means the chatEntry observer scrolls to
                        // this message when it arrives.
                        scrollChatListToBottom();
                        mViewModel.addChat(LiveChatEntry.message(msg));
                        // A danmaku is shown locally at once, with the user's avatar and the label
                        // "我", but only when the manager and the IM user both exist. It is then
                        // sent as a danmaku IM message; other messages go out as plain text.
                        if (isdanmu) {
                            if (mDanmuMgr != null) {
                                if (RoomIm.getInstance().getUser() != null) {
                                    mDanmuMgr.addDanmu(RoomIm.getInstance().getUser().getHeadPic(), "我", msg);
                                }
                            }
                            RoomIm.getInstance().sendMessage(ImMessageEntry.danmu(msg));
                        } else {
                            RoomIm.getInstance().sendMessage(ImMessageEntry.text(msg));
                        }
                    });
                }
                mInputDialog.showInput(mFragment.activity()).show(mFragment.getChildFragmentManager());
            }
        };
        mFragment.ivMessageInput.setOnClickListener(inputListener);
    }

    /**
     * 设置头像列表
     */
    private void setUserAvatar() {
        // The avatar adapter is created with the streamer's user id.
        mFragment.mUserAvatarList.setAvatarAdapter(mFragment.activity(), mViewModel.getLiveInfo().userid);
        mFragment.mUserAvatarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = mFragment.mUserAvatarList.linearLayoutManager.findLastVisibleItemPosition();
                // Loads more when scrolling stops with the last adapter item visible. For example,
                // with 20 avatars and position 19 visible, 19 + 1 == 20 triggers a query.
                if (mFragment.mUserAvatarList.getAvatarAdapter() != null
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mFragment.mUserAvatarList.getAvatarAdapter().getItemCount()) {
                    // 加载更多
                    mLiveViewersRequest.query();
                    // The request is updated before the post, so queryViewer sends it with the
                    // advanced page.
                    mLiveViewersRequest.nextPage();
                    queryViewer();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mFragment.mUserAvatarList.linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    /**
     * Fades the top of a list. onDraw opens an offscreen layer before the items are drawn.
     * onDrawOver then paints a vertical gradient with DST_IN, which keeps the existing pixels
     * scaled by the gradient's alpha, and restores the layer. The gradient goes from transparent
     * at y 0 to opaque at y 100 px, and CLAMP keeps it opaque down to the 200 px rect edge, so
     * only the top 100 px fade.
     */
    public void doTopGradualEffect(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;
        final Paint paint = new Paint();
        final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        final LinearGradient linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{Color.TRANSPARENT, Color.BLACK}, null,
                Shader.TileMode.CLAMP);

        // Removing the decoration at index 0 keeps repeated calls from stacking layers. Any other
        // decoration at that index is removed too.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int layerId;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // The layer id is kept so that onDrawOver can restore this exact layer after
                // blending.
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(canvas, parent, state);
                // The xfermode is set before drawing and cleared afterward, so the shared paint
                // holds no blend mode between frames.
                paint.setXfermode(xfermode);
                paint.setShader(linearGradient);
                canvas.drawRect(0, 0, parent.getRight(), 200, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(layerId);
            }
        });
    }

    /**
     * Registers this object for room IM events and ties room membership to the owner's lifecycle.
     * ON_CREATE enters the IM group named by the live info's groupid, and ON_DESTROY quits the
     * room. Both enter-room outcomes are ignored.
     */
    public void initIm(LifecycleOwner owner) {
        RoomIm.getInstance().setOnReceiveMessageEvent(this);
        // An observer added after ON_CREATE still receives it when it registers, so the room is
        // entered even though this runs from the constructor.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RoomIm.getInstance().quitRoom();
                } else if (event == Lifecycle.Event.ON_CREATE) {
                    RoomIm.getInstance().enterRoom(mViewModel.getLiveInfo().groupid, new OnEnterRoomCallBack() {
                        @Override
                        public void enterRoomSuccess() {

                        }

                        @Override
                        public void enterRoomFail(int code, String errMsg) {

                        }
                    });
                }
            }
        });
    }

    /**
     * True while the user is reading older chat, which suspends auto-scroll. newMsgCount counts
     * the entries that arrive meanwhile, and removeTouchTask resets both three seconds after
     * scrolling stops.
     */
    private boolean isTouchChatList = false;
    private int newMsgCount = 0;
    private Runnable removeTouchTask = () -> {
        scrollChatListToBottom();
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the danmaku manager and drops the fragment reference. Later calls to
        // scrollChatListToBottom see the null and return.
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        mFragment = null;
    }


    @Override
    public void onMessageEventEnterRoom(TCSimpleUserInfo userInfo) {
        // Ignores incomplete user info.
        if (!userInfo.isNotNull()) {
            return;
        }
        // When the avatar adapter reports that the user was not added, no join line is posted. If
        // the list or its adapter is missing, the join line is still posted.
        if (mFragment.mUserAvatarList != null && mFragment.mUserAvatarList.getAvatarAdapter() != null
                && !mFragment.mUserAvatarList.getAvatarAdapter().addItem(userInfo)) {
            return;
        }
        mViewModel.addChat(LiveChatEntry.enterRoom(userInfo));
    }

    @Override
    public void onMessageEventInterruptPlayer(String context) {
        // 断线切换CDN
        mViewModel.changePushUrl();
        // 显示loading界面，提醒用户网络中断
        mViewModel.showLoading();
    }

    /**
     * postValue lets this event come from any thread; observers receive the text on the main
     * thread.
     */
    @Override
    public void onMessageEventInterruptPublish() {
        // 直播已结束，谢谢观看
        mViewModel.endLive.postValue("直播已结束，谢谢观看");
    }

    @Override
    public void onMessageEventQuitRoom(TCSimpleUserInfo userInfo) {
        if (!userInfo.isNotNull()) {
            return;
        }
        // Removes the leaving user's avatar by user id, then posts a leave entry to the chat.
        mFragment.mUserAvatarList.getAvatarAdapter().removeItem(userInfo.userid);
        mViewModel.addChat(LiveChatEntry.quitRoom(userInfo));
    }

    @Override
    public void onMessageEventSendGift(String model) {
    }

    @Override
    public void onMessageEventRechargeDiamond(ImCustomTextMsg msg) {
        // Shows the message content in a dialog whose confirm button only dismisses it.
        DialogIos.create(mFragment.getChildFragmentManager())
                .message(msg.content)
                .confirmText("我知道了", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void onMessageEventUserCount(int currentPerson) {
        mViewModel.setViewCounts(currentPerson);
    }

    @Override
    public void onMessageEventUserDanMu(TCSimpleUserInfo userInfo, String content) {
        // Every danmaku also appears as a chat line. It floats on screen only when the danmaku
        // manager exists.
        mViewModel.addChat(LiveChatEntry.message(userInfo, content));
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.headpic, userInfo.nickname, content);
        }
    }

    @Override
    public void onMessageEventUserMsg(TCSimpleUserInfo userInfo, String content) {
        mViewModel.addChat(LiveChatEntry.message(userInfo, content));
    }

    @Override
    public void onMessageEventUserParise(TCSimpleUserInfo userInfo) {
        // A remote like adds a chat line and a heart animation. The displayed count changes only
        // through onMessageEventUserPraiseCount.
        mViewModel.addChat(LiveChatEntry.addLike(userInfo));
        if (mFragment.mHeartLayout != null) {
            mFragment.mHeartLayout.addHeart();
        }
    }

    @Override
    public void onMessageEventUserPraiseCount(int currentPerson) {
        // The received value is stored as the praise count, which the heartCount observer shows.
        mViewModel.setPraiseCount(currentPerson);
    }

    @Override
    public void onGroupDelete() {

    }

    @Override
    public void onMessageEventVideoPlayerState(boolean isPlaying) {
        if (isPlaying) {
            mViewModel.showLoading();
        } else {
            mViewModel.hideLoading();
        }
    }

    @Override
    public void onTimMessageLog(String message) {
        // IM log text is shown in the chat list as its own entry type.
        mViewModel.addChat(LiveChatEntry.imlog(message));
    }

    public void prepareAndPlay() {
        mViewModel.prepareAndPlay();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (mLiveViewersRequest != null) {
            mLiveViewersRequest.leave();
            queryViewer();
        }
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mLiveViewersRequest != null) {
            mLiveViewersRequest.enter();
            queryViewer();
        }
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
    }

}
