/*
 * Wraps an AliVcMediaPlayer around a SurfaceView and reports its state through two LiveData
 * objects. The player is created on the first surfaceCreated, which posts PREPARED. startPlay acts
 * only from PREPARED or PAUSE, and it either prepares the url or resumes. Player callbacks post
 * FINISH, ERROR and loading changes. A one-second timer reads the player state into playerState
 * whenever isRunningTask is true, and the owner's lifecycle turns that polling on at ON_RESUME,
 * off at ON_PAUSE, and cancels the timer at ON_DESTROY.
 */
package com.solnovio.service.activity.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.dorvilin.BaseApp;
import com.solnovio.plank.http.url.TestUrlHelper;

import java.util.Timer;
import java.util.TimerTask;

public class SimpleVideoView implements SurfaceHolder.Callback, MediaPlayer.MediaPlayerPreparedListener, MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerInfoListener, MediaPlayer.MediaPlayerCompletedListener {

    private String url;

    private SingleStateLiveData<VideoPlayerState> playerState = new SingleStateLiveData<>();
    private SingleStateLiveData<Boolean> loadingState = new SingleStateLiveData<>();

    private SurfaceView mSurfaceView;

    /**
     * Set by the onPrepared callback and cleared by reStartPlay; startPlay uses it to choose
     * between play and prepareAndPlay.
     */
    private boolean isPrepared = false;

    /**
     * Gates the timer task. It is set by resume and by starting playback, and cleared by pause,
     * completion and error.
     */
    private boolean isRunningTask = false;

    private Timer mTimer = new Timer();

    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (isRunningTask) {
                syncPlayerState();
            }
        }
    };

    private AliVcMediaPlayer mAliPlayer;

    public SimpleVideoView(LifecycleOwner owner, SurfaceView surfaceView) {
        this.mSurfaceView = surfaceView;
        this.mSurfaceView.getHolder().addCallback(this);
        // The timer runs from construction, but its task does nothing until ON_RESUME sets
        // isRunningTask.
        mTimer.schedule(mTimerTask, 0, 1000);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    isRunningTask = true;
                } else  if (event == Lifecycle.Event.ON_PAUSE) {
                    isRunningTask = false;
                } else  if (event == Lifecycle.Event.ON_DESTROY) {
                    if(mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = null;
                }
            }
        });

    }

    private void syncPlayerState() {
        if (mAliPlayer != null) {
            int state = mAliPlayer.getPlayerState();
            // Only player states 2 and 4 are mapped; any other value leaves playerState as it is.
            if (state == 2) {
                playerState.postValue(VideoPlayerState.PLAYING);
            } else  if (state == 4) {
                playerState.postValue(VideoPlayerState.PAUSE);
            }
        }
    }

    public void destroyPlay() {
        if (mAliPlayer != null) {
            mAliPlayer.destroy();
        }
    }

    public int getCurrentPostion() {
        return mAliPlayer != null ? mAliPlayer.getCurrentPosition() : 0;
    }

    public SingleStateLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public SingleStateLiveData<VideoPlayerState> getPlayerState() {
        return playerState;
    }

    public int getTotalPostion() {
        return mAliPlayer != null ? mAliPlayer.getDuration() : 0;
    }

    @Override
    public void onCompleted() {
        // Polling stops so that a later tick cannot replace FINISH with a polled state.
        isRunningTask = false;
        playerState.postValue(VideoPlayerState.FINISH);
    }

    @Override
    public void onError(int i, String s) {
        isRunningTask = false;
        playerState.postValue(VideoPlayerState.ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
        // 101 and 105 show the loading state, 102 hides it
        switch (what) {
            case 101:
            case 105:
                loadingState.postValue(true);
                break;
            case 102:
                loadingState.postValue(false);
                break;
        }
    }

    @Override
    public void onPrepared() {
        isPrepared = true;
    }

    public void onStartTrackingTouch() {
        if (mAliPlayer != null) {
            mAliPlayer.pause();
        }
    }

    public void onStopTrackingTouch() {
        if (mAliPlayer != null) {
            mAliPlayer.pause();
        }
    }

    public void pausePlay() {
        // Acts only from PLAYING. It posts PAUSE even if the player had already stopped, so a
        // later startPlay finds the PAUSE it requires.
        if (mAliPlayer != null && playerState.isState(VideoPlayerState.PLAYING)) {
            if (mAliPlayer.isPlaying()) {
                mAliPlayer.pause();
            }
            isRunningTask = false;
            playerState.postValue(VideoPlayerState.PAUSE);
        }
    }

    public void reStartPlay() {
        // Works from any state, including FINISH or ERROR, which startPlay refuses. The player is
        // stopped, reset and prepared again from the start of the url.
        if (mAliPlayer != null) {
            mAliPlayer.stop();
            mAliPlayer.reset();
            isPrepared = false;
            mAliPlayer.prepareAndPlay(url);
            isRunningTask = true;
            playerState.postValue(VideoPlayerState.PLAYING);
        }
    }

    public void seekTo(int curPostion) {
        if (mAliPlayer != null) {
            mAliPlayer.seekToAccurate(curPostion);
        }
    }

    public SimpleVideoView setVideoUrl(String url) {
        this.url = url;
        return this;
    }

    public void startPlay() {
        // For example, right after the first surface the state is PREPARED and isPrepared is
        // false, so the url is prepared and played. After a pause, isPrepared is true and play
        // resumes in place. Without a player, or in FINISH or ERROR, nothing happens.
        if (mAliPlayer != null && (playerState.isState(VideoPlayerState.PREPARED) || playerState.isState(VideoPlayerState.PAUSE))) {
            if (isPrepared) {
                if (!mAliPlayer.isPlaying()) {
                    mAliPlayer.play();
                }
            } else {
                mAliPlayer.prepareAndPlay(url);
            }
            isRunningTask = true;
            playerState.postValue(VideoPlayerState.PLAYING);
        }
    }

    public void stopPlay() {
        if (mAliPlayer != null) {
            mAliPlayer.stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mAliPlayer != null) {
            mAliPlayer.setSurfaceChanged();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A recreated surface reuses the existing player by attaching the new Surface, and
        // PREPARED is not posted again.
        if (mAliPlayer != null) {
            mAliPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
        } else {
            mAliPlayer = new AliVcMediaPlayer(BaseApp.getApp(), mSurfaceView);
            mAliPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mAliPlayer.setTimeout(15000);
            mAliPlayer.setPreparedListener(this);
            mAliPlayer.setErrorListener(this);
            mAliPlayer.setInfoListener(this);
            mAliPlayer.setCompletedListener(this);
            mAliPlayer.setDefaultDecoder(0);
            // Native logging is enabled only when TestUrlHelper reports a debug setup.
            if (TestUrlHelper.isDebug()) {
                mAliPlayer.enableNativeLog();
            }
            playerState.postValue(VideoPlayerState.PREPARED);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
