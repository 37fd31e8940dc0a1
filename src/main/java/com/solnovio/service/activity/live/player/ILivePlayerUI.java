/*
 * Contract for a swappable live-player screen layout: it supplies the root layout id, binds views
 * to a LiveVideoView, toggles loading, ends the live and tears down via reset.
 */
package com.solnovio.service.activity.live.player;

import androidx.fragment.app.FragmentManager;

import com.dorvilin.base.frame.activity.ActivityFrame;

public interface ILivePlayerUI {
    void reset();

    void initView(ActivityFrame activity, LiveVideoView videoView);

    int getRootViewResID();

    boolean showPlayingLoading(String text);

    void hidePlayingLoading();

    void finish();

    FragmentManager getFragmentManager();

    void endLive(String message);
}
