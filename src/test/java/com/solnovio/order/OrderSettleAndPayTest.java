package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.renmetor.utils.UrlParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.pay.PayScreens;
import com.solnovio.pay.result.ActivityPayResult;
import com.solnovio.usercenter.UserCenterScreens;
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
        ActivityFrame page = (ActivityFrame) CommuneScreens.open(RouterOrder.jumpOrderHome("0"));
        new ProtocolToOrderConfirm().handleUrl(page,
                new UrlParser("nativeapi://toorderConfirm?goodsid=" + goodsId + "&counts=" + count), null);
        return CommuneScreens.start(CommuneScreens.next(page));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settledGoodsNeedAnAddressAndArePaidAtTheCashier() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110001").userId);
        PayScreens.purse(userId, "123456");
        Activity settle = buyNow("1001", 2);
        assertEquals("合计：¥59.80", text(settle, R.id.tv_totle_price));
        settle.findViewById(R.id.tv_submmit_button).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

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
        PayScreens.waitFor(() -> "59.80".equals(text(cashier, com.solnovio.pay.R.id.tv_payment)));
        PayScreens.type(cashier, "123456");
        android.content.Intent result = CommuneScreens.next(cashier);
        assertEquals(ActivityPayResult.class.getName(), result.getComponent().getClassName());
        Activity shown = CommuneScreens.start(result);
        assertTrue(CommuneScreens.texts(shown.getWindow().getDecorView()).toString(),
                CommuneScreens.texts(shown.getWindow().getDecorView()).contains("订单金额：¥59.80"));
        JsonObject order = ApiServer.get().store().first("orders", Store.eq("userId", userId));
        assertEquals("2", ApiServer.get().store().first("payOrders",
                Store.eq("orderNo", order.get("orderNo").getAsString())).get("orderStatus").getAsString());
    }
}
