/*
 * Drives the landscape panel used for opening-screen playback: initVideoPlayer wires the layout's
 * buttons and seek bar to SimpleVideoPlayerHelper and observes its totalTime, currentTime and
 * player-state LiveData. Instead of a centre button, it shows a replay button and, when the config
 * carries an ad, a detail button, both only once playback reaches FINISH. The detail button jumps
 * to the configured ad and then finishes the fragment. Errors are reported with a toast, and there
 * is no live-video or recommended-ad handling here.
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
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.service.R;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * 开屏专用：横屏全屏播放，播放完成后可重播或查看广告详情
 */
public class SimpleOpenScreenLandscapeControler implements IVideoControler {

    /**
     * Activity-scoped and assigned in initVideoPlayer; it is read for the video config, its ad,
     * and calculateTime.
     */
    private SimpleVideoViewModel mViewModel;
    //播放控制
    private ImageView ivPlayStateSmall;

    /**
     * The state observer hides both buttons in every state but FINISH, and rbDetail additionally
     * needs a configured ad.
     */
    private RoundButton rbReStart,rbDetail;
    private SeekBar seekbar;

    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private ImageView ivPlaySwitchScreen;

    public SimpleOpenScreenLandscapeControler() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_fragment_open_screen_landscape_video;
    }

    @Override
    public void initVideoPlayer(final FragmentBind fragment, final SimpleVideoPlayerHelper videoPlayerHelper,View contentView) {
        mViewModel = ViewModelProviders.of(fragment.activity()).get(SimpleVideoViewModel.class);

        View viewEmpty = contentView.findViewById(R.id.viewEmpty);
        ImmersionBar.setTitleBar(fragment, viewEmpty);
        ViewGroup.LayoutParams params = viewEmpty.getLayoutParams();
        // The spacer's width comes from ImmersionBar.getStatusBarHeight(fragment), and its height is
        // MATCH_PARENT.
        params.width = ImmersionBar.getStatusBarHeight(fragment);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // setLayoutParams applies the width and height changes made on the params object.
        viewEmpty.setLayoutParams(params);

        // Back toggles orientation through the helper instead of closing the screen.
        contentView.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayerHelper.switchSceen(fragment.activity());
            }
        });
        //重播、查看详情
        rbReStart = contentView.findViewById(R.id.rbReStart);
        rbDetail = contentView.findViewById(R.id.rbDetail);
        rbDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is read at click time, and then the fragment is finished, so the player
                // screen closes after the ad is opened. The button is made visible at FINISH only
                // when that ad is non-null.
                InnerServiceRouter.jumpAdvertiseType(mViewModel.getVideoConfig().getAdInfor());
                fragment.finish();
            }
        });
        rbReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay acts only in FINISH; in any other state the click is ignored.
                if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.FINISH) {
                    videoPlayerHelper.reStartPlay();
                }
            }
        });
        ivPlayStateSmall = contentView.findViewById(R.id.ivPlayStateSmall);
        ivPlayStateSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PLAYING pauses, PAUSE resumes, and ERROR or FINISH restart. After an error this
                // is the only on-screen way to retry, because the replay button stays hidden then.
                if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.PLAYING) {
                    videoPlayerHelper.pausePlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.PAUSE) {
                    videoPlayerHelper.startPlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.ERROR) {
                    videoPlayerHelper.reStartPlay();
                } else if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.FINISH){
                    videoPlayerHelper.reStartPlay();
                }
            }
        });

        //当前时间与进度同步，拖动进度时跳转播放位置
        tvCurrentTime = contentView.findViewById(R.id.tvCurrentTime);
        seekbar = contentView.findViewById(R.id.seekbar);
        tvTotalTime = contentView.findViewById(R.id.tvTotalTime);
        ivPlaySwitchScreen = contentView.findViewById(R.id.ivPlaySwitchScreen);
        if (mViewModel.getVideoConfig().isOnlyLandscape()){
            //仅横屏
            ViewTools.GONE(ivPlaySwitchScreen);
        } else {
            //显示横竖切换
            ViewTools.VISIBLE(ivPlaySwitchScreen);
            ivPlaySwitchScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching screens here only calls the helper; the panel is not asked to
                    // hide.
                    videoPlayerHelper.switchSceen(fragment.activity());
                }
            });
        }

        videoPlayerHelper.totalTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ViewTools.setText(tvTotalTime, mViewModel.calculateTime(integer));
                // The seek bar's max tracks totalTime, so progress and seekTo share the helper's
                // time units.
                seekbar.setMax(integer);
            }
        });

        videoPlayerHelper.currentTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ViewTools.setText(tvCurrentTime,mViewModel.calculateTime(integer));
                // When setProgress is called from code it arrives with fromUser as false, so timer
                // updates never feed back into seekTo.
                seekbar.setProgress(integer);
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    ViewTools.setText(tvCurrentTime,mViewModel.calculateTime(progress));
                    videoPlayerHelper.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoPlayerHelper.stopTimer();
                videoPlayerHelper.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPlayerHelper.startTimer();
                // Releasing after FINISH restarts first and then seeks to the thumb position. In
                // other states it seeks and then calls startPlay, so a paused video resumes on
                // release.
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
                // PREPARED, PLAYING and PAUSE all hide both end buttons, so after a replay from
                // FINISH they disappear again as soon as the new state arrives.
                if (playerState == VideoPlayerState.PREPARED){
                    ViewTools.VISIBLE(ivPlayStateSmall);
                    ViewTools.GONE(rbReStart,rbDetail);
                }else if (playerState == VideoPlayerState.PLAYING){
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_pause_small);
                    ViewTools.GONE(rbReStart,rbDetail);
                } else if (playerState == VideoPlayerState.PAUSE){
                    ViewTools.GONE(rbReStart,rbDetail);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                }else if (playerState == VideoPlayerState.FINISH){
                    ViewTools.VISIBLE(rbReStart);
                    // The detail button is shown only when the config holds an ad at the moment
                    // FINISH arrives.
                    if(mViewModel.getVideoConfig().getAdInfor() != null){
                        ViewTools.VISIBLE(rbDetail);
                    } else {
                        ViewTools.GONE(rbDetail);
                    }
                }else if (playerState == VideoPlayerState.ERROR){
                    // Errors show a toast and the start icon and hide both end buttons; retrying
                    // goes through the small toggle.
                    ToastUtils.get().shortToast("播放错误");
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.GONE(rbDetail,rbReStart);
                }
            }
        });
    }

    /**
     * Empty here, as is hideControler; this panel has no separate show or hide behaviour.
     */
    @Override
    public void showControler() {

    }

    @Override
    public void hideControler() {

    }
}
