/*
 * Runs the home screens under Robolectric against a local API server whose port is put into the
 * api.server property before any test. The first test checks that a newer release found at launch
 * is offered in exactly one showing dialog. It points api.server.data at a copied data directory
 * that carries its own app_update.json, and clears that property in a finally block. The second
 * test checks that the pay screen shows a QR picture in portrait or a bar code in landscape,
 * depending on the route it is opened with.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterHome;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.home.bean.PayBarCodeBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.dorvilin.base.utils.AndroidInfoUtils;
import com.solnovio.plank.sharedprefer.SpHelper;

import stubs.apiserver.ApiServer;

/** The update check (router service /home/home_service) and paying by a full URL or bar code (/home/pay_full_url). */
@RunWith(RobolectricTestRunner.class)
public class UpdatePayUrlTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The number that start(0) returns is put into the base URL that the app reads from
        // api.server.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aNewerReleaseIsOfferedOnceOnTheMainPage() throws Exception {
        // the back end's newest release is 1.7.0 (the app is 1.6.2), not forced: its answers carry no update flag
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("data");
        // Every seed file is copied, so the temporary directory is a full data set in which only
        // app_update.json differs.
        for (java.io.File seed : stubs.apiserver.Seed.dataDir().toFile().listFiles()) {
            java.nio.file.Files.copy(seed.toPath(), data.resolve(seed.getName()));
        }
        // writeString creates or truncates by default, so it replaces any app_update.json copied
        // from the seeds.
        java.nio.file.Files.writeString(data.resolve("app_update.json"), "{\"latestVersion\":\"1.7.0\",\"osType\":\"1\","
                + "\"versionCode\":13100,\"updateDesc\":\"缴费更顺畅\",\"url\":\"http://127.0.0.1/app/1.7.0.apk\",\"force\":false}");
        // The property is set only once the directory is complete, and the finally block clears it
        // so it does not outlive this test.
        System.setProperty("api.server.data", data.toString());
        try {
            // Both values are written before launch; the second stores the current version code
            // under UPDATE_INSTALL_APP.
            SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
            SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
            String process = RuntimeEnvironment.getApplication().getPackageName();
            org.robolectric.shadows.ShadowApplication.setProcessName(process);
            // WorkManager is initialized by hand here, with its default process name equal to the
            // process name just given to the shadow application.
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setDefaultProcessName(process).build());
            LauncherTest.launch();
            // This waits only until a first dialog exists; the loop below then lets later
            // callbacks run, so that any second offer would appear before the count.
            Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // the main page's later calls (a worker's, a tab's) would each have offered it again
            for (int i = 0; i < 50; i++) {
                // Each round sleeps 100 ms for background answers and then runs the main looper's
                // queued tasks, so 50 rounds give about 5 seconds.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            int offers = 0;
            // Only dialogs still showing whose texts include all four strings are counted, so a
            // dismissed or unrelated dialog adds nothing.
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && CommuneScreens.texts(dialog.getWindow().getDecorView()).containsAll(
                        java.util.Arrays.asList("软件升级", "缴费更顺畅", "更新", "取消"))) {
                    offers++;
                }
            }
            assertEquals(1, offers);
        } finally {
            System.clearProperty("api.server.data");
        }
    }

    @Test
    public void payUrlShowsQrCodeOrBarCode() throws Exception {
        // Item carries the picture URL on the QR route, and this screen must ask for portrait.
        Activity qr = CommuneScreens.open(RouterHome.payQrCode().withString("Item", "http://127.0.0.1/pay/qr.png"));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.rl_pay_url).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, qr.getRequestedOrientation());
        // Tapping the root layout closes the screen.
        Screens.click(qr, R.id.ll_root);
        assertTrue(qr.isFinishing());

        // as the wallet's bar code answer gives it
        PayBarCodeBean code = new com.google.gson.Gson().fromJson(
                "{\"barCode\":\"6201234567890\",\"barCodeUrl\":\"http://127.0.0.1/pay/bar.png\"}", PayBarCodeBean.class);
        // The bar-code route passes the parsed bean as a Parcelable under the same Item key, and
        // the number shown comes from its barCode.
        Activity bar = CommuneScreens.open(RouterHome.payBarCode().withParcelable("Item", code));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.rl_pay_bar_code).getVisibility());
        assertEquals("6201234567890", ((TextView) bar.findViewById(R.id.tv_pay_bar_code)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bar.getRequestedOrientation());

        // A type of 3 matches neither route above, and the screen finishes itself at once.
        Activity unknown = CommuneScreens.open(EasyRouter.build("/home/pay_full_url").withString("type", "3"));
        assertTrue(unknown.isFinishing());
    }
}
