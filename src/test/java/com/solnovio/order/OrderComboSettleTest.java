/*
 * Drives a package purchase end to end against the stub API server: sign in, fund the wallet, open
 * the package list, tap a package, pay from its detail, submit the settlement and type the
 * password on the cashier. It then checks the user's packages and the stored wallet. Each next
 * screen is the intent the previous activity started, taken with CommuneScreens.next and started
 * by hand. The phone number, the wallet password and the 99.00 price must agree across the steps.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.router.RouterPrivilege;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.PayScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;

/** Buying a package from the list: its page, its settlement, then the cashier; the paid package is among the user's packages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderComboSettleTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the stub take any free port. The screens below reach it through the
        // api.server property, which is set here before any of them opens.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPackageIsSettledPaidAndHeld() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110008").userId);
        // Sets the payment password 123456, which is typed on the cashier later. The final balance
        // check depends on the balance this leaves in the wallet.
        PayScreens.purse(userId, "123456");
        Activity list = CommuneScreens.open(RouterPrivilege.comboPackageList());
        View rows = list.getWindow().getDecorView();
        // The list fills in after its request returns, so the window is laid out again on each
        // poll until the package's row exists.
        CommuneScreens.waitUntil("the packages listed", () -> {
            CommuneScreens.layOut(rows);
            return CommuneScreens.find(rows, "亲子游乐季卡") != null;
        });
        CommuneScreens.tap(rows, "亲子游乐季卡");
        Activity detail = CommuneScreens.start(CommuneScreens.next(list));
        View page = detail.getWindow().getDecorView();
        // The price button text is only there once the package detail has loaded.
        CommuneScreens.waitUntil("the package shown", () -> CommuneScreens.find(page, "¥99.00 立即付款") != null);
        CommuneScreens.tap(page, "¥99.00 立即付款");
        Activity settle = CommuneScreens.start(CommuneScreens.next(detail));
        View screen = settle.getWindow().getDecorView();
        CommuneScreens.layOut(screen);
        // The texts themselves are the failure message, so a missing package name shows what the
        // settlement did show.
        assertTrue(CommuneScreens.texts(screen).toString(), CommuneScreens.texts(screen).contains("亲子游乐季卡"));

        settle.findViewById(R.id.tv_submmit_button).performClick();
        FragmentActivity cashier = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(settle));
        // Waits for the cashier to show 99.00 before typing, so the password goes to the order
        // just submitted.
        PayScreens.waitFor(() -> "99.00".equals(OrderSettleAndPayTest.text(cashier, com.solnovio.pay.R.id.tv_payment)));
        PayScreens.type(cashier, "123456");
        // The intent the cashier starts after payment is taken but not opened; the purchase is
        // checked through the package list instead.
        CommuneScreens.next(cashier);

        Activity mine = CommuneScreens.open(RouterPrivilege.myAllPackage());
        View held = mine.getWindow().getDecorView();
        CommuneScreens.waitUntil("the package held", () -> {
            CommuneScreens.layOut(held);
            return CommuneScreens.find(held, "亲子游乐季卡") != null;
        });
        // 101.00 is the wallet's balance before payment less the 99.00 paid, read from the stub's
        // stored wallet row rather than from any screen.
        assertEquals("101.00", ApiServer.get().store().first("wallets", stubs.apiserver.Store.eq("userId", userId)).get("balance").getAsString());
    }
}
