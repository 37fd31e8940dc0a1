/*
 * Seeds refund requests on sent orders and opens the refund detail to see when a change is
 * offered: a closed request shows why it closed and no 修改申请, while a waiting one opens the refund
 * form filled in from the request. The form is started by hand from the detail's intent, its
 * checks are read from toasts, and the stored request is found by requestId. The last test hands
 * the form's result back to the detail through Robolectric, so the detail reloads.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A sent order's refund: while it waits it is changed from its detail (the form needs a note), as is an unsent order's (no goods state asked); once closed it can't be. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundModifyTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** Taps the choice in the dialog the form shows last. */
    static void choose(String text) {
        // Reads the dialog created last, so it must follow the tap that opened the list of
        // choices.
        Dialog dialog = ShadowDialog.getLatestDialog();
        CommuneScreens.tap(CommuneScreens.find(dialog.getWindow().getDecorView(), text));
    }

    /** A refund request of a sent order (status 30) in the given stateType (0 waiting, 3 closed). */
    private static void refund(int userId, int orderId, int stateType) {
        // The order is always seeded as sent (status 30); a test needing another status updates it
        // afterwards.
        OrderRefundTest.order(userId, orderId, 30);
        // requestId is orderId plus 1100, so order 8824 gets request 9924 and 8848 gets 9948, the
        // ids the tests look up.
        JsonObject asked = JsonParser.parseString("{\"requestId\":" + (orderId + 1100) + ",\"orderId\":\"" + orderId
                + "\",\"refundType\":1,\"refundReason\":\"快递一直未送到\",\"refundRemark\":\"等了一周\",\"state\":0,"
                + "\"stateType\":" + stateType + ",\"refundAmount\":59.8,\"requestTime\":\"2026-12-14 11:00:00\",\"returnPic\":[]}")
                .getAsJsonObject();
        // The owner is added as a string after parsing, as order() does.
        asked.addProperty("userId", String.valueOf(userId));
        ApiServer.get().store().add("refunds", asked);
    }

    @Test
    public void aClosedRefundCantBeChanged() throws Exception {
        // stateType 3 seeds a closed request.
        refund(UserCenterScreens.signIn("13711110028").userId, 8828, 3);
        Activity detail = CommuneScreens.open(RouterOrder.jumpOrderRefundDetails().withLong("orderId", 8828));
        TextView state = detail.findViewById(R.id.tv_state);
        // Polls on tv_state because the detail fills it after the server replies.
        CommuneScreens.waitUntil("the refund shown", () -> "退款关闭".contentEquals(state.getText()));
        assertEquals("退款关闭:用户撤销退款", ((TextView) detail.findViewById(R.id.tv_tip1)).getText().toString());
        // No 修改申请 anywhere in the window: a closed request offers no change.
        assertNull(CommuneScreens.find(detail.getWindow().getDecorView(), "修改申请"));
        // The toolbar's back view finishes the detail.
        CommuneScreens.tap(detail.findViewById(R.id.iv_toolbar_top_back));
        org.junit.Assert.assertTrue(detail.isFinishing());
    }

    @Test
    public void aWaitingRefundOfAnOrderNotYetSentIsChangedWithoutAGoodsState() throws Exception {
        refund(UserCenterScreens.signIn("13711110048").userId, 8848, 0);
        // paid, not yet sent (status 20): the form asks no goods state
        ApiServer.get().store().update("orders", Store.eq("id", "8848"), JsonParser.parseString("{\"orderStatus\":20}").getAsJsonObject());
        Activity detail = CommuneScreens.open(RouterOrder.jumpOrderRefundDetails().withLong("orderId", 8848));
        TextView reason = detail.findViewById(R.id.tv_reason);
        CommuneScreens.waitUntil("the refund shown", () -> "快递一直未送到".contentEquals(reason.getText()));
        CommuneScreens.tap(detail.getWindow().getDecorView(), "修改申请");
        Activity form = CommuneScreens.start(CommuneScreens.next(detail));
        EditText note = form.findViewById(R.id.et_return_reason);
        // The form loads the request before filling the note, hence the poll for the stored
        // remark.
        CommuneScreens.waitUntil("the request filled in", () -> "等了一周".contentEquals(note.getText()));
        note.setText("还没发货，不要了");
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        CommuneScreens.waitUntil("the change kept", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // 9948 is 8848 plus 1100, the requestId refund() gave this order.
        assertEquals("还没发货，不要了", ApiServer.get().store().first("refunds", Store.eq("requestId", "9948")).get("refundRemark").getAsString());
    }

    @Test
    public void aWaitingRefundIsChangedFromItsDetail() throws Exception {
        refund(UserCenterScreens.signIn("13711110024").userId, 8824, 0);
        Store store = ApiServer.get().store();

        Activity detail = CommuneScreens.open(RouterOrder.jumpOrderRefundDetails().withLong("orderId", 8824));
        TextView reason = detail.findViewById(R.id.tv_reason);
        CommuneScreens.waitUntil("the refund shown", () -> "快递一直未送到".contentEquals(reason.getText()));
        CommuneScreens.tap(detail.getWindow().getDecorView(), "修改申请");
        Intent change = CommuneScreens.next(detail);
        Activity form = CommuneScreens.start(change);
        // Once loaded, the form shows the stored reason in tv_feedback_reason and the remark in
        // the note field.
        TextView picked = form.findViewById(R.id.tv_feedback_reason);
        CommuneScreens.waitUntil("the request filled in", () -> "快递一直未送到".contentEquals(picked.getText()));
        EditText note = form.findViewById(R.id.et_return_reason);
        assertEquals("等了一周", note.getText().toString());

        // An empty note makes the submit stop at the toast 请输入退货说明.
        note.setText("");
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        assertEquals("请输入退货说明", ShadowToast.getTextOfLatestToast());

        note.setText("盒子破了");
        // The goods state and the reason are each picked from a dialog the form shows on tapping
        // their row; choose reads the latest one.
        CommuneScreens.tap(form.findViewById(R.id.ll_feedback_state));
        choose("已收到货");
        CommuneScreens.tap(form.findViewById(R.id.ll_feedback_reason));
        choose("质量问题");
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        CommuneScreens.waitUntil("the change kept", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = store.first("refunds", Store.eq("requestId", "9924"));
        assertEquals("质量问题", kept.get("refundReason").getAsString());
        // Choosing 已收到货 is stored as state 1, where the seeded request had 0.
        assertEquals(1, kept.get("state").getAsInt());

        // Robolectric does not deliver activity results by itself, so the form's result code and
        // intent are passed to the detail for the intent that started the form, and the detail
        // then shows the new reason.
        Shadows.shadowOf(detail).receiveResult(change, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        CommuneScreens.waitUntil("the detail reloaded", () -> "质量问题".contentEquals(reason.getText()));
    }
}
