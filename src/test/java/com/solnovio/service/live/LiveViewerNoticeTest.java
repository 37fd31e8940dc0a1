/*
 * Signs a viewer in, taps a coming live in the live list through LiveScreens.tapInList, and starts
 * the screen that the tap launches. It then checks that the notice shows the live's title, its
 * anchor and its heading. A server is started before each test and stopped after it.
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

/** A viewer taps a coming live in the list and reads its notice (/service/live/viewer/notice). */
@RunWith(RobolectricTestRunner.class)
public class LiveViewerNoticeTest {

    @Before
    public void startServer() throws Exception {
        // The server's local address is set before the test body runs, so every screen opened in
        // the test reaches this port.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aComingLiveShowsItsTitleTimeAndAnchor() throws Exception {
        UserCenterScreens.signIn("13900000005");
        Activity notice = CommuneScreens.start(LiveScreens.tapInList("周末亲子手工课"));
        View root = notice.getWindow().getDecorView();
        // The time line is the text waited for, since the notice fills in after it loads. The
        // other texts are checked afterwards from a single snapshot.
        CommuneScreens.waitUntil("notice shown", () -> CommuneScreens.texts(root).contains("直播时间：2026-12-20 10:00"));
        List<String> texts = CommuneScreens.texts(root);
        // The whole text list is the failure message, so a failing run shows everything that was
        // on screen.
        assertTrue(texts.toString(), texts.contains("周末亲子手工课") && texts.contains("花园主播") && texts.contains("直播预告"));
    }
}
