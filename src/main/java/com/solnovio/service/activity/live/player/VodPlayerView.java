/*
 * Drives the video-on-demand screen of ActivityVodPlayer: it builds an AliVcMediaPlayer once the
 * video surface exists, wires the seek bar, play icon, avatar list and counters, and reacts to
 * player and activity lifecycle callbacks. The constructor reads the live bean from the shared
 * PlayerViewModel, so that bean must already be set. Three LiveData flags link callbacks to the
 * UI: playCreateSuccess tells listeners the player exists, playerState drives the play icon, and
 * progressState starts or stops a one-second loop that copies position and duration into the seek
 * bar. Viewer data arrives through queryViewer on resume, pause and scrolling to the list end.
 */
package com.solnovio.service.activity.live.player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.dialog.BaseNiceDialog;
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
import com.solnovio.service.R;
import com.solnovio.service.activity.live.ActivityVodPlayer;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.LiveRoomActivity;
import com.solnovio.service.activity.xiaozhibo.logic.TCSimpleUserInfo;
import com.solnovio.service.activity.xiaozhibo.logic.TCUserAvatarAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.LiveUserViewer;

import java.util.Locale;

public class VodPlayerView implements IPlayer, LifecycleObserver, SurfaceHolder.Callback, MediaPlayer.MediaPlayerPreparedListener, MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerCompletedListener, MediaPlayer.MediaPlayerVideoSizeChangeListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.MediaPlayerSeekCompleteListener {

    private ActivityVodPlayer mActivity;

    /**
     * Created in surfaceCreated and nulled in onDestroy; the play icon click and onProgressChanged
     * use it without a check, so they assume it already exists.
     */
    private AliVcMediaPlayer mAliPlayer;

    //播放器是否创建成功
    private MutableLiveData<Boolean> playCreateSuccess = new MutableLiveData<>(false);

    //播放状态
    private MutableLiveData<Boolean> playerState = new MutableLiveData<>(false);

    //是否启动更新进度条
    private MutableLiveData<Boolean> progressState = new MutableLiveData<>(false);

    //是否是用户手动暂停
    private boolean isPausedByUser = true;

    private PlayerViewModel mViewModel;

    /**
     * Built once with the stream name and reused for every viewer query; onResume, onPause and the
     * scroll listener call methods on it before each queryViewer.
     */
    private LiveViewersRequest mLiveViewersRequest;
    private LinearLayoutManager linearLayoutManager;
    private TCUserAvatarAdapter mAvatarListAdapter;

