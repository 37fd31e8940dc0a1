/*
 * Checks the page that opens a bought package or right. open lets the page's own static opener
 * start it from a bare host activity, checks the target class, then builds the page from that
 * intent. holds adds a package that the stub back end then reports as held, so each test controls
 * when the purchase becomes known. The tests move the main looper's clock forward to fire the
 * page's timed queries, sleep so the stub's replies can arrive, then idle again to deliver them.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.oldcashier.OldOpenPrivilegeAndComboActivity;
import com.solnovio.privilege.router.PrivilegeDetailBuilder;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubs.apiserver.ApiServer;

/**
 * The page the pay results open a bought package or right through: it waits a moment for the back
 * end to know of the purchase, then opens the package or the right.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOpenPrivilegeAndComboTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** Opens the page as the result pages do (openCombo / openRights from their activity). */
    private static ActivityController<OldOpenPrivilegeAndComboActivity> open(Consumer<Activity> how) throws Exception {
        // setup takes the host through create, start and resume, so it can start activities the
        // way a live screen would.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        how.accept(host);
        Intent intent = CommuneScreens.next(host);
        assertEquals(OldOpenPrivilegeAndComboActivity.class.getName(), intent.getComponent().getClassName());
        // The intent caught from the host is replayed into a real controller, and callers get the
        // controller so they can pause the page.
        return Robolectric.buildActivity(OldOpenPrivilegeAndComboActivity.class, intent).setup();
    }

    /**
     * Adds a userPackages record whose id is the packageUserId given to openCombo, for the
     * signed-in user and package 6001; until this runs the page cannot find the package.
     */
    private static void holds(String userId, String packageUserId) {
        JsonObject held = new JsonObject();
        held.addProperty("id", packageUserId);
        held.addProperty("userId", userId);
        held.addProperty("packageId", "6001");
        held.addProperty("startTime", "2026-12-14");
        held.addProperty("endTime", "2027-12-14");
        ApiServer.get().store().add("userPackages", held);
    }

    @Test
    public void theBoughtPackageOpensOnceTheBackEndKnowsIt() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110031").userId);
        OldOpenPrivilegeAndComboActivity page = open(host -> OldOpenPrivilegeAndComboActivity.openCombo(host, "UP7001", result -> { })).get();
        // 3 seconds on the page asks whether the user holds the package: not yet
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // The query's reply comes in off the main thread, so the test waits in real time and then
        // idles again to handle it; with no package held, nothing is started.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).peekNextStartedActivity());
        // it asks again every 3 seconds, and opens the package once the back end knows it
        holds(userId, "UP7001");
        // Polling here covers the next 3-second query, which now finds UP7001.
        CommuneScreens.waitUntil("the package opened", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent combo = shadowOf(page).getNextStartedActivity();
        assertEquals("/privilege/fragment_purchase_combo", combo.getStringExtra("KEY_FRAGMENT"));
        // The target page gets a PrivilegeDetailBuilder under Item that carries the package id and
        // the combo flag.
        PrivilegeDetailBuilder item = combo.getParcelableExtra("Item");
        assertEquals("UP7001", item.getPackageVersionId());
        assertTrue(item.isBuyCombo());
    }

    @Test
    public void theBoughtRightOpensAMomentLater() throws Exception {
        UserCenterScreens.signIn("13711110032");
        // No package is added in this test: the right's detail opens after a short wait without
        // the back end knowing of any purchase.
        OldOpenPrivilegeAndComboActivity page = open(host -> OldOpenPrivilegeAndComboActivity.openRights(host, "UP7002", "6101", "3001", 0, result -> { })).get();
        CommuneScreens.waitUntil("the right opened", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent right = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solnovio.privilege.activity.ActivityPrivilegeDetail", right.getComponent().getClassName());
        // The detail gets UP7002 as its urId and 3001 as its rights version, both as passed to
        // openRights.
        PrivilegeDetailBuilder item = right.getParcelableExtra("Item");
        assertEquals("UP7002", item.getUrId());
        assertEquals("3001", item.getRightsVersionId());
        assertTrue(item.isFromMine());
    }

    @Test
    public void leavingThePageStopsWaitingForThePackage() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110033").userId);
        ActivityController<OldOpenPrivilegeAndComboActivity> controller = open(host -> OldOpenPrivilegeAndComboActivity.openCombo(host, "UP7003", result -> { }));
        // Pausing the page finishes it, as the next assertion checks, and its pending queries must
        // stop along with it.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        holds(userId, "UP7003");
        // Ten seconds covers several 3-second query rounds after the package became known; any one
        // of them would start the package if the waiting had not stopped.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
