/*
 * Callbacks matching the MediaPlayer listener methods, so one object receives a player's prepare,
 * size, completion, error, info and buffering events.
 */
package com.solnovio.service.oldView.videolist.widget.interf;

import android.media.MediaPlayer;

public interface IFlowMediaPlayerListener {

    void onPrepared(MediaPlayer mp);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onCompletion(MediaPlayer mp);

    /**
     * As in MediaPlayer.OnErrorListener, returning true means handled.
     */
    boolean onError(MediaPlayer mp, int what, int extra);

    boolean onInfo(MediaPlayer mp, int what, int extra);

    void onBufferingUpdate(MediaPlayer mp, int percent);

}
