/*
 * Opens the all-services screen with no one signed in and waits for the categories. It then taps
 * the edit button for the user's own services and expects a sign-in prompt dialog. The server is
 * started once for the class and stopped after all its tests.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ApiServer;

/** All home services for a visitor who has not signed in: they are listed, but choosing one's own asks to sign in first. */
@RunWith(RobolectricTestRunner.class)
public class AllServicesSignedOutTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void editingTheOwnServicesAsksToSignInFirst() throws Exception {
        Activity all = CommuneScreens.open(RouterService.jumpAllHservice());
        CommuneScreens.waitUntil("the categories", () -> {
            CommuneScreens.layOut(all.getWindow().getDecorView());
            return CommuneScreens.texts(all.getWindow().getDecorView()).contains("报修");
        });
        all.findViewById(R.id.hserviceall_mineRecy_btn).performClick();
        // Any dialog counts as shown here; its text is then checked for the sign-in question.
        CommuneScreens.waitUntil("the sign-in prompt", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，是否去登录？"));
        // The edit button is still visible, which the test takes as the screen not having switched
        // to edit mode.
        assertEquals(View.VISIBLE, all.findViewById(R.id.hserviceall_mineRecy_btn).getVisibility());
    }
}
