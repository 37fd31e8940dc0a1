package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.apiserver.ApiServer;

/** A video opened by its address (/service/simple_video_player) plays at once and pauses on a tap. */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aVideoPlaysWhenItsSurfaceIsUpAndTheSmallButtonPausesIt() throws Exception {
        SimpleVideoPlayer.create("http://video.example/garden.mp4").openVideo();
        Activity player = LiveScreens.startPortrait(CommuneScreens.next(null));
        ShadowLooper.idleMainLooper();
        LiveScreens.showSurfaces(player.getWindow().getDecorView());
        View bigStart = player.findViewById(R.id.tvPlayStart);
        CommuneScreens.waitUntil("playing", () -> bigStart.getVisibility() == View.GONE);

        player.findViewById(R.id.ivPlayStateSmall).performClick();
        CommuneScreens.waitUntil("paused", () -> bigStart.getVisibility() == View.VISIBLE);
        assertEquals("", ((android.widget.TextView) bigStart).getText().toString());
    }
}
