/*
 * Drives the shop car screen end to end under Robolectric, against a stub API server that is
 * restarted and signed into before each test, so every test starts with an empty car. Goods go in
 * through CommuneScreens.addToCar, and the car is opened by its route. Rows are found by title in
 * the laid-out RecyclerView through line and count, both of which read the shared car field. Tests
 * tap plus, minus, check, the quantity dialog, settle and delete, then wait for the server's
 * answer to redraw the rows or raise a toast. The settle test follows the order on to the settle
 * and cashier screens and back to the car.
 */
package com.solnovio.commune.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.google.gson.JsonObject;
import com.solnovio.pay.PayScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** The shop car: its lines from the server, counts (and a count typed in its dialog), choosing, deleting and settling; the tip of two deliveries. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShopCarTest {

    /** A fresh server for each test. */
    @Before
    public void backEnd() throws Exception {
        // start is given port 0, and the port it returns goes into api.server, so the app's
        // requests reach this test's own server.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        // the car's route lets only a signed-in user through (login's interceptor)
        userId = String.valueOf(com.solnovio.usercenter.UserCenterScreens.signIn("13800138000").userId);
    }

    /**
     * Stopping after each test pairs with the start before each test, so no car lines or addresses
     * carry over to the next test.
     */
    @After
    public void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * The car screen that line and count search. Each call to openCar replaces it, so rows are
     * always read from the latest opened screen.
     */
    private Activity car;
    /**
     * Set before each test from the sign-in; the settle test stores its address under this id.
     */
    private String userId;

    /**
     * Returns only once the oranges' row is drawn, which shows the server's lines have arrived.
     * Every test that calls it has put goods 1004 in the car first, because the wait depends on
     * that row.
     */
    private void openCar() throws Exception {
        car = CommuneScreens.open(RouterCommune.jumpShopCar());
        CommuneScreens.waitUntil("the car's lines", () -> line("沃柑") != null);
    }

    /** The user puts two apples, the oranges and three waters in his car from their goods pages. */
    private static void fill() throws Exception {
        // Later assertions start from these counts: the apples at 2, so one plus gives 3, and the
        // oranges at 1, so a minus is refused.
        CommuneScreens.addToCar(1001, 2);
        CommuneScreens.addToCar(1004, 1);
        CommuneScreens.addToCar(1007, 3);
    }

    @Test
    public void aNewUsersCarIsEmptyUntilHeAddsGoods() throws Exception {
        // The car is opened before anything is added, so the first wait checks the empty text of a
        // user with no lines. The later addToCar and openCar then show a car holding the oranges
        // alone.
        car = CommuneScreens.open(RouterCommune.jumpShopCar());
        CommuneScreens.waitUntil("an empty car", () -> CommuneScreens.texts(car.getWindow().getDecorView()).contains("这里什么都没有哦~"));
        CommuneScreens.addToCar(1004, 1);
        openCar();
        assertEquals("1", count("沃柑"));
        assertTrue(line("红富士苹果") == null && line("天然矿泉水") == null);
    }

    /** The row of the goods whose title holds the name, laid out on the screen. */
    private View line(String name) {
        View root = car.getWindow().getDecorView();
        // Laying the window out first makes the RecyclerView create its children, and only rows
        // attached this way are searched. null comes back when no row's title contains the name,
        // which tests use to assert that a line is gone.
        CommuneScreens.layOut(root);
        RecyclerView rows = car.findViewById(R.id.rv_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(R.id.rb_goods_title);
            // Matching is by substring, so a name matches any goods whose title contains it.
            if (title != null && title.getText().toString().contains(name)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The row must be present: when line returns null, the findViewById call throws
     * NullPointerException.
     */
    private String count(String name) {
        return ((TextView) line(name).findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void plusAndChoosingStayAndACountBelowOneIsRefused() throws Exception {
        fill();
        openCar();
        assertEquals("2", count("红富士苹果"));
        // One plus takes the apples from 2 to 3. The row is redrawn only after the server answers,
        // hence the wait.
        line("红富士苹果").findViewById(R.id.fl_add).performClick();
        CommuneScreens.waitUntil("count 3", () -> "3".equals(count("红富士苹果")));
        line("沃柑").findViewById(R.id.fl_check).performClick();
        CommuneScreens.waitUntil("oranges not chosen", () -> !line("沃柑").findViewById(R.id.iv_check).isSelected());
        // the car opened again shows what the server kept
        openCar();
        // Reading 3 on the newly opened screen shows that the plus reached the server, not just
        // the old screen's row.
        CommuneScreens.waitUntil("count 3 kept", () -> "3".equals(count("红富士苹果")));
        assertFalse(line("沃柑").findViewById(R.id.iv_check).isSelected());
        line("沃柑").findViewById(R.id.fl_check).performClick();
        CommuneScreens.waitUntil("oranges chosen", () -> line("沃柑").findViewById(R.id.iv_check).isSelected());

        assertEquals("1", count("沃柑"));
        // The oranges sit at 1, so this minus is refused. The count must still read 1 after the
        // message, showing that nothing lowered it on the screen either.
        line("沃柑").findViewById(R.id.fl_sub).performClick();
        CommuneScreens.waitUntil("the server's message", () -> "商品数量不能小于1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", count("沃柑"));
    }

    /** Opens the quantity dialog of the goods by a tap on its count. */
    private View quantity(String name) {
        // The tap on the count opens the dialog. The latest shown dialog's window is returned so
        // callers can find its plus, minus, confirm and cancel views.
        CommuneScreens.tap(line(name).findViewById(R.id.tv_number));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aCountTypedInItsDialogIsKeptOnConfirmAndDroppedOnCancel() throws Exception {
        fill();
        openCar();
        View dialog = quantity("红富士苹果");
        // Starting from 2, two pluses and one minus give 2 + 1 + 1 − 1 = 3 in the dialog's own
        // field before anything is sent.
        CommuneScreens.tap(dialog.findViewById(R.id.edite_num_plus));
        CommuneScreens.tap(dialog.findViewById(R.id.edite_num_plus));
        CommuneScreens.tap(dialog.findViewById(R.id.edite_num_minus));
        assertEquals("3", ((TextView) dialog.findViewById(R.id.edite_num_num)).getText().toString());
        // tv_phone_call is this dialog's confirm button; once it is tapped, the row must read 3 as
        // well.
        CommuneScreens.tap(dialog.findViewById(R.id.tv_phone_call));
        CommuneScreens.waitUntil("count 3", () -> "3".equals(count("红富士苹果")));

        dialog = quantity("红富士苹果");
        // One plus makes the field 4, but cancel closes the dialog and the row keeps 3, so a
        // cancelled count is not applied.
        CommuneScreens.tap(dialog.findViewById(R.id.edite_num_plus));
        CommuneScreens.tap(dialog.findViewById(R.id.tv_cancel));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3", count("红富士苹果"));
    }

    @Test
    public void chosenLinesAreSettledOrderedAndLeaveTheCarTheRestIsDeleted() throws Exception {
        // A default address (isdefault "1") owned by the signed-in user is stored before the car
        // opens, so the settle screen can show its receiver.
        JsonObject address = new JsonObject();
        address.addProperty("userId", userId);
        address.addProperty("addressId", 7001);
        address.addProperty("receiverName", "李明");
        address.addProperty("mobile", "13800138000");
        address.addProperty("detail", "文三路 90 号");
        address.addProperty("isdefault", "1");
        ApiServer.get().store().add("addresses", address);
        fill();
        openCar();
        // the apples (2 at 29.90) and the water (3 at 22.00) stay chosen, not the oranges
        assertTrue(line("红富士苹果").findViewById(R.id.iv_check).isSelected());
        // Unchecking the oranges leaves the apples and the water as the chosen lines.
        line("沃柑").findViewById(R.id.fl_check).performClick();
        CommuneScreens.waitUntil("oranges not chosen", () -> !line("沃柑").findViewById(R.id.iv_check).isSelected());
        car.findViewById(R.id.rb_confirm).performClick();
        // The next started intent is the settle screen. It is started by hand and laid out before
        // its texts are read.
        Activity settle = CommuneScreens.start(CommuneScreens.next(car));
        CommuneScreens.layOut(settle.getWindow().getDecorView());
        List<String> shown = CommuneScreens.texts(settle.getWindow().getDecorView());
        // 2 × 29.90 = 59.80 and 3 × 22.00 = 66.00 give the total of 125.80. The receiver and both
        // store names must appear with it.
        assertTrue(shown.toString(), shown.contains("合计：¥125.80") && shown.contains("收货人：李明")
                && shown.contains("邻里鲜果铺") && shown.contains("社区粮油水站"));

        settle.findViewById(com.solnovio.order.R.id.tv_submmit_button).performClick();
        Activity cashier = CommuneScreens.start(CommuneScreens.next(settle));
        // Submitting opens the cashier, which must ask for the same 125.80.
        PayScreens.waitFor(() -> "125.80".equals(((TextView) cashier.findViewById(com.solnovio.pay.R.id.tv_payment)).getText().toString()));

        openCar();
        // the car draws its cached lines first, then the server's
        CommuneScreens.waitUntil("the settled lines gone", () -> line("红富士苹果") == null && line("天然矿泉水") == null);
        // The oranges, left out of the order, are still in the car. Choosing and deleting them
        // must raise the server's success toast and then empty the car.
        line("沃柑").findViewById(R.id.fl_check).performClick();
        CommuneScreens.waitUntil("oranges chosen", () -> line("沃柑").findViewById(R.id.iv_check).isSelected());
        ((TextView) car.findViewById(R.id.iv_toolbar_top_right)).performClick();
        CommuneScreens.waitUntil("deleted", () -> "删除购物车商品成功".equals(ShadowToast.getTextOfLatestToast()));
        CommuneScreens.waitUntil("the car empties", () -> CommuneScreens.texts(car.getWindow().getDecorView()).contains("这里什么都没有哦~"));
    }

    @Test
    public void theTipOfGoodsToPickAndToSendClosesOnItsTap() throws Exception {
        // the spinach is picked up at the store, the oranges are sent
        CommuneScreens.addToCar(1005, 1);
        CommuneScreens.addToCar(1004, 1);
        openCar();
        // The tip shows because the car holds goods to pick up and goods to send. After the tap
        // its close view is gone from the hierarchy, so the test checks for null rather than for a
        // hidden view.
        CommuneScreens.tap(car.findViewById(R.id.rl_close));
        CommuneScreens.waitUntil("the tip closed", () -> line("沃柑") != null && car.findViewById(R.id.rl_close) == null);
    }

    @Test
    public void theTipOfGoodsToPickAndToSendGoesWithTheLastGoodsToPick() throws Exception {
        CommuneScreens.addToCar(1005, 1);
        CommuneScreens.addToCar(1004, 1);
        openCar();
        // The tip is present while the car holds both kinds of goods.
        assertTrue(car.findViewById(R.id.rl_close) != null);
        // the spinach alone chosen, and deleted
        line("沃柑").findViewById(R.id.fl_check).performClick();
        CommuneScreens.waitUntil("oranges not chosen", () -> !line("沃柑").findViewById(R.id.iv_check).isSelected());
        ((TextView) car.findViewById(R.id.iv_toolbar_top_right)).performClick();
        // Deleting the only chosen line removes the spinach, the last goods to pick up. The tip
        // must go with it while the oranges remain.
        CommuneScreens.waitUntil("the spinach gone", () -> line("有机菠菜") == null && line("沃柑") != null);
        CommuneScreens.waitUntil("the tip gone", () -> line("沃柑") != null && car.findViewById(R.id.rl_close) == null);
    }

    @Test
    public void deletingOrSettlingWithNothingChosenAsksForAChoice() throws Exception {
        fill();
        openCar();
        // Every line that starts out chosen is unchosen in turn, and each click waits for the
        // server before the next one.
        for (String name : new String[]{"红富士苹果", "沃柑", "天然矿泉水"}) {
            if (line(name).findViewById(R.id.iv_check).isSelected()) {
                String chosen = name;
                line(name).findViewById(R.id.fl_check).performClick();
                CommuneScreens.waitUntil("unchosen", () -> !line(chosen).findViewById(R.id.iv_check).isSelected());
            }
        }
        // Settling with nothing chosen only raises the toast asking for a choice.
        car.findViewById(R.id.rb_confirm).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion read a toast raised by the delete tap, not
        // the one left over from settling.
        ShadowToast.reset();
        car.findViewById(R.id.iv_toolbar_top_right).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }
}
