/*
 * Covers the order module's address chooser and the back arrows of several order screens. A fixed
 * 360x800 dp screen is used so rows can be laid out and found by their text. address seeds address
 * records for a user in the server store. Each test signs in, reaches the settlement through
 * OrderSettleAndPayTest.buyNow, and opens the chooser from the address row. A child screen's
 * result code and Intent are passed to the parent's receiveResult by hand, which is how the parent
 * sees the choice.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.order.activity.CommodityAddressListActivity;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import stubs.apiserver.ApiServer;

/**
 * The settlement's address is chosen from the user's addresses; one without a detailed address isn't offered; one added
 * there reads its province and city once. The order screens' back arrows.
 */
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

    /**
     * Writes detail and detailAddress with the same text; isDefault is stored as the string 1 or
     * 0. An empty detail makes an address that the chooser leaves out.
     */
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
        // 7031 is the default, so the settlement shows it first; 7033 has an empty detail.
        address(userId, 7031, "李明", "文三路 90 号", "1");
        address(userId, 7032, "王芳", "文二路 8 号", "0");
        address(userId, 7033, "赵强", "", "0");
        Activity settle = OrderSettleAndPayTest.buyNow("1001", 1);
        assertEquals("收货人：李明", OrderSettleAndPayTest.text(settle, R.id.tv_address_name));

        CommuneScreens.tap(settle.findViewById(R.id.ll_address));
        Intent choose = CommuneScreens.next(settle);
        Activity list = CommuneScreens.start(choose);
        View rows = list.getWindow().getDecorView();
        // Rows appear only after the list loads, so each poll lays the view out again before
        // searching.
        CommuneScreens.waitUntil("the addresses listed", () -> {
            CommuneScreens.layOut(rows);
            return CommuneScreens.find(rows, "王芳") != null;
        });
        // This is checked only after 王芳 is listed, so the absence doesn't just come from an
        // unloaded list.
        assertNull(CommuneScreens.find(rows, "赵强"));
        CommuneScreens.tap(rows, "王芳");

        // Tapping the row finishes the chooser with a result; handing that result to the
        // settlement updates the receiver it shows.
        Shadows.shadowOf(settle).receiveResult(choose, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        assertEquals("收货人：王芳", OrderSettleAndPayTest.text(settle, R.id.tv_address_name));
    }

    @Test
    public void anAddressAddedOnTheChooserReadsItsProvinceAndCityOnce() throws Exception {
        UserCenterScreens.signIn("13711110038");
        Activity settle = OrderSettleAndPayTest.buyNow("1001", 1);
        CommuneScreens.tap(settle.findViewById(R.id.ll_address));
        Activity list = CommuneScreens.start(CommuneScreens.next(settle));
        CommuneScreens.tap(list.findViewById(R.id.tv_add_address));
        Intent add = CommuneScreens.next(list);
        Activity form = CommuneScreens.start(add);
        // Each text goes to the field at the same index in fields.
        String[] typed = {"李明", "13800138038", "浙江省", "杭州市", "西湖区", "文三路 90 号"};
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_county, R.id.et_detail};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        }
        CommuneScreens.tap(form.findViewById(R.id.tv_save));
        CommuneScreens.waitUntil("the address saved", form::isFinishing);

        // The form's result is handed to the list, which then lists the new address.
        Shadows.shadowOf(list).receiveResult(add, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        View rows = list.getWindow().getDecorView();
        CommuneScreens.waitUntil("the address listed once", () -> {
            CommuneScreens.layOut(rows);
            // The expected row names the province, city and county once each, with two spaces
            // before the detail; a region read twice would not match.
            return CommuneScreens.find(rows, "地址：浙江省 杭州市 西湖区  文三路 90 号") != null;
        });
    }

    /** Taps the screen's back arrow, which closes it. */
    private static void back(Activity screen) {
        CommuneScreens.tap(screen.findViewById(R.id.iv_title_bar_left));
        // Closing must be immediate, with no dialog or wait in between.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOrderScreensBackArrowsShowAndLeave() throws Exception {
        int userId = UserCenterScreens.signIn("13711110039").userId;
        // the chooser returns the address it was opened with
        address(String.valueOf(userId), 7039, "李明", "文三路 90 号", "1");
        Activity settle = OrderSettleAndPayTest.buyNow("1001", 1);
        CommuneScreens.tap(settle.findViewById(R.id.ll_address));
        Activity list = CommuneScreens.start(CommuneScreens.next(settle));
        View rows = list.getWindow().getDecorView();
        CommuneScreens.waitUntil("the addresses listed", () -> {
            CommuneScreens.layOut(rows);
            return CommuneScreens.find(rows, "李明") != null;
        });
        back(list);
        // Leaving by the back arrow still sets a result: the chooser returns address 7039 under
        // KEY_RESULT_ADDRESS.
        assertEquals(7039, ((AppConsigneeInfor.Address) Shadows.shadowOf(list).getResultIntent()
                .getSerializableExtra(CommodityAddressListActivity.KEY_RESULT_ADDRESS)).addressId);

        // 申请售后's way, and 退货退款's form it opens
        CommodityOrderBean bean = (CommodityOrderBean) GsonUtils.jsonToBean(
                OrderRefundTest.order(userId, 8839, 40).toString(), CommodityOrderBean.class);
        // The service choice screen receives the order as a Serializable bean, built from the JSON
        // that OrderRefundTest.order returns for order 8839.
        Activity choose = CommuneScreens.open(RouterOrder.jumpOrderServiceChoose().withSerializable("commodityOrderBean", bean));
        CommuneScreens.tap(choose.findViewById(R.id.ll_feedback_reason_goodmoney));
        // Tapping the goods-and-money row opens its form; that form's back arrow is checked first,
        // then the choice screen's own.
        back(CommuneScreens.start(CommuneScreens.next(choose)));
        back(choose);

        // the refund form, from a waiting request's 修改申请
        OrderRefundTest.order(userId, 8840, 30);
        // A request in state 0 for order 8840, with its userId added, lets the details screen show
        // the modify button.
        JsonObject asked = JsonParser.parseString("{\"requestId\":9940,\"orderId\":\"8840\",\"refundType\":1,"
                + "\"refundReason\":\"快递一直未送到\",\"state\":0,\"stateType\":0,\"refundAmount\":59.8,\"returnPic\":[]}").getAsJsonObject();
        asked.addProperty("userId", String.valueOf(userId));
        ApiServer.get().store().add("refunds", asked);
        Activity refund = CommuneScreens.open(RouterOrder.jumpOrderRefundDetails().withLong("orderId", 8840));
        CommuneScreens.waitUntil("the refund shown", () -> {
            CommuneScreens.layOut(refund.getWindow().getDecorView());
            return CommuneScreens.find(refund.getWindow().getDecorView(), "修改申请") != null;
        });
        CommuneScreens.tap(refund.getWindow().getDecorView(), "修改申请");
        back(CommuneScreens.start(CommuneScreens.next(refund)));

        // the picture pager
        back(CommuneScreens.open(RouterOrder.jumpBigImg().withInt("mInitPosition", 0)
                .withStringArrayList("mImgUrls", new ArrayList<>(Collections.singletonList("http://img.example/evaluation/5001_1.jpg")))));

        // the album: the crop of a folder's photo, back to the folders, then out
        Activity album = OrderSelectPhotoTest.cameraFolder();
        View page = album.getWindow().getDecorView();
        GridView photos = album.findViewById(R.id.gridview);
        // Clicking the first photo and then crop opens the crop screen, whose back arrow closes
        // only that screen.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        CommuneScreens.tap(page, "裁剪");
        back(CommuneScreens.start(CommuneScreens.next(album)));
        // Inside a folder, the back arrow returns to the folder list rather than finishing the
        // album. After the looper idles, the Camera folder is listed with its count of 2, and the
        // next tap leaves.
        CommuneScreens.tap(album.findViewById(R.id.iv_title_bar_left));
        assertFalse(album.isFinishing());
        ShadowLooper.idleMainLooper();
        CommuneScreens.layOut(page);
        assertNotNull(CommuneScreens.find(page, "Camera（2）"));
        back(album);
    }
}
