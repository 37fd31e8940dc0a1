/*
 * Puts a VideoView across the whole frame. start records the video and begins playback. When the
 * media is prepared, the player loops at a volume taken from mVoice at that moment. A tap hands
 * the recorded video to the full-screen listener, and detaching from the window stops playback.
 */
package com.solnovio.service.oldView.videolist.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solnovio.service.oldBean.SmallVideoExtra;

/**
 * A post's short video playing in the list, looping, muted unless voice(true). A tap asks the
 * full-screen listener to open the player with the same video.
 */
public class FlowVideoView extends FrameLayout {
    public interface FullScreenPlayerListener {
        void onFullScreen(SmallVideoExtra video);
    }

    private final VideoView mVideoView;
    private boolean mVoice;
    private SmallVideoExtra mVideo;
    private FullScreenPlayerListener mFullScreenPlayerListener;

    public FlowVideoView(Context context) {
        this(context, null);
    }

    public FlowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The volume is applied only on preparation, so voice called after a video is prepared
        // takes effect only from the next start.
        mVideoView.setOnPreparedListener(this::onPrepared);
        setOnClickListener(v -> {
            if (mFullScreenPlayerListener != null) {
                // The recorded video is passed on even when it is null or has no url.
                mFullScreenPlayerListener.onFullScreen(mVideo);
            }
        });
    }

    private void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        float volume = mVoice ? 1f : 0f;
        mp.setVolume(volume, volume);
    }

    public FlowVideoView voice(boolean voice) {
        mVoice = voice;
        return this;
    }

    public FlowVideoView setFullScreenPlayerListener(FullScreenPlayerListener listener) {
        mFullScreenPlayerListener = listener;
        return this;
    }

    /** Plays the video's url; a missing url plays nothing. */
    public FlowVideoView start(SmallVideoExtra video) {
        mVideo = video;
        // A null video or an empty url leaves the VideoView as it was, so whatever was already
        // loaded keeps playing.
        if (video != null && !TextUtils.isEmpty(video.videoUrl)) {
            mVideoView.setVideoURI(Uri.parse(video.videoUrl));
            mVideoView.start();
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again does not resume playback; start has to be called again.
        mVideoView.stopPlayback();
    }
}
