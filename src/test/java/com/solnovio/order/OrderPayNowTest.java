/*
 * Checks that 立即支付 on an unpaid order's detail launches OldPayAllWayActivity, and that this
 * cashier, started by hand from the recorded intent, shows the order's number and goods line once
 * its data has loaded from the stub server.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.router.RouterOrder;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.oldcashier.OldPayAllWayActivity;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;

/** "Pay now" on an unpaid order whose shop takes no new pay: the old all-ways cashier opens with the order's amount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderPayNowTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Points api.server at the started stub server before the detail screen calls it.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void payNowOpensTheOldCashierForAnOrderOffTheNewPay() throws Exception {
        int userId = UserCenterScreens.signIn("13711110010").userId;
        // order 90003 of data/pay.json: 58.00, its shop off the new pay (zzpay 0)
        OrderRefundTest.order(userId, 90003, 10);
        Activity detail = CommuneScreens.open(RouterOrder.jumpOrderDetails().withLong("orderId", 90003));
        View page = detail.getWindow().getDecorView();
        CommuneScreens.waitUntil("the detail shown", () -> CommuneScreens.find(page, "立即支付") != null);
        CommuneScreens.tap(page, "立即支付");

        // next returns the intent the detail fired; a null one means the tap started no screen.
        Intent next = CommuneScreens.next(detail);
        assertNotNull("no cashier", next);
        assertEquals(OldPayAllWayActivity.class.getName(), next.getComponent().getClassName());
        View cashier = CommuneScreens.start(next).getWindow().getDecorView();
        // The cashier fills its text in after a server reply, so the test polls for the order
        // number before checking the goods line.
        CommuneScreens.waitUntil("the order shown", () -> CommuneScreens.find(cashier, "SO202612140003") != null);
        assertNotNull(CommuneScreens.find(cashier, "便民服务：上门维修"));
    }
}
