/*
 * Covers the after-sale screens against the stub server. The service choice needs a
 * CommodityOrderBean passed in. Its return-and-refund choice opens a form whose submission is
 * stored as a refund record, and its refund-only choice takes the goods state and then a reason.
 * Once a return is agreed, the order list leads to a screen where the return's shipping is
 * written. Orders come from OrderRefundTest.order and are mapped with GsonUtils to the bean the
 * router extra carries. Child screens' results are delivered to their parents by hand with
 * receiveResult.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.router.RouterOrder;
import com.frame.widget.wheelview.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** After-sale for a received order: the service choice leads to the return form, whose request is kept; the return's shipping once the store agreed. */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsReturnTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theServiceChoiceNeedsAnOrder() throws Exception {
        Activity choose = CommuneScreens.open(RouterOrder.jumpOrderServiceChoose());
        // Opened with no commodityOrderBean extra, the screen toasts 数据错误 as soon as it starts.
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.ll_feedback_reason_goodmoney).performClick();
        // With no order, choosing a service starts no activity.
        assertNull(Shadows.shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void goodsAreReturnedForARefund() throws Exception {
        int userId = UserCenterScreens.signIn("13711110025").userId;
        JsonObject order = OrderRefundTest.order(userId, 8825, 40);
        // The stored order JSON is mapped to the bean that the screen reads under the
        // commodityOrderBean key.
        CommodityOrderBean bean = (CommodityOrderBean) GsonUtils.jsonToBean(order.toString(), CommodityOrderBean.class);
        Activity choose = CommuneScreens.open(RouterOrder.jumpOrderServiceChoose().withSerializable("commodityOrderBean", bean));
        assertEquals("服务选择", ((TextView) choose.findViewById(R.id.tv_title_bar_middle)).getText().toString());
        choose.findViewById(R.id.ll_feedback_reason_goodmoney).performClick();

        // The return form is the intent the choice screen started.
        Intent asked = CommuneScreens.next(choose);
        Activity form = CommuneScreens.start(asked);
        View page = form.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        assertEquals("申请退货退款", ((TextView) form.findViewById(R.id.tv_title_bar_middle)).getText().toString());
        ((View) CommuneScreens.find(page, "卖家发错货").getParent()).performClick();
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        // Submission is asynchronous, so the 提交成功 toast is polled for before the stub is read.
        CommuneScreens.waitUntil("the return kept", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject refund = ApiServer.get().store().first("refunds", Store.eq("orderId", "8825"));
        assertEquals("卖家发错货", refund.get("refundReason").getAsString());
        // refundType 0 is stored on the return-and-refund path; the refund-only path below stores
        // 1.
        assertEquals(0, refund.get("refundType").getAsInt());

        Shadows.shadowOf(choose).receiveResult(asked, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        // Once the form's result reaches it, the choice screen finishes too.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aRefundOfReceivedGoodsTakesTheirStateThenAReasonForIt() throws Exception {
        int userId = UserCenterScreens.signIn("13711110026").userId;
        CommodityOrderBean bean = (CommodityOrderBean) GsonUtils.jsonToBean(
                OrderRefundTest.order(userId, 8826, 40).toString(), CommodityOrderBean.class);
        Activity choose = CommuneScreens.open(RouterOrder.jumpOrderServiceChoose().withSerializable("commodityOrderBean", bean));
        CommuneScreens.tap(choose.findViewById(R.id.ll_feedback_reason_money));
        Activity form = CommuneScreens.start(CommuneScreens.next(choose));
        // The goods state and the reason are each picked with OrderRefundModifyTest.choose from
        // the picker that their row opens.
        CommuneScreens.tap(form.findViewById(R.id.ll_feedback_state));
        OrderRefundModifyTest.choose("已收到货");
        CommuneScreens.tap(form.findViewById(R.id.ll_feedback_reason));
        OrderRefundModifyTest.choose("质量问题");
        form.findViewById(R.id.tv_feedback_submmit).performClick();
        CommuneScreens.waitUntil("the refund kept", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject refund = ApiServer.get().store().first("refunds", Store.eq("orderId", "8826"));
        assertEquals("质量问题", refund.get("refundReason").getAsString());
        // 已收到货 is stored as state 1.
        assertEquals(1, refund.get("state").getAsInt());
        assertEquals(1, refund.get("refundType").getAsInt());
    }

    @Test
    public void theReturnsShippingIsWrittenFromTheOrderList() throws Exception {
        int userId = UserCenterScreens.signIn("13711110045").userId;
        // the store has agreed to return the goods (status 45)
        OrderRefundTest.order(userId, 8845, 45);
        // An agreed return record (stateType 1, refundType 0) under requestId 9945, which the
        // saved shipping is written onto.
        JsonObject agreed = JsonParser.parseString("{\"requestId\":9945,\"orderId\":\"8845\",\"refundType\":0,"
                + "\"refundReason\":\"卖家发错货\",\"stateType\":1,\"refundAmount\":59.8,\"returnPic\":[]}").getAsJsonObject();
        agreed.addProperty("userId", String.valueOf(userId));
        ApiServer.get().store().add("refunds", agreed);
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the return listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "退货物流") != null;
        });
        CommuneScreens.find(rows, "退货物流").performClick();
        Intent asked = CommuneScreens.next(list);
        Activity screen = CommuneScreens.start(asked);
        WheelView companies = screen.findViewById(R.id.wv_express);
        TextView save = screen.findViewById(R.id.iv_toolbar_top_right);
        // the second company, once the wheel has them
        CommuneScreens.waitUntil("the companies shown", () -> {
            // The wheel fills in after its companies load, and setting item 1 only holds once
            // there are at least two. It is therefore retried until getCurrentItem reads 1.
            companies.setCurrentItem(1);
            return companies.getCurrentItem() == 1;
        });
        save.performClick();
        // Saving without a waybill number is refused with 请填写物流单号.
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_express_no)).setText("YT1234567890");
        save.performClick();
        CommuneScreens.waitUntil("the shipping kept", () -> screen.isFinishing());
        // The stub keeps the shipping as returnExpress on the refund record; the company at wheel
        // index 1 is 圆通速递.
        JsonObject express = ApiServer.get().store().first("refunds", Store.eq("requestId", "9945")).getAsJsonObject("returnExpress");
        assertEquals("圆通速递", express.get("comName").getAsString());
        assertEquals("YT1234567890", express.get("expressNo").getAsString());

        // Handing the result back makes the list reload, and the order then shows 等待卖家收货.
        Shadows.shadowOf(list).receiveResult(asked, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        CommuneScreens.waitUntil("the list reloaded", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "等待卖家收货") != null;
        });
    }
}
