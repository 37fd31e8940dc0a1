/*
 * Covers WeChat payment from the cashier. Before WeChat's package is installed, paying only shows
 * a toast. Once a package is installed under WeChat's name, the cashier stores a payTrades record,
 * and on resume it polls the order's status. One test sets the stored status to 2 before resuming
 * and expects the success page showing the order; the other leaves the status unchanged and
 * expects the failure result. Each test signs in its own user and uses its own order id, so they
 * can share the back end started once for the class.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Paying by WeChat: the request goes to WeChat's app, and back on the cashier the order's status is polled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PayWeChatTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void weChatNeedsItsAppAndThePolledPaidStatusOpensTheSuccessPage() throws Exception {
        UserCenterScreens.signIn("13711110021");
        ActivityController<ActivityCashier> controller = PayScreens.cashier("90001");
        ActivityCashier cashier = controller.get();
        CommuneScreens.tap(cashier.findViewById(R.id.rv_items), "微信支付");
        PayScreens.pay(cashier);
        // No package is installed yet, so the cashier only toasts; idling the looper lets queued
        // work run before the package is added.
        assertEquals("您未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        handToWeChat(cashier);
        // WeChat pays on its side; the user comes back to the cashier
        JsonObject paid = new JsonObject();
        // The stored order is changed directly, as the payment side would change it, before the
        // cashier resumes and polls.
        paid.addProperty("orderStatus", "2");
        ApiServer.get().store().update("payOrders", Store.eq("orderNo", "SO202612140001"), paid);
        // Pausing and then resuming acts out the user coming back from WeChat's app, and that
        // resume is what leads to the status polling.
        controller.pause().resume();

        CommuneScreens.waitUntil("the result page", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent result = shadowOf(cashier).getNextStartedActivity();
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertTrue(((SoonPayBean) result.getParcelableExtra("pay_info")).isPaySuccess());
        // The result intent is started here so the result page's own loading of the order can be
        // checked.
        View page = CommuneScreens.start(result).getWindow().getDecorView();
        CommuneScreens.waitUntil("the order shown", () -> CommuneScreens.find(page, "订单号：SO202612140001") != null);
        assertEquals("微信支付", ((TextView) page.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aStatusStillUnpaidAfterFivePollsFailsThePayment() throws Exception {
        UserCenterScreens.signIn("13711110026");
        ActivityController<ActivityCashier> controller = PayScreens.cashier("90002");
        ActivityCashier cashier = controller.get();
        CommuneScreens.tap(cashier.findViewById(R.id.rv_items), "微信支付");
        handToWeChat(cashier);
        // the user leaves WeChat without paying
        controller.pause().resume();

        // The order stays unpaid, so this wait spans all the polls named in the test before the
        // failure page is started.
        CommuneScreens.waitUntil("the result page", () -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent result = shadowOf(cashier).getNextStartedActivity();
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        assertEquals("支付失败", ((SoonPayBean) result.getParcelableExtra("pay_info")).getPayError());
    }

    /** Pays with WeChat's app on the device; returns once the request went to it. */
    private static void handToWeChat(ActivityCashier cashier) throws Exception {
        // Registers a package under WeChat's name with the shadow package manager so that the
        // cashier finds WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // not WeChat's own signature: the SDK then sends nothing
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(cashier.getPackageManager()).installPackage(weChat);
        PayScreens.pay(cashier);
        // The trade is looked up by the order number the cashier displays, not by the id the test
        // used to open the cashier.
        String orderNo = ((TextView) cashier.findViewById(R.id.tv_order_num)).getText().toString();
        // Done once the back end holds a trade for this order and no dialog fragment remains, that
        // is, once the cashier's request has finished.
        CommuneScreens.waitUntil("handed to WeChat", () -> ApiServer.get().store().first("payTrades", Store.eq("orderNo", orderNo)) != null
                && !loading(cashier));
        // A started activity at this point could only be the result page, which would mean the
        // payment failed before reaching WeChat.
        assertNull("failed before WeChat", shadowOf(cashier).peekNextStartedActivity());
    }

    private static boolean loading(ActivityCashier cashier) {
        // Any DialogFragment counts as the loading dialog; with none, including an empty fragment
        // list, the method returns false.
        for (Fragment f : cashier.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return true;
            }
        }
        return false;
    }
}
