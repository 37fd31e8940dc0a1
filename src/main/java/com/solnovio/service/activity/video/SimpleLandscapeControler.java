/*
 * Drives the landscape playback panel: initVideoPlayer takes the view inflated from getLayoutId,
 * reads an activity-scoped SimpleVideoViewModel for the video config, and wires the panel's
 * buttons and seek bar to SimpleVideoPlayerHelper calls. What is displayed follows the helper's
 * LiveData: totalTime and currentTime feed the time labels and seek bar, and the player state
 * picks the icons and the big centre button's text. The config decides whether the ad button and
 * the screen-switch button appear. For a live video, all playback controls are hidden and state
 * changes are ignored. Fields stay null until initVideoPlayer runs, and showControler and
 * hideControler do nothing here.
 */
package com.solnovio.service.activity.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.frame.fragment.FragmentBind;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.service.R;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * 横屏播放模式的控制面板
 */
public class SimpleLandscapeControler implements IVideoControler {

    /**
     * Obtained through ViewModelProviders.of(activity), so it is the instance scoped to the
     * hosting activity; it supplies the config and calculateTime.
     */
    private SimpleVideoViewModel mViewModel;

    //播放控制
    private ImageView ivPlayStateSmall;
    /**
     * Its max and progress use the same units as the helper's totalTime and currentTime, so a
     * progress value is passed straight to seekTo.
     */
    private SeekBar seekbar;

    private TextView tvCurrentTime;
    private TextView tvTotalTime;

    /**
     * Large centre button whose text and top drawable the state observer rewrites to mean resume,
     * replay or retry.
     */
    private TextView tvPlayStart;
    private ImageView ivPlaySwitchScreen;

