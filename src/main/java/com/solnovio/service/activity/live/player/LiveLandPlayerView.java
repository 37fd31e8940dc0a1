/*
 * Landscape screen for the live player. initView looks up the views of service_act_live_play_land,
 * hands the video container to the LiveVideoView, sets up a two-page ViewPager2 and subscribes to
 * the activity-scoped LiveViewModel. The view model then drives the UI through its endLive and
 * loadingUI LiveData, and the shared isStopLive flag makes the end dialog appear only once.
 * initView must run first, because every other method except getRootViewResID reads the fields it
 * sets. reset removes the subscriptions and drops the references.
 */
package com.solnovio.service.activity.live.player;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.viewpage2.FragmentViewPage2;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.FragmentEmptyView;
import com.solnovio.service.activity.live.FragmentLivePlayer;

public class LiveLandPlayerView implements ILivePlayerUI {
    public ViewPager2 mViewPager2;
    public FrameLayout mFrameLayout;
    private LiveVideoView mLiveVideoView;
    public ImageView ivBack;
    public ProgressBar mLoadingView;
    private ActivityFrame mActivity;
    private Observer<String> endLiveObserver;
    private Observer<Pair<Boolean, String>> loadingObserver;
    private LiveViewModel mViewModel;

    @Override
    public void reset() {
        // Both observers use the activity as owner and would stay active until it is destroyed,
        // calling into this object after its fields are cleared, so they are removed before
        // mViewModel is nulled.
        mViewModel.endLive.removeObserver(endLiveObserver);
        mViewModel.loadingUI.removeObserver(loadingObserver);
        mViewPager2 = null;
        mFrameLayout.removeAllViews();
        mFrameLayout = null;
        mLoadingView = null;
        ivBack = null;
        mViewModel = null;
        mActivity = null;
    }

    @Override
    public void initView(ActivityFrame activity, LiveVideoView videoView) {
        mActivity = activity;
        mLiveVideoView = videoView;
        // Scoped to the activity, so every lookup with the same activity gets this instance and
        // its isStopLive flag.
        mViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);

        mViewPager2 = activity.findViewById(R.id.viewPager2);
        mLoadingView = activity.findViewById(R.id.clp_progress);
        ivBack = activity.findViewById(R.id.iv_back);
        mFrameLayout = activity.findViewById(R.id.video_view);
        View empty = activity.findViewById(R.id.player_view_empty);
        ViewTools.VISIBLE(empty);
        ImmersionBar.setTitleBar(activity, empty);
        // The FrameLayout becomes the LiveVideoView's render container; reset later empties it
        // with removeAllViews.
        videoView.setVideoView(mFrameLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoadingView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            mLoadingView.setIndeterminateTintList(UIUtils.getColorStateList(R.color.app));
        }
        ViewTools.VISIBLE(mLoadingView);
        // Page 0 is an empty fragment and page 1 the player fragment; jumping to 1 without
        // animation opens on the player, and a swipe back reveals the empty page.
        FragmentViewPage2.build(activity).addFragment(FragmentEmptyView.class).addFragment(FragmentLivePlayer.class).into(mViewPager2);
        mViewPager2.setCurrentItem(1, false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        endLiveObserver = new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (StringUtils.isNotEmpty(s)) {
                    endLive(s);
                }
            }
        };
        mViewModel.endLive.observe(mActivity, endLiveObserver);

        loadingObserver = new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> booleanStringPair) {
                // first chooses show or hide; the caption in second is ignored by this landscape
                // layout.
                if (booleanStringPair.first) {
                    showPlayingLoading(booleanStringPair.second);
                } else {
                    hidePlayingLoading();
                }
            }
        };
        mViewModel.loadingUI.observe(mActivity, loadingObserver);
    }

    @Override
    public void endLive(String message) {
        // isStopLive lives in the view model, so any end notification after the first returns
        // here. The first call stops playback, hides loading through the view model and shows a
        // non-cancelable dialog whose only button finishes the activity.
        if (mViewModel.isStopLive) {
            return;
        }
        mLiveVideoView.stopPlay();
        mViewModel.isStopLive = true;
        mViewModel.hideLoading();
        DialogIos.create(mActivity.getSupportFragmentManager())
                .isCancel(false)
                .message(message)
                .confirmText("退出", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();
                    }
                })
                .show();
    }

    @Override
    public int getRootViewResID() {
        return R.layout.service_act_live_play_land;
    }

    @Override
    public boolean showPlayingLoading(String text) {
        ViewTools.VISIBLE(mLoadingView);
        return true;
    }

    @Override
    public void hidePlayingLoading() {
        ViewTools.INVISIBLE(mLoadingView);
    }

    @Override
    public void finish() {
        mActivity.finish();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }
}
