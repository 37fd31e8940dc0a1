/*
 * Builds the portrait controls for an open-screen video: it sizes a spacer to the navigation bar,
 * wires the back, detail and replay buttons, and shows or hides those buttons from the player
 * state LiveData. The view model is taken from the activity scope, so its video config and ad info
 * are the same ones SimpleVideoFragment reads. Back and detail both finish the fragment, after
 * logging an event or routing to the ad. showControler and hideControler are empty, so a tap on
 * the content area does nothing with this controller.
 */
package com.solnovio.service.activity.video;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.frame.fragment.FragmentBind;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.service.R;
import com.solnovio.service.router.InnerServiceRouter;

public class SimpleOpenScreenPortraitControler implements IVideoControler {
    private SimpleVideoViewModel mViewModel;
    private RoundButton rbDetail;
    private RoundButton rbReStart;

    @Override
    public int getLayoutId() {
        return R.layout.service_fragment_open_screen_portrait_video;
    }

    @Override
    public void initVideoPlayer(FragmentBind fragment, SimpleVideoPlayerHelper videoPlayerHelper, View rootLayout) {
        // Activity-scoped lookup, so this returns the instance SimpleVideoFragment already uses
        // rather than a new one per controller.
        mViewModel = ViewModelProviders.of(fragment.activity()).get(SimpleVideoViewModel.class);
        View viewNavigation = rootLayout.findViewById(R.id.viewNavigation);
        // The spacer takes the system navigation bar height so the layout reserves that space at
        // the bottom.
        int navHeight = ImmersionBar.getNavigationBarHeight(fragment);
        ViewGroup.LayoutParams layoutParams = viewNavigation.getLayoutParams();
        layoutParams.height = navHeight;
        viewNavigation.setLayoutParams(layoutParams);
        // Lets ImmersionBar adjust viewEmpty for the status bar height.
        ImmersionBar.setTitleBar(fragment, rootLayout.findViewById(R.id.viewEmpty));

        rootLayout.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is logged before finish so it is sent while the fragment is
                // still alive.
                Analy.get().createEvent("all_openwind_close", "首页").over();
                fragment.finish();
            }
        });


        rbReStart = rootLayout.findViewById(R.id.rbReStart);
        rbDetail = rootLayout.findViewById(R.id.rbDetail);

        rbDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setters chain on the same AdInfor, so the object passed to the router
                // carries the page and event names.
                mViewModel.getVideoConfig().getAdInfor()
                        .setCurrentPageName("首页")
                        .setEventName("all_openwind_detail");
                InnerServiceRouter.jumpAdvertiseType(mViewModel.getVideoConfig().getAdInfor());
                fragment.finish();
            }
        });

        rbReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay acts only after playback has finished; in every other state the observer
                // below keeps this button hidden.
                if (videoPlayerHelper.getPlayerState().getValue() == VideoPlayerState.FINISH) {
                    videoPlayerHelper.reStartPlay();
                }
            }
        });

        // Tied to the fragment lifecycle; PREPARED, PLAYING and PAUSE hide both buttons, FINISH
        // shows replay, and ERROR shows a toast and hides both.
        videoPlayerHelper.getPlayerState().observe(fragment, new Observer<VideoPlayerState>() {
            @Override
            public void onChanged(VideoPlayerState state) {
                if (state == VideoPlayerState.PREPARED) {
                    ViewTools.GONE(rbReStart, rbDetail);
                } else if (state == VideoPlayerState.PLAYING) {
                    ViewTools.GONE(rbReStart, rbDetail);
                } else if (state == VideoPlayerState.PAUSE) {
                    ViewTools.GONE(rbReStart, rbDetail);
                } else if (state == VideoPlayerState.FINISH) {
                    ViewTools.VISIBLE(rbReStart);
                    // Detail stays hidden without ad info, so its click handler is only reachable
                    // when getAdInfor returned an object.
                    if (mViewModel.getVideoConfig().getAdInfor() != null) {
                        ViewTools.VISIBLE(rbDetail);
                    } else {
                        ViewTools.GONE(rbDetail);
                    }
                } else if (state == VideoPlayerState.ERROR) {
                    ToastUtils.get().shortToast("播放错误");
                    ViewTools.GONE(rbDetail, rbReStart);
                }
            }
        });


    }

    @Override
    public void showControler() {

    }

    @Override
    public void hideControler() {

    }
}
