/*
 * Holds the order seeding the other order tests share and checks the refund detail of a paid
 * order. order() writes a two-apple order with a chosen id and status into the stub store, and
 * tapInDialogs finds text inside any fragment's view on a screen. Each test adds a refund request
 * straight to the store, opens the refund detail by orderId and polls its tv_state text; one
 * undoes the request through a confirmation dialog, the other changes the stored request while the
 * screen is open and waits for the closed state.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A paid order's refund: shown as waiting for the store, then undone. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Starts the stub server and records its port in api.server for the screens this class
        // opens.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** An order of two apples for the user in the given status (20 paid), as the order list holds it. */
    static JsonObject order(int userId, int id, int status) {
        // id and orderId both hold the given id and orderNo is SO plus it, so order(u, 8803, 10)
        // shows as SO8803 and is stored under id 8803.
        JsonObject order = JsonParser.parseString("{\"id\":" + id + ",\"orderId\":" + id + ",\"orderNo\":\"SO" + id
                + "\",\"orderStatus\":" + status + ",\"addtime\":\"2026-12-14 10:00:00\",\"totalPrice\":59.8,\"realOrderAmount\":59.8,"
                + "\"realOrderAmountShow\":\"59.80\",\"goodsTotalPrice\":59.8,\"transfee\":0,"
                + "\"store\":{\"storeId\":3001,\"storeName\":\"鲜果铺\"},"
                + "\"goods\":[{\"goodsId\":1001,\"name\":\"红富士苹果 5斤装\",\"price\":\"29.90\",\"goodsNum\":2}]}").getAsJsonObject();
        // The owner is added as a string after parsing, and later lookups by userId pass it as a
        // string too.
        order.addProperty("userId", String.valueOf(userId));
        // Returns what the store's add returns; OrderRefundApplyTest turns it into the bean its
        // form needs.
        return ApiServer.get().store().add("orders", order);
    }

    /** Taps the text in any dialog fragment the screen shows. */
    static void tapInDialogs(FragmentActivity screen, String text) {
        // Fragments are searched in the manager's order and the first view holding the text is
        // clicked; fragments without a view are skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            View found = f.getView() == null ? null : CommuneScreens.find(f.getView(), text);
            if (found != null) {
                found.performClick();
                return;
            }
        }
        // Throwing AssertionError lets a caller poll with it: the undo test catches it and retries
        // until the dialog exists.
        throw new AssertionError("no dialog shows " + text);
    }

    @Test
    public void aRefundWaitingForTheStoreIsShownAndCanBeUndone() throws Exception {
        int userId = UserCenterScreens.signIn("13711110002").userId;
        order(userId, 8801, 20);
        // what the refund apply screen posts (app/order/return/request.json) keeps
        JsonObject asked = JsonParser.parseString("{\"requestId\":9901,\"orderId\":\"8801\",\"refundType\":1,"
                + "\"refundReason\":\"未按约定时间发货\",\"refundRemark\":\"等了一周\",\"state\":0,\"stateType\":0,"
                + "\"refundAmount\":59.8,\"requestTime\":\"2026-12-14 11:00:00\",\"returnPic\":[]}").getAsJsonObject();
        // The owner is added as a string, as order() does.
        asked.addProperty("userId", String.valueOf(userId));
        Store store = ApiServer.get().store();
        store.add("refunds", asked);

        FragmentActivity detail = (FragmentActivity) CommuneScreens.open(
                RouterOrder.jumpOrderRefundDetails().withLong("orderId", 8801));
        TextView state = detail.findViewById(R.id.tv_state);
        // stateType 0 is shown as 请等待商家处理, along with the stored reason.
        CommuneScreens.waitUntil("the refund shown", () -> "请等待商家处理".contentEquals(state.getText()));
        assertEquals("未按约定时间发货", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());

        // tv_button_middle opens the undo confirmation, a dialog fragment that may not exist yet,
        // so the tap on 确定 is retried inside the poll.
        CommuneScreens.tap(detail.findViewById(R.id.tv_button_middle));
        CommuneScreens.waitUntil("asked to confirm", () -> {
            try {
                tapInDialogs(detail, "确定");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // Undoing turns the screen to 退款关闭, shows the 撤销成功 toast and sets the stored stateType to
        // 3.
        CommuneScreens.waitUntil("the refund undone", () -> "退款关闭".contentEquals(state.getText()));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.first("refunds", Store.eq("orderId", "8801")).get("stateType").getAsInt() == 3);
    }

    @Test
    public void aRefusedRefundClosedWhileShownSaysTheStoreRefusedIt() throws Exception {
        int userId = UserCenterScreens.signIn("13711110003").userId;
        order(userId, 8802, 20);
        // stateType 2 is shown as a refusal; the request carries a deliverWaitUserDealTimeSecond
        // of 1.
        JsonObject refused = JsonParser.parseString("{\"requestId\":9902,\"orderId\":\"8802\",\"refundType\":1,"
                + "\"refundReason\":\"不想要了\",\"stateType\":2,\"deliverWaitUserDealTimeSecond\":1}").getAsJsonObject();
        refused.addProperty("userId", String.valueOf(userId));
        Store store = ApiServer.get().store();
        store.add("refunds", refused);
        FragmentActivity detail = (FragmentActivity) CommuneScreens.open(
                RouterOrder.jumpOrderRefundDetails().withLong("orderId", 8802));
        TextView state = detail.findViewById(R.id.tv_state);
        CommuneScreens.waitUntil("the refusal shown", () -> "商家拒绝退款".contentEquals(state.getText()));
        // the time to answer the refusal runs out: the refund is closed, and the screen reloads
        store.update("refunds", Store.eq("orderId", "8802"), JsonParser.parseString("{\"stateType\":3}").getAsJsonObject());
        CommuneScreens.waitUntil("the refund closed", () -> "退款关闭".contentEquals(state.getText()));
        // The closed tip gives the refusal as its reason, where the undo case in
        // OrderRefundModifyTest gives 用户撤销退款.
        assertEquals("退款关闭:商家拒绝退款", ((TextView) detail.findViewById(R.id.tv_tip1)).getText().toString());
    }
}
