package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.apiserver.ApiServer;

/** The settlement's address is chosen from the user's addresses; one without a detailed address isn't offered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderAddressChooseTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static void address(String userId, int id, String name, String detail, String isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("userId", userId);
        address.addProperty("addressId", id);
        address.addProperty("receiverName", name);
        address.addProperty("mobile", "13800138031");
        address.addProperty("detail", detail);
        address.addProperty("detailAddress", detail);
        address.addProperty("isdefault", isDefault);
        ApiServer.get().store().add("addresses", address);
    }

    @Test
    public void anotherAddressIsChosenForTheOrder() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110031").userId);
        address(userId, 7031, "李明", "文三路 90 号", "1");
        address(userId, 7032, "王芳", "文二路 8 号", "0");
        address(userId, 7033, "赵强", "", "0");
        Activity settle = OrderSettleAndPayTest.buyNow("1001", 1);
        assertEquals("收货人：李明", OrderSettleAndPayTest.text(settle, R.id.tv_address_name));

        CommuneScreens.tap(settle.findViewById(R.id.ll_address));
        Intent choose = CommuneScreens.next(settle);
        Activity list = CommuneScreens.start(choose);
        View rows = list.getWindow().getDecorView();
        CommuneScreens.waitUntil("the addresses listed", () -> {
            CommuneScreens.layOut(rows);
            return CommuneScreens.find(rows, "王芳") != null;
        });
        assertNull(CommuneScreens.find(rows, "赵强"));
        CommuneScreens.tap(rows, "王芳");

        Shadows.shadowOf(settle).receiveResult(choose, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        assertEquals("收货人：王芳", OrderSettleAndPayTest.text(settle, R.id.tv_address_name));
    }
}
