/*
 * Drives an AliVcMediaPlayer for a live stream and turns player events into LiveViewModel updates
 * and heartbeat calls. setVideoView installs a SurfaceView; its surfaceCreated lazily builds the
 * player and posts playCreateSuccess, and playback starts only when startPlay turns true. Playback
 * completion asks the model for a new stream address, and the answer restarts playback or ends the
 * live session. Heartbeat states restart playback or show a retry/exit dialog. initVideo must run
 * before the surface is created, and setPlayerUI before the heartbeat can report state 3, because
 * both paths use those fields.
 */
package com.solnovio.service.activity.live.player;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.service.oldBean.LiveAgainPushUrlBean;

/**
 * Owns the player and the SurfaceView; the UI side reaches it only through setVideoView,
 * setPlayerUI and the shared view model.
 */
public class LiveVideoView implements SurfaceHolder.Callback, MediaPlayer.MediaPlayerPreparedListener, MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerCompletedListener {
    
    private SurfaceView       mSurfaceView;
    private AliVcMediaPlayer  mAliPlayer;
    private LiveViewModel     mViewModel;
    private LiveHeartBeat     mLiveHeartBeat;
    private ILivePlayerUI     mPlayerUI;

    public void setPlayerUI(ILivePlayerUI ui){
        mPlayerUI = ui;
    }

