/*
 * Pays order 90001 by Alipay with PayTask set to answer 9000. The entry page the cashier starts
 * therefore gets a paid answer and closes. The cashier then starts the result page with a
 * successful pay bean and the channel's name. After its tests the class sets PayTask's answer to
 * 6001, so later classes do not get a paid answer.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.galronex.soon.communityo2o.wxapi.AliPayEntryActivity;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.SoonPayBean;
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

/** Alipay's entry page: the SDK's paid answer (9000) reaches the cashier, which opens the success page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayAlipayEntryTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        PayTask.setResultStatus("6001");
        ApiServer.stop();
    }

    @Test
    public void aPaymentAlipayAnswersPaidOpensTheSuccessPage() throws Exception {
        UserCenterScreens.signIn("13711110034");
        // This must be set before paying, because the entry page gets the SDK's answer only after
        // the cashier starts it.
        PayTask.setResultStatus("9000");
        ActivityCashier cashier = PayScreens.cashier("90001").get();
        CommuneScreens.tap(cashier.findViewById(R.id.rv_items), "支付宝支付");
        // pay starts the payment. The cashier queues the Alipay entry page and the test starts it
        // by hand.
        PayScreens.pay(cashier);
        Intent sdk = CommuneScreens.next(cashier);
        assertEquals(AliPayEntryActivity.class.getName(), sdk.getComponent().getClassName());
        Activity alipay = CommuneScreens.start(sdk);
        // The answer is delivered on the main looper, so waitUntil polls until the entry page
        // finishes.
        CommuneScreens.waitUntil("the SDK answered", alipay::isFinishing);

        Intent result = CommuneScreens.next(cashier);
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertTrue(((SoonPayBean) result.getParcelableExtra("pay_info")).isPaySuccess());
        assertEquals("支付宝支付", result.getStringExtra("pay_way"));
    }
}
