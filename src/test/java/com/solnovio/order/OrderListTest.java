/*
 * Drives the order list, the order detail and their dialogs under Robolectric against one stub API
 * server started for the class. Each test signs a user in, seeds that user's orders in the
 * server's store through OrderRefundTest.order with a chosen status, and opens the list on a tab
 * through RouterOrder. Rows arrive from the server after the screen opens, so each test polls with
 * CommuneScreens.waitUntil until the expected text appears. Outcomes are checked on screen, in
 * Robolectric's dialog shadow and in the store's records after the app has written to them.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterOrder;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The order list shows the user's orders; a row opens its detail, where an unpaid order can be cancelled; a new unpaid order counts down its time to pay; a shipped order is received; a pick-up order's receipt code and seller's phone; a tab without orders shows its empty note. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Sets the api.server property to the stub server, taking the value ApiServer.start
        // returns as the port, before any test of the class opens a screen.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        // Stops the one server this class started, after its last test.
        ApiServer.stop();
    }

    @Test
    public void anUnpaidOrderIsListedOpenedAndCancelled() throws Exception {
        // The seeded order is tied to the signed-in user through this userId.
        int userId = UserCenterScreens.signIn("13711110003").userId;
        // Status 10 is seeded, and the list is expected to show it with the label 待支付.
        OrderRefundTest.order(userId, 8803, 10);
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        // A RecyclerView creates its row views only during layout, so each poll lays the window
        // out again before searching the rows for the status text.
        CommuneScreens.waitUntil("the order listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "待支付") != null;
        });
        // The tap only records the intent the list fires, as Robolectric does not launch the next
        // activity itself, so the test starts the detail from that intent.
        CommuneScreens.tap(rows, "待支付");

        Activity detail = CommuneScreens.start(CommuneScreens.next(list));
        View page = detail.getWindow().getDecorView();
        // The detail loads its order from the server, so the test waits for 等待支付 before checking
        // SO8803, which order() builds as SO plus the id.
        CommuneScreens.waitUntil("the detail shown", () -> CommuneScreens.find(page, "等待支付") != null);
        assertNotNull(CommuneScreens.find(page, "SO8803"));
        // Cancelling turns the page to 交易关闭 and writes orderStatus 0 into the stored order, looked
        // up by the same id 8803.
        CommuneScreens.tap(page, "取消订单");
        CommuneScreens.waitUntil("the order cancelled", () -> CommuneScreens.find(page, "交易关闭") != null);
        assertEquals(0, ApiServer.get().store().first("orders", Store.eq("id", "8803")).get("orderStatus").getAsInt());
    }

    @Test
    public void aNewUnpaidOrderCountsDownItsPaymentWindow() throws Exception {
        // This order is placed through the settle screen, so the user first gets an address in the
        // store under its id as a string, marked with isdefault 1.
        String userId = String.valueOf(UserCenterScreens.signIn("13711110037").userId);
        ApiServer.get().store().add("addresses", com.google.gson.JsonParser.parseString("{\"userId\":\"" + userId
                + "\",\"addressId\":7037,\"receiverName\":\"李明\",\"mobile\":\"13800138000\",\"detail\":\"文三路 90 号\",\"isdefault\":\"1\"}").getAsJsonObject());
        // buyNow settles one unit of goods 1001; submitting places a new order in the store
        // instead of a seeded one, so its countdown runs from this submit.
        Activity settle = OrderSettleAndPayTest.buyNow("1001", 1);
        CommuneScreens.tap(settle.findViewById(R.id.tv_submmit_button));
        // placed, it goes to the cashier, which the user leaves unpaid
        assertNotNull(CommuneScreens.next(settle));
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the order listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "待支付") != null;
        });
        // its 30 minutes to pay count down from when it was placed
        assertNull(CommuneScreens.find(rows, "已过期"));
        // findViewById returns the first view with the id, the first row's time left; the assert
        // message carries its text, so a failure shows what was displayed.
        android.widget.TextView left = rows.findViewById(R.id.tv_title_blank);
        // The pattern accepts 00:30:00 and anything from 00:29:00 to 00:29:59, so seconds lost
        // between placing and listing still pass, while 00:28:59 fails.
        assertTrue(left.getText().toString(), left.isShown() && left.getText().toString().matches("00:(29:\\d\\d|30:00)"));
    }

    @Test
    public void aShippedOrderIsReceivedAndThenOffersItsEvaluation() throws Exception {
        int userId = UserCenterScreens.signIn("13711110034").userId;
        // the store has shipped it
        OrderRefundTest.order(userId, 8834, 30);
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        // Status 30 is expected to be listed with a 确认收货 button.
        CommuneScreens.waitUntil("the shipped order listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "确认收货") != null;
        });
        // Confirming asks first in a dialog fragment, so the test looks through the list's
        // fragments for its dialog_right_card view.
        CommuneScreens.tap(CommuneScreens.find(rows, "确认收货"));
        // A one-element array lets the polling lambda keep what it found, since a lambda can only
        // capture effectively final locals.
        View[] sure = new View[1];
        CommuneScreens.waitUntil("asked to confirm", () -> {
            for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
                // Keeps the first view found across fragments and polls; a fragment whose view is
                // null is skipped instead of searched.
                sure[0] = sure[0] != null || f.getView() == null ? sure[0] : f.getView().findViewById(R.id.dialog_right_card);
            }
            return sure[0] != null;
        });
        // Confirming receipt changes the row's buttons, and 立即评价 appearing shows the order has
        // moved on to evaluation.
        CommuneScreens.tap(sure[0]);
        CommuneScreens.waitUntil("received, to evaluate", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "立即评价") != null;
        });
    }

    @Test
    public void anOrdersRowNamesItsStore() throws Exception {
        int userId = UserCenterScreens.signIn("13711110049").userId;
        // Status 20 is listed as 待发货; order() names its store 鲜果铺, which the row must show.
        OrderRefundTest.order(userId, 8849, 20);
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the order listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "待发货") != null;
        });
        assertNotNull(CommuneScreens.find(rows, "鲜果铺"));
    }

    @Test
    public void aPickUpOrdersReceiptCodeAndTheSellersPhoneCloseOnTheirClose() throws Exception {
        int userId = UserCenterScreens.signIn("13711110036").userId;
        // to be fetched at the store (32), whose phone the order carries
        OrderRefundTest.order(userId, 8836, 32);
        // Replaces the order's store with one that adds shopPhone, the number the 联系卖家 dialog must
        // show.
        ApiServer.get().store().update("orders", Store.eq("id", "8836"), com.google.gson.JsonParser.parseString(
                "{\"store\":{\"storeId\":3001,\"storeName\":\"鲜果铺\",\"shopPhone\":\"09516012345\"}}").getAsJsonObject());
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the order listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            // Status 32 is listed with 请到店消费, and its 确认收货 button here opens the dialog with the
            // receipt code text.
            return CommuneScreens.find(rows, "请到店消费") != null;
        });
        CommuneScreens.tap(CommuneScreens.find(rows, "确认收货"));
        // ShadowDialog.getLatestDialog gives the dialog created last, so it is read right after
        // the tap that opened it.
        Dialog code = ShadowDialog.getLatestDialog();
        assertNotNull(CommuneScreens.find(code.getWindow().getDecorView(), "请向工作人员出示二维码确认收货"));
        // Each dialog closes from its own close view, img_close here and iv_event_dialog_close for
        // the phone, and must then no longer be showing.
        CommuneScreens.tap(code.findViewById(R.id.img_close));
        assertFalse(code.isShowing());

        CommuneScreens.tap(CommuneScreens.find(rows, "联系卖家"));
        Dialog phone = ShadowDialog.getLatestDialog();
        assertNotNull(CommuneScreens.find(phone.getWindow().getDecorView(), "09516012345"));
        CommuneScreens.tap(phone.findViewById(R.id.iv_event_dialog_close));
        assertFalse(phone.isShowing());
    }

    @Test
    public void aTabWithoutOrdersShowsItsEmptyNoteAndStopsLoading() throws Exception {
        // No orders are seeded for this user, so the 待评价 tab has none to list.
        UserCenterScreens.signIn("13711110047");
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("待评价"));
        View page = list.getWindow().getDecorView();
        CommuneScreens.waitUntil("the empty note", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, "暂无评价") != null;
        });
        // no spinner left turning, and no common empty page under the tab's own note
        assertFalse(shows(page, R.id.cpv_loading));
        assertNull(CommuneScreens.find(page, "暂无数据"));
    }

    /** Whether a shown view under root has the id. */
    private static boolean shows(View root, int id) {
        // isShown also needs every ancestor visible, so a view with the id under a hidden parent
        // does not count.
        if (root.getId() == id && root.isShown()) {
            return true;
        }
        // Searches the children depth first and stops at the first shown match; a view that is not
        // a ViewGroup ends its branch.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theOrdersToEvaluateShowTheServersAd() throws Exception {
        int userId = UserCenterScreens.signIn("13711110033").userId;
        // Status 40 seeds an order for the 待评价 tab; the test passes once a shown ad_layout appears
        // anywhere in the window.
        OrderRefundTest.order(userId, 8833, 40);
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("待评价"));
        CommuneScreens.waitUntil("the ad shown", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return shows(list.getWindow().getDecorView(), R.id.ad_layout);
        });
    }
}
