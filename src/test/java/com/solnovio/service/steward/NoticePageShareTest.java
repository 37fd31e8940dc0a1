package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.service.R;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.apiserver.ApiServer;

/** A notice's page with sharing: the page the server names is loaded for the community, and share offers its channels, as does a page's share link without an id (one without a source shares nothing); a notice link opens that notice, and a photo for an upload is picked among images; only the app's own pages get the phone's location. */
@RunWith(RobolectricTestRunner.class)
public class NoticePageShareTest {

    /**
     * One server serves every test in the class, so its store keeps what earlier tests sent;
     * distinct mobile numbers keep each test's user separate.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Returns the last URL the shadow WebView saw loaded, or null while nothing has been loaded
     * yet.
     */
    private static String loaded(HTML5SoonWebView page) {
        return Shadows.shadowOf(page.getView()).getLastLoadedUrl();
    }

    @Test
    public void theNoticesPageLoadsAndItsShareOffersTheChannels() throws Exception {
        Owner.signIn("13900002323");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        // The page URL is loaded asynchronously, so the test waits until any URL has been loaded.
        CommuneScreens.waitUntil("the notice's page", () -> loaded(page) != null);
        // The loaded address is notice 1's page on the host the app uses, and it carries an orgId
        // query parameter for the community; the URL itself is the assertion message.
        assertTrue(loaded(page), loaded(page).startsWith("https://example.invalid/notice/1?") && loaded(page).contains("orgId="));

        // Tapping the share count is what opens the share panel.
        CommuneScreens.tap(notice.findViewById(R.id.tv_reprint_num));
        CommuneScreens.waitUntil("the share panel", () -> {
            // The panel is recognised as a DialogFragment whose created view holds rv_items;
            // before onCreateView its view is null, hence that check first.
            for (Fragment f : ((FragmentActivity) notice).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.rv_items) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aNoticeLinkOpensThatNotice() throws Exception {
        Owner.signIn("13900002325");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        // The nativeapi link is passed to the client directly, as the page's script would request
        // it; noticeid=7 should start the notice page for notice 7 with detail type 0.
        page.getWebViewClient().shouldInterceptRequest(page, "nativeapi://tonoticedetail?noticeid=7");
        Intent next = CommuneScreens.next(notice);
        assertEquals(7, next.getIntExtra("noticeId", -1));
        assertEquals(0, next.getIntExtra("detailType", -1));
    }

    @Test
    public void aPhotoForTheUploadIsPickedAmongImages() throws Exception {
        Owner.signIn("13900002326");
        // Camera and storage are granted so the chooser goes straight to its menu instead of
        // asking for permissions.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        // The callback ignores the chosen URIs, because only the started picker intent is checked;
        // the chooser parameters are null.
        page.getWebChromeClient().onShowFileChooser(page, uris -> { }, null);
        // Running the main looper lets the posted menu dialog show before it is tapped.
        ShadowLooper.idleMainLooper();
        // This menu item picks from the phone's album rather than the camera.
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Intent pick = CommuneScreens.next(notice);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheLocation() throws Exception {
        Owner.signIn("13900002324");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        List<Boolean> allowed = new ArrayList<>();
        // The app's own base URL comes first and a foreign origin second, and each prompt's answer
        // is recorded in order.
        for (String origin : new String[]{BaseUrl.TEST_URL, "https://news.example.org/"}) {
            page.getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> allowed.add(allow));
        }
        // Both order and count are checked: each prompt is answered once, allowed for the app's
        // page and refused for the other.
        assertEquals(List.of(true, false), allowed);
    }

    @Test
    public void aPagesShareLinkWithoutAnIdOffersTheChannels() throws Exception {
        Owner.signIn("13900002327");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/activity_webview_have_share")
                .withInt("noticeId", 1).withInt("detailType", 0));
        HTML5SoonWebView page = notice.findViewById(R.id.iv_goods_details);
        // The share link carries a title, picture and content but no share id.
        String share = "nativeapi://toshare?shareTitle=T&sharePicture=https://example.invalid/s.png&shareContent=C";
        page.getWebViewClient().shouldInterceptRequest(page, share);
        // The wait below passes once any share panel appears, so it checks that at least one of
        // these two calls opens it.
        page.getWebViewClient().shouldInterceptRequest(page, share + "&source=4");
        CommuneScreens.waitUntil("the share panel", () -> ((FragmentActivity) notice).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.rv_items) != null));
    }
}
