/*
 * Builds the portrait controls for ordinary videos: a centre play button, a small play/pause
 * toggle, a seek bar with current and total time, an optional screen switch, and lazily inflated
 * ad-detail and goods panels. Views react to LiveData from SimpleVideoPlayerHelper (state,
 * totalTime, currentTime) and from the activity-scoped SimpleVideoViewModel (recommendAdInfor,
 * recommendGoods), all observed with the fragment as lifecycle owner. initVideoPlayer must run
 * first because it assigns mViewModel, which the private helpers read. For live videos the state
 * observer returns early and the playback controls are made invisible.
 */
package com.solnovio.service.activity.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.frame.fragment.FragmentBind;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.service.R;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;

public class SimplePortraitControler implements IVideoControler {
    private SimpleVideoViewModel mViewModel;
    /**
     * Doubles as a flag: it stays null until the ad-detail stub has been inflated, so showAdDetail
     * inflates it at most once per controller.
     */
    private ViewStub viewStubDetail;
    private TextView tvPlayStart, tvCurrentTime, tvTotalTime;
    private ImageView ivPlayStateSmall, ivPlaySwitchScreen;
    private SeekBar seekbar;

    /**
     * The detail button can appear by two routes, ad info already in the config or a later
     * non-null recommendAdInfor; both go through showAdDetail, whose null check makes the second
     * call a no-op.
     */
    private void setAdDetail(FragmentBind fragment, View view) {
        if (mViewModel.getVideoConfig().getAdInfor() != null) {
            showAdDetail(view);
        }
        // LiveData hands its latest value to a newly active observer, so a recommendation loaded
        // before this call also shows the button.
        mViewModel.recommendAdInfor.observe(fragment, new Observer<AdInfor>() {
            @Override
            public void onChanged(AdInfor adInfor) {
                if (adInfor != null) {
                    showAdDetail(view);
                }
            }
        });

    }

