/*
 * Drives the router's transfer service from an open find-steward screen and checks the intent each
 * call starts. jumpSerice picks the screen from the ServiceBean's serviceType alone. jumpGame
 * shows a login prompt for a signed-out user, and for a signed-in one starts a web page carrying
 * the game's URL. One API server per class is started on a free port, and its address reaches the
 * app through the api.server property.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.activity.ServiceNoticeActivity;
import com.solnovio.service.activity.steward.FindStewardActivity;
import com.solnovio.service.oldBean.GameBean;
import com.solnovio.web.SoonWebBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.apiserver.ApiServer;

/** The service transfer other parts call: a service tile opens its screen by type, and a game opens in the web page for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTransferTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the system choose a free port; the port returned by start is what the app is
        // pointed at.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Only serviceType is set, so the transfer must choose its screen from that field alone.
     */
    private static ServiceBean service(String type) {
        ServiceBean bean = new ServiceBean();
        bean.serviceType = type;
        return bean;
    }

    @Test
    public void aServiceOpensTheScreenOfItsTypeForAnOwner() throws Exception {
        Owner.signIn("13900008888");
        Activity from = CommuneScreens.open(RouterService.findSteward());
        RouterService.getTransferService().jumpSerice(service("6"));
        // Type "6" starts ServiceNoticeActivity and type "32" starts FindStewardActivity, both
        // read from the intent started by the screen that was opened.
        assertEquals(ServiceNoticeActivity.class.getName(), CommuneScreens.next(from).getComponent().getClassName());
        // Run between the two jumps so the second one, made right after the first, still starts a
        // screen.
        CommuneScreens.passThrottle();
        RouterService.getTransferService().jumpSerice(service("32"));
        assertEquals(FindStewardActivity.class.getName(), CommuneScreens.next(from).getComponent().getClassName());
    }

    @Test
    public void aGameOpensItsPageOnlyForASignedInUser() throws Exception {
        // Signing out first makes the first jumpGame take the not-signed-in path.
        UserHelper.loginOut();
        Activity from = CommuneScreens.open(RouterService.findSteward());
        GameBean game = GameBean.create(1, "http://127.0.0.1/game/index.html");
        RouterService.getTransferService().jumpGame(game);
        // The login prompt is posted to the main looper, so it is run before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，是否去登录？"));
        // Dismissed so the signed-in attempt below starts with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();

        Owner.signIn("13900007777");
        RouterService.getTransferService().jumpGame(game);
        Intent page = CommuneScreens.next(from);
        SoonWebBuilder web = page.getParcelableExtra(SoonWebBuilder.Config);
        // startsWith is used because the page URL may carry more than the game's address.
        assertTrue(web.getUrl(), web.getUrl().startsWith("http://127.0.0.1/game/index.html"));
    }
}
