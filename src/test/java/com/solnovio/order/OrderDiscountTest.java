/*
 * Tests the coupon list opened from a settlement of two of goods 1001, on a fixed 360×800 dp
 * screen. A coupon the order's 59.80 does not reach is marked and can't be picked. Touching
 * 满30减5's box picks it and closes the list. The settlement then shows -¥5.00 and a 54.80 total,
 * and leaving the list by its top back keeps that coupon. The stored order must carry the
 * discounted amount. Results of the coupon list reach the settlement only through receiveResult,
 * called here with the intent the settlement started.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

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
import org.robolectric.shadows.ShadowLooper;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The settlement's coupon list: a coupon the order doesn't reach can't be picked; a picked one lowers the order, and the list's back, at its top, keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderDiscountTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aPickedCouponLowersTheSubmittedOrder() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110021").userId);
        JsonObject address = new JsonObject();
        address.addProperty("userId", userId);
        address.addProperty("addressId", 7021);
        address.addProperty("receiverName", "王芳");
        address.addProperty("mobile", "13800138021");
        address.addProperty("detail", "文二路 8 号");
        address.addProperty("isdefault", "1");
        Store store = ApiServer.get().store();
        // The address is stored before buyNow so the settlement finds it when it loads.
        store.add("addresses", address);
        Activity settle = OrderSettleAndPayTest.buyNow("1001", 2);
        // Only one of the user's coupons is usable on this order before any is picked.
        assertEquals("1张可用", OrderSettleAndPayTest.text(settle, R.id.tv_order_discount_num));

        CommuneScreens.tap(settle.findViewById(R.id.rl_discount_num));
        Intent pick = CommuneScreens.next(settle);
        Activity coupons = CommuneScreens.start(pick);
        View page = coupons.getWindow().getDecorView();
        CommuneScreens.waitUntil("the coupons listed", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, "满100减20") != null;
        });
        // 满100减20 is marked 不满足条件 because the order's 59.80 (54.80 plus the 5.00 taken off below)
        // is under its threshold. Tapping it must leave the list open.
        assertNotNull(CommuneScreens.find(page, "不满足条件"));
        CommuneScreens.tap(page, "满100减20");
        assertFalse(coupons.isFinishing());
        // a finger on 满30减5's box (its square at the row's start) chooses it: down and up where it sits
        CheckBox box = ((View) CommuneScreens.find(page, "满30减5").getParent()).findViewById(R.id.checkbox);
        int[] on = new int[2];
        box.getLocationInWindow(on);
        // x is the box's left edge plus half its square's drawable width, so the touch lands on
        // the square even if the CheckBox is wider than it; y is the box's vertical middle.
        float x = on[0] + box.getButtonDrawable().getIntrinsicWidth() / 2f, y = on[1] + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap on the box.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, after which the list has set its result and finished.
        ShadowLooper.idleMainLooper();
        assertTrue(coupons.isFinishing());

        // Robolectric does not pass a finished activity's result back on its own, so the list's
        // code and intent are delivered to the settlement here.
        Shadows.shadowOf(settle).receiveResult(pick, Shadows.shadowOf(coupons).getResultCode(),
                Shadows.shadowOf(coupons).getResultIntent());
        assertEquals("-¥5.00", OrderSettleAndPayTest.text(settle, R.id.tv_order_discount_num));
        // 59.80 less the 5.00 coupon gives 54.80.
        assertEquals("合计：¥54.80", OrderSettleAndPayTest.text(settle, R.id.tv_totle_price));

        // the list left by its back hands the picked coupon back
        CommuneScreens.tap(settle.findViewById(R.id.rl_discount_num));
        Intent again = CommuneScreens.next(settle);
        Activity left = CommuneScreens.start(again);
        View back = left.findViewById(R.id.iv_toolbar_top_back);
        CommuneScreens.tap(back);
        Rect at = new Rect(), none = new Rect();
        back.getGlobalVisibleRect(at);
        left.findViewById(R.id.checkbox).getGlobalVisibleRect(none);
        // The back's bottom at or above the first checkbox's top (the 不使用优惠券 row) shows it sits at
        // the top, above the choices.
        assertTrue("the back over 不使用优惠券 and the list", at.bottom <= none.top);
        assertTrue(left.isFinishing());
        Shadows.shadowOf(settle).receiveResult(again, Shadows.shadowOf(left).getResultCode(), Shadows.shadowOf(left).getResultIntent());
        // Still -¥5.00: the result left by back carried the coupon picked before, not a cleared
        // choice.
        assertEquals("-¥5.00", OrderSettleAndPayTest.text(settle, R.id.tv_order_discount_num));
        settle.findViewById(R.id.tv_submmit_button).performClick();
        // The order reaches the stub after its request completes, so it is polled for;
        // realOrderAmountShow must equal the discounted total.
        CommuneScreens.waitUntil("the order kept", () -> store.first("orders", Store.eq("userId", userId)) != null);
        assertEquals("54.80", store.first("orders", Store.eq("userId", userId)).get("realOrderAmountShow").getAsString());
    }
}
