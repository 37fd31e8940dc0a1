package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvilin.router.RouterHome;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.wallet.paymentcode.PaymentCodeActivity;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.apiserver.ApiServer;
import stubs.apiserver.modules.PayCodeSocket;

/** The payment code from the scan page: the code shows once the page's socket greets it. */
@RunWith(RobolectricTestRunner.class)
public class PayPaymentCodeTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        System.setProperty("pay.socket", "ws://127.0.0.1:" + PayCodeSocket.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        PayCodeSocket.stop();
        System.clearProperty("pay.socket");
        ApiServer.stop();
    }

    @Test
    public void theCodeShowsOnceTheSocketGreetsThePage() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110006").userId);
        PayScreens.purse(userId, "123456");
        JsonObject verified = new JsonObject();
        verified.addProperty("userId", userId);
        ApiServer.get().store().add("realNames", verified);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

        Activity scan = CommuneScreens.open(RouterHome.capturePay());
        scan.findViewById(R.id.iv_pay_qr).performClick();
        Intent[] opened = new Intent[1];
        CommuneScreens.waitUntil("the payment code opened", () -> {
            // the scan page's own camera and picture intents are passed over
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next = next != null ? next : shadowOf(scan).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(PaymentCodeActivity.class.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        Activity code = CommuneScreens.start(opened[0]);
        TextView number = code.findViewById(R.id.tv_number);
        CommuneScreens.waitUntil("the code shown", () -> number.getText().toString().endsWith(" ****** 查看数字"));
        assertEquals(1, PayCodeSocket.connected());
    }
}
