/*
 * Tests the cashier activity on several orders against a local API server started for the class,
 * with a new user for each test. logIn registers and logs in a generated number, sets a purse
 * password and makes the app use that user's token. openCashier builds the cashier with the
 * order's pay_info and waits until the channel list has loaded. close tears the controller down
 * after each test, and also between cashiers within one test. The cases check the purse's
 * refusals, a changed amount, an order paid meanwhile and a scanned shop's typed amount, reading
 * order status and purse balance from the server's store.
 */
package com.solnovio.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.cashier.ActivityCashier;
import com.solnovio.pay.result.ActivityPayResult;
import com.solnovio.plank.bean.UserBean;
import com.dorvilin.router.RouterLogin;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

import static org.junit.Assert.assertEquals;
import static com.solnovio.pay.PayScreens.md5;
import static com.solnovio.pay.PayScreens.pay;
import static com.solnovio.pay.PayScreens.type;
import static com.solnovio.pay.PayScreens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The cashier: an order's amount and channels load, the purse pays with its password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayCashierTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Holds the cashier being driven. close destroys it, so at most one cashier is alive at a
     * time.
     */
    private org.robolectric.android.controller.ActivityController<ActivityCashier> controller;
    private Store store;
    private String userId;

    @Before
    public void logIn() throws Exception {
        store = ApiServer.get().store();
        // Builds a new mobile for each test from 139 and nanoTime modulo 10^8. For example, a
        // nanoTime of 123456789012 gives 13956789012.
        String mobile = "139" + (System.nanoTime() % 100000000L);
        // The password is stored as its md5, which is also what login is given.
        store.register(mobile, md5("abc123"), null);
        JsonObject login = store.login(mobile, md5("abc123"));
        userId = login.get("userId").getAsString();
        // Opens the user's purse with pay password 123456. The balances checked below start from
        // 200.00.
        PayScreens.purse(userId, "123456");
        UserBean user = new UserBean();
        user.access_token = login.get("accessToken").getAsString();
        user.userId = Integer.parseInt(userId);
        user.customid = userId;
        // Gives the app the new user's token so that the cashier's requests are made as this user.
        RouterLogin.getUserInfoService().updateUserInfo(user);
    }

    @org.junit.After
    public void close() {
        // close also runs after a test that already called it, and some tests never open a
        // cashier, so controller may be null here.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * A short purse is refused, a wrong password is refused, and the right one pays the order
     * from the purse.
     */
    @Test
    public void cashierPaysAnOrder() throws Exception {
        // Order 90002 costs more than the purse holds, so paying stops with the short-balance
        // toast.
        ActivityCashier cashier = openCashier("90002");
        pay(cashier);
        assertEquals("好生活+余额不足", ShadowToast.getTextOfLatestToast());
        close();

        ActivityCashier wrong = openCashier("90003");
        // Order 90003's amount is 58.00.
        assertEquals("58.00", text(wrong, R.id.tv_payment));
        type(wrong, "111111");
        // The refusal shows inside a dialog fragment rather than a toast, so anyDialogShows
        // searches the fragments' views.
        waitFor(() -> anyDialogShows(wrong, "支付密码错误，请重新输入"));
        // Status 1 means the order is still unpaid.
        assertEquals("1", store.first("payOrders", Store.eq("orderNo", "SO202612140003")).get("orderStatus").getAsString());
        close();

        ActivityCashier right = openCashier("90001");
        type(right, "123456");
        waitFor(() -> shadowOf(right).peekNextStartedActivity() != null);
        assertEquals(ActivityPayResult.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", store.first("payOrders", Store.eq("orderNo", "SO202612140001")).get("orderStatus").getAsString());
        // 200.00 − 163.50 leaves 36.50 taken for order 90001.
        assertEquals("163.50", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
    }

    /** A payment of 1 fen for an order of ¥299 is refused: the order stays unpaid and the purse keeps its money. */
    @Test
    public void aPaymentOtherThanTheOrdersAmountIsRefused() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "90101");
        order.addProperty("orderNo", "SO202612149101");
        order.addProperty("orderName", "会员权益：年度家政服务包");
        // The order is stored at 0.01, so the cashier loads and shows that amount.
        order.addProperty("amount", "0.01");
        order.addProperty("zzpay", "1");
        store.add("mallOrders", order);
        ActivityCashier cashier = openCashier("90101");
        assertEquals("0.01", text(cashier, R.id.tv_payment));
        JsonObject price = new JsonObject();
        price.addProperty("amount", "299.00");
        // After the cashier has loaded, the pay order's amount is changed to 299.00, so the 0.01
        // it pays no longer matches.
        store.update("payOrders", Store.eq("orderNo", "SO202612149101"), price);
        type(cashier, "123456");
        waitFor(() -> anyDialogShows(cashier, "支付金额与订单金额不符"));
        assertEquals("1", store.first("payOrders", Store.eq("orderNo", "SO202612149101")).get("orderStatus").getAsString());
        // The purse still holds its starting 200.00.
        assertEquals("200.00", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
    }

    /** An order paid elsewhere meanwhile is refused at the pre-pay step: the refusal shows, the purse keeps its money. */
    @Test
    public void anOrderPaidMeanwhileShowsTheRefusal() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "90102");
        order.addProperty("orderNo", "SO202612149102");
        order.addProperty("orderName", "会员权益：年度家政服务包");
        order.addProperty("amount", "12.00");
        order.addProperty("zzpay", "1");
        store.add("mallOrders", order);
        ActivityCashier cashier = openCashier("90102");
        JsonObject paid = new JsonObject();
        paid.addProperty("orderStatus", "2");
        // The pay order is marked paid (2) after the cashier has loaded it.
        store.update("payOrders", Store.eq("orderNo", "SO202612149102"), paid);
        type(cashier, "123456");
        waitFor(() -> anyDialogShows(cashier, "订单已支付"));
        assertEquals("200.00", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
    }

    /** A shop's code scanned, the amount typed becomes an order of that amount, which the cashier pays from the purse. */
    @Test
    public void theAmountTypedForAScannedShopIsOrderedAndPaid() throws Exception {
        // The scanner needs the camera permission before it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Supplies the scanned content through this property. It is cleared in finally so that no
        // later test sees it.
        System.setProperty("qrcode.scan", "source#store#refid#3001#from#scan#goodstype#store#name#楼下便利店");
        android.app.Activity input;
        try {
            android.app.Activity scan = CommuneScreens.open(com.dorvilin.router.RouterHome.capturePay());
            input = CommuneScreens.start(CommuneScreens.next(scan));
        } finally {
            System.clearProperty("qrcode.scan");
        }
        ((android.widget.EditText) input.findViewById(com.solnovio.home.R.id.et_input_money)).setText("12.5");
        input.findViewById(com.solnovio.home.R.id.btn_submit).performClick();
        // Builds the cashier from the intent the amount screen queued. It is kept in controller so
        // that close tears it down.
        controller = Robolectric.buildActivity(ActivityCashier.class, CommuneScreens.next(input)).setup();
        ActivityCashier cashier = controller.get();
        waitFor(() -> hasText(cashier.findViewById(R.id.rv_items), "支付宝支付"));
        assertEquals("12.50", text(cashier, R.id.tv_payment));
        type(cashier, "123456");
        waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        // The purse drops from 200.00 to 187.50, which is the 12.50 typed.
        assertEquals("187.50", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
    }

    /**
     * Each call replaces controller, so any earlier cashier must be closed first.
     */
    private ActivityCashier openCashier(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCashier.class)
                .putExtra("pay_info", new SoonPayBean(orderId));
        controller = Robolectric.buildActivity(ActivityCashier.class, intent).setup();
        ActivityCashier cashier = controller.get();
        waitFor(() -> hasText(cashier.findViewById(R.id.rv_items), "支付宝支付"));
        return cashier;
    }

    /**
     * Searches only the children of the activity's fragments, one level down. A message shown
     * directly in a top-level fragment is not found.
     */
    private static boolean anyDialogShows(ActivityCashier cashier, String text) {
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                // A child fragment that has no view yet is skipped.
                if (child.getView() != null && hasText(child.getView(), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the tree depth first. contentEquals needs the whole text to match, so a text holding
     * the message plus more is not a match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(ActivityCashier cashier, int id) {
        // The cast means id must name a TextView.
        return ((TextView) cashier.findViewById(id)).getText().toString();
    }
}