    public SimpleLandscapeControler() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_fragment_landscape_video;
    }

    @Override
    public void initVideoPlayer(final FragmentBind fragment, final SimpleVideoPlayerHelper videoPlayerHelper, View contentView) {
        mViewModel = ViewModelProviders.of(fragment.activity()).get(SimpleVideoViewModel.class);

        View viewEmpty = contentView.findViewById(R.id.viewEmpty);
        ImmersionBar.setTitleBar(fragment, viewEmpty);
        ViewGroup.LayoutParams params = viewEmpty.getLayoutParams();
        // The spacer's width comes from ImmersionBar.getStatusBarHeight(fragment), and its height is
        // MATCH_PARENT.
        params.width = ImmersionBar.getStatusBarHeight(fragment);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Changing fields on the existing params object does not relayout the view by itself;
        // setLayoutParams applies them.
        viewEmpty.setLayoutParams(params);

        final RoundButton rbAdDetail = contentView.findViewById(R.id.rbAdDetail);
        // Without a configured ad, this block leaves the button as the layout defines it; the
        // recommendAdInfor observer below can still reveal it later.
        if (mViewModel.getVideoConfig().getAdInfor() != null) {
            ViewTools.VISIBLE(rbAdDetail);
            rbAdDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InnerServiceRouter.jumpAdvertiseType(mViewModel.getVideoConfig().getAdInfor());
                }
            });
        }

        // A null value is ignored, so the button is not hidden again once shown. The new listener
        // replaces the one set above and checks the configured ad at click time. For example, with
        // config ad A and recommended ad B the jump goes to A; only when the config has none does
        // it go to B.
        mViewModel.recommendAdInfor.observe(fragment, new Observer<AdInfor>() {
            @Override
            public void onChanged(final AdInfor adInfor) {
                if (adInfor != null) {
                    ViewTools.VISIBLE(rbAdDetail);
                    rbAdDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdInfor configAdInfor = mViewModel.getVideoConfig().getAdInfor();
                            InnerServiceRouter.jumpAdvertiseType(configAdInfor != null ? configAdInfor : adInfor);
                        }
                    });
                }
            }
        });

        // Back does not close the screen; it asks the helper to switch orientation, the same call
        // the switch-screen button makes.
        contentView.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayerHelper.switchSceen(fragment.activity());
            }
        });
        //播放/暂停/重播
        tvPlayStart = contentView.findViewById(R.id.tvPlayStart);
        // Clicks while PREPARED or PLAYING fall through every branch and do nothing. FINISH and
        // ERROR both call reStartPlay, while PAUSE resumes with startPlay.
        tvPlayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.FINISH) {
                    videoPlayerHelper.reStartPlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.PAUSE) {
                    videoPlayerHelper.startPlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.ERROR) {
                    videoPlayerHelper.reStartPlay();
                }
            }
        });
        ivPlayStateSmall = contentView.findViewById(R.id.ivPlayStateSmall);
        // The small toggle handles the same states plus PLAYING, which pauses; any other state,
        // such as PREPARED or a null value, is ignored.
        ivPlayStateSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.PLAYING) {
                    videoPlayerHelper.pausePlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.PAUSE) {
                    videoPlayerHelper.startPlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.ERROR) {
                    videoPlayerHelper.reStartPlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.FINISH) {
                    videoPlayerHelper.reStartPlay();
                }
            }
        });

        //当前时间与进度同步，拖动进度时跳转播放位置
        tvCurrentTime = contentView.findViewById(R.id.tvCurrentTime);
        seekbar = contentView.findViewById(R.id.seekbar);
        tvTotalTime = contentView.findViewById(R.id.tvTotalTime);
        ivPlaySwitchScreen = contentView.findViewById(R.id.ivPlaySwitchScreen);
        // For only-landscape videos the switch button is removed, which leaves back as the only
        // control that calls switchSceen.
        if (mViewModel.getVideoConfig().isOnlyLandscape()) {
            ViewTools.GONE(ivPlaySwitchScreen);
        } else {
            ViewTools.VISIBLE(ivPlaySwitchScreen);
            ivPlaySwitchScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayerHelper.switchSceen(fragment.activity());
                    hideControler();
                }
            });
        }

        videoPlayerHelper.totalTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ViewTools.setText(tvTotalTime, mViewModel.calculateTime(integer));
                seekbar.setMax(integer);
            }
        });

        // When setProgress is called from code, onProgressChanged receives fromUser as false, so
        // these updates move the thumb without triggering another seek.
        videoPlayerHelper.currentTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ViewTools.setText(tvCurrentTime, mViewModel.calculateTime(integer));
                seekbar.setProgress(integer);
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, and each move updates the label and seeks at once. For
                // example, dragging to 30000 calls seekTo(30000) before the finger lifts.
                if (fromUser) {
                    ViewTools.setText(tvCurrentTime, mViewModel.calculateTime(progress));
                    videoPlayerHelper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The drag is bracketed by the timer calls: the helper's timer is stopped here and
                // notified of the touch, and startTimer in onStopTrackingTouch resumes it, so the
                // timer is off only while the thumb is held.
                videoPlayerHelper.stopTimer();
                videoPlayerHelper.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPlayerHelper.startTimer();
                // After FINISH, the player is restarted first and then moved to the released
                // position. In every other state the seek happens first and then startPlay is
                // called, so releasing the thumb also resumes a paused video.
                if (videoPlayerHelper.getPlayerState().isState(VideoPlayerState.FINISH)) {
                    videoPlayerHelper.reStartPlay();
                    videoPlayerHelper.seekTo(seekBar.getProgress());
                } else {
                    videoPlayerHelper.seekTo(seekBar.getProgress());
                    videoPlayerHelper.startPlay();
                }
            }
        });

        videoPlayerHelper.getPlayerState().observe(fragment, new Observer<VideoPlayerState>() {
            @Override
            public void onChanged(VideoPlayerState playerState) {
                // Live videos return before any view changes, which keeps their controls hidden by
                // the live check at the end of this method.
                if (mViewModel.getVideoConfig().isLiveVideo()) {
                    return;
                }
                // PREPARED only reveals the two buttons; their icon and text come from the layout
                // until a later state sets them.
                if (playerState == VideoPlayerState.PREPARED) {
                    ViewTools.VISIBLE(tvPlayStart, ivPlayStateSmall);
                } else if (playerState == VideoPlayerState.PLAYING) {
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_pause_small);
                    ViewTools.GONE(tvPlayStart);
                } else if (playerState == VideoPlayerState.PAUSE) {
                    tvPlayStart.setText("");
                    tvPlayStart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.service_icon_video_pause_big, 0, 0);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.VISIBLE(tvPlayStart);
                } else if (playerState == VideoPlayerState.FINISH) {
                    tvPlayStart.setText("重播");
                    tvPlayStart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.service_icon_video_restart_big, 0, 0);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.VISIBLE(tvPlayStart);
                } else if (playerState == VideoPlayerState.ERROR) {
                    tvPlayStart.setText("播放错误");
                    tvPlayStart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.service_icon_video_restart_big, 0, 0);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.VISIBLE(tvPlayStart);
                }
            }
        });

        // INVISIBLE hides the live-video controls while keeping their space in the layout, unlike
        // GONE.
        if (mViewModel.getVideoConfig().isLiveVideo()) {
            ViewTools.INVISIBLE(tvPlayStart, ivPlayStateSmall, seekbar, tvCurrentTime, tvTotalTime);
        }
    }

    /**
     * Empty here, as is hideControler, so the call from the switch-screen listener changes nothing
     * on this panel.
     */
    @Override
    public void showControler() {

    }

    @Override
    public void hideControler() {

    }
}