    /**
     * Reschedules itself every 1000 ms until the progressState observer removes it. Max is set
     * before progress so the new position is not clamped by an older max; for example, duration
     * 120000 ms and position 30000 ms put the thumb at one quarter.
     */
    private Runnable playingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity == null || mAliPlayer == null || mActivity.mSeekBar == null) {
                return;
            }
            int duration = mAliPlayer.getDuration();
            int position = mAliPlayer.getCurrentPosition();
            mActivity.mSeekBar.setMax(duration);
            mActivity.mSeekBar.setProgress(position);
            BaseApp.handler().postDelayed(playingRunnable, 1000);
        }
    };

    /**
     * Must run after setLiveInitBean on the activity's PlayerViewModel, since getLiveInfo() is
     * dereferenced here; registering as lifecycle observer makes onResume, onPause and onDestroy
     * follow the activity.
     */
    public VodPlayerView(ActivityVodPlayer activity) {
        mActivity = activity;
        mViewModel = ViewModelProviders.of(mActivity).get(PlayerViewModel.class);
        mActivity.getLifecycle().addObserver(this);
        mActivity.mSeekBar.setOnSeekBarChangeListener(this);

        mLiveViewersRequest = new LiveViewersRequest(mViewModel.getLiveInfo().streamname);

        initVodView();
    }

    /**
     * Binds header views and observers first and registers the SurfaceHolder callback last, so the
     * state observers are in place before the player can be created.
     */
    private void initVodView() {
        ImmersionBar.setTitleBar(mActivity, mActivity.mEmptyView);
        GlideLoader.into(mActivity.mHeadIcon, mViewModel.getLiveInfo().headpic,
                R.drawable.index_image_moren, R.drawable.index_image_moren);

        // With the activity as owner, updates reach the text only while the activity is at least
        // started, and the observer is removed on destroy.
        mViewModel.currentPerson.observe(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                //更新观看人数
                mActivity.mMemberCount.setText(String.format(Locale.CHINA, "观看人数:%d", integer));
            }
        });

        mViewModel.heartCount.observe(mActivity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mActivity.tvPraiseCounts.setText("点赞:" + integer);
            }
        });

        //设置用户头像
        setUserAvatar();
        ViewTools.setText(mActivity.tvNickname, mViewModel.getLiveInfo().nickname);

        // The level badge is shown only when an icon URL is present; otherwise the icon and level
        // text become INVISIBLE, which keeps their layout space.
        if (!TextUtils.isEmpty(mViewModel.getLiveInfo().userLevelNameIcon)) {
            GlideLoader.into(mActivity.ivUserAchievementTitle, mViewModel.getLiveInfo().userLevelNameIcon);
            ViewTools.setText(mActivity.tvUserLevel, String.format("V%s", mViewModel.getLiveInfo().userlevel));

            if (!TextUtils.isEmpty(mViewModel.getLiveInfo().userLNameColorFlag))
                try {
                    // Both gradient stops use the same color, giving a flat fill; Color.parseColor
                    // throws IllegalArgumentException on an unparseable string, and the catch
                    // leaves the default background in that case.
                    int[] colors = {Color.
                            parseColor(mViewModel.getLiveInfo().userLNameColorFlag),
                            Color.parseColor(mViewModel.getLiveInfo().userLNameColorFlag)};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    mActivity.tvUserLevel.setBackground(gradientDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else {
            ViewTools.INVISIBLE(mActivity.ivUserAchievementTitle, mActivity.tvUserLevel);
        }

        //设置点击事件
        setClickListener();

        // Only this observer posts or removes playingRunnable, so startProgressTask and
        // stopProgressTask just flip the flag; removeCallbacks drops every pending copy.
        progressState.observe(mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    BaseApp.handler().post(playingRunnable);
                } else {
                    BaseApp.handler().removeCallbacks(playingRunnable);
                }
            }
        });

        mActivity.mVideoView.getHolder().addCallback(this);

    }

    /**
     * Sends the current state of mLiveViewersRequest. On success it overwrites the shown count
     * with viewcountTotal and appends result.viewers to the avatar list; failures stay silent
     * because showToastError returns false.
     */
    private void queryViewer() {
        new OkPost(Constant.LiveUrl.LIVE_VIEWERS)
                .setReqeust(mLiveViewersRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveUserViewer.class,
                        new OnLoadListener<LiveUserViewer>() {
                            @Override
                            public void onSuccess(LiveUserViewer result) {
                                if (mViewModel == null) {
                                    return;
                                }
                                //更新观看人数
                                mViewModel.setCurrentPerson(result.viewcountTotal);
                                if (mAvatarListAdapter != null) {
                                    mAvatarListAdapter.addItemAll(result.viewers);
                                }
                            }

                            @Override
                            public boolean showToastError() {
                                return false;
                            }
                        }))
                .start();
    }

    private void setClickListener() {

        // The icon mirrors playerState: true shows the pause drawable and false shows the start
        // drawable.
        playerState.observe(mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mActivity.mPlayIcon.setBackgroundResource(aBoolean ? R.drawable.play_pause : R.drawable.play_start);
            }
        });

        mActivity.mHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is whether the host userid equals BaseRequest.userId().
                LiveRoomActivity.startActivity(StringUtils.isEquals(mViewModel.getLiveInfo().userid, BaseRequest.userId()),
                        mViewModel.getLiveInfo().userid, mViewModel.getLiveInfo().nickname);
            }
        });

        mActivity.mPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the current playerState, whose unboxing is non-null because the field
                // starts as false. isPausedByUser records the choice so that onResume does not
                // restart a video the user paused.
                if (playerState.getValue()) {
                    playerState.postValue(false);
                    mAliPlayer.pause();
                    isPausedByUser = true;
                } else {
                    playerState.postValue(true);
                    mAliPlayer.play();
                    isPausedByUser = false;
                }
            }
        });

        View.OnClickListener onShare = new View.OnClickListener() {

            private void toShare(LiveShareBean liveShareBean) {
                // Returns at once when no share service is registered; otherwise it ends by
                // showing a toast.
                if (RouterHome.getShareService() == null)
                    return;
                new SimpleShareListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mActivity.showLoading();
                    }

                    @Override
                    public void onComplete(ShareInfo info) {
                        super.onComplete(info);
                        mActivity.dismissLoading();

                    }
                };
                ToastUtils.get().shortToast("sorry...暂时不能分享，请稍后再试！");
            }

            @Override
            public void onClick(View v) {
                // Share data is fetched only on the first click and cached in the view model;
                // later clicks reuse the cached bean.
                if (mViewModel.getLiveShareBean() == null) {
                    SoonLifecyclePost.create(mActivity, Constant.LiveUrl.LIVE_SHARE_DATA)
                            .showProgress()
                            .putParams("streamname", mViewModel.getLiveInfo().streamname)
                            .setOnLoadListener(SimpleModelLoadListener.create(LiveShareBean.class,
                                    new OnLoadListener<LiveShareBean>() {
                                        @Override
                                        public void onSuccess(LiveShareBean result) {
                                            mViewModel.setLiveShareBean(result);
                                            //分享
                                            toShare(result);
                                        }
                                    }
                            ))
                            .start();
                } else {
                    toShare(mViewModel.getLiveShareBean());
                }
            }
        };

        mActivity.ivShare.setOnClickListener(onShare);

        mActivity.mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

    }

    /**
     * Sets up a horizontal avatar list whose adapter gets the host userid, seeded with the current
     * user when TCSimpleUserInfo.mySelf() returns one.
     */
    private void setUserAvatar() {
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mActivity.mUserAvatarList.setLayoutManager(linearLayoutManager);
        mAvatarListAdapter = new TCUserAvatarAdapter(mActivity, mViewModel.getLiveInfo().userid);
        mActivity.mUserAvatarList.setAdapter(mAvatarListAdapter);

        TCSimpleUserInfo user = TCSimpleUserInfo.mySelf();
        if (user != null) {
            mAvatarListAdapter.addItem(user);
        }

        mActivity.mUserAvatarList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获得最后一个可见的Item位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads more only when scrolling stops with the last item visible. Example: 10
                // items and last visible position 9 give 9 + 1 == 10, so a query is sent; at
                // position 8 nothing happens.
                if (mAvatarListAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //如果屏幕停止滑动后，最后可见Item的位置+1(代表最底部position)等于屏幕上的总的Item
                    if (lastVisibleItem + 1 == mAvatarListAdapter.getItemCount()) {
                        //加载更多操作......
                        //请求更多成员列表
                        mLiveViewersRequest.query();
                        // query() and nextPage() are called before queryViewer so that the request
                        // it sends carries the changed state.
                        mLiveViewersRequest.nextPage();
                        queryViewer();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private void hidePlayingLoading() {
        mActivity.mLoadingView.hide();
    }

    private void showPlayingLoading() {
        mActivity.mLoadingView.show();
    }

    /**
     * Uses setValue, so this and stopProgressTask must run on the main thread.
     */
    private void startProgressTask() {
        progressState.setValue(true);
    }

    private void stopProgressTask() {
        progressState.setValue(false);
    }

    @Override
    public void listenToPlayerCreation(Observer<Boolean> observer) {
        // Uses the activity as owner; an observer added after creation still gets true, because
        // LiveData delivers its latest value to new active observers.
        playCreateSuccess.observe(mActivity, observer);
    }

    @Override
    public void onCompleted() {
        // The dialog cannot be cancelled, so the only way out is the exit button, which leaves
        // through onBackPressed.
        DialogIos.create(mActivity.getSupportFragmentManager())
                .isCancel(false)
                .message("视频已结束，谢谢观看")
                .confirmText("退出", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        mActivity.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Stops and destroys the player before dropping references; once mActivity is null, a runnable
     * copy that still fires returns at its guard.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mAvatarListAdapter.onDestory();

        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.destroy();
            mAliPlayer = null;
        }
        mActivity = null;
        playingRunnable = null;
    }

    /**
     * Shows the same non-cancellable exit dialog whatever what and msg are.
     */
    @Override
    public void onError(int what, String msg) {
        DialogIos.create(mActivity.getSupportFragmentManager())
                .isCancel(false)
                .message("视频播放失败，请稍后再试")
                .confirmText("退出", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        mActivity.onBackPressed();
                    }
                })
                .show();
    }

    @Override
    public void onInfo(int code, int extra) {
        // Code 102 hides the loading view and codes 101 and 105 show it; any other code is
        // ignored.
        switch (code) {
            case 102:
                hidePlayingLoading();
                break;
            case 101:
            case 105:
                showPlayingLoading();
                break;
        }
    }

    /**
     * Turns keep-screen-on off, calls leave() and re-queries, pauses playback and stops the
     * progress loop. isPausedByUser is left alone, so onResume restarts only playback the user had
     * running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        mActivity.mEmptyView.setKeepScreenOn(false);
        if (mLiveViewersRequest != null) {
            mLiveViewersRequest.leave();
            queryViewer();
        }
        if (mAliPlayer != null) {
            mAliPlayer.pause();
            playerState.postValue(false);
        }
        stopProgressTask();
    }

    @Override
    public void onPrepared() {
        if (mAliPlayer != null) {
            mAliPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mActivity.mSeekBar.setMax(mAliPlayer.getDuration());
            startProgressTask();
            playerState.postValue(true);
        }
    }

    /**
     * Renders elapsed/total as hh:mm:ss/hh:mm:ss and runs on every setProgress, not only on drags.
     * Progress in ms is truncated, while duration is rounded to whole seconds by adding 0.5.
     * Example: progress 3725000 gives 01:02:05; duration 3725600 gives D = 3726, shown as
     * 01:02:06.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int duration = mAliPlayer.getDuration();
        int D = (int) (duration / 1000.0F + 0.5F);
        mActivity.mTextProgress.setText(String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d", progress / 3600 / 1000, (progress / 1000 % 3600) / 60, progress / 1000 % 60, D / 3600, (D % 3600) / 60, D % 60));
    }

    /**
     * isPausedByUser starts true and only becomes false after a tap that starts playback, so until
     * then a resume does not call play().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        mActivity.mEmptyView.setKeepScreenOn(true);
        if (mLiveViewersRequest != null) {
            mLiveViewersRequest.enter();
            queryViewer();
        }
        if (!isPausedByUser && mAliPlayer != null) {
            mAliPlayer.play();
            playerState.postValue(true);
        }
        startProgressTask();
    }

    /**
     * Restarts the progress loop that onStartTrackingTouch stopped, so the loop does not pull the
     * thumb back while the user drags.
     */
    @Override
    public void onSeekCompleted() {
        startProgressTask();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        stopProgressTask();
    }

    /**
     * Seeks to the thumb position in ms; the loop restarts in onSeekCompleted, not here.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mAliPlayer != null) {
            mAliPlayer.seekTo(seekBar.getProgress());
        }
    }

    //播放
    @Override
    public void prepareAndPlay() {
        // Does nothing until surfaceCreated has made the player; callers can wait for true from
        // listenToPlayerCreation before calling this.
        if (mAliPlayer != null) {
            mAliPlayer.prepareAndPlay(mViewModel.getLiveInfo().playurl);
        }
    }

    //回放直播生命周期操作
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurfaceChanged();
        }
    }

    //回放直播生命周期操作
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A recreated surface only rebinds the existing player to the new Surface; the first
        // surface builds and configures the player and posts playCreateSuccess.
        if (mAliPlayer != null) {
            mAliPlayer.setVideoSurface(mActivity.mVideoView.getHolder().getSurface());
        } else {
            mAliPlayer = new AliVcMediaPlayer(mActivity, mActivity.mVideoView);
            // 3 * 60 * 1000 = 180000 ms.
            mAliPlayer.setTimeout(3 * 60 * 1000);
            mAliPlayer.setPreparedListener(this);
            mAliPlayer.setErrorListener(this);
            mAliPlayer.setInfoListener(this);
            mAliPlayer.setSeekCompleteListener(this);
            mAliPlayer.setCompletedListener(this);
            mAliPlayer.setVideoSizeChangeListener(this);
            mAliPlayer.setDefaultDecoder(1);
            playCreateSuccess.postValue(true);
        }
    }

    //回放直播生命周期操作
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

}
