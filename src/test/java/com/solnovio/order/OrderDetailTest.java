/*
 * Opens an order's detail against the stub server in two ways. One is by the router for a paid
 * order that has a pending refund: it checks the amount paid, the way of payment, a single title
 * row above the goods, the refund screen it leads to, and that back finishes it. The other is
 * through the web protocol handler for an unpaid order, which must land in the fragment-hosting
 * activity showing the order number, the store and the goods. Each order is stored first with
 * OrderRefundTest.order under a freshly signed-in user.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.frame.activity.ActivityBindFragment;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renmetor.utils.UrlParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.protocol.ProtocolToOrderDetail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** An order's detail: what a paid order cost and its refund, under one title row whose back leaves; an unpaid one opened from a web page, by store. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPaidOrderShowsWhatWasPaidAndLeadsToItsRefund() throws Exception {
        int userId = UserCenterScreens.signIn("13711110022").userId;
        // Stores order 8822 at status 20 for this user. returnStatus is then patched to 1 so that
        // the detail offers the refund tapped below.
        OrderRefundTest.order(userId, 8822, 20);
        Store store = ApiServer.get().store();
        store.update("orders", Store.eq("id", "8822"), JsonParser.parseString("{\"returnStatus\":\"1\"}").getAsJsonObject());
        // A pending refund record (state 0, stateType 0) of 59.8, tied to the order by a string
        // orderId and to the user by userId. The refund screen is expected to show 请等待商家处理 for it.
        JsonObject asked = JsonParser.parseString("{\"requestId\":9922,\"orderId\":\"8822\",\"refundType\":1,"
                + "\"refundReason\":\"多拍/错拍/不想要\",\"refundRemark\":\"\",\"state\":0,\"stateType\":0,"
                + "\"refundAmount\":59.8,\"requestTime\":\"2026-12-14 11:00:00\",\"returnPic\":[]}").getAsJsonObject();
        asked.addProperty("userId", String.valueOf(userId));
        store.add("refunds", asked);

        Activity detail = CommuneScreens.open(RouterOrder.jumpOrderDetails().withLong("orderId", 8822));
        View page = detail.getWindow().getDecorView();
        // Waits on the paid amount because the detail is filled in after its request returns; 59.8
        // shows as ¥59.80.
        CommuneScreens.waitUntil("the detail shown", () -> "实付款：¥59.80".equals(OrderSettleAndPayTest.text(detail, R.id.tv_order_pay_price)));
        assertEquals("在线支付", OrderSettleAndPayTest.text(detail, R.id.tv_order_pay_way));
        // one title row, the page's, over the goods
        CommuneScreens.layOut(page);
        assertEquals("订单状态", OrderSettleAndPayTest.text(detail, R.id.tv_toolbar_top_title));
        Rect back = new Rect(), title = new Rect(), goods = new Rect();
        detail.findViewById(R.id.iv_toolbar_top_back).getGlobalVisibleRect(back);
        detail.findViewById(R.id.tv_toolbar_top_title).getGlobalVisibleRect(title);
        detail.findViewById(R.id.gv_commodity_settement_imag).getGlobalVisibleRect(goods);
        // Both bottoms at or above the goods grid's top mean the back and the title share one row
        // over the goods rather than overlapping them.
        assertTrue("the back and title over the goods", back.bottom <= goods.top && title.bottom <= goods.top);
        CommuneScreens.tap(page, "退款详情");

        // The refund screen is the intent the detail started on the tap.
        Activity refund = CommuneScreens.start(CommuneScreens.next(detail));
        TextView state = refund.findViewById(R.id.tv_state);
        CommuneScreens.waitUntil("the refund shown", () -> "请等待商家处理".contentEquals(state.getText()));
        // Back is tapped on the detail itself, not the refund screen, and the detail must finish.
        CommuneScreens.tap(detail.findViewById(R.id.iv_toolbar_top_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anUnpaidOrderFromAWebPageIsShownByStore() throws Exception {
        int userId = UserCenterScreens.signIn("13711110023").userId;
        // Order 8823 at status 10 is the one the web link below names.
        OrderRefundTest.order(userId, 8823, 10);
        // the screen the web page's link is handled on
        ActivityFrame web = (ActivityFrame) CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        // The order list activity is passed as the host a web page would give. The URL's orderId
        // and orderStatus select the stored order.
        new ProtocolToOrderDetail().handleUrl(web, new UrlParser("nativeapi://toOrderDetail?orderId=8823&orderStatus=10"), null);

        Activity host = CommuneScreens.start(CommuneScreens.next(web));
        // The order opens in ActivityBindFragment rather than in the detail activity used by the
        // router test above.
        assertEquals(ActivityBindFragment.class, host.getClass());
        View page = host.getWindow().getDecorView();
        CommuneScreens.waitUntil("the order shown", () -> CommuneScreens.find(page, "等待支付") != null);
        CommuneScreens.layOut(page);
        // SO followed by the id is how the order number shows. 鲜果铺 and the apple line come from
        // the order stored by OrderRefundTest.order.
        assertNotNull(CommuneScreens.find(page, "SO8823"));
        assertNotNull(CommuneScreens.find(page, "鲜果铺"));
        assertNotNull(CommuneScreens.find(page, "红富士苹果 5斤装"));
        CommuneScreens.tap(host.findViewById(R.id.iv_toolbar_top_back));
        assertTrue(host.isFinishing());
    }
}
