/*
 * Robolectric tests of opening a door for a visitor. Each starts on the steward page, asks for the
 * visitor's name in the dialog tagged "opendoor", and then taps a door in OpenDoorActivity's grid.
 * One local ApiServer serves the class, and its store's openRecords shows which open requests
 * arrived. Before each test a fresh owner signs in and location permissions are granted. Whether a
 * fix exists depends on the location system properties, which are cleared after each test.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.router.RouterService;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.service.activity.opendoor.OpenDoorActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Opening the door for a visitor: the name, the community's doors, and opening one over the network. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {

    /**
     * The server lives for the whole class; each test's fresh owner keeps its records apart in the
     * shared store.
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
     * Set before each test and used to look up that owner's open records.
     */
    private UserBean user;

    @Before
    public void owner() throws Exception {
        // The suffix is 1000 plus a random number below 8999, so it falls between 1000 and 9998;
        // for example, a random 0.5 gives 1000 + 4499 = 5499 and the number 13900005499.
        user = Owner.signIn("1390000" + (1000 + (int) (Math.random() * 8999)));
        // With permission granted, whether a fix exists depends only on the location properties
        // the test sets.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Clears the position one test sets so the next starts without a fix.
     */
    @After
    public void noLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
    }

    /**
     * Lays out the window so the grid has row views, taps the given cell, and then runs the main
     * looper so the work the tap posts gets done.
     */
    private static void tapDoor(Activity doors, int position) {
        GridView grid = doors.findViewById(R.id.gv_door_open);
        CommuneScreens.layOut(doors.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The steward's page, where the visitor's name is asked. */
    private static FragmentActivity stewardPage() throws Exception {
        FragmentActivity from = (FragmentActivity) CommuneScreens.open(RouterService.findSteward());
        // the modules start once a process (Durian.init), so only the first test's application tracks the shown page
        ActivityStack.create().setCurrentActivity(from);
        return from;
    }

    @Test
    public void aVisitorNamedOpensAWorkingDoorOnceTheLocationIsKnown() throws Exception {
        FragmentActivity from = stewardPage();
        // Shows the name dialog over the page recorded as current, which stewardPage set.
        RouterService.getTransferService().jumpVisitOpendoor();
        CommuneScreens.waitUntil("the name dialog", () -> from.getSupportFragmentManager().findFragmentByTag("opendoor") != null);
        View dialog = ((DialogFragment) from.getSupportFragmentManager().findFragmentByTag("opendoor")).getView();
        // Confirming with an empty name only shows a toast asking for the name.
        dialog.findViewById(R.id.bt_ok_open_door).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // butterknife takes one tap a frame
        ((EditText) dialog.findViewById(R.id.opendoor_name)).setText("王五");
        dialog.findViewById(R.id.bt_ok_open_door).performClick();
        // With a name, confirming starts the door screen; start builds the screen from that
        // intent.
        Intent next = CommuneScreens.next(from);
        assertEquals(OpenDoorActivity.class.getName(), next.getComponent().getClassName());
        Activity doors = CommuneScreens.start(next);
        CommuneScreens.layOut(doors.getWindow().getDecorView());
        // The grid shows the community's three doors, one of them marked out of use.
        assertTrue(CommuneScreens.texts(doors.findViewById(R.id.gv_door_open)).containsAll(List.of("东门", "西门", "地库入口(暂停使用)")));

        tapDoor(doors, 2); // out of use: not tried
        tapDoor(doors, 0); // no location fix: not sent
        // Without location properties there is no fix, so the failure toast appears and no request
        // is sent.
        CommuneScreens.waitUntil("the failed fix", () -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(doors.isFinishing());
        // The empty result confirms that the two taps above sent nothing.
        assertTrue(ApiServer.get().store().find("openRecords", Store.eq("owner", String.valueOf(user.userId))).isEmpty());

        // From here on the phone has a fix in 银川市.
        System.setProperty("location.latitude", "38.48");
        System.setProperty("location.longitude", "106.23");
        System.setProperty("location.city", "银川市");
        // The door at position 1 is sent as D0002, as the record check below expects.
        tapDoor(doors, 1);
        CommuneScreens.waitUntil("the door opened", () -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful open closes the door screen.
        assertTrue(doors.isFinishing());
        JsonObject record = ApiServer.get().store().first("openRecords", Store.eq("owner", String.valueOf(user.userId)));
        // The stored record carries the door's code and the name typed in the dialog.
        assertEquals("D0002", record.get("doorCode").getAsString());
        assertEquals("王五", record.get("visitor").getAsString());
    }

    @Test
    public void offlineTheNetworkPromptsConfirmOpensTheSettings() throws Exception {
        FragmentActivity from = stewardPage();
        RouterService.getTransferService().jumpVisitOpendoor();
        CommuneScreens.waitUntil("the name dialog", () -> from.getSupportFragmentManager().findFragmentByTag("opendoor") != null);
        View dialog = ((DialogFragment) from.getSupportFragmentManager().findFragmentByTag("opendoor")).getView();
        ((EditText) dialog.findViewById(R.id.opendoor_name)).setText("钱七");
        CommuneScreens.tap(dialog.findViewById(R.id.bt_ok_open_door));
        FragmentActivity doors = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(from));
        // With no active network the tap shows a prompt instead of sending.
        Shadows.shadowOf((android.net.ConnectivityManager) doors.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapDoor(doors, 0);
        // The prompt is a DialogFragment tagged CommonDialogFragment, and its right card is the
        // confirm button.
        View prompt = ((DialogFragment) doors.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment")).getView();
        assertEquals("确定", ((android.widget.TextView) prompt.findViewById(R.id.dialog_right_tv)).getText().toString());
        prompt.findViewById(R.id.dialog_right_card).performClick();
        // next is given a bound of 1000; if nothing is started, the null check makes the assertion
        // compare null with the settings action.
        Intent settings = CommuneScreens.next(doors, 1000);
        assertEquals(android.provider.Settings.ACTION_SETTINGS, settings == null ? null : settings.getAction());
    }

    @Test
    public void tappingBesideTheDoorsClosesThem() throws Exception {
        FragmentActivity from = stewardPage();
        RouterService.getTransferService().jumpVisitOpendoor();
        CommuneScreens.waitUntil("the name dialog", () -> from.getSupportFragmentManager().findFragmentByTag("opendoor") != null);
        View dialog = ((DialogFragment) from.getSupportFragmentManager().findFragmentByTag("opendoor")).getView();
        ((EditText) dialog.findViewById(R.id.opendoor_name)).setText("赵六");
        CommuneScreens.tap(dialog.findViewById(R.id.bt_ok_open_door));
        Activity doors = CommuneScreens.start(CommuneScreens.next(from));
        // translant_color is the area around the doors, and tapping it closes the screen.
        CommuneScreens.tap(doors.findViewById(R.id.translant_color));
        assertTrue(doors.isFinishing());
    }
}
