/*
 * Opens a full-screen video page: the player config is read from the launching intent, handed to a
 * view model scoped to this activity, and SimpleVideoFragment is placed in flContent. Up to two
 * requests then run, one for related items and one for ad jump info, and their results are posted
 * into the view model's LiveData. The screen is kept on only between onResume and onPause.
 */
package com.solnovio.service.activity.video;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.fragment.SupportFragment;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;

import java.util.ArrayList;

@Route(path = "/service/simple_video_player")
public class SimpleVideoPlayerActivity extends ActivityCommon {

    private SimpleVideoPlayer mSimpleVideoPlayer;

    private FrameLayout flContent;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Stays null when the intent carries no config; onInitStart checks for this and finishes.
        mSimpleVideoPlayer = SimpleVideoPlayer.getConfig(intent);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_activity_simple_video;
    }

    @Override
    public void onInitStart() {
        // Without a config there is nothing to play, so the activity closes before any view or
        // request is set up.
        if (mSimpleVideoPlayer == null) {
            finish();
            return;
        }
        // When its url is non-empty, the config is stored by reference, so an ad later set on it
        // is also visible through the view model.
        SimpleVideoViewModel model = ViewModelProviders.of(this).get(SimpleVideoViewModel.class);
        model.setVideoConfig(mSimpleVideoPlayer);

        ImmersionBar immersionBar = getImmersinBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionBar.init();
        flContent = findViewById(R.id.flContent);
        // The fragment is built through the manager's fragment factory and cast because
        // replaceFragment takes a SupportFragment.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), SimpleVideoFragment.class.getName());
        replaceFragment(R.id.flContent, (SupportFragment) fragment);

        // An empty type means neither flag is set and no relevance request is sent. When both
        // flags are set the goods value wins because it is checked first.
        String type = "";
        if (mSimpleVideoPlayer.isRecommendGoods()) {
            type = "2";
        } else  if (mSimpleVideoPlayer.isRecommendCombo()) {
            type = "201";
        }
        if (StringUtils.isNotEmpty(type)) {
            SoonLifecyclePost.create(this, TestUrlHelper.getApiUrl().getApiServerUrlMall() + "app/waterfall/getVideoRelevance.json")
                    .putParams("recommendType", type)
                    .putParams("targetId", mSimpleVideoPlayer.getRecommendTargetId())
                    .setOnLoadListener(SimpleListLoadListener.create(VideoRelevanceGoodsBean.class, new OnLoadListener<ArrayList<VideoRelevanceGoodsBean>>() {
                        @Override
                        public void onSuccess(ArrayList<VideoRelevanceGoodsBean> videos) {
                            // An empty list is not posted, so observers keep whatever value they
                            // already had.
                            if (!videos.isEmpty()) {
                                model.recommendGoods.postValue(videos);
                            }
                        }
                    }))
                    .start();
        }
        // Ad info is fetched only for a positive jump id.
        if (mSimpleVideoPlayer.getAdInforJumpId() > 0) {
            SoonLifecyclePost.create(this, TestUrlHelper.getApiUrl().getApiServerUrl() + "app/unijump/getUnijumpInfo.json")
                    .putParams("unijumpId", mSimpleVideoPlayer.getAdInforJumpId())
                    .setOnLoadListener(SimpleModelLoadListener.create(AdInfor.class, new OnLoadListener<AdInfor>() {
                        @Override
                        public void onSuccess(AdInfor adInfor) {
                            // The result is dropped if the activity is already finishing, so
                            // neither the config nor the view model changes after close.
                            if (ToolUtils.isNotFinish(getActivity())) {
                                mSimpleVideoPlayer.setAdInfor(adInfor);
                                model.recommendAdInfor.postValue(adInfor);
                            }
                        }
                    }))
                    .start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        flContent.setKeepScreenOn(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        flContent.setKeepScreenOn(true);
    }
}
