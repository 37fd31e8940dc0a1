package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galronex.soon.communityo2o.wxapi.AliPayEntryActivity;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Paying by Alipay hands the order to the SDK (a stand-in), which answers unpaid: the order stays unpaid. */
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
    public void anAlipayPaymentTheSdkLeavesUnpaidLeavesTheOrderUnpaid() throws Exception {
        UserCenterScreens.signIn("13711110009");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCashier.class)
                .putExtra("pay_info", new SoonPayBean("90001"));
        FragmentActivity cashier = (FragmentActivity) CommuneScreens.start(open);
        RecyclerView channels = cashier.findViewById(R.id.rv_items);
        PayScreens.waitFor(() -> {
            CommuneScreens.layOut(cashier.getWindow().getDecorView());
            return CommuneScreens.find(channels, "支付宝支付") != null;
        });
        CommuneScreens.tap(channels, "支付宝支付");
        PayScreens.pay(cashier);
        Intent sdk = CommuneScreens.next(cashier);
        assertEquals(AliPayEntryActivity.class.getName(), sdk.getComponent().getClassName());
        Activity alipay = CommuneScreens.start(sdk);
        // the SDK's answer comes back on the main looper a moment later; the page then closes
        CommuneScreens.waitUntil("the SDK answered", alipay::isFinishing);
        com.google.gson.JsonObject paid = ApiServer.get().store().first("payOrders", Store.eq("orderNo", "SO202612140001"));
        assertNotNull(paid);
        assertEquals("1", paid.get("orderStatus").getAsString());
    }
}
