/*
 * Opens the live list fragment through the router as a signed-in user and checks that on-air
 * lives, replays and notices each show with their label, along with the page title and the entry
 * to the user's own room.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.apiserver.ApiServer;

/** The live list (/service/live/list) as a signed-in user sees it. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void listShowsLivesNoticesAndReplaysWithTheirLabels() throws Exception {
        UserCenterScreens.signIn("13900000005");
        Activity screen = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        View root = screen.getWindow().getDecorView();
        // The window is laid out on every poll so newly bound rows are counted; this title is
        // awaited before any other text is read.
        CommuneScreens.waitUntil("lives shown", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("周末亲子手工课");
        });
        List<String> texts = CommuneScreens.texts(root);
        assertTrue(texts.toString(), texts.contains("小区花园春日直播") && texts.contains("直播中"));
        // texts holds whole view texts, so the replay label must match exactly, leading space
        // included.
        assertTrue(texts.toString(), texts.contains("物业答疑回放") && texts.contains(" 回放"));
        assertTrue(texts.toString(), texts.contains("直播预告") && texts.contains("2026-12-20 10:00"));
        assertTrue(texts.toString(), texts.contains("直播列表") && texts.contains("我的直播间"));
    }
}
