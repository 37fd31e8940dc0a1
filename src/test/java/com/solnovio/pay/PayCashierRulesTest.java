/*
 * Checks the cashier's guards and the way back from the fail page, against a local API server
 * started for the class. The first test opens both cashier routes without a pay_info and expects
 * each to close with a toast. The second passes an order id the server doesn't know. The third
 * cancels a UnionPay payment, presses the fail page's pay-again button and feeds that result back
 * to the cashier, which must reload rather than close.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterPay;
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
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** What the cashiers check before paying, and the fail page's way back to paying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayCashierRulesTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void bothCashiersCloseWithoutAnOrder() throws Exception {
        UserCenterScreens.signIn("13711110041");
        // Checks the new cashier and the old pay-all-ways screen the same way.
        for (EasyRouter route : new EasyRouter[]{RouterPay.jumpCashier(), RouterPay.getOldPayAllWay()}) {
            // routed turns the route into an intent with no pay_info added.
            Activity cashier = CommuneScreens.start(PayScreens.routed(route));
            assertEquals("支付订单信息有误", ShadowToast.getTextOfLatestToast());
            assertTrue(cashier.isFinishing());
        }
    }

    @Test
    public void anOrderTheServerDoesntKnowShowsTheLoadError() throws Exception {
        UserCenterScreens.signIn("13711110042");
        // The server has no order for id 99999.
        Activity cashier = CommuneScreens.start(PayScreens.routed(RouterPay.jumpCashier().withParcelable("pay_info", new SoonPayBean("99999"))));
        View page = cashier.getWindow().getDecorView();
        CommuneScreens.waitUntil("the error shown", () -> CommuneScreens.find(page, "订单信息获取失败，请重新下单") != null);
    }

    @Test
    public void payingAgainFromTheFailPageReloadsTheCashier() throws Exception {
        UserCenterScreens.signIn("13711110043");
        ActivityCashier cashier = PayScreens.cashier("90001").get();
        RecyclerView channels = cashier.findViewById(R.id.rv_items);
        // Kept to tell later whether the cashier reloaded, because a reload sets a new adapter.
        RecyclerView.Adapter<?> first = channels.getAdapter();
        // a UnionPay payment the user cancels
        CommuneScreens.tap(channels, "银联支付");
        PayScreens.pay(cashier);
        CommuneScreens.waitUntil("UnionPay opened", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        // The cashier starts an entry screen, and the entry screen in turn starts the UnionPay
        // SDK's PayActivity.
        Activity entry = CommuneScreens.start(shadowOf(cashier).getNextStartedActivity());
        Intent sdk = shadowOf(entry).getNextStartedActivity();
        // The SDK screen is built from the entry's intent. Its result code and intent are handed
        // back to the entry as if it had finished, which is how the cancel reaches the cashier.
        Activity unionPay = Robolectric.buildActivity(PayActivity.class, sdk).setup().get();
        shadowOf(entry).receiveResult(sdk, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        CommuneScreens.waitUntil("the result page", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent result = shadowOf(cashier).getNextStartedActivity();

        Activity failed = CommuneScreens.start(result);
        assertTrue(failed instanceof ActivityPayResult);
        // Pay again closes the fail page with a result meant for the cashier.
        failed.findViewById(R.id.bt_repeat_pay).performClick();
        assertTrue(failed.isFinishing());
        // Robolectric does not pass results between activities on its own, so the fail page's
        // result is delivered to the cashier by hand.
        shadowOf(cashier).receiveResult(result, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        // A new adapter means the channels were loaded again.
        CommuneScreens.waitUntil("the cashier reloaded", () -> channels.getAdapter() != first);
        assertFalse(cashier.isFinishing());
    }
}
