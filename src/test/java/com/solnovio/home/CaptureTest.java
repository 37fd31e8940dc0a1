/*
 * Checks the QR capture screen in Robolectric. Each test puts the code the scanner should read
 * into the system property qrcode.scan, opens a capture route and asserts what the screen did with
 * that code. The camera is granted before every test and the property is cleared after each one.
 * The home-kind test also starts a stub API server, points api.server at it and stops it in
 * finally.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterHome;
import com.solnovio.home.activity.capture.IHandlerCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** QR capture: the code given for the run reaches the handler of the screen's kind. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Before
    public void cameraAllowed() {
        // The grant is made on the application shadow before any screen opens, so every test
        // starts with the camera already allowed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void noCode() {
        // unknownKindCloses sets no code of its own, so it relies on this clear having run after
        // the previous test.
        System.clearProperty("qrcode.scan");
    }

    @Test
    public void webKindHandsTheCodeBack() throws Exception {
        // The spaces around the address are part of the input, and the assertion expects them
        // gone, so the returned code must be trimmed.
        System.setProperty("qrcode.scan", " https://h5.example/page?id=7 ");
        Activity screen = Screens.open(RouterHome.captureWeb());
        // The result code and Intent are read only once the screen is finishing, because the web
        // kind hands the code back as it closes.
        Screens.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("https://h5.example/page?id=7",
                Shadows.shadowOf(screen).getResultIntent().getStringExtra(IHandlerCapture.RESULT));
    }

    @Test
    public void aBlankCodeLeavesTheScannerOpen() throws Exception {
        // A code of nothing but spaces must not be handed back, so the screen has to stay open.
        System.setProperty("qrcode.scan", "   ");
        Activity screen = Screens.open(RouterHome.captureWeb());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void homeKindOpensTheAddressTheBackEndPrepared() throws Exception {
        // The port that ApiServer.start returns becomes part of api.server, so the app's requests
        // go to the stub.
        System.setProperty("api.server", "http://127.0.0.1:" + stubs.apiserver.ApiServer.start(0));
        try {
            System.setProperty("qrcode.scan", "http://127.0.0.1/notice/9");
            // The home kind opens with no type extra, and its result is a further screen rather
            // than a returned string.
            Activity screen = com.solnovio.commune.CommuneScreens.open(RouterHome.capture());
            Screens.await(screen::isFinishing);
            android.content.Intent web = com.solnovio.commune.CommuneScreens.next(screen);
            // The next Intent carries a SoonWebBuilder under the extra Config, and its URL must be
            // exactly the scanned address.
            assertEquals("http://127.0.0.1/notice/9", ((com.solnovio.web.SoonWebBuilder) web.getParcelableExtra("Config")).getUrl());
        } finally {
            stubs.apiserver.ApiServer.stop();
        }
    }

    @Test
    public void unknownKindCloses() throws Exception {
        // Type "9" matches no kind, and the screen must already be finishing right after it opens,
        // with no wait.
        Activity screen = Screens.open(EasyRouter.build("/home/capture").withString("type", "9"));
        assertTrue(screen.isFinishing());
    }
}
