/*
 * Drives the old cashier for two orders on the stub back end. open routes the cashier with an
 * order id and waits until that order's number appears. tap clicks a view and then runs the main
 * looper, so the click's posted work is done before the next assertion. The first test picks the
 * purse, checks the confirm sheet and pays into the expected error; the second runs into the
 * balance check and then the missing pay password.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvilin.router.RouterPay;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * The old all-ways cashier: the order's channels, the purse's checks and its confirm sheet. Its
 * payment request is sealed with a key the app doesn't hold here, so paying ends in the code's own
 * error message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayOldCashierTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Waiting for the order number, not just for the page, means the order's channels are loaded
     * before any view is read.
     */
    private static Activity open(String orderId, String orderNo) throws Exception {
        Activity cashier = CommuneScreens.open(RouterPay.getOldPayAllWay().withParcelable("pay_info", new SoonPayBean(orderId)));
        View page = cashier.getWindow().getDecorView();
        CommuneScreens.waitUntil("the order shown", () -> CommuneScreens.find(page, orderNo) != null);
        return cashier;
    }

    private static void tap(Activity cashier, int id) {
        CommuneScreens.tap(cashier.findViewById(id));
        // Runs the tasks the click posted to the main looper, so toasts and visibility changes are
        // already in place when the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theOldCashierOffersTheOrdersChannelsAndConfirmsThePurse() throws Exception {
        // Gives this user a purse with pay password 123456, so the flow reaches the confirm sheet
        // instead of a password prompt.
        PayScreens.purse(String.valueOf(UserCenterScreens.signIn("13711110024").userId), "123456");
        // order 90003's shop takes no Alipay; WeChat is chosen first
        Activity cashier = open("90003", "SO202612140003");
        assertEquals(View.GONE, cashier.findViewById(R.id.ll_ali_pay).getVisibility());
        assertTrue(((CheckBox) cashier.findViewById(R.id.cb_state1)).isChecked());

        tap(cashier, R.id.ll_soon_e_pay);
        // Choosing the purse row clears the WeChat box, which leaves one channel checked.
        assertFalse(((CheckBox) cashier.findViewById(R.id.cb_state1)).isChecked());
        tap(cashier, R.id.bt_zhifu);
        CommuneScreens.waitUntil("the confirm sheet", () -> cashier.findViewById(R.id.rl_goods_props).getVisibility() == View.VISIBLE);
        assertEquals("好生活+钱包", ((TextView) cashier.findViewById(R.id.tv_step2_pay_way)).getText().toString());
        // The sheet's total is the order's price, 58.00, with 元 appended.
        assertEquals("58.00元", ((TextView) cashier.findViewById(R.id.tv_step2_totle_price)).getText().toString());

        tap(cashier, R.id.bt_buy);
        CommuneScreens.waitUntil("the code's message", () -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The stub's order record still reads status 1 after the failed payment request.
        assertEquals("1", ApiServer.get().store().first("payOrders", Store.eq("orderNo", "SO202612140003")).get("orderStatus").getAsString());
    }

    @Test
    public void thePurseNeedsEnoughBalanceAndAPayPassword() throws Exception {
        // This user gets no purse through PayScreens, so no pay password is set for them.
        UserCenterScreens.signIn("13711110025");
        // 299.00 against the purse's 200.00
        Activity dear = open("90002", "SO202612140002");
        tap(dear, R.id.ll_soon_e_pay);
        tap(dear, R.id.bt_zhifu);
        // 299.00 is over the 200.00 balance, so a toast stops the payment at the balance check.
        assertEquals("当前余额不足，请在钱包充值", ShadowToast.getTextOfLatestToast());

        // Order 90003, at 58.00, fits within 200.00, so it gets past the balance check and on to
        // the password check.
        Activity cashier = open("90003", "SO202612140003");
        tap(cashier, R.id.ll_soon_e_pay);
        tap(cashier, R.id.bt_zhifu);
        // Both the dialog and its reminder view are checked, since the latest dialog may be one
        // without tv_reminder.
        CommuneScreens.waitUntil("asked for a password", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reminder) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reminder)).getText().toString().contains("您需要设置支付密码"));
    }
}
