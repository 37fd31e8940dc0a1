package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.service.R;
import com.solnovio.service.activity.GameCenterWebViewActivity;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubs.apiserver.ApiServer;

/** Links on one of the service's pages: the game centre opens with its title bar and back closes it, only the app's own pages get the user's token, once, with the app's version; the page's map check and video are answered; a code scanned for the game's page reaches it; a recharge page or a user-info ask leaves the game centre open; on a page a signed-out user sees, a link to a user's zone opens sign-in, and a register link opens the sign-up. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        // aCodeScannedForTheGamesPageReachesItAsScanned sets the stub scan result, so it is
        // cleared once the class ends.
        System.clearProperty("qrcode.scan");
        ApiServer.stop();
    }

    @Test
    public void aGameCentreLinkOpensTheGameCentre() throws Exception {
        Owner.signIn("13900009191");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        String link = "https://example.invalid/gamecenter/index.html";
        // A link into the game centre is handled by the app (true) and starts the game-centre
        // screen rather than loading in place.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, link));

        Activity games = CommuneScreens.start(CommuneScreens.next(notice));
        assertTrue(games instanceof GameCenterWebViewActivity);
        HTML5SoonWebView game = games.findViewById(R.id.wv_common);
        // The game centre loads exactly the link it was given.
        assertEquals(link, Shadows.shadowOf(game.getView()).getLastLoadedUrl());
        // This link has no hiddenbar parameter, so the title bar stays visible.
        assertEquals(View.VISIBLE, games.findViewById(R.id.layout_title_bar).getVisibility());
        assertTrue(CommuneScreens.texts(games.getWindow().getDecorView()).contains("乐途"));

        // The title bar's left button is back; it finishes the game centre.
        games.findViewById(R.id.iv_title_bar_left).performClick();
        assertTrue(games.isFinishing());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheUsersToken() throws Exception {
        Owner.signIn("13900009192");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        // The token test waits for the notice's own page to load first, so that the last-loaded
        // URL checked below is the rewritten mall link.
        CommuneScreens.waitUntil("the notice's page", () -> Shadows.shadowOf(page.getView()).getLastLoadedUrl() != null);
        // A mall-host link is taken over and reloaded with query parameters added.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, BaseUrl.TEST_MALL_URL + "app/order/tuan/list.htm"));
        String loaded = Shadows.shadowOf(page.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(BaseUrl.TEST_MALL_URL));
        // the token once, and the app version under its own name
        assertEquals(loaded, List.of(BaseRequest.token()), Uri.parse(loaded).getQueryParameters("token"));
        assertEquals(loaded, BaseRequest.version(), Uri.parse(loaded).getQueryParameter("appversion"));
        // a link to another site is left to the web view to load, without the token
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example.org/today.html"));
    }

    @Test
    public void thePagesMapCheckIsAnsweredByTheApp() throws Exception {
        Owner.signIn("13900009195");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        CommuneScreens.waitUntil("the notice's page", () -> Shadows.shadowOf(page.getView()).getLastLoadedUrl() != null);
        // The callback query parameter names the JavaScript function that the app calls back with
        // its answer.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "nativeapi://checkExistMap?callback=mapsFound"));
        String js = Shadows.shadowOf(page.getView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:mapsFound("));
    }

    @Test
    public void aVideoThePageAsksForIsPlayed() throws Exception {
        Owner.signIn("13900009196");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        String video = "https://example.invalid/video/1.mp4";
        // A nativeapi useplayer request hands videourl to an ACTION_VIEW intent, leaving playback
        // to another app.
        page.getWebViewClient().shouldInterceptRequest(page, "nativeapi://useplayer?videourl=" + video);
        Intent play = CommuneScreens.next(notice);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse(video), play.getData());
    }

    @Test
    public void aCodeScannedForTheGamesPageReachesItAsScanned() throws Exception {
        Owner.signIn("13900009193");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The code holds quotes and an apostrophe, so the assertion below proves the page gets the
        // text unchanged after escaping.
        String code = "WIFI:T:WPA;S:Bob's \"Home\";P:pass;;";
        System.setProperty("qrcode.scan", code);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // hiddenbar=1 is passed here; the scan itself does not depend on the bar.
        GameCenterWebViewActivity.gameEntrance(host, "https://example.invalid/game?hiddenbar=1");
        Activity games = CommuneScreens.start(CommuneScreens.next(host));
        HTML5SoonWebView game = games.findViewById(R.id.wv_common);

        game.getWebViewClient().shouldInterceptRequest(game, "nativeapi://qrcode");
        Intent scan = CommuneScreens.next(games);
        Activity capture = CommuneScreens.start(scan);
        CommuneScreens.waitUntil("the scan", capture::isFinishing);
        // The capture screen's result is fed back to the game centre by hand, as Robolectric does
        // not deliver activity results between screens.
        Shadows.shadowOf(games).receiveResult(scan, Shadows.shadowOf(capture).getResultCode(), Shadows.shadowOf(capture).getResultIntent());
        String js = Shadows.shadowOf(game.getView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:qrcallback(") && js.endsWith(")"));
        // The argument to qrcallback is a JSON string literal; the tokenizer unquotes it, and its
        // content is itself a JSON object whose "content" field holds the scanned text.
        Object told = new JSONTokener(js.substring("javascript:qrcallback(".length(), js.length() - 1)).nextValue();
        assertEquals(js, code, new JSONObject((String) told).getString("content"));
    }

    @Test
    public void aRechargePageOrAUserInfoAskLeavesTheGameCentreOpen() throws Exception {
        Owner.signIn("13900009194");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameCenterWebViewActivity.gameEntrance(host, "https://example.invalid/game?hiddenbar=1");
        Activity games = CommuneScreens.start(CommuneScreens.next(host));
        HTML5SoonWebView game = games.findViewById(R.id.wv_common);
        game.getWebViewClient().shouldInterceptRequest(game, "https://example.invalid/pay/recharge.htm");
        game.getWebViewClient().shouldInterceptRequest(game, "nativeapi://get_user_info");
        // Neither request may close the game centre.
        assertFalse(games.isFinishing());
    }

    @Test
    public void aSignedOutUsersZoneLinkOpensSignInAndARegisterLinkTheSignUp() throws Exception {
        // Signed out, user-specific native calls are expected to route to the login screens.
        UserHelper.loginOut();
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        // A link to a user's zone needs a signed-in user, so it opens the login fragment.
        page.getWebViewClient().shouldInterceptRequest(page, "nativeapi://touserinfo?userid=5");
        assertEquals("/login/fragment_login", CommuneScreens.next(notice).getStringExtra("KEY_FRAGMENT"));
        // The register call opens the register fragment directly.
        page.getWebViewClient().shouldInterceptRequest(page, "nativeapi://toregist");
        assertEquals("/login/fragment_register", CommuneScreens.next(notice).getStringExtra("KEY_FRAGMENT"));
    }
}
