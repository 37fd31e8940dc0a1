package com.solnovio.service.activity.community.smallvideo.ui.widget.surfaceplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface the small-video player draws on.
 */
public class SurfaceVideoView extends SurfaceView {

    /**
     * Told when playback starts or stops.
     */
    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
