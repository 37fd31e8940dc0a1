/*
 * Portrait screen for the live player, binding service_act_live_play much as the landscape variant
 * does. It adds a blurred cover picture behind the video and a loading caption. initView wires
 * three LiveData from the activity-scoped LiveViewModel: renderingStart fades the cover out for
 * portrait streams, endLive shows the exit dialog once, and loadingUI toggles the spinner and
 * caption. Streams that are not portrait also get a fullscreen button that switches the activity
 * to landscape. initView must run first, and reset removes the three observers and clears the view
 * references.
 */
package com.solnovio.service.activity.live.player;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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
import com.solnovio.service.activity.live.view.BlurTransformation;

public class LiveNormalPortPlayerView implements ILivePlayerUI {
    public ViewPager2 mViewPager2;
    public FrameLayout mFrameLayout;
    public ProgressBar mLoadingView;
    public TextView tvLoading;
    public ImageView ivBack, ivBackground;
    public View mEmptyView;
    private ActivityFrame mActivity;
    private Observer<String> endLiveObserver;
    private Observer<Pair<Boolean, String>> loadingObserver;
    private LiveViewModel mViewModel;
    private Observer<Boolean> renderingStartObserver;

    @Override
    public void reset() {
        // All three observers have the activity as lifecycle owner, so they are removed explicitly
        // before mViewModel is nulled; otherwise they would keep firing into this cleared object.
        mViewModel.renderingStart.removeObserver(renderingStartObserver);
        mViewModel.endLive.removeObserver(endLiveObserver);
        mViewModel.loadingUI.removeObserver(loadingObserver);
        mViewPager2 = null;
        mFrameLayout.removeAllViews();
        mFrameLayout = null;
        mLoadingView = null;
        tvLoading = null;
        ivBack = null;
        ivBackground = null;
        mViewModel = null;
        mActivity = null;
    }

    @Override
    public void initView(ActivityFrame activity, LiveVideoView videoView) {
        mActivity = activity;
        mViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        mViewPager2 = activity.findViewById(R.id.viewPager2);
        mLoadingView = activity.findViewById(R.id.clp_progress);
        tvLoading = activity.findViewById(R.id.tv_loading);
        ivBack = activity.findViewById(R.id.iv_back);
        ivBackground = activity.findViewById(R.id.iv_background);
        mFrameLayout = activity.findViewById(R.id.video_view);
        mEmptyView = activity.findViewById(R.id.player_view_empty);
        ViewTools.VISIBLE(mEmptyView);
        ImmersionBar.setTitleBar(activity, mEmptyView);
        // The FrameLayout becomes the LiveVideoView's render container; reset later empties it.
        videoView.setVideoView(mFrameLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoadingView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            mLoadingView.setIndeterminateTintList(UIUtils.getColorStateList(R.color.app));
        }
        ViewTools.VISIBLE(mLoadingView);
        // The cover picture is blurred with radius 25 and then center-cropped into ivBackground,
        // which gives a backdrop while the stream loads.
        DrawableTypeRequest<String> request = Glide.with(activity).load(mViewModel.getLiveInfo().getConverPic());
        request.bitmapTransform(new Transformation[]{
                new BlurTransformation(activity, 25),
                new CenterCrop(activity)
        });
        request.into(ivBackground);
        // Index 0 is an empty fragment and index 1 the player; starting on 1 without animation
        // leaves the empty page one swipe away.
        FragmentViewPage2.build(activity).addFragment(FragmentEmptyView.class).addFragment(FragmentLivePlayer.class).into(mViewPager2);
        mViewPager2.setCurrentItem(1, false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        renderingStartObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The cover fades to transparent over 300 ms only on a true rendering signal and
                // only for portrait streams; for other streams it stays visible.
                if (aBoolean) {
                    if (mViewModel.getLiveInfo().isPortraitScreen()) {
                        ivBackground.animate().alpha(0).setDuration(300).start();
                    }
                }
            }
        };
        mViewModel.renderingStart.observe(activity, renderingStartObserver);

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
                // first chooses show or hide; when showing, second becomes the caption under the
                // spinner.
                if (booleanStringPair.first) {
                    showPlayingLoading(booleanStringPair.second);
                } else {
                    hidePlayingLoading();
                }
            }
        };
        mViewModel.loadingUI.observe(activity, loadingObserver);

        // A non-portrait stream in this portrait layout gets a fullscreen control that forces
        // landscape orientation; nothing here restores portrait.
        if (!mViewModel.getLiveInfo().isPortraitScreen()) {
            activity.findViewById(R.id.rl_fullscreen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }
    }

    @Override
    public void endLive(String message) {
        // The view model's isStopLive flag lets only the first end notification through. Unlike
        // the landscape screen, this does not stop playback; it hides loading and shows a
        // non-cancelable dialog whose only button finishes the activity.
        if (mViewModel.isStopLive) {
            return;
        }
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
        return R.layout.service_act_live_play;
    }

    @Override
    public boolean showPlayingLoading(String text) {
        ViewTools.VISIBLE(mLoadingView);
        // A null caption hides the text; any other value, even an empty string, is shown. The
        // method always returns true.
        if (text == null) {
            ViewTools.INVISIBLE(tvLoading);
        } else {
            ViewTools.VISIBLE(tvLoading);
            ViewTools.setText(tvLoading, text);
        }
        return true;
    }

    @Override
    public void hidePlayingLoading() {
        // Hides both the spinner and the caption in one call.
        ViewTools.INVISIBLE(mLoadingView, tvLoading);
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
