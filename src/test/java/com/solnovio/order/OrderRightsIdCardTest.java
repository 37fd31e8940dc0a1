/*
 * Settles a package that needs the buyer's real name along two routes. Through
 * OrderRightsSettleTest.settle, submitting checks the id card before the address, an address is
 * added through ShangchengOrderAdressAct, and the package order is read back from the store.
 * Through the package list and detail, the id number goes into the field on the address row. Each
 * new screen is started by hand from the intent the one before fired, and the address form's
 * result is handed back to the settlement through Robolectric.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvilin.router.RouterPrivilege;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.order.activity.ShangchengOrderAdressAct;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * A package that needs the buyer's real name: its settlement asks for the id card, then the address, and its order keeps both.
 * Its own class: the pay service (one per process) lets a second payment through only a second after the last, on the test clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderRightsIdCardTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Points api.server at the started stub server before any settlement calls it.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPackageWithGoodsNeedsAnIdCardThenAnAddressWhichItsOrderKeeps() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110029").userId);
        // 家政服务年卡 holds goods and needs the buyer's real name (data/privilege.json)
        Activity settle = OrderRightsSettleTest.settle("6001");
        settle.findViewById(R.id.tv_submmit_button).performClick();
        // Submitting with nothing filled in stops at the id card toast first.
        assertEquals("请输入身份证信息", ShadowToast.getTextOfLatestToast());
        ((EditText) settle.findViewById(R.id.cardEdit)).setText("330106199001011234");
        // With a card number but no address, the next check is the address.
        settle.findViewById(R.id.tv_submmit_button).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        CommuneScreens.tap(settle.findViewById(R.id.addressLayout));
        // Tapping the address row starts the address form, checked by its class name.
        Intent add = CommuneScreens.next(settle);
        assertEquals(ShangchengOrderAdressAct.class.getName(), add.getComponent().getClassName());
        Activity form = CommuneScreens.start(add);
        // The two arrays pair each field with its text, index by index.
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_detail};
        String[] typed = {"李明", "13800138000", "浙江省", "杭州市", "文三路 90 号"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        form.findViewById(R.id.tv_save).performClick();
        // Saving finishes the form; the poll waits for that before its result is read.
        CommuneScreens.waitUntil("the address saved", form::isFinishing);
        // Hands the form's result back to the settlement for the intent that started it, so the
        // new address reaches the settlement.
        Shadows.shadowOf(settle).receiveResult(add, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        settle.findViewById(R.id.tv_submmit_button).performClick();
        // Takes the intent the final submit fired; only the stored order is checked after it.
        CommuneScreens.next(settle);
        // The package order is found by the user id as a string and must keep the typed card
        // number in card_num and the address's detail.
        JsonObject order = ApiServer.get().store().first("packageOrders", Store.eq("userId", userId));
        assertEquals("330106199001011234", order.get("card_num").getAsString());
        assertEquals("文三路 90 号", order.getAsJsonObject("address").get("detail").getAsString());
    }

    @Test
    public void theIdCardFieldIsLabelledAndShownOnlyForARealNamePackage() throws Exception {
        UserCenterScreens.signIn("13711110046");
        // Package 6002 has no cardEdit shown, unlike 6001.
        assertFalse(OrderRightsSettleTest.settle("6002").findViewById(R.id.cardEdit).isShown());
        EditText card = OrderRightsSettleTest.settle("6001").findViewById(R.id.cardEdit);
        CommuneScreens.tap(card);
        assertEquals("请输入身份证号", String.valueOf(card.getHint()));

        // the package's own 立即付款: its address row asks for the id card
        Activity list = CommuneScreens.open(RouterPrivilege.comboPackageList());
        View rows = list.getWindow().getDecorView();
        CommuneScreens.waitUntil("the packages listed", () -> {
            CommuneScreens.layOut(rows);
            return CommuneScreens.find(rows, "家政服务年卡") != null;
        });
        CommuneScreens.tap(rows, "家政服务年卡");
        Activity detail = CommuneScreens.start(CommuneScreens.next(list));
        View page = detail.getWindow().getDecorView();
        // The detail's pay button text includes the price, so polling on it waits for the package
        // to load.
        CommuneScreens.waitUntil("the package shown", () -> CommuneScreens.find(page, "¥299.00 立即付款") != null);
        CommuneScreens.tap(page, "¥299.00 立即付款");
        Activity settle = CommuneScreens.start(CommuneScreens.next(detail));
        CommuneScreens.layOut(settle.getWindow().getDecorView());
        // On this route the id number goes into et_cart_num, whose hint must match cardEdit's.
        EditText number = settle.findViewById(R.id.et_cart_num);
        CommuneScreens.tap(number);
        assertEquals("请输入身份证号", String.valueOf(number.getHint()));
        number.requestFocus();
        number.setText("330106199001011234");
        // The number passes here too: the submit stops at the address toast, not at the id card
        // one.
        settle.findViewById(R.id.tv_submmit_button).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }
}
