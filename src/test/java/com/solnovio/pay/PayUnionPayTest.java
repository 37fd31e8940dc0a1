/*
 * Drives a UnionPay payment that the user abandons, from the cashier through the UnionPay entry
 * activity and PayActivity to the result page. A local ApiServer is started once for the class,
 * and its address is published as the api.server system property. The test signs in, opens the
 * cashier for order 90001 and picks the UnionPay channel. Robolectric records started activities
 * instead of launching them, so the test takes each queued intent and builds the next activity by
 * hand. Its checks land on intent extras and on the stored payOrders record.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galronex.soon.communityo2o.wxapi.UnionPayEntryActivity;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.result.ActivityPayResult;
import com.solnovio.usercenter.UserCenterScreens;
import com.unionpay.uppay.PayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Paying by UnionPay: the gateway's transaction number goes to UnionPay's screen (a stand-in), whose cancel fails the payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayUnionPayTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The port comes from start, so the property can only be set here, before any test's
        // request reads api.server.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aUnionPayPaymentTheUserCancelsOpensTheFailResult() throws Exception {
        UserCenterScreens.signIn("13711110022");
        ActivityCashier cashier = PayScreens.cashier("90001").get();
        CommuneScreens.tap(cashier.findViewById(R.id.rv_items), "银联支付");
        PayScreens.pay(cashier);
        // The cashier starts the entry activity only after its request answers, so the test polls
        // for a queued intent; peek leaves the intent for the get that follows.
        CommuneScreens.waitUntil("UnionPay opened", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent open = shadowOf(cashier).getNextStartedActivity();
        assertEquals(UnionPayEntryActivity.class.getName(), open.getComponent().getClassName());

        Activity entry = Robolectric.buildActivity(UnionPayEntryActivity.class, open).setup().get();
        Intent sdk = shadowOf(entry).getNextStartedActivity();
        assertTrue(sdk.getStringExtra("tn").startsWith("TNSO202612140001"));
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, sdk).setup().get();
        // Hands PayActivity's result code and intent back to the entry activity as if UnionPay had
        // returned, after which the entry is expected to be finishing.
        shadowOf(entry).receiveResult(sdk, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertTrue(entry.isFinishing());

        CommuneScreens.waitUntil("the result page", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent result = shadowOf(cashier).getNextStartedActivity();
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("银联支付", result.getStringExtra("pay_way"));
        assertEquals("支付失败", ((SoonPayBean) result.getParcelableExtra("pay_info")).getPayError());
        // After the failure, the stored order still has orderStatus 1.
        assertEquals("1", ApiServer.get().store().first("payOrders", Store.eq("orderNo", "SO202612140001")).get("orderStatus").getAsString());
    }
}
