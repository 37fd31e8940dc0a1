/*
 * Runs the payment code page against two stubs: the back end, kept for the whole class, and a code
 * socket started fresh for each test. openCode gives a user a purse with password 123456 and a
 * certified name, opens the code from the scan page and waits for the masked number. started then
 * catches each page the code page starts, and dialog, shown and type drive the password dialog on
 * an order page. In these tests purses start at 200.00, and the balance checks below work from
 * that figure.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.router.RouterHome;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.cashier.PwdKeyboardView;
import com.solnovio.pay.wallet.paycodeset.BigBarCodeActivity;
import com.solnovio.pay.wallet.paycodeset.BigQrCodeActivity;
import com.solnovio.pay.wallet.paycodeset.instruction.PayCodeInstrucionActivity;
import com.solnovio.pay.wallet.paycodeset.nopwd.PayCodeNoPwdSetAct;
import com.solnovio.pay.wallet.paymentcode.PayCodeOrderActivity;
import com.solnovio.pay.wallet.paymentcode.PayCodePayResultActivity;
import com.solnovio.pay.wallet.paymentcode.PaymentCodeActivity;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;
import stubs.apiserver.modules.PayCodeSocket;

/**
 * The payment code from the scan page: the code shows once the page's socket greets it, a new one
 * comes with another pay way and every two minutes, and a merchant's charge on it is paid (with the
 * password, or at once when small payments need none).
 */
