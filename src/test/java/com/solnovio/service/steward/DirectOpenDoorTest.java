/*
 * Checks the open-door shortcut end to end against a stub back end that runs once for the whole
 * class. The test registers a real OpenDoorService instance so the shortcut's bind reaches it. A
 * signed-in owner's shortcut then closes, and an open record holding the stub lock's door code
 * appears for that owner. After sign-out, the same shortcut routes to the login fragment and
 * closes as well.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;

import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.oldservice.opendoor.OpenDoorService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;
import stubs.device.DoorLock;

/** The open-door shortcut: for an owner the door service opens the door's Bluetooth lock and records it; signed out it opens the sign-in and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DoorLock.Adapter.class, DoorLock.Scanner.class})
public class DirectOpenDoorTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the stub pick a free port; the returned port builds the address stored in
        // "api.server".
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theShortcutLooksForTheLockForAnOwnerAndSendsOthersToSignIn() throws Exception {
        OpenDoorService service = Robolectric.setupService(OpenDoorService.class);
        // Robolectric does not bind services by itself; this hands the shortcut this instance's
        // onBind(null) binder whenever it binds to OpenDoorService.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), OpenDoorService.class), service.onBind(null));

        UserBean user = Owner.signIn("13900001212");
        Activity shortcut = CommuneScreens.open(RouterService.directOpenDoor());
        // Finishing is the shortcut's sign that it got past binding; opening the lock and posting
        // the record happen afterwards, hence the second wait.
        CommuneScreens.waitUntil("the service bound", shortcut::isFinishing);
        // Owner ids are matched as strings, so the numeric userId is converted before the store
        // lookup.
        CommuneScreens.waitUntil("the door's open record", () -> ApiServer.get().store()
                .first("openRecords", Store.eq("owner", String.valueOf(user.userId))) != null);
        assertEquals(DoorLock.doorCode, ApiServer.get().store()
                .first("openRecords", Store.eq("owner", String.valueOf(user.userId))).get("doorCode").getAsString());

        // Signed out, the shortcut routes to the login fragment instead of binding the door
        // service.
        UserHelper.loginOut();
        Activity signedOut = CommuneScreens.open(RouterService.directOpenDoor());
        assertEquals("/login/fragment_login", CommuneScreens.next(signedOut).getStringExtra("KEY_FRAGMENT"));
        CommuneScreens.waitUntil("the shortcut closed", signedOut::isFinishing);
    }
}
