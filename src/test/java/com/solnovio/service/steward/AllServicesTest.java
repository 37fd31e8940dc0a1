/*
 * Checks the all-services screen for signed-in users. The categories and their services must load,
 * and services tapped in edit mode move into the user's own list and are saved when editing is
 * finished. A service tapped outside edit mode must appear as the only recent one. Both tests
 * share one server for the class, so each signs in with its own phone number and the saved data is
 * looked up by user id.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** All home services: the categories with their services, and the user's own services picked in edit mode and saved. */
@RunWith(RobolectricTestRunner.class)
public class AllServicesTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Lays the whole window out before reading texts, so rows bound since the last call are
     * included; each call reads the current screen.
     */
    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    @Test
    public void servicesPickedInEditModeAreSavedAsTheUsersOwn() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900001111");
        Activity all = CommuneScreens.open(RouterService.jumpAllHservice());
        // Both categories must be present before the services inside them are checked.
        CommuneScreens.waitUntil("the categories", () -> shown(all).contains("维保") && shown(all).contains("报修"));
        assertTrue(shown(all).toString(), shown(all).containsAll(List.of("保洁", "客服", "周边", "物业电话")));

        all.findViewById(R.id.hserviceall_mineRecy_btn).performClick();
        CommuneScreens.waitUntil("edit mode", () -> all.findViewById(R.id.hserviceall_mineRecy).getVisibility() == View.VISIBLE);
        // Each tap in edit mode adds the service to the own list. The layout pass after each tap
        // lets the own list bind the new row before the next tap or check.
        CommuneScreens.tap(all.findViewById(R.id.hserviceall_recyle), "周边");
        CommuneScreens.layOut(all.getWindow().getDecorView());
        CommuneScreens.tap(all.findViewById(R.id.hserviceall_recyle), "报修");
        CommuneScreens.layOut(all.getWindow().getDecorView());
        assertTrue(CommuneScreens.texts(all.findViewById(R.id.hserviceall_mineRecy)).containsAll(List.of("周边", "报修")));

        // Finishing edit mode saves the list. The save is waited for in serviceOrders, keyed by
        // the user id as a string.
        CommuneScreens.tap(all.getWindow().getDecorView(), "完成");
        CommuneScreens.waitUntil("the saved services", () -> ApiServer.get().store()
                .first("serviceOrders", Store.eq("owner", String.valueOf(user.userId))) != null);
        // The saved ids must equal exactly 106,101, so both the set of services and their order
        // matter. Tapping other services, or the same ones in another order, changes this value.
        assertEquals("106,101", ApiServer.get().store()
                .first("serviceOrders", Store.eq("owner", String.valueOf(user.userId))).get("ids").getAsString());
    }

    @Test
    public void recentServicesAreTheOnesTappedInTheCommunity() throws Exception {
        // A phone number of its own keeps this user apart from the other test's user on the shared
        // class-wide server.
        Owner.signIn("13900001112");
        Activity all = CommuneScreens.open(RouterService.jumpAllHservice());
        CommuneScreens.waitUntil("the categories", () -> shown(all).contains("周边"));
        CommuneScreens.tap(all.findViewById(R.id.hserviceall_recyle), "周边");
        CommuneScreens.waitUntil("the recent services", () -> {
            CommuneScreens.layOut(all.getWindow().getDecorView());
            // equals, not contains: the recent list must hold only the one service just tapped.
            return CommuneScreens.texts(all.findViewById(R.id.hserviceall_recentRecy)).equals(List.of("周边"));
        });
    }
}
