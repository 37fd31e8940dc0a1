package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galronex.soon.communityo2o.wxapi.AliPayEntryActivity;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.result.ActivityPayResult;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * Paying by Alipay hands the order to the SDK (a stand-in), which answers unpaid: the order stays
 * unpaid and the fail page shows; a payment the gateway refuses shows its reason there, and giving
 * up leads back to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayAlipayTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void anAlipayPaymentTheSdkLeavesUnpaidOpensTheFailPage() throws Exception {
        UserCenterScreens.signIn("13711110009");
        ActivityCashier cashier = PayScreens.cashier("90001").get();
        CommuneScreens.tap(cashier.findViewById(R.id.rv_items), "支付宝支付");
        PayScreens.pay(cashier);
        Intent sdk = CommuneScreens.next(cashier);
        assertEquals(AliPayEntryActivity.class.getName(), sdk.getComponent().getClassName());
        Activity alipay = CommuneScreens.start(sdk);
        // the SDK's answer comes back on the main looper a moment later; the page then closes
        CommuneScreens.waitUntil("the SDK answered", alipay::isFinishing);
        JsonObject paid = ApiServer.get().store().first("payOrders", Store.eq("orderNo", "SO202612140001"));
        assertNotNull(paid);
        assertEquals("1", paid.get("orderStatus").getAsString());

        Intent result = CommuneScreens.next(cashier);
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        View page = CommuneScreens.start(result).getWindow().getDecorView();
        CommuneScreens.waitUntil("the fail page", () -> CommuneScreens.find(page, "订单号：SO202612140001") != null);
        assertNotNull(CommuneScreens.find(page, "商品名称：社区团购：有机蔬菜套餐"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_order_reason).getVisibility());
    }

    @Test
    public void anOrderPaidMeanwhileFailsWithTheGatewaysReason() throws Exception {
        UserCenterScreens.signIn("13711110023");
        ActivityCashier cashier = PayScreens.cashier("90002").get();
        // the order is paid elsewhere while the cashier is open
        JsonObject paid = new JsonObject();
        paid.addProperty("orderStatus", "2");
        ApiServer.get().store().update("payOrders", Store.eq("orderNo", "SO202612140002"), paid);
        CommuneScreens.tap(cashier.findViewById(R.id.rv_items), "支付宝支付");
        PayScreens.pay(cashier);
        CommuneScreens.waitUntil("the result page", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        Activity failed = CommuneScreens.start(shadowOf(cashier).getNextStartedActivity());
        View page = failed.getWindow().getDecorView();
        CommuneScreens.waitUntil("the reason shown", () -> CommuneScreens.find(page, "失败原因：订单已支付") != null);
        // giving up leads to the order
        page.findViewById(R.id.bt_give_up).performClick();
        Intent order = CommuneScreens.next(failed);
        assertEquals(90002L, order.getLongExtra("orderId", 0));
    }
}
