/*
 * Opens a replay from the live list in portrait. It checks that the replay starts playing, shows
 * its anchor, viewer count and like count, and pauses when the play button is tapped. The playing
 * state is judged by which drawable the button's background comes from. The server's store is also
 * checked for the single viewer record the replay left.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubs.apiserver.ApiServer;

/** A replay from the live list plays in the recorded-video player, which the user can pause. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aReplayPlaysWithItsAnchorAndCountsAndTheUserPausesIt() throws Exception {
        UserCenterScreens.signIn("13900000007");
        Activity player = LiveScreens.startPortrait(LiveScreens.tapInList("物业答疑回放"));
        View root = player.getWindow().getDecorView();
        View play = player.findViewById(R.id.play_btn);
        // Polls until the button shows the pause drawable, which the player puts up while playing.
        CommuneScreens.waitUntil("playing", () -> isShowing(play, R.drawable.play_pause));
        // The viewer count is waited for on its own, as it may be filled in later than the button
        // changes.
        CommuneScreens.waitUntil("viewers counted", () -> CommuneScreens.texts(root).contains("观看人数:49"));
        List<String> texts = CommuneScreens.texts(root);
        assertTrue(texts.toString(), texts.contains("物业小王") && texts.contains("点赞:7"));

        play.performClick();
        CommuneScreens.waitUntil("paused", () -> isShowing(play, R.drawable.play_start));
        // Exactly one liveViewers record for stream s1002 is expected, so opening the replay once
        // must record this viewer once.
        assertEquals(1, ApiServer.get().store().find("liveViewers", r -> r.get("streamname").getAsString().equals("s1002")).size());
    }

    /**
     * Compares ConstantState objects, because drawables loaded from the same resource share one
     * state. This matches without comparing pixels, and a null background counts as not showing.
     */
    private static boolean isShowing(View view, int drawable) {
        return view.getBackground() != null && view.getBackground().getConstantState()
                == ContextCompat.getDrawable(view.getContext(), drawable).getConstantState();
    }
}
