/*
 * Opens the combo payment's success and failure pages through their fragment routes, with the stub
 * back end running for the whole class. Both pages get the same pay and order beans, built by
 * open. The success test waits for the button's text before it checks the amount line and follows
 * the button. The failure test checks the reason and the order number, then gives up and reads the
 * result the page hands back.
 */
package com.solnovio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.oldcashier.OldOpenPrivilegeAndComboActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The result pages of a combo's payment, opened by their routes in the app's fragment host. */
@RunWith(RobolectricTestRunner.class)
public class PayComboResultTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // ApiServer.start(0) returns the port the stub listens on, and that address goes into the
        // api.server property before any test opens a page.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Both tests share this order: pay id 90004, package user 7001 and a price of 99.00. payError
     * is null for the success page and is the reason to show for the failure page.
     */
    private static Activity open(String route, String payError) throws Exception {
        SoonPayBean pay = new SoonPayBean("90004");
        pay.setPackageUserId("7001");
        pay.setPayError(payError);
        PayPreBean order = new PayPreBean();
        order.ordercode = "SO202612140004";
        order.orderdes = "套餐：家庭保洁季卡";
        order.totalPriceShow = "99.00";
        return CommuneScreens.open(EasyRouter.buildByFragment(route)
                .withParcelable("pay_info", pay).withParcelable("order_info", order));
    }

    @Test
    public void aPaidComboShowsItsAmountAndLeadsToTheCombo() throws Exception {
        Activity page = open("/pay/FragmentPayComboSuccess", null);
        TextView confirm = page.findViewById(R.id.btn_confirm);
        // the order's flag (3: a combo, data/pay.json) names the button
        CommuneScreens.waitUntil("the order's flag", () -> "查看我的套餐".contentEquals(confirm.getText()));
        // The amount line is the order's totalPriceShow, 99.00, followed by 元, two spaces and the
        // success text.
        assertEquals("99.00元  付款成功", ((TextView) page.findViewById(R.id.tv_pay_state)).getText().toString());
        confirm.performClick();
        Intent next = CommuneScreens.next(page);
        assertEquals(OldOpenPrivilegeAndComboActivity.class.getName(), next.getComponent().getClassName());
        // The package user id comes from the pay bean set in open, not from the order bean.
        assertEquals("7001", next.getStringExtra("packageUserId"));
    }

    @Test
    public void aFailedComboShowsTheReasonAndGivingUpAnswersItsCaller() throws Exception {
        Activity page = open("/pay/FragmentPayComboFail", "余额不足");
        View root = page.getWindow().getDecorView();
        CommuneScreens.waitUntil("the reason", () -> CommuneScreens.find(root, "余额不足") != null);
        assertEquals("订单号：SO202612140004", ((TextView) page.findViewById(R.id.tv_order_code)).getText().toString());
        page.findViewById(R.id.bt_give_up).performClick();
        assertTrue(page.isFinishing());
        // getIntExtra falls back to 0, so a result without pay_state fails here instead of
        // passing.
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("pay_state", 0));
    }
}
