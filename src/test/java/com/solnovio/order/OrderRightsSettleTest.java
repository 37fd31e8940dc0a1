/*
 * Runs the settlement of a package bought through a right from start to finish, against a local
 * API server started once for the class. settle asks the back end for the package order through
 * ApiCup and waits for the answer. It then hands the answer to the order service's rights
 * settlement and starts the screen that call queues. The first test counts the quantity up, checks
 * the total and the limit toast, pays from the purse at the cashier and follows the bought package
 * to its validity text. The second test checks the address row when the user has a saved default
 * address.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.PayScreens;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A package bought for a right: its settlement shows the right, counts up to the per-user limit, asks what the package needs and hands the order to the cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderRightsSettleTest {

    /**
     * Starts the API server once for the class and points the app at it through the api.server
     * property, built from the port that start returns. This must run before any screen or request
     * reads that property.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    /**
     * Stops the server after all tests of the class so that a later class can start its own.
     */
    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** Opens the settlement of the package bought for right 3001, as a right's page hands on the back end's answer. */
    static Activity settle(String packageId) throws Exception {
        // the screen the order service is called from (a right's page in the app)
        ActivityFrame right = (ActivityFrame) CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        // A one-element array lets the anonymous listener hand its answer out; waitUntil polls the
        // slot until it is no longer null.
        ComboOrderBean[] bean = new ComboOrderBean[1];
        // Asks the back end for the package order of right 3001 and the given package, with the
        // right's page as the caller.
        ApiCup.get().packageOrder(right, SimpleRequest.get().put("rightsId", "3001").put("packageId", packageId), new OnLoadListener<ComboOrderBean>() {
            @Override
            public void onSuccess(ComboOrderBean answer) {
                bean[0] = answer;
            }
        });
        // The answer arrives asynchronously, and jumpRightsSettlement must not run before it or it
        // would get null.
        CommuneScreens.waitUntil("the settlement", () -> bean[0] != null);
        // Passes the bean, the right id and the calling screen. The result callback is empty
        // because the test checks the screen instead.
        RouterOrder.getOrderInfoService().jumpRightsSettlement(bean[0], "3001", right, result -> { });
        // The service only queues the settlement's intent on the calling screen; next takes that
        // intent and start builds the activity from it.
        return CommuneScreens.start(CommuneScreens.next(right));
    }

    @Test
    public void aPackageForARightIsCountedToItsLimitAndPaid() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110027").userId);
        PayScreens.purse(userId, "123456");
        // One copy of package 6002 costs ¥99.00.
        Activity settle = settle("6002");
        assertEquals("免费洗车一次", OrderSettleAndPayTest.text(settle, R.id.rights_name));
        assertEquals("¥99.00", OrderSettleAndPayTest.text(settle, R.id.tv_totle_price));
        View more = settle.findViewById(R.id.amout_view).findViewById(R.id.fl_add);
        // One tap raises the quantity from 1 to 2, so the total doubles: 2 × 99.00 = 198.00.
        more.performClick();
        assertEquals("¥198.00", OrderSettleAndPayTest.text(settle, R.id.tv_totle_price));
        // A further tap shows the limit toast, so this package cannot go past 2 for this user.
        more.performClick();
        assertEquals("不能再增加啦", ShadowToast.getTextOfLatestToast());

        // Submitting creates the package order on the back end and queues the cashier for it.
        settle.findViewById(R.id.tv_submmit_button).performClick();
        FragmentActivity cashier = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(settle));
        // The cashier loads its amount asynchronously. Waiting for 198.00 also shows that the
        // order carried the quantity of 2.
        PayScreens.waitFor(() -> "198.00".equals(OrderSettleAndPayTest.text(cashier, com.solnovio.pay.R.id.tv_payment)));
        // The stored package order keeps both the quantity and the right it was bought for, which
        // the next two asserts read.
        JsonObject order = ApiServer.get().store().first("packageOrders", Store.eq("userId", userId));
        assertEquals(2, order.get("quantity").getAsInt());
        assertEquals("3001", order.get("rightsId").getAsString());

        // paid, the package is the user's: its page shows when it was bought and when it ends, 90 days on
        PayScreens.type(cashier, "123456");
        // Waits until the pay order with the same orderNo has status 2, which these tests treat as
        // paid while 1 means unpaid.
        PayScreens.waitFor(() -> "2".equals(ApiServer.get().store().first("payOrders", Store.eq("orderNo", order.get("orderNo").getAsString())).get("orderStatus").getAsString()));
        assertEquals("com.solnovio.pay.result.ActivityPayResult", CommuneScreens.next(cashier).getComponent().getClassName());
        // The user's package list loads asynchronously, so each poll lays the view out again
        // before it searches for the package name.
        Activity mine = CommuneScreens.open(com.dorvilin.router.RouterPrivilege.myAllPackage());
        PayScreens.waitFor(() -> {
            CommuneScreens.layOut(mine.getWindow().getDecorView());
            return CommuneScreens.find(mine.getWindow().getDecorView(), "亲子游乐季卡") != null;
        });
        CommuneScreens.tap(mine.getWindow().getDecorView(), "亲子游乐季卡");
        Activity combo = CommuneScreens.start(CommuneScreens.next(mine));
        // The expected end time is derived from the stored startTime plus 90 days, in the same
        // pattern, so the check does not depend on the test's own clock.
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String bought = order.get("startTime").getAsString();
        String ends = java.time.LocalDateTime.parse(bought, format).plusDays(90).format(format);
        PayScreens.waitFor(() -> {
            android.widget.TextView validity = combo.findViewById(com.solnovio.privilege.R.id.tv_validity);
            // The view may not exist until the page has loaded, so null counts as not yet shown.
            // The text must be start, 至 and end exactly.
            return validity != null && (bought + "至" + ends).contentEquals(validity.getText());
        });
    }

    @Test
    public void aSavedAddressShowsWithoutTheTipAndItsRowOpensTheChooser() throws Exception {
        // Saves address 7134 as the default of the user with this phone number before the
        // settlement loads.
        com.solnovio.privilege.PrivilegeBuyTest.saveDefaultAddress("13711110134", 7134);
        // 家政服务年卡 holds goods (data/privilege.json)
        Activity settle = settle("6001");
        View row = settle.findViewById(R.id.addressLayout);
        assertNotNull(CommuneScreens.find(row, "收货人：李明"));
        // With a saved address, the add-address hint appears nowhere on the page.
        assertNull(CommuneScreens.find(settle.getWindow().getDecorView(), "添加收货地址"));
        CommuneScreens.tap(row);
        // Tapping the row opens the chooser with the current address id in addressIdCome; 0 is
        // only the fallback if the extra were missing.
        assertEquals(7134, CommuneScreens.next(settle).getIntExtra("addressIdCome", 0));
    }
}
