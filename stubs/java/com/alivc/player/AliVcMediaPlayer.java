// Stand-in for the video player SDK (a renderer): draws nothing, keeps play state and position, reports its callbacks on the main thread.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_PAUSED = 4;
    /** Error code reported for a missing or unplayable source. */
    public static final int ERROR_INVALID_INPUTFILE = 4003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int state = STATE_IDLE;
    private int errorCode;
    private String url;
    private long position;
    private long startedAt;
    private int volume = 50;
    private boolean mute;
    private int timeout;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void prepareAndPlay(final String url) {
        this.url = url;
        position = 0;
        if (url == null || url.trim().isEmpty()) {
            errorCode = ERROR_INVALID_INPUTFILE;
            handler.post(() -> {
                if (errorListener != null) errorListener.onError(ERROR_INVALID_INPUTFILE, "invalid input file");
            });
            return;
        }
        errorCode = 0;
        state = STATE_PREPARED;
        handler.post(() -> {
            if (preparedListener != null) preparedListener.onPrepared();
            if (state == STATE_PREPARED) play();
        });
    }

    public void play() {
        if (url == null || errorCode != 0) return;
        if (state != STATE_STARTED) {
            state = STATE_STARTED;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            position = getCurrentPosition();
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        position = getCurrentPosition();
        state = STATE_STOPPED;
    }

    public void reset() {
        state = STATE_IDLE;
        position = 0;
        errorCode = 0;
        url = null;
    }

    public void destroy() {
        reset();
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int ms) {
        position = Math.max(0, ms);
        startedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekCompleted();
        });
    }

    public void seekToAccurate(int ms) {
        seekTo(ms);
    }

    /**
     * Position is the time since play or seek, not read from media, so it grows without bound and
     * onCompleted is never called, whereas the SDK calls it at the end of a source.
     */
    public int getCurrentPosition() {
        if (state == STATE_STARTED) {
            return (int) (position + SystemClock.uptimeMillis() - startedAt);
        }
        return (int) position;
    }

    /** The stand-in decodes no media, so a source's length is unknown. */
    public int getDuration() {
        return 0;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getPlayerState() {
        return state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Only stored, like setMuteMode: no audio plays in this stub, so volume and mute change
     * nothing.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
    }

    public void setTimeout(int ms) {
        timeout = ms;
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    /**
     * Ignores the surface, so nothing is rendered; the SDK draws the video onto it.
     */
    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) { preparedListener = l; }

    public void setCompletedListener(MediaPlayerCompletedListener l) { completedListener = l; }

    public void setErrorListener(MediaPlayerErrorListener l) { errorListener = l; }

    public void setInfoListener(MediaPlayerInfoListener l) { infoListener = l; }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) { seekCompleteListener = l; }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener l) { videoSizeChangeListener = l; }
}
