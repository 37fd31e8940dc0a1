/*
 * Checks the purse's coupon and fubao screens against the local API server: the usable and invalid
 * coupon lists, the coupon explanation page, and the fubao gift list. The shown helper polls until
 * a text expected from the server's answer is laid out, and the tests then assert on every text
 * visible. One test swaps in a failing server handler and re-registers the module's handlers in a
 * finally block, so later tests on the shared server get the normal answers.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiServer;
import stubs.apiserver.modules.UserCenterModule;

/** The purse: usable discounts with their explanation, the invalid ones, and the fubao details. */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** The texts the screen shows once it shows the one given (it comes with the server's answer). */
    private static List<String> shown(Activity screen, String awaited) throws InterruptedException {
        // The decor view covers the whole window, so a text anywhere on the screen counts.
        View root = screen.getWindow().getDecorView();
        CommuneScreens.waitUntil(awaited, () -> {
            // Each poll lays out the window first, since rows added by the server's answer only
            // show after a layout pass.
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains(awaited);
        });
        // The texts are read once more after the wait, from the same laid-out tree.
        return CommuneScreens.texts(root);
    }

    @Test
    public void discountsListTheUsableCouponsAndTheirExplanationAnswersTheQuestions() throws Exception {
        UserCenterScreens.signIn("13900001212");
        Activity discounts = UserCenterScreens.openFragment("/usercenter/mine/pursediscount");
        // Waiting for one usable coupon's title means the list is filled; the coupon seen in the
        // invalid list must then be absent here.
        List<String> usable = shown(discounts, "甄选商城通用券");
        assertTrue(usable.contains("甄选商城通用券") && usable.contains("生鲜专享券"));
        assertFalse(usable.contains("新人礼券"));

        // Tapping the view with that text starts the explanation screen from the discounts
        // activity, which is then built and awaited.
        CommuneScreens.tap(discounts.getWindow().getDecorView(), "说明");
        List<String> introduction = shown(UserCenterScreens.started(discounts), "一个订单可以使用几个优惠券？");
        assertTrue(introduction.contains("一个订单可以使用几个优惠券？"));
        assertTrue(introduction.contains("一个订单只可以使用一张优惠券。"));
    }

    @Test
    public void invalidDiscountsListOnlyTheUsedAndExpiredCoupons() throws Exception {
        UserCenterScreens.signIn("13900001313");
        List<String> invalid = shown(UserCenterScreens.openFragment("/usercenter/mine/purseinvaliddiscount"), "新人礼券");
        assertTrue(invalid.contains("新人礼券"));
        assertFalse(invalid.contains("甄选商城通用券"));
    }

    @Test
    public void theNextUserOnThePhoneIsNotShownTheInvalidCouponsOfThePreviousOne() throws Exception {
        UserBean first = UserCenterScreens.signIn("13900001414");
        // A used-coupon record for the first user makes the server list that coupon as invalid for
        // them, which is the text awaited next.
        JsonObject used = new JsonObject();
        used.addProperty("userId", String.valueOf(first.userId));
        used.addProperty("couponId", "c1");
        ApiServer.get().store().add("usedCoupons", used);
        shown(UserCenterScreens.openFragment("/usercenter/mine/purseinvaliddiscount"), "甄选商城通用券");

        // The second user signs in on the same app; their invalid list must not keep the first
        // user's rows.
        UserCenterScreens.signIn("13900001515");
        // the back end fails the next user's list
        AtomicBoolean failed = new AtomicBoolean();
        // The handler records that it was called and then fails, so the screen can only show rows
        // it kept from before.
        ApiServer.get().register("/mall/app/coupon/getExpireCoupon.json", r -> {
            failed.set(true);
            throw ApiError.fail("网络异常");
        });
        Activity screen;
        try {
            screen = UserCenterScreens.openFragment("/usercenter/mine/purseinvaliddiscount");
            // Waiting on the flag ensures the request reached the server before the finally block
            // puts the normal handlers back.
            CommuneScreens.waitUntil("the failed request", failed::get);
        } finally {
            // Re-registering the module undoes the failing handler even if opening or waiting
            // throws, since later tests share the server.
            new UserCenterModule().register(ApiServer.get());
        }
        // Once the failure is handled, the screen must not show the first user's coupon.
        UserCenterScreens.idle();
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        assertFalse(CommuneScreens.texts(screen.getWindow().getDecorView()).contains("甄选商城通用券"));
    }

    @Test
    public void fubaoDetailsListTheMembersGifts() throws Exception {
        UserCenterScreens.signIn("13900002020");
        List<String> gifts = shown(UserCenterScreens.openFragment("/usercenter/mine/fubao"), "新人福宝");
        assertTrue(gifts.contains("福宝获赠明细") && gifts.contains("福宝交易明细"));
        // Both tab titles are shown, and the gift row carries its name, reason and amount.
        assertTrue(gifts.contains("新人福宝") && gifts.contains("注册赠送") && gifts.contains("100"));
    }
}
