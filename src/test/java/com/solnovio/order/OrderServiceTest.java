/*
 * Calls the order service's three jumps from one order screen and checks the screen each jump
 * opens, against a local API server started for the class. The test seeds two orders and marks one
 * of them as in refund. shown starts the screen each jump queued and polls its layout until an
 * expected text appears.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.router.service.IOrderInfoService;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The order service other parts call: after-sale list, the to-pay tab and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Starts the intent the last jump queued on from, then lays the page out on each poll until
     * text is found. It returns the page for further checks.
     */
    private static View shown(Activity from, String text) throws Exception {
        View page = CommuneScreens.start(CommuneScreens.next(from)).getWindow().getDecorView();
        CommuneScreens.waitUntil(text + " shown", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, text) != null;
        });
        return page;
    }

    @Test
    public void theServiceOpensTheAfterSaleListTheToPayTabAndADetail() throws Exception {
        int userId = UserCenterScreens.signIn("13711110026").userId;
        // Makes two orders for this user with the refund test's helper: 8826 for 10 and 8827 for
        // 20.
        OrderRefundTest.order(userId, 8826, 10);
        OrderRefundTest.order(userId, 8827, 20);
        // returnStatus 1 puts order 8827 into the after-sale list as 申请退款中.
        ApiServer.get().store().update("orders", Store.eq("id", "8827"),
                JsonParser.parseString("{\"returnStatus\":\"1\"}").getAsJsonObject());
        // a screen of the app the service is called from
        Activity start = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        IOrderInfoService orders = RouterOrder.getOrderInfoService();

        orders.jumpReturn();
        View afterSale = shown(start, "申请退款中");
        // The after-sale list does not show the unpaid order 8826.
        assertNull(CommuneScreens.find(afterSale, "待支付"));

        orders.jumpPendingPayment();
        View toPay = shown(start, "待支付");
        // The to-pay tab is page 1 of the order pager.
        assertEquals(1, ((ViewPager) toPay.findViewById(R.id.commodity_pager)).getCurrentItem());

        orders.jumpOrderDetails(8826L);
        // The detail of order 8826 shows that it still waits for payment.
        shown(start, "等待支付");
    }
}
