package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.GameCenterWebViewActivity;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.apiserver.ApiServer;

/** A link into the game centre on one of the service's pages opens it with its title bar; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aGameCentreLinkOpensTheGameCentre() throws Exception {
        Owner.signIn("13900009191");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        String link = "https://example.invalid/gamecenter/index.html";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, link));

        Activity games = CommuneScreens.start(CommuneScreens.next(notice));
        assertTrue(games instanceof GameCenterWebViewActivity);
        HTML5SoonWebView game = games.findViewById(R.id.wv_common);
        assertEquals(link, Shadows.shadowOf(game.getView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, games.findViewById(R.id.layout_title_bar).getVisibility());
        assertTrue(CommuneScreens.texts(games.getWindow().getDecorView()).contains("乐途"));

        games.findViewById(R.id.iv_title_bar_left).performClick();
        assertTrue(games.isFinishing());
    }
}
