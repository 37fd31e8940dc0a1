/*
 * Drives playback for one SurfaceView through a SimpleVideoView and ties it to a lifecycle owner.
 * setVideoPlayer must run first. After that, ON_CREATE starts a 500 ms polling timer, ON_RESUME
 * plays, ON_PAUSE pauses, and ON_DESTROY cancels the timer and releases the player. The timer
 * copies the current and total positions into two LiveData fields for observers. The back key in a
 * non-portrait orientation is turned into a switch back to portrait.
 */
package com.solnovio.service.activity.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.video.SimpleVideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class SimpleVideoPlayerHelper {

    private SimpleVideoView mVideoView;

    /**
     * Both positions start at 0 so observers have a value before the first poll.
     */
    public SingleStateLiveData<Integer> totalTime = new SingleStateLiveData<>(0);

    public SingleStateLiveData<Integer> currentTime = new SingleStateLiveData<>(0);

    private Timer mTimer = null;

    /**
     * Suppresses posting without cancelling the timer; startTimer and stopTimer only flip this
     * flag.
     */
    private boolean stopTimer = false;

    private void innerStartTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The view is copied to a local so that a null set by ON_DESTROY cannot appear
                    // between the check and the calls. postValue is used because this runs on the
                    // timer thread.
                    SimpleVideoView videoView = mVideoView;
                    if (!stopTimer && videoView != null) {
                        if (currentTime != null && totalTime != null) {
                            currentTime.postValue(videoView.getCurrentPostion());
                            totalTime.postValue(videoView.getTotalPostion());
                        }
                    }
                }
            }, 0, 500);
        }
    }

    private void innerStopTimer() {
        // The flag is set before cancelling, so a tick that starts before cancel takes effect
        // posts nothing.
        stopTimer = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Unlike the playback methods, these dereference mVideoView unchecked, so they may only be
     * called after setVideoPlayer and before ON_DESTROY.
     */
    public SingleStateLiveData<Boolean> getLoadingState() {
        return mVideoView.getLoadingState();
    }

    public SingleStateLiveData<VideoPlayerState> getPlayerState() {
        return mVideoView.getPlayerState();
    }

    /**
     * Back in a non-portrait orientation rotates the screen to portrait and consumes the key. Any
     * other case returns false so the caller handles it.
     */
    public boolean onKeyDown(@NonNull Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SoonUtils.isPortraitScreen(activity)) {
                switchSceen(activity);
                return true;
            }
        }
        return false;
    }

    public void onStartTrackingTouch() {
        if (mVideoView != null) {
            mVideoView.onStartTrackingTouch();
        }
    }

    public void pausePlay() {
        if (mVideoView != null) {
            mVideoView.pausePlay();
        }
    }

    public void reStartPlay() {
        if (mVideoView != null) {
            mVideoView.reStartPlay();
        }
    }

    public void seekTo(int curPostion) {
        if (mVideoView != null) {
            mVideoView.seekTo(curPostion);
        }
    }

    /**
     * A null surface leaves the helper without a view, so the playback methods become no-ops;
     * videoInfor must be non-null. A LifecycleRegistry catches a newly added observer up on past
     * events, so ON_CREATE still reaches it when this is called after creation.
     */
    public void setVideoPlayer(LifecycleOwner owner, SurfaceView surfaceView, SimpleVideoPlayer videoInfor) {
        if (surfaceView == null) {
            return;
        }
        mVideoView = new SimpleVideoView(owner, surfaceView);
        mVideoView.setVideoUrl(videoInfor.getVideoUrl());
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_CREATE) {
                    innerStartTimer();
                } else  if (event == Lifecycle.Event.ON_RESUME) {
                    startPlay();
                } else  if (event == Lifecycle.Event.ON_PAUSE) {
                    pausePlay();
                } else  if (event == Lifecycle.Event.ON_DESTROY) {
                    innerStopTimer();
                    if (mVideoView != null) {
                        mVideoView.stopPlay();
                        mVideoView.destroyPlay();
                    }
                    mVideoView = null;
                }
            }
        });
    }

    public void startPlay() {
        if (mVideoView != null) {
            mVideoView.startPlay();
        }
    }

    /**
     * Only re-enables posting; once ON_DESTROY has cancelled the timer, this does not restart it.
     */
    public void startTimer() {
        stopTimer = false;
    }

    public void stopTimer() {
        stopTimer = true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void switchSceen(@NonNull Activity activity) {
        // Orientations other than landscape or portrait leave the requested orientation unchanged.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else  if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
