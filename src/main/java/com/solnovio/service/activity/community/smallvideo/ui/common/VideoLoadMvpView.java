/*
 * Callbacks through which a view supplies its TextureView and is told of start, resource-ready,
 * prepared and stop events.
 */
package com.solnovio.service.activity.community.smallvideo.ui.common;

import android.media.MediaPlayer;
import android.view.TextureView;

public interface VideoLoadMvpView {
    public TextureView getVideoView();
    public void videoBeginning();

    public void videoResourceReady(String sourceId);

    public void videoStopped(boolean isComplete);

    public void videoPrepared(MediaPlayer play);
}