@RunWith(RobolectricTestRunner.class)
public class PayPaymentCodeTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Before
    public void socket() throws Exception {
        // A new socket stub for each test gives each test a fresh connection count and its own
        // charges; its address goes into pay.socket.
        System.setProperty("pay.socket", "ws://127.0.0.1:" + PayCodeSocket.start(0));
    }

    @After
    public void stopSocket() {
        PayCodeSocket.stop();
        // Clearing the property means no address outlives the stub it pointed to.
        System.clearProperty("pay.socket");
    }

    /** A certified user with a purse opens the code from the scan page; returns the code's page once it shows. */
    private static Activity openCode(String userId) throws Exception {
        // Both the purse and the certified name are needed; without either one the page shows a
        // prompt instead of a code, as the no-password test shows.
        PayScreens.purse(userId, "123456");
        certify(userId);
        Activity code = openPage();
        TextView number = code.findViewById(R.id.tv_number);
        // The code shows masked: its first four characters, then " ****** 查看数字".
        CommuneScreens.waitUntil("the code shown", () -> number.getText().toString().endsWith(" ****** 查看数字"));
        return code;
    }

    private static void certify(String userId) {
        JsonObject verified = new JsonObject();
        verified.addProperty("userId", userId);
        // Only the userId is stored, and the record's presence is what marks the user as certified
        // for the page.
        ApiServer.get().store().add("realNames", verified);
    }

    /** The signed-in user taps the payment code on the scan page. */
    private static Activity openPage() throws Exception {
        // Grants the storage and phone-state permissions on the application before the scan page
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity scan = CommuneScreens.open(RouterHome.capturePay());
        scan.findViewById(R.id.iv_pay_qr).performClick();
        // The scan page may start other intents first; started skips them until the payment code
        // page appears, and that page is then started for real.
        return CommuneScreens.start(started(scan, PaymentCodeActivity.class));
    }

    /** Waits for the screen of the given class to be started (other intents are passed over). */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda keep the matched intent, since the locals it
        // captures must be effectively final.
        Intent[] opened = new Intent[1];
        CommuneScreens.waitUntil(type.getSimpleName() + " opened", () -> {
            // Once an intent has matched, later polls return true without taking any more intents.
            if (opened[0] != null) {
                return true;
            }
            // Intents started through the application are checked before the activity's own. Each
            // poll takes at most one intent, and one that doesn't match is consumed and dropped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next = next != null ? next : shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        });
        return opened[0];
    }

    @Test
    public void theCodeShowsOnceTheSocketGreetsThePageAndBigOnATap() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110006").userId);
        Activity code = openCode(userId);
        // Exactly one socket connection exists for the one open code page.
        assertEquals(1, PayCodeSocket.connected());
        // The stub stores the code it issued, so the test reads it back instead of knowing it
        // beforehand.
        String paycode = ApiServer.get().store().first("payCodes", Store.eq("userId", userId)).get("paycode").getAsString();
        assertEquals(paycode.substring(0, 4) + " ****** 查看数字", ((TextView) code.findViewById(R.id.tv_number)).getText().toString());

        code.findViewById(R.id.tv_number).performClick();
        Activity big = CommuneScreens.start(started(code, BigBarCodeActivity.class));
        // The big bar code splits the code into groups of four separated by two spaces, with the
        // last group taking the rest: the 18-character code 123456789012345678 shows as 1234  5678
        // 9012  345678.
        assertEquals(paycode.substring(0, 4) + "  " + paycode.substring(4, 8) + "  " + paycode.substring(8, 12) + "  " + paycode.substring(12),
                ((TextView) big.findViewById(R.id.tv_paycode)).getText().toString());
        assertNotNull(((ImageView) big.findViewById(R.id.iv_logo)).getDrawable());
        code.findViewById(R.id.iv_twoDimen_code).performClick();
        // Both big views are opened from the same code page, and started takes each one from that
        // page's intents in turn.
        Activity bigQr = CommuneScreens.start(started(code, BigQrCodeActivity.class));
        assertNotNull(((ImageView) bigQr.findViewById(R.id.iv_logo)).getDrawable());
    }

    @Test
    public void aMerchantsChargeIsPaidWithThePursePasswordNotAWrongOne() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110007").userId);
        Activity code = openCode(userId);
        Store store = ApiServer.get().store();
        // The stub pushes a 12.50 charge from the named merchant over the socket and returns its
        // trade number.
        String tradeNo = PayCodeSocket.charge(store, userId, "12.50", "楼下便利店");

        // The charge makes the code page start the order page, which shows the amount, the
        // merchant, the trade number and the purse as the pay way.
        FragmentActivity order = (FragmentActivity) CommuneScreens.start(started(code, PayCodeOrderActivity.class));
        assertEquals("12.50", ((TextView) order.findViewById(R.id.tv_order_amount)).getText().toString());
        assertEquals("楼下便利店", ((TextView) order.findViewById(R.id.tv_consumer)).getText().toString());
        assertEquals(tradeNo, ((TextView) order.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("好生活+余额", ((TextView) order.findViewById(R.id.tv_payway)).getText().toString());

        order.findViewById(R.id.btn_pay).performClick();
        CommuneScreens.waitUntil("the password dialog", () -> shown(dialog(order)));
        Fragment first = dialog(order);
        // 111111 is not the purse's password, which is 123456.
        type(order, "111111");
        // A wrong password closes the dialog and opens a new instance, so the test waits for one
        // that differs from first.
        CommuneScreens.waitUntil("asked again", () -> dialog(order) != first && shown(dialog(order)));
        assertEquals("支付密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(order, "123456");
        Intent result = started(order, PayCodePayResultActivity.class);
        assertEquals("12.50", result.getStringExtra(PayCodePayResultActivity.AMOUNT));
        assertEquals("好生活+余额", result.getStringExtra(PayCodePayResultActivity.PAYWAY));
        // 200.00 minus 12.50 leaves 187.50.
        assertEquals("187.50", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
        assertTrue(store.first("payCodeCharges", Store.eq("tradeNo", tradeNo)).get("paid").getAsBoolean());
    }

    @Test
    public void aChargeReachesOnlyItsUsersPagesAndIsPaidOnce() throws Exception {
        // Another user's code page stays open while the charge is sent, to check that the socket
        // does not deliver the charge there.
        Activity othersCode = openCode(String.valueOf(UserCenterScreens.signIn("13711110016").userId));
        String userId = String.valueOf(UserCenterScreens.signIn("13711110017").userId);
        Activity code = openCode(userId);
        // A second code page for the same user, which gets its own socket greeting.
        Activity again = openPage();
        TextView number = again.findViewById(R.id.tv_number);
        CommuneScreens.waitUntil("the second page's code", () -> number.getText().toString().endsWith(" ****** 查看数字"));
        Store store = ApiServer.get().store();
        String tradeNo = PayCodeSocket.charge(store, userId, "12.50", "楼下便利店");

        // both of the user's pages ask to confirm it, the other user's page is not told
        FragmentActivity first = (FragmentActivity) CommuneScreens.start(started(code, PayCodeOrderActivity.class));
        FragmentActivity second = (FragmentActivity) CommuneScreens.start(started(again, PayCodeOrderActivity.class));
        // Runs pending work, so a charge delivered to the wrong page would already have acted on
        // the other user's page before that page is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(!othersCode.isFinishing());
        // Both pages submit the correct password, and the stub accepts only the first.
        for (FragmentActivity order : new FragmentActivity[]{first, second}) {
            order.findViewById(R.id.btn_pay).performClick();
            CommuneScreens.waitUntil("the password dialog", () -> shown(dialog(order)));
            type(order, "123456");
        }
        assertEquals("12.50", started(first, PayCodePayResultActivity.class).getStringExtra(PayCodePayResultActivity.AMOUNT));
        // The refusal shows up as a toast with the HTTP reason phrase Conflict.
        CommuneScreens.waitUntil("the second pay refused", () -> "Conflict".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!second.isFinishing());
        // The purse is charged once: 200.00 minus 12.50 is 187.50, not 175.00.
        assertEquals("187.50", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
        assertTrue(store.first("payCodeCharges", Store.eq("tradeNo", tradeNo)).get("paid").getAsBoolean());
    }

    @Test
    public void aSecondChargeBeyondWhatThePurseKeepsIsRefusedNotShownPaid() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110018").userId);
        Activity code = openCode(userId);
        Store store = ApiServer.get().store();
        // This first charge of 120.00 leaves 80.00 of the 200.00.
        PayCodeSocket.charge(store, userId, "120.00", "楼下便利店");
        FragmentActivity first = (FragmentActivity) CommuneScreens.start(started(code, PayCodeOrderActivity.class));
        first.findViewById(R.id.btn_pay).performClick();
        CommuneScreens.waitUntil("the password dialog", () -> shown(dialog(first)));
        type(first, "123456");
        assertEquals("120.00", started(first, PayCodePayResultActivity.class).getStringExtra(PayCodePayResultActivity.AMOUNT));

        // 90.00 is over the remaining 80.00.
        String tradeNo = PayCodeSocket.charge(store, userId, "90.00", "楼下便利店");
        FragmentActivity second = (FragmentActivity) CommuneScreens.start(started(code, PayCodeOrderActivity.class));
        second.findViewById(R.id.btn_pay).performClick();
        CommuneScreens.waitUntil("the password dialog", () -> shown(dialog(second)));
        type(second, "123456");
        // The stub refuses with Payment Required, which shows as a toast.
        CommuneScreens.waitUntil("the pay refused", () -> "Payment Required".equals(ShadowToast.getTextOfLatestToast()));
        // No result page starts and the order page stays open, so a refused charge is never shown
        // as paid.
        assertTrue(shadowOf(second).getNextStartedActivity() == null && !second.isFinishing());
        // The balance is still 80.00, and the charge stays unpaid.
        assertEquals("80.00", store.first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
        assertTrue(!store.first("payCodeCharges", Store.eq("tradeNo", tradeNo)).get("paid").getAsBoolean());
    }

    @Test
    public void choosingAPayWayAndEveryTwoMinutesBringANewCode() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110008").userId);
        FragmentActivity code = (FragmentActivity) openCode(userId);
        Store store = ApiServer.get().store();
        TextView number = code.findViewById(R.id.tv_number);

        // The pay way list is a dialog fragment inside the fragment in id_fragment, so it is
        // looked up in that fragment's child manager.
        code.findViewById(R.id.ll_choisePay).performClick();
        Fragment page = code.getSupportFragmentManager().findFragmentById(R.id.id_fragment);
        CommuneScreens.waitUntil("the pay ways", () -> page.getChildFragmentManager().findFragmentByTag("PayWayNoBalanDialogFragment") != null);
        View ways = page.getChildFragmentManager().findFragmentByTag("PayWayNoBalanDialogFragment").getView();
        // The dialog's view is laid out before an entry is tapped by its text.
        CommuneScreens.layOut(ways);
        CommuneScreens.tap(ways, "通宝");
        // The first code record came from opening the page, and choosing 通宝 issues the second.
        CommuneScreens.waitUntil("a code for the chosen way", () -> store.find("payCodes", Store.eq("userId", userId)).size() == 2);
        assertEquals("通宝", ((TextView) code.findViewById(R.id.tv_payway)).getText().toString());
        JsonObject chosen = store.find("payCodes", Store.eq("userId", userId)).get(1);
        // app_tb is the pay type the stub stored for the chosen way.
        assertEquals("app_tb", chosen.get("paytype").getAsString());
        CommuneScreens.waitUntil("the new code shown", () -> number.getText().toString()
                .equals(chosen.get("paycode").getAsString().substring(0, 4) + " ****** 查看数字"));

        // the page asks for a new code of the chosen way two minutes after the code showed
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        // The third record keeps the chosen pay type, so the timed refresh uses the way picked
        // last and not the first one.
        CommuneScreens.waitUntil("a code two minutes on", () -> store.find("payCodes", Store.eq("userId", userId)).size() == 3);
        assertEquals("app_tb", store.find("payCodes", Store.eq("userId", userId)).get(2).get("paytype").getAsString());
    }

    @Test
    public void withoutAPayPasswordOrACertifiedNameThePageAsksForThem() throws Exception {
        // This user is certified but gets no purse or password, so the page shows the password
        // prompt where the code would be.
        certify(String.valueOf(UserCenterScreens.signIn("13711110011").userId));
        Activity noPassword = openPage();
        CommuneScreens.waitUntil("asked for a password", () -> noPassword.findViewById(R.id.ll_no_pwd).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noPassword.findViewById(R.id.ll_set_code).getVisibility());

        // The second user has a purse but no realNames record.
        PayScreens.purse(String.valueOf(UserCenterScreens.signIn("13711110012").userId), "123456");
        Activity uncertified = openPage();
        CommuneScreens.waitUntil("asked to certify", () -> uncertified.findViewById(R.id.ll_no_certification).getVisibility() == View.VISIBLE);
        uncertified.findViewById(R.id.btn_set_certification).performClick();
        Intent guide = CommuneScreens.next(uncertified);
        // The button leads to the pay guide route that PayGuideCertificationTest opens.
        assertEquals("/pay/pay_guide_certification", guide.getStringExtra("KEY_FRAGMENT"));
    }

    @Test
    public void aChargeBeyondEveryPayWayCannotBePaid() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110013").userId);
        Activity code = openCode(userId);
        // 250.00 is over the 200.00 purse.
        PayCodeSocket.charge(ApiServer.get().store(), userId, "250.00", "楼下便利店");

        FragmentActivity order = (FragmentActivity) CommuneScreens.start(started(code, PayCodeOrderActivity.class));
        // The order page opens with no pay way chosen and with the pay way dialog already open.
        assertEquals("请选择付款方式", ((TextView) order.findViewById(R.id.tv_payway)).getText().toString());
        Fragment ways = order.getSupportFragmentManager().findFragmentByTag("PayWayDialogFragment");
        CommuneScreens.layOut(ways.getView());
        // Tapping the purse entry leaves the label unchanged, because 200.00 cannot cover 250.00.
        CommuneScreens.tap(ways.getView(), "好生活+余额");
        assertEquals("请选择付款方式", ((TextView) order.findViewById(R.id.tv_payway)).getText().toString());
        order.findViewById(R.id.btn_pay).performClick();
        // Paying without a chosen way is stopped by a toast, and the balance stays at 200.00.
        assertEquals("余额不足,请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals("200.00", ApiServer.get().store().first("wallets", Store.eq("userId", userId)).get("balance").getAsString());
    }

    @Test
    public void smallPaymentsWithoutPasswordTurnOnOnceTheAgreementIsAcceptedAndNeedNoPassword() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110014").userId);
        Activity code = openCode(userId);
        // Opens the small-payment setting from the code page's more menu.
        FragmentActivity set = (FragmentActivity) more(code, R.id.tv_nopwd_set, PayCodeNoPwdSetAct.class);
        TextView des = set.findViewById(R.id.tv_des);
        // The setting states a fixed limit of 200.00.
        CommuneScreens.waitUntil("the amount", () -> "小额免密金额为200.00元以内（含200.00），暂未开放自由设置金额".contentEquals(des.getText()));
        Switch on = set.findViewById(R.id.sw);
        // The first tap shows the agreement dialog instead of switching the setting on.
        set.findViewById(R.id.rl_click).performClick();
        CommuneScreens.waitUntil("the agreement", () -> shown(set.getSupportFragmentManager().findFragmentByTag("NoPwdInstruDialogFragment")));
        set.getSupportFragmentManager().findFragmentByTag("NoPwdInstruDialogFragment").getView().findViewById(R.id.tv_sure).performClick();
        CommuneScreens.waitUntil("switched on", on::isChecked);
        // The stub stores the setting as density 1 when it is on, and the later check reads 0 once
        // it is off.
        assertEquals(1, ApiServer.get().store().first("payCodeSettings", Store.eq("userId", userId)).get("density").getAsInt());

        // a small charge is then paid at once: the code's page shows the result
        PayCodeSocket.charge(ApiServer.get().store(), userId, "18.00", "楼下便利店");
        // With the setting on, an 18.00 charge within the 200.00 limit is paid with no order page
        // or password, and the result page starts from the code page.
        Intent result = started(code, PayCodePayResultActivity.class);
        assertEquals("18.00", result.getStringExtra(PayCodePayResultActivity.AMOUNT));
        // This path labels the pay way 好生活+余额支付, unlike the 好生活+余额 of the password path.
        assertEquals("好生活+余额支付", result.getStringExtra(PayCodePayResultActivity.PAYWAY));
        // 200.00 minus 18.00 leaves 182.00.
        assertEquals("182.00", ApiServer.get().store().first("wallets", Store.eq("userId", userId)).get("balance").getAsString());

        // once agreed, it turns off without the agreement
        set.findViewById(R.id.rl_click).performClick();
        CommuneScreens.waitUntil("switched off", () -> !on.isChecked());
        assertEquals(0, ApiServer.get().store().first("payCodeSettings", Store.eq("userId", userId)).get("density").getAsInt());
    }

    @Test
    public void theMoreMenuLeadsToTheCodesInstructions() throws Exception {
        Activity code = openCode(String.valueOf(UserCenterScreens.signIn("13711110015").userId));
        Activity instructions = more(code, R.id.tv_instruction, PayCodeInstrucionActivity.class);
        TextView title = instructions.findViewById(R.id.tv_title);
        CommuneScreens.waitUntil("the instructions", () -> "付款码使用说明".contentEquals(title.getText()));
    }

    /** Picks an entry of the code page's "more" menu; returns the page it opens. */
    private static Activity more(Activity code, int entry, Class<?> type) throws Exception {
        // The menu is a dialog fragment in the child manager of the fragment in id_fragment, the
        // same as the pay way list.
        code.findViewById(R.id.tv_more).performClick();
        Fragment page = ((FragmentActivity) code).getSupportFragmentManager().findFragmentById(R.id.id_fragment);
        CommuneScreens.waitUntil("the menu", () -> shown(page.getChildFragmentManager().findFragmentByTag("PayWaySetMoreDialogFragment")));
        page.getChildFragmentManager().findFragmentByTag("PayWaySetMoreDialogFragment").getView().findViewById(entry).performClick();
        return CommuneScreens.start(started(code, type));
    }

    private static boolean shown(Fragment dialog) {
        // A dialog fragment counts as shown once it exists and has created its view.
        return dialog != null && dialog.getView() != null;
    }

    private static void type(FragmentActivity order, String digits) {
        // Each key is found by a tag equal to its digit, so the digits are typed one click at a
        // time.
        PwdKeyboardView keys = dialog(order).getView().findViewById(R.id.key_board);
        for (char c : digits.toCharArray()) {
            keys.findViewWithTag(String.valueOf(c)).performClick();
        }
    }

    private static Fragment dialog(FragmentActivity order) {
        // Returns whichever instance is current under the tag; after a wrong password that is a
        // new one.
        return order.getSupportFragmentManager().findFragmentByTag("PayCodeDialogFragment");
    }
}
