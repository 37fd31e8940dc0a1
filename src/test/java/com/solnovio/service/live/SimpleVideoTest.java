/*
 * Opens the simple video player through SimpleVideoPlayer.openVideo, starts the launched screen in
 * portrait, and raises its surfaces so playback can begin. It checks that the big start button
 * hides while the video plays and comes back with no label when the small state button pauses it.
 * It also checks that full screen requests landscape, and that after a configuration change
 * delivered by hand the controls are rebuilt over the surface with the total time kept.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        // The intent is taken with next(null), as openVideo was called without an activity of the
        // test's own.
        Activity player = LiveScreens.startPortrait(CommuneScreens.next(null));
        ShadowLooper.idleMainLooper();
        // startPortrait already raised surfaces once, between start and resume. Raising them again
        // after the looper idles also reaches any SurfaceView added later, which the test needs
        // before it can see playback.
        LiveScreens.showSurfaces(player.getWindow().getDecorView());
        View bigStart = player.findViewById(R.id.tvPlayStart);
        // The big start button turning GONE is the only sign of playing that this test reads.
        CommuneScreens.waitUntil("playing", () -> bigStart.getVisibility() == View.GONE);

        player.findViewById(R.id.ivPlayStateSmall).performClick();
        CommuneScreens.waitUntil("paused", () -> bigStart.getVisibility() == View.VISIBLE);
        // When paused, the big button comes back with empty text.
        assertEquals("", ((android.widget.TextView) bigStart).getText().toString());

        // full screen: the phone turns and the screen takes the turn itself, swapping the controls over the surface
        String total = ((TextView) player.findViewById(R.id.tvTotalTime)).getText().toString();
        // The total time was read just before switching, so the turned layout can be checked to
        // carry it over.
        player.findViewById(R.id.ivPlaySwitchScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        Configuration land = new Configuration(player.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Only landscape is requested by the tap; the turn itself is delivered here so the screen
        // lays out its full-screen controls.
        player.onConfigurationChanged(land);
        ShadowLooper.idleMainLooper();
        ViewGroup content = player.findViewById(R.id.flViewContent);
        // After the turn the content frame must hold the SurfaceView first and exactly three
        // children, so the controls were swapped in without removing the surface.
        assertTrue(content.getChildAt(0) instanceof SurfaceView && content.getChildCount() == 3);
        assertEquals(total, ((TextView) player.findViewById(R.id.tvTotalTime)).getText().toString());
    }
}