    /**
     * Gets the activity-scoped LiveViewModel, which the UI class also uses, then ties the player
     * to the activity lifecycle before wiring the model observers.
     */
    public void initVideo(ActivityFrame activity) {
        mViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        mLiveHeartBeat = new LiveHeartBeat(activity);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            // The first ON_RESUME arrives before any playback has been requested, so it is
            // skipped; only later resumes restart a paused player.
            private boolean isFirstEnter = true;

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (!isFirstEnter && mAliPlayer != null && !mAliPlayer.isPlaying())
                        mAliPlayer.play();

                    isFirstEnter = false;
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    if (mAliPlayer != null) mAliPlayer.pause();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    if (mAliPlayer != null) {
                        mAliPlayer.stop();
                        mAliPlayer.destroy();
                        mAliPlayer = null;
                    }
                }
            }
        });
        initLivePlayer(activity);
    }

    /**
     * Subscribes to three sources with the given owner, so each observer is removed automatically
     * when that owner is destroyed.
     */
    public void initLivePlayer(LifecycleOwner owner) {
        //心跳包状态
        Observer<Integer> stateObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // State 3 stops playback and, unless a stop dialog has already been shown, sets
                // isStopLive and opens a non-cancellable retry/exit dialog.
                if (state == 3) {
                    if (mAliPlayer != null) mAliPlayer.stop();
                    if (!mViewModel.isStopLive) {
                        mViewModel.isStopLive = true;
                        DialogIos.create(mPlayerUI.getFragmentManager())
                                 .isCancel(false)
                                 .message("直播信号中断")
                                 .right("重试", new DialogIos.OnClickListener() {
                                     @Override
                                     public void onClick(BaseNiceDialog dialog, int which) {
                                         dialog.dismiss();
                                         // Retry resets the player, prepares the current address
                                         // again, shows loading and restarts the heartbeat, then
                                         // clears isStopLive so a later failure can show the
                                         // dialog again.
                                         if (mAliPlayer != null) {
                                             mAliPlayer.reset();
                                             prepareAndPlay();  //重新播放
                                             mViewModel.showLoading();
                                             mLiveHeartBeat.playInit();
                                         }
                                         Log.e("aliplay", "超时重试！！！");
                                         mViewModel.isStopLive = false;
                                     }
                                 })
                                 .left("退出", new DialogIos.OnClickListener() {
                                     @Override
                                     public void onClick(BaseNiceDialog dialog, int which) {
                                         dialog.dismiss();
                                         mPlayerUI.finish();
                                     }
                                 })
                                 .show();
                    }
                } else if (state == 2) {
                    if (mAliPlayer != null) {
                        mAliPlayer.reset();
                        prepareAndPlay();
                        mViewModel.showLoading();
                    }
                    Log.e("aliplay", "当前状态播放错误，重试中");
                } else if (state == 4) {
                    mViewModel.hideLoading();
                    Log.e("aliplay", "当前状态播放成功");
                }

            }
        };
        mLiveHeartBeat.getState().observe(owner, stateObserver);
        //拉取新的播放地址回调
        Observer<LiveAgainPushUrlBean> pushUrlObserver = new Observer<LiveAgainPushUrlBean>() {
            @Override
            public void onChanged(LiveAgainPushUrlBean response) {
                // A null value, such as the initial empty LiveData, is ignored.
                if (response == null) return;
                mViewModel.hideLoading();
                // On success the new address is stored in mLiveInitBean.playurl before
                // prepareAndPlay, which reads the address it plays from getLiveInfo(); otherwise
                // one of two messages goes to endLive, where the UI shows the exit dialog.
                if (response.getPushSuccess()) {
                    mViewModel.mLiveInitBean.playurl = response.pushUrl;
                    prepareAndPlay();  //重新播放
                } else {
                    if (response.isEndPush()) mViewModel.endLive.postValue("直播已结束，谢谢观看");
                    else mViewModel.endLive.postValue("请求直播信号失败，请稍后再试");
                }
            }
        };
        mViewModel.liveAgainPushUrl.observe(owner, pushUrlObserver);
        //开始播放回调
        Observer<Boolean> startPlayObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean begin) {
                // startPlay starts as false and LiveViewModel.prepareAndPlay only ever posts true,
                // so this plays once, when true first arrives.
                if (begin) prepareAndPlay();
            }
        };
        mViewModel.startPlay.observe(owner, startPlayObserver);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface recreated while the player exists is only rebound to it; the player is built
        // once, on the first surface.
        if (mAliPlayer != null) mAliPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
        else {
            mAliPlayer = new AliVcMediaPlayer(BaseApp.getApp(), mSurfaceView);
            // The timeout passed to the player is 10 * 1500 = 15000.
            mAliPlayer.setTimeout(10 * 1500);
            mAliPlayer.setPreparedListener(this);
            mAliPlayer.setErrorListener(this);
            mAliPlayer.setInfoListener(this);
            mAliPlayer.setCompletedListener(this);
            mAliPlayer.setDefaultDecoder(1);
            // Posted so other code knows the player now exists; prepareAndPlay does nothing while
            // mAliPlayer is null.
            mViewModel.playCreateSuccess.postValue(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mAliPlayer != null) mAliPlayer.setSurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared() {
        Log.e("aliplay", "播放信息：onPrepared");
        if (mAliPlayer != null) {
            mAliPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    public void onCompleted() {
        // Completion of a live stream is treated as a lost signal: the model fetches a new
        // address, whose result reaches the liveAgainPushUrl observer above.
        mViewModel.changePushUrl();
        mViewModel.showLoading();
    }

    @Override
    public void onInfo(int code, int value) {
        Log.e("aliplay", mAliPlayer.getErrorCode() + "播放信息：" + code + "-" + value);
        // Codes 3 and 102 mark rendering start and report success to the heartbeat; 101 and 105
        // show loading; 100 ends the live session; other codes are only logged.
        switch (code) {
            case 3:
            case 102:
                mViewModel.renderingStart.postValue(true);
                if (mAliPlayer != null) {
                    if (mAliPlayer.getErrorCode() == 0) mLiveHeartBeat.playSuccess();
                    else mAliPlayer.play();
                }
                mLiveHeartBeat.playSuccess();
                mViewModel.hideLoading();
                break;
            case 101:
                mViewModel.showLoading();
                break;
            case 100:
                mViewModel.endLive.postValue("播放异常");
                break;
            case 105:
                mViewModel.showLoading();
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        Log.e("aliplay", mAliPlayer.getErrorCode() + "播放错误：" + code + "-" + msg + mAliPlayer.getPlayerState());
        // 4003 and 4008 are handed to the heartbeat, which may later report a state above; 4004,
        // 4005, 4018 and 4019 end the live session; other codes are only logged.
        switch (code) {
            case 4003:
                mLiveHeartBeat.playError();
                break;
            case 4004:
            case 4005:
            case 4018:
            case 4019:
                mViewModel.endLive.postValue("视频源错误");
                break;
            case 4008:
                mLiveHeartBeat.playOverTime();
                break;
        }
    }

    /**
     * Does nothing until surfaceCreated has built the player.
     */
    public void prepareAndPlay() {
        if (mAliPlayer != null) {
            mAliPlayer.prepareAndPlay(mViewModel.getLiveInfo().playurl);
        }
    }


    public void stopPlay() {
        if (mAliPlayer != null) mAliPlayer.stop();
    }

    public void setVideoView(ViewGroup viewGroup) {
        // One SurfaceView is reused. The container is cleared first so it holds only the surface,
        // at MATCH_PARENT in both directions.
        if (mSurfaceView == null) mSurfaceView = new SurfaceView(viewGroup.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.removeAllViews();
        viewGroup.addView(mSurfaceView, layoutParams);
        // Registers this object for surface events; the player itself is created in
        // surfaceCreated.
        mSurfaceView.getHolder().addCallback(this);
    }

}
