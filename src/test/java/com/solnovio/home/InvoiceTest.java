/*
 * Covers invoicing against a stub API server started once for the class. The first test signs in
 * and waits for the invoice list. It chooses the bills, fills in and submits the apply form, and
 * checks the history and the invoice records in the stub store. The second test builds
 * ApplyInvoiceActivity directly with Robolectric and its own extras, to check that submit follows
 * the company tax-number field.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.home.activity.invoice.ApplyInvoiceActivity;
import com.solnovio.home.activity.invoice.InvoiceHistoryActivity;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Invoice: the paid bills of the member's first house are chosen, applied for, and show in the history. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void applyForPaidBillsThenHistory() throws Exception {
        // Preferences are wiped first, so no earlier sign-in or choice carries over into this
        // test.
        SpHelper.removeAllFiles();
        Screens.signIn("13900000031");
        Activity screen = CommuneScreens.open(EasyRouter.build("/home/activity_invoice"));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Exactly two paid bills must load before anything is tapped.
        CommuneScreens.waitUntil("paid bills", () -> CommuneScreens.count(list) == 2);
        Screens.click(screen, R.id.tv_next);
        // Next with nothing chosen only shows this toast, and no screen starts.
        assertEquals("请选择需要开发票的数据", ShadowToast.getTextOfLatestToast());

        Screens.click(screen, R.id.iv_choice);
        // 241.00 equals two bills of 120.50, the amount the history shows later, so this one tap
        // chooses both bills.
        assertEquals("241.00", ((TextView) screen.findViewById(R.id.tv_price_invoice)).getText().toString());
        Screens.click(screen, R.id.tv_next);
        // The next started Intent must open ApplyInvoiceActivity, carrying the chosen bills.
        Activity apply = CommuneScreens.start(CommuneScreens.next(screen));
        assertTrue(apply instanceof ApplyInvoiceActivity);
        ((EditText) apply.findViewById(R.id.tv_apply_head)).setText("张三");
        ((EditText) apply.findViewById(R.id.et_apply_phone)).setText("13900000031");
        Screens.click(apply, R.id.tv_submit);
        // Submit opens a confirming dialog, and its tv_sure must be pressed before the history
        // screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        Activity history = CommuneScreens.start(CommuneScreens.next(apply));
        assertTrue(history instanceof InvoiceHistoryActivity);
        RecyclerView invoices = history.findViewById(R.id.recycleView);
        // Two invoices must appear, one per chosen bill, each priced 120.50.
        CommuneScreens.waitUntil("invoices", () -> CommuneScreens.count(invoices) == 2);
        CommuneScreens.layOut(history.getWindow().getDecorView());
        assertTrue(CommuneScreens.texts(invoices).contains("￥120.50"));
        // Store.eq matches billTitle against the head typed in above, and both records must carry
        // it.
        assertEquals(2, ApiServer.get().store().find("invoices", Store.eq("billTitle", "张三")).size());
    }

    @Test
    public void aCompanyInvoiceWaitsForItsTaxNumber() {
        // The extras hand the form a price, a contract list ending in a comma and a house id, the
        // same kinds of values the list screen sends.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ApplyInvoiceActivity.class)
                .putExtra("price", "120.50").putExtra("contractNo", "C1,").putExtra("houseIds", "R1001");
        Activity apply = Robolectric.buildActivity(ApplyInvoiceActivity.class, open).setup().get();
        ((EditText) apply.findViewById(R.id.tv_apply_head)).setText("宁夏某公司");
        ((EditText) apply.findViewById(R.id.et_apply_phone)).setText("13900000031");
        // Choosing the company type makes the tax number required, so submit stays disabled while
        // that field is empty.
        Screens.click(apply, R.id.tv_apply_company);
        assertFalse(apply.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) apply.findViewById(R.id.tv_apply_number)).setText("91640100MA76543210");
        // Typing the number alone enables submit, so the button follows the field's text as it
        // changes.
        assertTrue(apply.findViewById(R.id.tv_submit).isEnabled());
    }
}
