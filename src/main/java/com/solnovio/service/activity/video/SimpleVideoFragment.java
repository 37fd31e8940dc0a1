/*
 * Hosts a video: on its first onStart it attaches SimpleVideoPlayerHelper to the SurfaceView,
 * picks one of four controllers by orientation and open-screen flag, inflates that controller's
 * layout into flViewContent, and drives the loading spinner from the helper's state and loading
 * LiveData. A configuration change swaps only the controller; the helper object is created with
 * the fragment and is kept. mSetupDone limits setup to once per view and is cleared in
 * onDestroyView together with SimpleVideoPlayer.isOpenVideo. Key presses go to the helper first.
 */
package com.solnovio.service.activity.video;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;

public class SimpleVideoFragment extends FragmentCommon {
    private SimpleVideoViewModel mViewModel;
    private RelativeLayout flViewContent;
    private ContentLoadingProgressBar progressLoading;
    private SurfaceView mSurfaceVideoView;
    /**
     * Created once with the fragment and handed to every controller, so a controller swap keeps
     * the same helper.
     */
    private SimpleVideoPlayerHelper mVideoHelper = new SimpleVideoPlayerHelper();
    private IVideoControler mVideoControler;
    private LayoutInflater mLayoutInflater;
    /**
     * Set when setup runs in onStart and cleared in onDestroyView, so setup happens once per view.
     */
    private boolean mSetupDone;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_fragment_simple_video;
    }

    @Override
    public boolean openButterKnife() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    private void createOld() {
        // Static flag set for as long as this fragment's view is set up and cleared in
        // onDestroyView.
        SimpleVideoPlayer.isOpenVideo = true;
        mViewModel = ViewModelProviders.of(activity()).get(SimpleVideoViewModel.class);

        // getView is available here because createOld is only called from onStart.
        flViewContent = getView().findViewById(R.id.flViewContent);

        progressLoading = getView().findViewById(R.id.progressLoading);
        mSurfaceVideoView = getView().findViewById(R.id.videoView);
        // The helper is attached before initControlerView because the controllers observe its
        // LiveData right away.
        mVideoHelper.setVideoPlayer(this, mSurfaceVideoView, mViewModel.getVideoConfig());
        initControlerView();
        flViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoControler.showControler();
            }
        });
        mVideoHelper.getPlayerState().observe(this, new Observer<VideoPlayerState>() {
            @Override
            public void onChanged(VideoPlayerState state) {
                // PREPARED starts playback automatically; each other listed state means loading is
                // over, so the spinner is hidden.
                switch (state) {
                    case PREPARED:
                        mVideoHelper.startPlay();
                        break;
                    case PLAYING:
                    case PAUSE:
                    case FINISH:
                    case ERROR:
                        ViewTools.GONE(progressLoading);
                        break;
                }
            }
        });
        mVideoHelper.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ViewTools.VISIBLE(progressLoading);
                } else {
                    ViewTools.GONE(progressLoading);
                }
            }
        });
    }


    private void initControlerView() {
        // Orientation and the open-screen flag give four combinations, one controller each.
        boolean portraitScreen = SoonUtils.isPortraitScreen(activity());
        if (portraitScreen) {
            if (mViewModel.getVideoConfig().isOpenScreen()) {
                mVideoControler = new SimpleOpenScreenPortraitControler();
            } else {
                mVideoControler = new SimplePortraitControler();
            }
        } else {
            if (mViewModel.getVideoConfig().isOpenScreen()) {
                mVideoControler = new SimpleOpenScreenLandscapeControler();
            } else {
                mVideoControler = new SimpleLandscapeControler();
            }
        }
        // keep the first two children and drop the views of an earlier controller
        int childCount = flViewContent.getChildCount();
        // With 4 children the loop removes index 3 and then 2, leaving 0 and 1; going from the end
        // keeps the lower indexes stable while removing.
        if (childCount > 2) {
            for (int i = childCount - 1; i > 1; i--) {
                flViewContent.removeViewAt(i);
            }
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(getActivity());
        }
        // With attachToRoot true, inflate returns flViewContent itself, so controllers search the
        // whole container; the earlier removal keeps their findViewById calls from hitting an old
        // controller's views.
        View inflate = mLayoutInflater.inflate(mVideoControler.getLayoutId(), flViewContent, true);
        mVideoControler.initVideoPlayer(SimpleVideoFragment.this, mVideoHelper, inflate);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs controller selection with the new orientation; the helper and its player are not
        // recreated here.
        initControlerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the next onStart after a new view run createOld again.
        mSetupDone = false;
        SimpleVideoPlayer.isOpenVideo = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper gets the first chance at the key; when it handles it, the fragment reports
        // the event consumed.
        if (mVideoHelper != null) {
            if (mVideoHelper.onKeyDown(activity(), keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart repeats every time the fragment returns to the foreground; the flag stops
        // repeated inflation and duplicate observers.
        if (!mSetupDone) {
            mSetupDone = true;
            createOld();
        }
    }
}
