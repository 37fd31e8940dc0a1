/*
 * Robolectric tests for the app's H5 screens, each run against a fresh local API server whose
 * address is put in the "api.server" system property. Each test first opens an ordinary web page
 * through the router with host(). Later screens are picked up by started(), which idles the main
 * looper, takes the next started intent and launches it. Tests drive pages by calling the
 * WebView's shadowed clients directly (request interception, page finished, permission request).
 * They then check loaded URLs and data, evaluated script, dialogs and whether the activity is
 * finishing.
 */
package com.solnovio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterWeb;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.custom.PurseShareWebviewFragment;
import com.solnovio.web.custom.ThirdVideoWebFragment;
import com.solnovio.web.ui.ActivityTransparentH5;
import com.solnovio.web.ui.SoonWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;

/** The other H5 pages: a page shown over the app, html content, a third-party video page and the purse share. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Loaded URLs are compared by prefix, because the app appends a query string to this address.
     */
    private static final String PAGE = "http://127.0.0.1/h5/help.html";

    @Before
    public void backEnd() throws Exception {
        // The value returned by ApiServer.start(0) is used as the port, and the property must be
        // set before host() opens any page.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopBackEnd() {
        // Stopping after every test lets the next @Before start a new server.
        ApiServer.stop();
    }

    /**
     * Walks only the activity's top-level fragments and returns the first instance of the type.
     * When there is none it throws AssertionError instead of returning null, so callers can use
     * the result directly.
     */
    private static <T extends Fragment> T fragment(FragmentActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + page);
    }

    /** Whether the share service's dialog (home part) is shown over the page. */
    private static boolean offersShare(FragmentActivity page) {
        // True as soon as any top-level fragment is a NiceDialog; nested child fragments are not
        // searched.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dorvilin.ui.dialog.NiceDialog) {
                return true;
            }
        }
        return false;
    }

    private static WebView view(SoonWebFragment fragment) {
        return fragment.getSoonWebView().getView();
    }

    /** Opens a plain web page the app's way (the routes after it start from the app). */
    private static FragmentActivity host() throws Exception {
        // Routes with KEY_FRAGMENT "/web/fragmentweb" plus the bundle SoonWebBuilder builds for
        // PAGE. The result is cast, so it must be a FragmentActivity.
        return (FragmentActivity) CommuneScreens.open(RouterWeb.web().withString("KEY_FRAGMENT", "/web/fragmentweb")
                .withAll(SoonWebBuilder.url(PAGE).getSoonWebBundle()));
    }

    /** The page a web call started with no context, once its delayed post and request have run. */
    private static FragmentActivity started() throws Exception {
        // 600 ms of main-looper time lets delayed posts run before the next started intent is
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = CommuneScreens.next(null);
        assertNotNull("no page started", next);
        return (FragmentActivity) CommuneScreens.start(next);
    }

    @Test
    public void aDialogPageWaitsWhilePausedThenLoadsAndAPageCloseRequestClosesIt() throws Exception {
        host();
        // While ActivityTransparentH5 is paused, the dialog request must not produce a started
        // page; after the same 600 ms idle, next(null, 3_000) is expected to return null.
        ActivityTransparentH5.pause();
        RouterWeb.getWebService().url(PAGE).hideTitleBar().showDialog();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNull(CommuneScreens.next(null, 3_000));

        // Resuming releases the held request, so started() now finds the transparent page.
        ActivityTransparentH5.resume();
        FragmentActivity page = started();
        assertEquals(ActivityTransparentH5.class, page.getClass());
        WebView web = ((ActivityTransparentH5) page).getSoonWebView().getView();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(PAGE));

        // A request whose query is "HBOpen_close" goes through the page's request interception;
        // once the looper idles, the activity must be finishing.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, WebPagesTest.request("http://127.0.0.1/h5/hb.html?HBOpen_close"));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void htmlContentIsShownInTheContentFragment() throws Exception {
        FragmentActivity host = host();
        // getWebFragment needs the host as an ActivityFrame. commitNow attaches the fragment at
        // once, so its WebView exists before the looper is idled.
        Fragment content = RouterWeb.getWebService().content("<p>停水通知</p>").getWebFragment((ActivityFrame) host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, content).commitNow();
        ShadowLooper.idleMainLooper();
        WebView web = ((com.solnovio.web.ui.SoonWebContentFragment) content).getSoonWebView().getView();
        // The HTML must reach loadDataWithBaseURL unchanged.
        assertEquals("<p>停水通知</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aVideoPageGetsThePlatformsLoginScriptAndAnUnknownPlatformOpensItsFailPage() throws Exception {
        // A user is signed in first, because the video page's script is checked after the page
        // finishes.
        UserCenterScreens.signIn("13800138003");
        host();
        // Platform "1" is a known platform: after onPageFinished, the last evaluated JavaScript
        // must begin with the localStorage.setItem call for 'videoSession'.
        RouterWeb.getWebService().openThridVideo(PAGE, "1");
        FragmentActivity page = started();
        ThirdVideoWebFragment video = fragment(page, ThirdVideoWebFragment.class);
        shadowOf(view(video)).getWebViewClient().onPageFinished(view(video), PAGE);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(view(video)).getLastEvaluatedJavascript(),
                shadowOf(view(video)).getLastEvaluatedJavascript().startsWith("localStorage.setItem('videoSession'"));

        // Platform "9" instead starts a SoonWebFragment page whose URL begins with the unsupported
        // page and carries platformType=9.
        RouterWeb.getWebService().openThridVideo(PAGE, "9");
        String failed = shadowOf(view(fragment(started(), SoonWebFragment.class))).getLastLoadedUrl();
        assertTrue(failed, failed.startsWith("http://h5.example/video/unsupported.html?platformType=9"));
    }

    /** A page on another host than the app's own gets no user token in its address or the user agent. */
    @Test
    public void aPageOnAnotherHostIsLoadedWithoutTheUsersToken() throws Exception {
        // signIn returns the user whose access_token and userId are searched for below.
        com.solnovio.plank.bean.UserBean user = UserCenterScreens.signIn("13800138003");
        WebView web = view(fragment(host(), SoonWebFragment.class));
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The address must carry a query, yet no part of it may contain "token".
        assertTrue(loaded, loaded.startsWith(PAGE + "?") && !loaded.contains("token"));
        String agent = web.getSettings().getUserAgentString();
        // The user agent must carry neither the token nor "uid@" followed by the user id.
        assertTrue(agent, !agent.contains(user.access_token) && !agent.contains("uid@" + user.userId));
    }

    @Test
    public void aCombinationThePageOrdersIsSettledWithAllItsGoods() throws Exception {
        UserCenterScreens.signIn("13800138005");
        FragmentActivity host = host();
        WebView web = view(fragment(host, SoonWebFragment.class));
        // two of goods 1001 (29.90) with one of 1007 (22.00) from another store
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, WebPagesTest.request(
                "nativeapi://toorderConfirm?isCombi=1&goodsid=1001&count=2&combiParams=1007,,1"));
        FragmentActivity settle = started();
        // The decor view is laid out before its text views are read.
        CommuneScreens.layOut(settle.getWindow().getDecorView());
        // 2 × 29.90 = 59.80, plus 22.00 gives 81.80.
        assertEquals("合计：¥81.80", ((TextView) settle.findViewById(com.solnovio.order.R.id.tv_totle_price)).getText().toString());
        // Both goods, including the one from the other store, must appear among the screen's
        // texts.
        assertTrue(CommuneScreens.texts(settle.getWindow().getDecorView()).toString(),
                CommuneScreens.texts(settle.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("红富士苹果 5斤装", "天然矿泉水 18.9L")));
    }

    @Test
    public void thePurseShareOpensTheSharedPageAndOffersTheShareWhenItsPageIsDone() throws Exception {
        UserCenterScreens.signIn("13800138004");
        host();
        // The purse page reads its ids, its target url and the isShowShare flag from this bundle.
        Bundle coin = new Bundle();
        coin.putString("customid", "c7");
        coin.putString("quanid", "q8");
        coin.putString("url", PAGE);
        coin.putBoolean("isShowShare", true);
        // setWebPath picks the purse share page instead of the plain web fragment.
        SoonWebBuilder.url(PAGE).setWebPath("/web/mine/purse/share").setBundle(coin).jump();
        FragmentActivity purse = started();
        PurseShareWebviewFragment share = fragment(purse, PurseShareWebviewFragment.class);

        // The intent started from the purse activity must carry a SoonWebBuilder under "Config"
        // whose URL is PAGE.
        Intent shared = CommuneScreens.next(purse);
        assertNotNull("the shared page was not opened", shared);
        SoonWebBuilder config = shared.getParcelableExtra("Config");
        assertEquals(PAGE, config.getUrl());

        // Before onPageFinished no share dialog may be among the fragments.
        assertTrue("offered before the page was done", !offersShare(purse));
        shadowOf(view(share)).getWebViewClient().onPageFinished(view(share), PAGE);
        ShadowLooper.idleMainLooper();
        boolean offered = offersShare(purse);
        assertTrue("no share dialog", offered);
    }

    /** A camera request from a page shown over the app is granted only once the user allows it. */
    @Test
    public void aDialogPagesCameraRequestIsGrantedOnlyWhenTheUserAllows() throws Exception {
        host();
        RouterWeb.getWebService().url(PAGE).hideTitleBar().showDialog();
        FragmentActivity page = started();
        WebView web = ((ActivityTransparentH5) page).getSoonWebView().getView();
        // A one-slot array lets the anonymous request record its answer; null means neither grant
        // nor deny was called.
        final String[] answer = {null};
        shadowOf(web).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            @Override
            public android.net.Uri getOrigin() {
                return android.net.Uri.parse("http://127.0.0.1/");
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_AUDIO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = "granted";
            }

            @Override
            public void deny() {
                answer[0] = "denied";
            }
        });
        ShadowLooper.idleMainLooper();
        // After idling no answer has been given yet; the request waits on the dialog.
        assertNull(answer[0]);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the dialog's positive button must call grant, not deny.
        assertEquals("granted", answer[0]);
    }
}
