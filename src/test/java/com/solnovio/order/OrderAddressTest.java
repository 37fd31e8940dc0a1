/*
 * Checks adding a delivery address against a local API server. Before each test a new account is
 * registered under a mobile built from nanoTime and signed in through the store. Its token and id
 * are then put into the user service, so the form saves under that user. The test then finds the
 * saved record in the store by userId.
 */
package com.solnovio.order;

import com.solnovio.commune.CommuneScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.solnovio.plank.bean.UserBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A new delivery address: a bad phone number is refused, a whole address is saved for the user. */
@RunWith(RobolectricTestRunner.class)
public class OrderAddressTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private Store store;
    private String userId;

    @Before
    public void logIn() throws Exception {
        store = ApiServer.get().store();
        // 138 plus nanoTime modulo 100000000; for example, 123456789012 gives 56789012 and thus
        // 13856789012. A small remainder gives a shorter number.
        String mobile = "138" + (System.nanoTime() % 100000000L);
        // Hex MD5 of abc123; BigInteger drops leading zeros, but register and login receive the
        // same string, so they agree.
        String password = new BigInteger(1, MessageDigest.getInstance("MD5").digest("abc123".getBytes())).toString(16);
        store.register(mobile, password, null);
        JsonObject login = store.login(mobile, password);
        userId = login.get("userId").getAsString();
        // Only the token, userId and customid are filled in, and customid takes the same id text.
        UserBean user = new UserBean();
        user.access_token = login.get("accessToken").getAsString();
        user.userId = Integer.parseInt(userId);
        user.customid = userId;
        RouterLogin.getUserInfoService().updateUserInfo(user);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aBadPhoneIsRefusedAndAWholeAddressIsSaved() throws Exception {
        Activity screen = CommuneScreens.open(RouterOrder.jumpAddAddress());
        type(screen, R.id.et_name, "李明");
        type(screen, R.id.et_phone, "1380013");
        type(screen, R.id.et_province, "浙江省");
        type(screen, R.id.et_city, "杭州市");
        type(screen, R.id.et_county, "西湖区");
        type(screen, R.id.et_detail, "文三路 90 号");
        // performClick runs the save listener directly; the 7-digit phone is refused locally and
        // asserted at once.
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_phone, "13800138000");
        screen.findViewById(R.id.tv_save).performClick();
        // The form finishes once the save has gone through, and only then is the store queried.
        CommuneScreens.waitUntil("the address saved", screen::isFinishing);
        JsonObject saved = store.first("addresses", Store.eq("userId", userId));
        assertEquals("13800138000", saved.get("mobile").getAsString());
        assertTrue(saved.get("detail").getAsString().contains("文三路"));
    }
}
