/*
 * Declares a player contract that is also a SurfaceHolder callback, so implementations receive
 * surface lifecycle events while exposing setters for MediaPlayer event listeners.
 */
package com.solnovio.service.activity.community.smallvideo.ui.widget.surfaceplayer;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

@Deprecated
public interface ISurfacePlayer extends SurfaceHolder.Callback {

    void setOnPreparedListener(MediaPlayer.OnPreparedListener l);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener l);

    void setOnErrorListener(MediaPlayer.OnErrorListener l);

    void setOnInfoListener(MediaPlayer.OnInfoListener l);

    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l);

    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l);

    /**
     * Unlike the other setters, this listener type comes from SurfaceVideoView rather than
     * MediaPlayer.
     */
    void setOnPlayStateListener(SurfaceVideoView.OnPlayStateListener l);
}
