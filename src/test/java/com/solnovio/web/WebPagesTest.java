/*
 * Tests the app's web screens under Robolectric: pages opened through RouterWeb's web service, the
 * no-title web page route, and how each reacts to the page. Each test builds a plain
 * FragmentActivity as host, lets the router start the next screen, then builds that screen from
 * the started intent, because Robolectric records started activities without launching them. The
 * page's side is played by calling the shadowed WebViewClient and WebChromeClient directly with
 * hand-made requests. The checks cover the loaded URL, the title, bridge protocols, served picture
 * files, permission prompts and back navigation.
 */
package com.solnovio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterWeb;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.web.interfaces.IWebProtocol;
import com.solnovio.web.protocol.ProtocolClosePage;
import com.solnovio.web.protocol.ProtocolLanYa;
import com.solnovio.web.ui.SoonWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/** The H5 pages as the app opens them through the web service (/web/web_service → /web/web + /web/fragmentweb). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * A local address that is never fetched; the tests only compare the URL the WebView was told
     * to load.
     */
    private static final String PAGE = "http://127.0.0.1/h5/help.html";

    /** Opens PAGE through the web service and returns the screen. */
    private static FragmentActivity openPage() throws InterruptedException {
        // A bare host activity gives the web service a context to start from, and records the
        // intent jumpWithResult starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterWeb.getWebService().url(PAGE).setUseReceivedTitle(true).jumpWithResult(host, null);
        ShadowLooper.idleMainLooper();
        // Robolectric only records the intent, so the page activity is then built from it and set
        // up by hand.
        Intent next = com.solnovio.commune.CommuneScreens.next(host);
        assertNotNull("the page was not started", next);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Finds the page's SoonWebFragment among the activity's fragments, failing the test if none
     * was added.
     */
    private static SoonWebFragment webFragment(FragmentActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SoonWebFragment) {
                return (SoonWebFragment) fragment;
            }
        }
        throw new AssertionError("no web fragment in " + page);
    }

    @Test
    public void aPageLoadsItsUrlAndShowsTheTitleThePageReports() throws Exception {
        FragmentActivity page = openPage();
        SoonWebView web = webFragment(page).getSoonWebView();
        String loaded = shadowOf(web.getView()).getLastLoadedUrl();
        // The loaded URL is PAGE with a query added, and that query must include isApp=1.
        assertTrue(loaded, loaded.startsWith(PAGE + "?"));
        assertTrue(loaded, loaded.contains("isApp=1"));

        // Progress and title go to the chrome client as a page would send them; with
        // setUseReceivedTitle(true) the reported title must reach the title bar.
        shadowOf(web.getView()).getWebChromeClient().onProgressChanged(web.getView(), 60);
        shadowOf(web.getView()).getWebChromeClient().onReceivedTitle(web.getView(), "Help centre");
        ShadowLooper.idleMainLooper();
        assertEquals("Help centre", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aBridgeUrlFromThePageRunsItsProtocolAndUnknownOnesAreLeftAlone() throws Exception {
        // Protocols are found by key in the scanner's map: the same key must give the same
        // instance twice, and an unknown key gives null.
        Map<String, androidx.core.util.Pair> protocols = SoonProtocolScanner.getProtocol();
        IWebProtocol lanYa = SoonProtocolScanner.findProtocolByKey(protocols, ProtocolLanYa.key());
        assertTrue(lanYa instanceof ProtocolLanYa);
        assertTrue(SoonProtocolScanner.findProtocolByKey(protocols, ProtocolLanYa.key()) == lanYa);
        assertNull(SoonProtocolScanner.findProtocolByKey(protocols, "nativeapinoSuchThing"));

        FragmentActivity page = openPage();
        SoonWebView web = webFragment(page).getSoonWebView();
        android.webkit.WebViewClient client = shadowOf(web.getView()).getWebViewClient();
        // An unknown nativeapi URL must be ignored without closing the page.
        client.shouldInterceptRequest(web.getView(), request("nativeapi://noSuchThing"));
        ShadowLooper.idleMainLooper();
        assertTrue(!page.isFinishing());

        client.shouldInterceptRequest(web.getView(), request(ProtocolClosePage.key().replace("nativeapi", "nativeapi://")));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPicturePickedThroughThePageIsServedToItAndNoOtherFileIs() throws Exception {
        // Two small files in the app cache: one is picked in the album, the other is never picked
        // and must not be served.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.jpg");
        File other = new File(picture.getParentFile(), "other.jpg");
        for (File file : new File[]{picture, other}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        // The permissions are granted up front so the album flow runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity page = openPage();
        SoonWebView web = webFragment(page).getSoonWebView();
        android.webkit.WebViewClient client = shadowOf(web.getView()).getWebViewClient();

        // the page asks for a picture from the album and the user picks one
        client.shouldInterceptRequest(web.getView(), request("nativeapi://usealbum?getpic=showPics&piccount=1"));
        ShadowLooper.idleMainLooper();
        // The album request opens a choice dialog; tapping its album item starts the gallery
        // screen, built from the page's started intent.
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        Activity gallery = CommuneScreens.start(CommuneScreens.next(page));
        // The gallery asks for a result; feeding the picked file's URI back with RESULT_OK acts as
        // the user's choice.
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();

        // the page hears the picked path and reads the picture through the upload scheme
        assertEquals("javascript:showPics('" + picture.getAbsolutePath() + ";')", shadowOf(web.getView()).getLastLoadedUrl());
        // The upload scheme carries the absolute path after its host; the picked file is served
        // with CORS open to any origin, while an unpicked file in the same folder gets null.
        WebResourceResponse served = client.shouldInterceptRequest(web.getView(), request("http://xsoonwebuploadpic/" + picture.getAbsolutePath()));
        assertNotNull(served);
        // The served stream holds the three bytes written above.
        assertEquals(3, served.getData().available());
        assertEquals("*", served.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertNull(client.shouldInterceptRequest(web.getView(), request("http://xsoonwebuploadpic/" + other.getAbsolutePath())));
    }

    @Test
    public void theNoTitlePageLoadsItsUrlAndClosesWhenThePageAsks() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The no-title page takes its URL from the url extra and loads it unchanged, with no query
        // added as on the web-service route.
        EasyRouter.build("/web/NoTitleWebView").withString("url", PAGE).navigation(host);
        ShadowLooper.idleMainLooper();
        Intent next = com.solnovio.commune.CommuneScreens.next(host);
        assertNotNull(next);
        Activity page = Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup box = page.findViewById(R.id.ll_webView);
        // The web view is the first child of the ll_webView container.
        SoonWebView web = (SoonWebView) box.getChildAt(0);
        assertEquals(PAGE, shadowOf(web.getView()).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web.getView()).getWebViewClient();
        // false lets an ordinary http link load in the WebView; a finishpage URL is taken over,
        // returning true, and closes the screen.
        assertTrue(!client.shouldOverrideUrlLoading(web.getView(), request("https://127.0.0.1/next.html")));
        assertTrue(!page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web.getView(), request("finishpage://done")));
        assertTrue(page.isFinishing());
    }

    /**
     * A minimal GET request for the given URL: not for the main frame, not a redirect, no gesture
     * and no headers.
     */
    static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Loads the activity class named in the intent's component; a missing class fails the test.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A page's camera request in the web screen waits for the user, who is asked first. */
    @Test
    public void aPagesCameraRequestIsGrantedOnlyWhenTheUserAllows() throws Exception {
        FragmentActivity page = openPage();
        SoonWebView web = webFragment(page).getSoonWebView();
        // A one-slot array lets the anonymous request record grant or deny; null means neither was
        // called.
        final String[] granted = {null};
        shadowOf(web.getView()).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("http://127.0.0.1/");
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = "granted";
            }

            @Override
            public void deny() {
                granted[0] = "denied";
            }
        });
        ShadowLooper.idleMainLooper();
        // Nothing is granted until the user answers the dialog; its positive button grants the
        // requested camera resource.
        assertNull(granted[0]);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("granted", granted[0]);
    }

    /** A page's location request waits for the user, and a refusal keeps the location from it. */
    @Test
    public void aPagesLocationRequestIsRefusedWhenTheUserRefuses() throws Exception {
        SoonWebView web = webFragment(openPage()).getSoonWebView();
        // A one-slot array records the allow flag the callback receives; null means it was not
        // called yet.
        final Boolean[] allowed = {null};
        shadowOf(web.getView()).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1/",
                (origin, allow, retain) -> allowed[0] = allow);
        ShadowLooper.idleMainLooper();
        // No answer exists before the dialog is used; its negative button must report allow as
        // false.
        assertNull(allowed[0]);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, allowed[0]);
    }

    /** Back on the no-title page steps back in the page's history and closes the screen only at its start. */
    @Test
    public void backOnTheNoTitlePageGoesBackInThePageFirst() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EasyRouter.build("/web/NoTitleWebView").withString("url", PAGE).navigation(host);
        ShadowLooper.idleMainLooper();
        Intent next = com.solnovio.commune.CommuneScreens.next(host);
        Activity page = Robolectric.buildActivity(activityClass(next), next).setup().get();
        SoonWebView web = (SoonWebView) ((android.view.ViewGroup) page.findViewById(R.id.ll_webView)).getChildAt(0);
        // The shadow WebView is told it has history, so back must call goBack and leave the page
        // open.
        shadowOf(web.getView()).setCanGoBack(true);
        // Back is sent as key down then key up, like a hardware back press.
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!page.isFinishing());
        // One back press gives exactly one goBack.
        assertEquals(1, shadowOf(web.getView()).getGoBackInvocations());

        // With no history left, a back key down alone is enough to close the page.
        shadowOf(web.getView()).setCanGoBack(false);
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
