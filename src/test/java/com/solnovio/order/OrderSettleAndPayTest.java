/*
 * Tests settlement of goods reached in two ways: from a web page's buy-now link and from the
 * shopping car. It runs against a local API server started for the class. buyNow feeds the
 * toorderConfirm link to its protocol handler on an order screen and starts the settlement that
 * the handler queues; text reads a TextView and is shared with the other order tests. The first
 * test needs an address before submit, pays the settled amount from the purse, and checks the
 * result page and the stored pay order. The second test checks where a settlement's store rows and
 * goods rows lead.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.renmetor.utils.UrlParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.PayScreens;
import com.solnovio.pay.result.ActivityPayResult;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.protocol.ProtocolToOrderConfirm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Buy now from a goods page: the settlement totals the goods, submits the order, the cashier takes it and the result shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderSettleAndPayTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /** The goods page's "buy now" of two of goods 1001 (29.90 each) opens the settlement. */
    static Activity buyNow(String goodsId, int count) throws Exception {
        // An order screen serves as the caller the protocol handler needs, and the handler queues
        // the settlement on it.
        ActivityFrame page = (ActivityFrame) CommuneScreens.open(RouterOrder.jumpOrderHome("0"));
        // The link carries the goods id and the count as its goodsid and counts parameters.
        new ProtocolToOrderConfirm().handleUrl(page,
                new UrlParser("nativeapi://toorderConfirm?goodsid=" + goodsId + "&counts=" + count), null);
        return CommuneScreens.start(CommuneScreens.next(page));
    }

    static String text(Activity screen, int id) {
        // The cast means id must name a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settledGoodsNeedAnAddressAndArePaidAtTheCashier() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110001").userId);
        PayScreens.purse(userId, "123456");
        Activity settle = buyNow("1001", 2);
        // The total is 2 × 29.90 = 59.80.
        assertEquals("合计：¥59.80", text(settle, R.id.tv_totle_price));
        settle.findViewById(R.id.tv_submmit_button).performClick();
        // Without an address, submit is stopped with this toast.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // A default address (isdefault 1) for this user is stored directly on the server. The
        // settlement is then opened again so that it loads the address.
        JsonObject address = new JsonObject();
        address.addProperty("userId", userId);
        address.addProperty("addressId", 7001);
        address.addProperty("receiverName", "李明");
        address.addProperty("mobile", "13800138000");
        address.addProperty("detail", "文三路 90 号");
        address.addProperty("isdefault", "1");
        ApiServer.get().store().add("addresses", address);
        settle = buyNow("1001", 2);
        assertEquals("收货人：李明", text(settle, R.id.tv_address_name));
        settle.findViewById(R.id.tv_submmit_button).performClick();

        FragmentActivity cashier = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(settle));
        // The cashier shows the order's amount once it has loaded.
        PayScreens.waitFor(() -> "59.80".equals(text(cashier, com.solnovio.pay.R.id.tv_payment)));
        PayScreens.type(cashier, "123456");
        // The right password pays the order, and the cashier then queues the result page.
        android.content.Intent result = CommuneScreens.next(cashier);
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        Activity shown = CommuneScreens.start(result);
        // If the amount line is missing, the failure message lists every text on the page.
        assertTrue(CommuneScreens.texts(shown.getWindow().getDecorView()).toString(),
                CommuneScreens.texts(shown.getWindow().getDecorView()).contains("订单金额：¥59.80"));
        JsonObject order = ApiServer.get().store().first("orders", Store.eq("userId", userId));
        // Status 2 on the pay order with the order's orderNo marks the order paid.
        assertEquals("2", ApiServer.get().store().first("payOrders",
                Store.eq("orderNo", order.get("orderNo").getAsString())).get("orderStatus").getAsString());
    }

    /** The settlement's row of a store opens the store, and its goods open the goods' page. */
    @Test
    public void aSettledStoreAndItsGoodsOpenFromTheirRows() throws Exception {
        UserCenterScreens.signIn("13711110009");
        // the user puts the fruit shop's apples and oranges and the water station's water in his car, chosen as they are added
        CommuneScreens.addToCar(1001, 2);
        CommuneScreens.addToCar(1004, 1);
        CommuneScreens.addToCar(1007, 3);
        Activity car = CommuneScreens.open(com.dorvilin.router.RouterCommune.jumpShopCar());
        View carPage = car.getWindow().getDecorView();
        // The car loads its lines asynchronously, so the test waits for one line's text before
        // confirming.
        CommuneScreens.waitUntil("the car's lines", () -> {
            CommuneScreens.layOut(carPage);
            return CommuneScreens.find(carPage, "沃柑 3斤") != null;
        });
        // rb_confirm settles the chosen lines and queues the settlement.
        CommuneScreens.tap(car.findViewById(com.solnovio.commune.R.id.rb_confirm));
        Activity settle = CommuneScreens.start(CommuneScreens.next(car));
        RecyclerView stores = settle.findViewById(R.id.rv_items);
        // The store rows are only created by a layout pass.
        CommuneScreens.layOut(stores.getRootView());

        // The store with several goods uses ll_store_name_multi, while the store with one goods
        // below uses ll_store_name_sg.
        CommuneScreens.tap(stores.getChildAt(0).findViewById(R.id.ll_store_name_multi));
        assertEquals("501", CommuneScreens.next(settle).getStringExtra("storeId"));
        ListView fruit = stores.getChildAt(0).findViewById(R.id.gv_commodity_settement_imag);
        // The fruit store's second goods line is 1004. Tapping it opens the goods' web page with
        // the goods id in the Config extra.
        CommuneScreens.tap(fruit.getChildAt(1).findViewById(R.id.ll_sg_commodity_settement_imags));
        assertEquals(1004, ((SoonWebBuilder) CommuneScreens.next(settle).getParcelableExtra("Config")).getGoodsId());
        // the water station's single line shows the price it was put in the car at
        assertEquals("22.00", ((android.widget.TextView) stores.getChildAt(1).findViewById(R.id.tv_sg_price)).getText().toString());
        CommuneScreens.tap(stores.getChildAt(1).findViewById(R.id.ll_store_name_sg));
        assertEquals("502", CommuneScreens.next(settle).getStringExtra("storeId"));
        CommuneScreens.tap(stores.getChildAt(1).findViewById(R.id.ll_sg_commodity_settement_imags));
        assertEquals(1007, ((SoonWebBuilder) CommuneScreens.next(settle).getParcelableExtra("Config")).getGoodsId());
    }
}
