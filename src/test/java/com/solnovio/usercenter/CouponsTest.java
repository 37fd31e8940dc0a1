/*
 * Exercises the coupons screen, which hosts two CouponsFragment tabs, taken in fragment-manager
 * order as usable (index 0) and used or expired (index 1). Tests find the tabs by walking the
 * activity's fragments and lay out the decor view so RecyclerView rows exist. They then poll the
 * tab texts until the stub server's lists arrive. Together they check that the lists are split,
 * that a rule unfolds and a usable coupon opens its goods page, and that a fresh used tab shows
 * nothing from the usable cache. They also check that both lists reload after a recreate and that
 * coupons marked used on the server leave the usable tab despite the cache.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.usercenter.activity.coupons.CouponsActivity;
import com.solnovio.usercenter.fragment.coupons.CouponsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.apiserver.ApiServer;

/** The coupons page: usable and used/expired coupons in two tabs, a rule unfolded, one put to use. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void usableAndUsedOrExpiredCouponsAreListedApartAndAUsableOneOpensItsGoods() throws Exception {
        UserCenterScreens.signIn("13900008888");
        Activity screen = UserCenterScreens.open("/usercenter/mine/coupons");
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        List<View> tabs = new ArrayList<>();
        // Only CouponsFragment instances count. Their views are collected in manager order, and
        // the asserts that follow treat the first as usable and the second as used or expired.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponsFragment) {
                tabs.add(f.getView());
            }
        }
        // Exactly two tabs are expected; any other count fails before the lists are awaited.
        assertEquals(2, tabs.size());
        // Both tabs load separately, so the wait holds until each shows a coupon of its own kind.
        CommuneScreens.waitUntil("both lists", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return CommuneScreens.texts(tabs.get(0)).contains("甄选商城通用券") && CommuneScreens.texts(tabs.get(1)).contains("新人礼券");
        });
        List<String> usable = CommuneScreens.texts(tabs.get(0));
        assertTrue(usable.contains("生鲜专享券"));
        assertFalse(usable.contains("新人礼券"));
        assertFalse(CommuneScreens.texts(tabs.get(1)).contains("甄选商城通用券"));

        RecyclerView list = tabs.get(0).findViewById(R.id.recycleView);
        // Clicks the unfold arrow of the first usable row; the relayout afterwards lets texts()
        // see the rule it reveals.
        list.getChildAt(0).findViewById(R.id.iv_open).performClick();
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        assertTrue(CommuneScreens.texts(list).contains("使用规则:甄选商城通用，团购/抢购除外"));
        // Lets pending work from the unfold finish before the use button is clicked.
        UserCenterScreens.idle();
        list.getChildAt(0).findViewById(R.id.tv_go_user).performClick();
        // The use button starts a web page. Its SoonWebBuilder config travels as a parcelable, and
        // its URL must lead to the goods of coupon c1.
        Intent goods = CommuneScreens.next(screen);
        SoonWebBuilder page = goods.getParcelableExtra(SoonWebBuilder.Config);
        assertEquals("http://127.0.0.1/mall/coupon/c1.htm", page.getUrl());
    }

    private static View tab(Activity screen, int index) {
        // Same lookup as in the first test, repeated on every call because the fragment views are
        // new after each open or recreate.
        List<View> tabs = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponsFragment) {
                tabs.add(f.getView());
            }
        }
        return tabs.get(index);
    }

    @Test
    public void theUsedOrExpiredTabDoesNotShowTheCachedUsableCoupons() throws Exception {
        UserCenterScreens.signIn("13900008899");
        Activity screen = UserCenterScreens.open("/usercenter/mine/coupons");
        // The first screen loads the usable list, which fills the cache the second fragment must
        // ignore.
        CommuneScreens.waitUntil("the usable ones cached", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return CommuneScreens.texts(tab(screen, 0)).contains("甄选商城通用券");
        });
        // A separate host gets a new CouponsFragment(1), the used or expired kind. commitNow
        // attaches it synchronously so its view exists at once. It must not show the usable
        // coupons cached by the first screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponsFragment invalid = new CouponsFragment(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, invalid).commitNow();
        CommuneScreens.layOut(invalid.getView());
        assertFalse(CommuneScreens.texts(invalid.getView()).contains("甄选商城通用券"));
    }

    @Test
    public void bothListsLoadAgainAfterARotation() throws Exception {
        UserCenterScreens.signIn("13900008866");
        Activity opened = UserCenterScreens.open("/usercenter/mine/coupons");
        // The opened activity's intent is reused to build a controllable copy, and recreate
        // rebuilds it as after a configuration change so both tabs are created anew.
        ActivityController<CouponsActivity> run = Robolectric.buildActivity(CouponsActivity.class, opened.getIntent()).setup();
        run.recreate();
        Activity screen = run.get();
        CommuneScreens.waitUntil("both lists", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return CommuneScreens.texts(tab(screen, 0)).contains("甄选商城通用券") && CommuneScreens.texts(tab(screen, 1)).contains("新人礼券");
        });
        // After the rebuild the used tab still must not show the usable coupon.
        assertFalse(CommuneScreens.texts(tab(screen, 1)).contains("甄选商城通用券"));
    }

    @Test
    public void usableCouponsThatWereAllUsedAreNoLongerListedFromTheCache() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900008877");
        Activity first = UserCenterScreens.open("/usercenter/mine/coupons");
        CommuneScreens.waitUntil("the usable ones cached", () -> {
            CommuneScreens.layOut(first.getWindow().getDecorView());
            return CommuneScreens.texts(tab(first, 0)).contains("甄选商城通用券");
        });
        // Marks c1 and c2 as used for this user on the server only after the usable list was
        // cached, so the cache still holds them.
        for (String id : new String[]{"c1", "c2"}) {
            JsonObject used = new JsonObject();
            used.addProperty("userId", String.valueOf(user.userId));
            used.addProperty("couponId", id);
            ApiServer.get().store().add("usedCoupons", used);
        }
        Activity screen = UserCenterScreens.open("/usercenter/mine/coupons");
        CommuneScreens.waitUntil("both used ones listed as used", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return CommuneScreens.texts(tab(screen, 1)).containsAll(Arrays.asList("甄选商城通用券", "生鲜专享券"));
        });
        // Once the used tab lists both, idle lets any later refresh of the usable tab finish
        // before it is checked.
        UserCenterScreens.idle();
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        assertFalse(CommuneScreens.texts(tab(screen, 0)).contains("甄选商城通用券"));
    }
}
