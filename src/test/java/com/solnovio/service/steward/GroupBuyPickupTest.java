/*
 * Checks group-buy pickup by code against a stub back end shared by the class. An empty box is
 * refused at once. The scan button starts the scanner with type "3", and the scanner's result
 * fills the order box. Looking the code up shows the buyer and goods in a dialog, and confirming
 * records the pickup on the back end. A second lookup of the same code is refused.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Picking up group-buy goods by their code: who ordered what, then the pickup, which a code allows once. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyPickupTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aCodeShowsItsOrderAndIsPickedUpOnce() throws Exception {
        UserCenterScreens.signIn("13900009999");
        Activity pickup = CommuneScreens.open(RouterService.groupBuyQr());
        pickup.findViewById(R.id.tv_get_group_buy).performClick();
        // No request is made for an empty order number; the toast is there right after the click.
        assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());

        // the scan button opens the scanner for a group-buy code, whose order number fills the box
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The stub scanner returns this text; the order number after the "#" is what should land
        // in the box.
        System.setProperty("qrcode.scan", "tuanpick#TG10001");
        try {
            CommuneScreens.tap(pickup.findViewById(R.id.saomiao));
            Intent scan = CommuneScreens.next(pickup);
            // Type "3" tells the scanner it is reading a group-buy code.
            assertEquals("3", scan.getStringExtra("type"));
            Activity scanner = CommuneScreens.start(scan);
            // The scanner's result is delivered back to the pickup screen by hand, since
            // Robolectric does not pass results between screens.
            Shadows.shadowOf(pickup).receiveResult(scan, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        } finally {
            // Cleared in finally so that a failed assertion does not leave the fixed scan result
            // set for other tests.
            System.clearProperty("qrcode.scan");
        }
        assertEquals("TG10001", ((EditText) pickup.findViewById(R.id.et_danhao)).getText().toString());
        pickup.findViewById(R.id.tv_get_group_buy).performClick();
        CommuneScreens.waitUntil("the order", () -> ShadowDialog.getLatestDialog() != null
                && CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("王小明"));
        Dialog order = ShadowDialog.getLatestDialog();
        assertTrue(CommuneScreens.texts(order.getWindow().getDecorView()).contains("赣南脐橙 5斤"));
        order.findViewById(R.id.tv_confirm).performClick();
        CommuneScreens.waitUntil("the pickup", () -> "提货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The back end stores a pickedGroupBuy row for the code, and the second lookup is then
        // refused because of it.
        assertTrue(ApiServer.get().store().first("pickedGroupBuy", Store.eq("code", "TG10001")) != null);

        // Runs the main-thread tasks left over from the first pickup before the second tap, so the
        // next toast read is the one from the second lookup.
        ShadowLooper.idleMainLooper();
        pickup.findViewById(R.id.tv_get_group_buy).performClick();
        CommuneScreens.waitUntil("the code refused", () -> "该提货码已使用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
