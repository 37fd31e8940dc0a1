package com.solnovio.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.solnovio.web.interfaces.IWebProtocol;
import com.solnovio.web.protocol.ProtocolClosePage;
import com.solnovio.web.protocol.ProtocolLanYa;
import com.solnovio.web.ui.SoonWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/** The H5 pages as the app opens them through the web service (/web/web_service → /web/web + /web/fragmentweb). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String PAGE = "http://127.0.0.1/h5/help.html";

    /** Opens PAGE through the web service and returns the screen. */
    private static FragmentActivity openPage() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterWeb.getWebService().url(PAGE).setUseReceivedTitle(true).jumpWithResult(host, null);
        ShadowLooper.idleMainLooper();
        Intent next = com.solnovio.commune.CommuneScreens.next(host);
        assertNotNull("the page was not started", next);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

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
        assertTrue(loaded, loaded.startsWith(PAGE + "?"));
        assertTrue(loaded, loaded.contains("isApp=1"));

        shadowOf(web.getView()).getWebChromeClient().onProgressChanged(web.getView(), 60);
        shadowOf(web.getView()).getWebChromeClient().onReceivedTitle(web.getView(), "Help centre");
        ShadowLooper.idleMainLooper();
        assertEquals("Help centre", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aBridgeUrlFromThePageRunsItsProtocolAndUnknownOnesAreLeftAlone() throws Exception {
        Map<String, androidx.core.util.Pair> protocols = SoonProtocolScanner.getProtocol();
        IWebProtocol lanYa = SoonProtocolScanner.findProtocolByKey(protocols, ProtocolLanYa.key());
        assertTrue(lanYa instanceof ProtocolLanYa);
        assertTrue(SoonProtocolScanner.findProtocolByKey(protocols, ProtocolLanYa.key()) == lanYa);
        assertNull(SoonProtocolScanner.findProtocolByKey(protocols, "nativeapinoSuchThing"));

        FragmentActivity page = openPage();
        SoonWebView web = webFragment(page).getSoonWebView();
        android.webkit.WebViewClient client = shadowOf(web.getView()).getWebViewClient();
        client.shouldInterceptRequest(web.getView(), request("nativeapi://noSuchThing"));
        ShadowLooper.idleMainLooper();
        assertTrue(!page.isFinishing());

        client.shouldInterceptRequest(web.getView(), request(ProtocolClosePage.key().replace("nativeapi", "nativeapi://")));
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPictureChosenForUploadIsServedToThePageOnlyWhenItWasChosen() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        FragmentActivity page = openPage();
        SoonWebView web = webFragment(page).getSoonWebView();
        android.webkit.WebViewClient client = shadowOf(web.getView()).getWebViewClient();

        String other = SoonWebUploadPic.wrapWebPicFilePath(null).replace("null", picture.getAbsolutePath() + ".other");
        assertNull(client.shouldInterceptRequest(web.getView(), request(other)));

        WebResourceResponse served = client.shouldInterceptRequest(web.getView(), request(SoonWebUploadPic.wrapWebPicFilePath(picture.getAbsolutePath())));
        assertNotNull(served);
        assertEquals(3, served.getData().available());
        assertEquals("*", served.getResponseHeaders().get("Access-Control-Allow-Origin"));
    }

    @Test
    public void theNoTitlePageLoadsItsUrlAndClosesWhenThePageAsks() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EasyRouter.build("/web/NoTitleWebView").withString("url", PAGE).navigation(host);
        ShadowLooper.idleMainLooper();
        Intent next = com.solnovio.commune.CommuneScreens.next(host);
        assertNotNull(next);
        Activity page = Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup box = page.findViewById(R.id.ll_webView);
        SoonWebView web = (SoonWebView) box.getChildAt(0);
        assertEquals(PAGE, shadowOf(web.getView()).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web.getView()).getWebViewClient();
        assertTrue(!client.shouldOverrideUrlLoading(web.getView(), request("https://127.0.0.1/next.html")));
        assertTrue(!page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web.getView(), request("finishpage://done")));
        assertTrue(page.isFinishing());
    }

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

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
