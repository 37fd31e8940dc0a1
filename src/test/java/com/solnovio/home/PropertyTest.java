/*
 * Robolectric tests of the property-fee screens against a local API server whose store lasts for
 * the whole class: paid-bill records, including after a rotation, paying a month, and deposits.
 * Each test wipes the app's kept preferences and signs in with its own mobile number. It waits on
 * the main looper until the house name appears, and confirms the house in the switcher dialog
 * before bills load. Results are checked both on screen and in the server's store. The helpers
 * find a fragment by class and count a list's adapter data; other test classes use bills too.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.home.activity.property.PaySuccessActivity;
import com.solnovio.home.activity.property.PaymentRecordsActivity;
import com.solnovio.home.activity.property.PropertyPayActivity;
import com.solnovio.home.fragment.property.PropertyPayCurrentYearFragment;
import com.solnovio.home.fragment.property.PropertyPayedFragment;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Property fees: the paid bills' records; a month's bill is paid and the result page shows the order. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // One server serves every test in the class, so orders and bills written by one test stay
        // in the store for the next.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Returns the first fragment in the manager's list that is an instance of the type, subclasses
     * included. It throws an AssertionError naming the type when none is attached.
     */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        // requireView throws if the fragment has no view yet, so the activity must already be set
        // up.
        return fragment(screen, type).requireView();
    }

    static int bills(RecyclerView list) {
        // A SwipeRecyclerView's getAdapter returns its wrapper, so the adapter it was given is
        // fetched through getOriginAdapter.
        RecyclerView.Adapter<?> adapter = list instanceof com.yanzhenjie.recyclerview.SwipeRecyclerView
                ? ((com.yanzhenjie.recyclerview.SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        // This counts data items, not child views, so it is right before any layout. It throws
        // ClassCastException if the adapter is not a BaseQuickAdapter.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    @Test
    public void recordsListThePaidBills() throws Exception {
        // A distinct mobile per test keeps users apart in the shared store; signIn registers a
        // number only if it is absent.
        SpHelper.removeAllFiles();
        Screens.signIn("13900000042");
        PropertyPayActivity screen = Robolectric.buildActivity(PropertyPayActivity.class).setup().get();
        // The house name showing means the member's houses have come back from the server.
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("阳光花园"));
        Screens.click(screen, R.id.tv_right_record);
        // The records screen is started from the intent that the tap asked for.
        FragmentActivity records = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(screen));
        // The list is taken before the house is confirmed, so that bills can watch it fill.
        RecyclerView payments = page(records, PropertyPayedFragment.class).findViewById(R.id.recycleView);
        Screens.click(records, R.id.tv_change);
        // Confirming a house in the switcher is what makes the records load that house's bills.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.await(() -> bills(payments) == 2);
        // Rows must be laid out before their texts can be read.
        CommuneScreens.layOut(records.getWindow().getDecorView());
        assertTrue(CommuneScreens.texts(payments).contains("2026-10-08缴费"));
    }

    /** A rotation re-creates the records' lists, which still load the chosen house's paid bills. */
    @Test
    public void recordsLoadAfterARotation() throws Exception {
        SpHelper.removeAllFiles();
        Screens.signIn("13900000044");
        PropertyPayActivity screen = Robolectric.buildActivity(PropertyPayActivity.class).setup().get();
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("阳光花园"));
        Screens.click(screen, R.id.tv_right_record);
        // The records screen is built through a controller from the started intent, so that it can
        // be re-created.
        ActivityController<PaymentRecordsActivity> run = Robolectric.buildActivity(PaymentRecordsActivity.class, CommuneScreens.next(screen)).setup();
        run.recreate();
        // The fragment is looked up on the new activity after recreate, because the old views
        // belong to the destroyed one.
        RecyclerView payments = page(run.get(), PropertyPayedFragment.class).findViewById(R.id.recycleView);
        Screens.click(run.get(), R.id.tv_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.await(() -> bills(payments) == 2);
    }

    @Test
    public void payAMonthThenResultAndRecords() throws Exception {
        SpHelper.removeAllFiles();
        Screens.signIn("13900000041");
        // the home tab's property button starts the screen by its class
        ActivityController<PropertyPayActivity> run = Robolectric.buildActivity(PropertyPayActivity.class).setup();
        PropertyPayActivity screen = run.get();
        // The current-year page's view holds the bill list, the pay button and the total.
        View page = page(screen, PropertyPayCurrentYearFragment.class);
        RecyclerView list = page.findViewById(R.id.recycleView);
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("阳光花园"));
        // the user confirms the house in the house switcher (the bills follow the chosen house)
        Screens.click(screen, R.id.tv_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.await(() -> bills(list) == 2);
        // Paying with no month ticked only raises a toast.
        page.findViewById(R.id.tv_pay).performClick();
        assertEquals("请至少选择一个月份", ShadowToast.getTextOfLatestToast());

        // Layout gives the list child views, which getChildAt needs.
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.rl_check).performClick();
        // Ticking the first month alone makes the total show that bill's amount.
        assertEquals("合计：￥120.50", ((TextView) page.findViewById(R.id.mTvPrice)).getText().toString());
        page.findViewById(R.id.tv_pay).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The choice dialog refuses to pay until a method is picked.
        choice.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        choice.findViewById(R.id.ll_zfb).performClick();
        choice.findViewById(R.id.tv_pay).performClick();

        Store store = ApiServer.get().store();
        // Order creation runs off the main thread, so this polls the store until a property order
        // appears.
        CommuneScreens.waitUntil("order", () -> store.first("orders", Store.eq("kind", "property")) != null);
        JsonObject order = store.first("orders", Store.eq("kind", "property"));
        // The order's amount equals the total shown for the ticked month.
        assertEquals("120.50", order.get("amount").getAsString());
        // the pay credentials came back: the app waits for the user to come back from paying
        PropertyPayCurrentYearFragment thisYear = fragment(screen, PropertyPayCurrentYearFragment.class);
        // getGoPay turns true once the pay credentials have come back, so the screen now waits for
        // the user to return.
        Screens.await(thisYear::getGoPay);
        // the user pays on the pay page and comes back
        JsonObject paid = new JsonObject();
        paid.addProperty("status", "PAY_SUCCESS");
        // The order is marked as paid in the store by its orderId, which the return check then
        // reads.
        store.update("orders", Store.eq("orderId", order.get("orderId").getAsString()), paid);
        // Pausing and resuming stands for coming back from the pay page, and it is what triggers
        // the status check.
        run.pause().resume();
        Intent[] result = new Intent[1];
        CommuneScreens.waitUntil("pay result", () -> {
            // getNextStartedActivity hands out each started intent once, so the first
            // PaySuccessActivity intent seen is kept and others are skipped.
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                result[0] = next;
            }
            return result[0] != null;
        });
        Activity success = CommuneScreens.start(result[0]);
        // The result page shows the id of the order the server made.
        assertEquals(order.get("orderId").getAsString(), ((TextView) success.findViewById(R.id.tv_order)).getText().toString());
        // The server marks the paid month's bill as paid.
        assertTrue(store.first("bills", Store.eq("dbid", "R1001-1")).get("paid").getAsBoolean());
    }

    @Test
    public void aDepositAfterTheRoomIsChosenAgainPaysTheChargeItemShown() throws Exception {
        SpHelper.removeAllFiles();
        Screens.signIn("13900000043");
        PropertyPayActivity screen = Robolectric.buildActivity(PropertyPayActivity.class).setup().get();
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("阳光花园"));
        // The deposit tab's submit opens the deposit screen.
        page(screen, com.solnovio.home.fragment.property.PrestorePayFragment.class).findViewById(R.id.tv_submit).performClick();
        Activity deposit = CommuneScreens.start(CommuneScreens.next(screen));
        TextView item = deposit.findViewById(R.id.tv_type);
        // When the room's charge items load, the first one is shown.
        Screens.await(() -> "物业费".equals(item.getText().toString()));
        Screens.click(deposit, R.id.ll_choice);
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "垃圾清运费");
        // Picking an item in the dialog replaces the item shown.
        assertEquals("垃圾清运费", item.getText().toString());
        // the room is chosen again: its charge items come anew and the first is shown
        Screens.click(deposit, R.id.tv_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Choosing the room again reloads its items and resets the shown item to the first,
        // dropping the earlier pick.
        Screens.await(() -> "物业费".equals(item.getText().toString()));

        ((android.widget.EditText) deposit.findViewById(R.id.tv_price)).setText("50");
        Screens.click(deposit, R.id.tv_submit);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.ll_zfb).performClick();
        choice.findViewById(R.id.tv_pay).performClick();
        Store store = ApiServer.get().store();
        CommuneScreens.waitUntil("order", () -> store.first("orders", Store.eq("kind", "deposit")) != null);
        // The deposit order carries the id of the item shown after the reload, not the one picked
        // before it.
        assertEquals("C1", store.first("orders", Store.eq("kind", "deposit")).get("chargeItemID").getAsString());
    }

    /** Paying a deposit by WeChat hands the order to WeChat; the order's loading closes, also when WeChat can't open. */
    @Test
    public void aDepositPaidByWeChatClosesTheOrdersLoading() throws Exception {
        SpHelper.removeAllFiles();
        Screens.signIn("13900000045");
        PropertyPayActivity screen = Robolectric.buildActivity(PropertyPayActivity.class).setup().get();
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("阳光花园"));
        page(screen, com.solnovio.home.fragment.property.PrestorePayFragment.class).findViewById(R.id.tv_submit).performClick();
        Activity deposit = CommuneScreens.start(CommuneScreens.next(screen));
        Screens.await(() -> "物业费".equals(((TextView) deposit.findViewById(R.id.tv_type)).getText().toString()));
        ((android.widget.EditText) deposit.findViewById(R.id.tv_price)).setText("50");
        Screens.click(deposit, R.id.tv_submit);
        Dialog choice = ShadowDialog.getLatestDialog();
        // ll_wx is picked as the pay method this time.
        choice.findViewById(R.id.ll_wx).performClick();
        choice.findViewById(R.id.tv_pay).performClick();
        // The dialog shown last after paying is the order's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // the order is made, then WeChat is asked to open its mini program (it is not installed here)
        Screens.await(() -> "您未安装微信客户端！".equals(ShadowToast.getTextOfLatestToast()));
        // The order exists in the store, so the loading closed after the order was made, not
        // before.
        assertTrue(ApiServer.get().store().first("orders", Store.eq("kind", "deposit")) != null);
        // The loading is dismissed even though WeChat could not be opened.
        assertFalse(loading.isShowing());
    }

    /** A room chosen again whose charge items fail to load leaves no charge item to pay a deposit with. */
    @Test
    public void aRoomWhoseChargeItemsFailToLoadTakesNoDeposit() throws Exception {
        SpHelper.removeAllFiles();
        Screens.signIn("13900000046");
        PropertyPayActivity screen = Robolectric.buildActivity(PropertyPayActivity.class).setup().get();
        Screens.await(() -> ((TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("阳光花园"));
        page(screen, com.solnovio.home.fragment.property.PrestorePayFragment.class).findViewById(R.id.tv_submit).performClick();
        Activity deposit = CommuneScreens.start(CommuneScreens.next(screen));
        Screens.await(() -> "物业费".equals(((TextView) deposit.findViewById(R.id.tv_type)).getText().toString()));
        // the back end fails the room's charge items when the room is chosen again
        ApiServer.get().register("/pay/property/getChargeItem/R1001", r -> {
            throw stubs.apiserver.ApiError.fail("科目不存在");
        });
        try {
            Screens.click(deposit, R.id.tv_change);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            // String.valueOf turns a missing toast into the text null, so startsWith never meets a
            // null.
            Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取到预存科目失败"));
        } finally {
            // The module's routes are registered again in finally, so later tests on the shared
            // server get the normal charge items even if the wait times out.
            new stubs.apiserver.modules.HomeModule().register(ApiServer.get());
        }
        ((android.widget.EditText) deposit.findViewById(R.id.tv_price)).setText("50");
        Screens.click(deposit, R.id.tv_submit);
        // With no charge item left, submitting a deposit only raises a toast.
        assertEquals("暂无预存科目", ShadowToast.getTextOfLatestToast());
    }
}