    /**
     * Runs only when the config recommends a combo or goods; the stub is inflated up front but
     * kept hidden until recommendGoods emits a list.
     */
    private void setGoodsInfo(FragmentBind fragment, View view) {
        if (mViewModel.getVideoConfig().isRecommendCombo() || mViewModel.getVideoConfig().isRecommendGoods()) {
            ViewStub viewStubGoods = view.findViewById(R.id.viewStubGoods);
            View videoGoodsView = viewStubGoods.inflate();
            // Hidden until data arrives, so an unfilled card is never shown.
            ViewTools.GONE(videoGoodsView);
            RelativeLayout videoGoodsRl = videoGoodsView.findViewById(R.id.video_goods_rl);
            ImageView videoGoodsImg = videoGoodsView.findViewById(R.id.video_goods_img);
            TextView videoGoodsTitle = videoGoodsView.findViewById(R.id.video_goods_title);
            TextView videoGoodsPrice = videoGoodsView.findViewById(R.id.video_goods_price);
            TextView videoGoodsCount = videoGoodsView.findViewById(R.id.video_goods_count);
            mViewModel.recommendGoods.observe(fragment, new Observer<ArrayList<VideoRelevanceGoodsBean>>() {
                @Override
                public void onChanged(ArrayList<VideoRelevanceGoodsBean> videoRelevanceGoodsBeans) {
                    ViewTools.VISIBLE(videoGoodsView);
                    // The count badge is the list size, e.g. a list of 3 beans shows "3".
                    ViewTools.setText(videoGoodsCount, videoRelevanceGoodsBeans.size() + "");
                    // The first bean alone fills the card, so each emitted list must hold at least
                    // one item.
                    VideoRelevanceGoodsBean relevanceGoodsBean = videoRelevanceGoodsBeans.get(0);
                    // Listeners are replaced on every emission, so a tap always uses the latest
                    // list and its first bean.
                    videoGoodsRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoGoodsDialog.clickItem(mViewModel.getVideoConfig(), relevanceGoodsBean);
                        }
                    });
                    ViewTools.setText(videoGoodsTitle, relevanceGoodsBean.name);
                    DrawableTypeRequest<String> imageLoad = Glide.with(videoGoodsImg.getContext())
                            .load(relevanceGoodsBean.image);
                    imageLoad.dontAnimate();
                    // Corner radius is 4 dp converted to pixels for the device density.
                    imageLoad.bitmapTransform(new BitmapTransformation[]{new MulBitmapTransformation(videoGoodsImg.getContext(), 2).setRadius(Dimens.setDip(4.0).toIntPx())});
                    imageLoad.into(videoGoodsImg);
                    // The price span comes from VideoGoodsDialog.priceTag, built from both the
                    // current and the original price.
                    SpanTextUtils.setText(videoGoodsPrice, VideoGoodsDialog.priceTag(relevanceGoodsBean.price, relevanceGoodsBean.originalPrice));
                    videoGoodsCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the count opens the full list in a dialog, while tapping the
                            // card opens only the first item.
                            VideoGoodsDialog.show(fragment, videoRelevanceGoodsBeans, mViewModel.getVideoConfig());
                        }
                    });
                }
            });
        }
    }

    /**
     * Inflates the ad-detail stub on the first call only; later calls find viewStubDetail set and
     * return.
     */
    private void showAdDetail(View view) {
        if (viewStubDetail == null) {
            viewStubDetail = view.findViewById(R.id.viewStubDetail);
            View inflate = viewStubDetail.inflate();
            RoundButton rbDetail = inflate.findViewById(R.id.rbAdDetail);
            ViewTools.VISIBLE(rbDetail);
            rbDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdInfor adInfor = mViewModel.getVideoConfig().getAdInfor();
                    // Prefers the config's ad info and falls back to the recommended one, which
                    // covers a button that was shown only through recommendAdInfor.
                    InnerServiceRouter.jumpAdvertiseType(adInfor != null ? adInfor : mViewModel.recommendAdInfor.getValue());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_fragment_portrait_video;
    }

    @Override
    public void initVideoPlayer(FragmentBind fragment, SimpleVideoPlayerHelper videoPlayerHelper, View rootLayout) {
        mViewModel = ViewModelProviders.of(fragment.activity()).get(SimpleVideoViewModel.class);

        View viewNavigation = rootLayout.findViewById(R.id.viewNavigation);
        int navHeight = ImmersionBar.getNavigationBarHeight(fragment);
        ViewGroup.LayoutParams layoutParams = viewNavigation.getLayoutParams();
        layoutParams.height = navHeight;
        viewNavigation.setLayoutParams(layoutParams);
        ImmersionBar.setTitleBar(fragment, rootLayout.findViewById(R.id.viewEmpty));

        rootLayout.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.finish();
            }
        });

        // Both panel helpers run after mViewModel is assigned above, since they read it
        // immediately.
        setAdDetail(fragment, rootLayout);
        setGoodsInfo(fragment, rootLayout);

        tvPlayStart = rootLayout.findViewById(R.id.tvPlayStart);
        // FINISH and ERROR restart from the beginning, PAUSE resumes; in PLAYING the button is
        // hidden by the state observer, so no branch is needed.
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

        ivPlayStateSmall = rootLayout.findViewById(R.id.ivPlayStateSmall);
        // PLAYING pauses, PAUSE resumes, ERROR and FINISH restart; any other state, such as
        // PREPARED, is ignored.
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


        tvCurrentTime = rootLayout.findViewById(R.id.tvCurrentTime);
        seekbar = rootLayout.findViewById(R.id.seekbar);
        tvTotalTime = rootLayout.findViewById(R.id.tvTotalTime);

        ivPlaySwitchScreen = rootLayout.findViewById(R.id.ivPlaySwitchScreen);
        // Portrait-only configs hide the switch and never attach its listener, so switchSceen
        // cannot be reached from here.
        if (mViewModel.getVideoConfig().isOnlyPortrait()) {
            ViewTools.GONE(ivPlaySwitchScreen);
        } else {
            ViewTools.VISIBLE(ivPlaySwitchScreen);
            ivPlaySwitchScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayerHelper.switchSceen(fragment.activity());
                }
            });
        }


        // The seek bar max equals the total time, so progress and currentTime use the same unit
        // that calculateTime formats.
        videoPlayerHelper.totalTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ViewTools.setText(tvTotalTime, mViewModel.calculateTime(integer));
                seekbar.setMax(integer);
            }
        });

        videoPlayerHelper.currentTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ViewTools.setText(tvCurrentTime, mViewModel.calculateTime(integer));
                // A progress change made in code reports fromUser as false, so the listener below
                // leaves the label to this observer.
                seekbar.setProgress(integer);
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag rewrites the current-time label, previewing the position before
                // release.
                if (fromUser) {
                    ViewTools.setText(tvCurrentTime, mViewModel.calculateTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The helper's timer is stopped for the length of the drag and started again in
                // onStopTrackingTouch.
                videoPlayerHelper.stopTimer();
                videoPlayerHelper.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoPlayerHelper.startTimer();
                // After FINISH the player is restarted and then seeked; otherwise it seeks and
                // then resumes, so release always ends in playback.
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
            public void onChanged(VideoPlayerState state) {
                // Live videos skip every state change, leaving the controls as set at the end of
                // initVideoPlayer.
                if (mViewModel.getVideoConfig().isLiveVideo()) {
                    return;
                }
                if (state == VideoPlayerState.PREPARED) {
                    ViewTools.VISIBLE(tvPlayStart, ivPlayStateSmall);
                } else if (state == VideoPlayerState.PLAYING) {
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_pause_small);
                    ViewTools.GONE(tvPlayStart);
                } else if (state == VideoPlayerState.PAUSE) {
                    // Text is cleared so the pause state shows only the big icon, replacing any
                    // label left by FINISH or ERROR.
                    tvPlayStart.setText("");
                    tvPlayStart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.service_icon_video_pause_big, 0, 0);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.VISIBLE(tvPlayStart);
                } else if (state == VideoPlayerState.FINISH) {
                    tvPlayStart.setText("重播");
                    tvPlayStart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.service_icon_video_restart_big, 0, 0);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.VISIBLE(tvPlayStart);
                } else if (state == VideoPlayerState.ERROR) {
                    tvPlayStart.setText("播放错误");
                    tvPlayStart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.service_icon_video_restart_big, 0, 0);
                    ivPlayStateSmall.setImageResource(R.drawable.service_icon_video_start_small);
                    ViewTools.VISIBLE(tvPlayStart);
                }
            }
        });
        // Runs after all wiring, so live videos still get listeners but the playback controls are
        // not shown.
        if (mViewModel.getVideoConfig().isLiveVideo()) {
            ViewTools.INVISIBLE(tvPlayStart, ivPlayStateSmall, seekbar, tvCurrentTime, tvTotalTime);
        }
    }

    @Override
    public void showControler() {

    }

    @Override
    public void hideControler() {

    }
}
