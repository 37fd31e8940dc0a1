/*
 * Binds the portrait small-screen live player layout to the shared LiveViewModel and hands its
 * video container to LiveVideoView. initView finds the views, attaches the player surface, loads a
 * blurred cover as the background, builds a two-page ViewPager2 and subscribes to the model's
 * endLive and loadingUI streams. Those streams drive the loading spinner and a single blocking
 * exit dialog. reset undoes the subscriptions and drops every view and activity reference, so no
 * other method may be called after it.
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

public class LiveSmallPortPlayerView implements ILivePlayerUI {

    /**
     * Public so the activity and fragments can reach these views directly; each is filled by
     * initView and cleared by reset.
     */
    public  ViewPager2 mViewPager2;
    public  ProgressBar mLoadingView;
    public  TextView tvLoading;
    public  ImageView ivBack;
    public  ImageView ivBackground;
    public  FrameLayout mFrameLayout;
    public  View        mEmptyView;

    private ActivityFrame mActivity;
    private LiveViewModel mViewModel;

    /**
     * Kept as fields, not inline lambdas, so reset can pass the same instances to removeObserver.
     */
    private Observer<String>        endLiveObserver;
    private Observer<Pair<Boolean, String>> loadingObserver;

    @Override
    public int getRootViewResID() {
        return R.layout.service_act_live_play_small;
    }

    @Override
    public void initView(ActivityFrame activity, LiveVideoView player) {
        mActivity = activity;
        // Scoped to the activity, so LiveVideoView and the fragments obtain this same
        // LiveViewModel instance and share its LiveData and flags.
        mViewModel = ViewModelProviders.of(activity).get(LiveViewModel.class);
        mViewPager2 = activity.findViewById(R.id.viewPager2);
        mLoadingView = (ProgressBar) activity.findViewById(R.id.clp_progress);
        tvLoading = (TextView) activity.findViewById(R.id.tv_loading);
        ivBack = (ImageView) activity.findViewById(R.id.iv_back);
        ivBackground = (ImageView) activity.findViewById(R.id.iv_background);
        mFrameLayout = activity.findViewById(R.id.video_view);
        mEmptyView = activity.findViewById(R.id.player_view_empty);
        // The empty view is made visible and handed to ImmersionBar as the title bar so content is
        // padded below the status bar.
        ViewTools.VISIBLE(mEmptyView);
        ImmersionBar.setTitleBar(activity, mEmptyView);
        // Puts the player's SurfaceView into the container; the player is created later, when that
        // surface reports surfaceCreated.
        player.setVideoView(mFrameLayout);
        // The indeterminate tint APIs exist only from API 21, so older devices keep the default
        // spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoadingView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            mLoadingView.setIndeterminateTintList(UIUtils.getColorStateList(R.color.app));
        }

        ViewTools.VISIBLE(mLoadingView);

        // The cover picture is blurred (BlurTransformation with 25) and then center-cropped to
        // fill the background behind the video.
        DrawableTypeRequest<String> request = Glide.with(activity).load(mViewModel.getLiveInfo().getConverPic());
        request.bitmapTransform(new BlurTransformation(activity, 25), new CenterCrop(activity));
        request.into(ivBackground);
        FragmentViewPage2.build(activity)
                .addFragment(FragmentEmptyView.class)
                .addFragment(FragmentLivePlayer.class)
                .into(mViewPager2);
        // Opens on page 1, the player fragment, without animation, leaving the empty fragment one
        // swipe to the left.
        mViewPager2.setCurrentItem(1, false);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        // endLive starts as null and LiveData replays its current value on observe, so the empty
        // check keeps that first delivery from opening the dialog.
        endLiveObserver = new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                if (StringUtils.isNotEmpty(msg)) endLive(msg);
            }
        };
        mViewModel.endLive.observe(mActivity, endLiveObserver);

        // loadingUI starts as (true, null), so right after observing, the spinner shows with its
        // text hidden; (false, x) hides both.
        loadingObserver = new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> result) {
                if (result.first) showPlayingLoading(result.second);
                else hidePlayingLoading();
            }
        };
        mViewModel.loadingUI.observe(activity, loadingObserver);

        activity.findViewById(R.id.rl_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    @Override
    public boolean showPlayingLoading(String msg) {
        ViewTools.VISIBLE(mLoadingView);
        if (msg == null) ViewTools.INVISIBLE(tvLoading);
        else {
            ViewTools.VISIBLE(tvLoading);
            ViewTools.setText(tvLoading, msg);
        }
        return true;
    }

    @Override
    public void hidePlayingLoading() {
        ViewTools.INVISIBLE(mLoadingView, tvLoading);
    }

    @Override
    public void endLive(String msg) {
        // isStopLive is shared with LiveVideoView's signal-lost dialog, so once either dialog has
        // been shown, later end-of-live calls are dropped and only one blocking dialog appears.
        if (mViewModel.isStopLive) return;
        mViewModel.isStopLive = true;
        mViewModel.hideLoading();

        // The dialog cannot be cancelled, so its single button, which closes the activity, is the
        // only way out.
        DialogIos.create(mActivity.getSupportFragmentManager())
                .isCancel(false)
                .message(msg)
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
    public void reset() {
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
    public void finish() {
        mActivity.finish();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }
}
