/*
 * Runs the live-stream player screen. It reads a LiveInitBean from the intent and picks one of
 * three player UIs from the device orientation and the bean's portrait flag. That UI supplies the
 * layout, and it is linked in both directions with a single LiveVideoView. On a configuration
 * change the old UI is reset and a new one is chosen and wired to the same video view. In
 * landscape, Back turns the screen to portrait instead of leaving.
 */
package com.solnovio.service.activity.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.service.activity.live.player.ILivePlayerUI;
import com.solnovio.service.activity.live.player.LiveLandPlayerView;
import com.solnovio.service.activity.live.player.LiveNormalPortPlayerView;
import com.solnovio.service.activity.live.player.LiveSmallPortPlayerView;
import com.solnovio.service.activity.live.player.LiveVideoView;
import com.solnovio.service.activity.live.player.LiveViewModel;
import com.solnovio.service.oldBean.LiveInitBean;

@Route(path = "/service/activity_live_player")

public class ActivityLivePlayer extends ActivityCommon {


    /**
     * The current player UI. It stays null when no init bean was read, and is replaced on every
     * configuration change.
     */
    private ILivePlayerUI mPlayerUI;
    private LiveViewModel mViewModel;

    /**
     * Created once in onInitStart and passed to whichever UI is current, so a rotation swaps the
     * UI but keeps this video view.
     */
    private LiveVideoView mLiveVideoView;

    private LiveInitBean mLiveInitBean;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A failed cast is caught and leaves mLiveInitBean null, which onInitStart turns into a
        // toast and finish.
        if (intent.hasExtra("publish_paly_all_data")) {
            try {
                mLiveInitBean = (LiveInitBean) intent.getSerializableExtra("publish_paly_all_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Chooses the UI here so getRootViewResID can return that UI's layout.
        initPlayerUI();
    }

    @Override
    protected int getRootViewResID() {
        if (mPlayerUI == null) {
            // No init data: any layout will do, since onInitStart finishes the screen.
            return new LiveNormalPortPlayerView().getRootViewResID();
        }
        return mPlayerUI.getRootViewResID();
    }

    @Override
    public boolean addActivityStack() {
        return false;
    }

    @Override
    public boolean isOpenButterKnife() {
        return false;
    }

    /**
     * Portrait device with a portrait stream gives the normal portrait view, and a portrait device
     * with a landscape stream gives the small portrait view. A landscape device always gives the
     * land view, whatever the bean says. With no bean, mPlayerUI is left as it was.
     */
    public void initPlayerUI() {
        if (mLiveInitBean == null) return;

        if (SoonUtils.isPortraitScreen(this)) {
            if (mLiveInitBean.isPortraitScreen()) {
                mPlayerUI = new LiveNormalPortPlayerView();
            } else {
                mPlayerUI = new LiveSmallPortPlayerView();
            }
        } else {
            mPlayerUI = new LiveLandPlayerView();
        }
    }

    @Override
    public void onBackPressed() {
        // First Back in landscape only asks for portrait; Back in portrait closes the screen.
        if (!SoonUtils.isPortraitScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The outgoing UI is reset before initPlayerUI replaces it.
        if (mPlayerUI != null) {
            mPlayerUI.reset();
        }
        initPlayerUI();

        // Assumes onInitStart already succeeded, so mPlayerUI and mLiveVideoView are set; the new
        // layout is built around the existing video view.
        setContentView(mPlayerUI.getRootViewResID());
        mPlayerUI.initView(this, mLiveVideoView);
        mLiveVideoView.setPlayerUI(mPlayerUI);
    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag set at the end of onInitStart.
        getWindow().getDecorView().setKeepScreenOn(false);
        super.onDestroy();
    }


    @Override
    public void onInitStart() {
        // Without a bean, mPlayerUI is null too, so the screen must finish before any code below
        // touches it.
        if (mLiveInitBean == null) {
            ToastUtils.get().shortToast("出了点问题，请重新尝试");
            finish();
            return;
        }

        // The view model is scoped to this activity and receives the same bean the UI works from.
        mViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        mViewModel.setLiveInitBean(mLiveInitBean);

        mLiveVideoView = new LiveVideoView();
        mLiveVideoView.initVideo(this);

        // The UI gets the video view, then the video view gets the UI, so each can call the other.
        mPlayerUI.initView(this,mLiveVideoView);
        mLiveVideoView.setPlayerUI(mPlayerUI);
        // Stops the display sleeping while a stream plays.
        getWindow().getDecorView().setKeepScreenOn(true);
    }
}
