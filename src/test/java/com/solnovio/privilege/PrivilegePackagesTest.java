package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.router.RouterPrivilege;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The packages (combos) on sale, and the ones the user holds. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegePackagesTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static View shown(Activity screen, String text) throws InterruptedException {
        View page = screen.getWindow().getDecorView();
        CommuneScreens.waitUntil(text + " shown", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, text) != null;
        });
        return page;
    }

    /** Signs in the user and gives him one 亲子游乐季卡 (6002); its record adds another. */
    private static JsonObject holdsOne(String mobile) throws Exception {
        JsonObject held = new JsonObject();
        held.addProperty("userId", String.valueOf(UserCenterScreens.signIn(mobile).userId));
        held.addProperty("packageId", "6002");
        ApiServer.get().store().add("userPackages", held);
        return held;
    }

    @Test
    public void thePackagesOnSaleAreListed() throws Exception {
        View page = shown(CommuneScreens.open(RouterPrivilege.comboPackageList()), "家政服务年卡");
        assertNotNull(CommuneScreens.find(page, "亲子游乐季卡"));
    }

    @Test
    public void theUsersPackagesAreTheOnesHeHolds() throws Exception {
        JsonObject held = holdsOne("13711110007");
        Activity mine = CommuneScreens.open(RouterPrivilege.myAllPackage());
        View page = shown(mine, "亲子游乐季卡");
        assertNull(CommuneScreens.find(page, "家政服务年卡"));
        // a held package's page shows each right's uses and days left
        CommuneScreens.tap(page, "亲子游乐季卡");
        Activity combo = CommuneScreens.start(CommuneScreens.next(mine));
        View rights = shown(combo, "亲子乐园畅玩");
        assertNotNull(CommuneScreens.texts(rights).toString(), CommuneScreens.find(rights, "次数：1"));
        assertNotNull(CommuneScreens.find(rights, "期限：剩余90天"));
    }

    @Test
    public void aHeldPackageLeadsToHisRightsAndAtItsLimitOffersNoBuy() throws Exception {
        JsonObject held = holdsOne("13711110234");
        // one of the two a user may buy: he may buy again, or see his rights of it
        Activity list = CommuneScreens.open(RouterPrivilege.comboPackageList());
        CommuneScreens.tap(shown(list, "亲子游乐季卡"), "亲子游乐季卡");
        Activity combo = CommuneScreens.start(CommuneScreens.next(list));
        View page = shown(combo, "¥99.00 立即付款");
        CommuneScreens.tap(page, "查看我的权益");
        shown(CommuneScreens.start(CommuneScreens.next(combo)), "次数：1");

        // holding both, he may only see his rights
        ApiServer.get().store().add("userPackages", held);
        CommuneScreens.tap(shown(list, "亲子游乐季卡"), "亲子游乐季卡");
        TextView done = CommuneScreens.start(CommuneScreens.next(list)).findViewById(R.id.rb_done);
        CommuneScreens.waitUntil("no buy", () -> "查看我的权益".contentEquals(done.getText()));
    }

    @Test
    public void aHolderCantOrderPastHisLimit() throws Exception {
        JsonObject held = holdsOne("13711110235");
        // holding one of the two a user may buy, he may order one more
        Activity list = CommuneScreens.open(RouterPrivilege.comboPackageList());
        CommuneScreens.tap(shown(list, "亲子游乐季卡"), "亲子游乐季卡");
        Activity combo = CommuneScreens.start(CommuneScreens.next(list));
        CommuneScreens.tap(shown(combo, "¥99.00 立即付款"), "¥99.00 立即付款");
        Activity settle = CommuneScreens.start(CommuneScreens.next(combo));
        CommuneScreens.tap(shown(settle, "亲子游乐季卡").findViewById(com.solnovio.order.R.id.fl_add));
        assertEquals("不能再增加啦", ShadowToast.getTextOfLatestToast());

        // holding both by the time he submits, he is refused
        ApiServer.get().store().add("userPackages", held);
        CommuneScreens.tap(settle.findViewById(com.solnovio.order.R.id.tv_submmit_button));
        CommuneScreens.waitUntil("refused", () -> "每人限购2份".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ApiServer.get().store().first("packageOrders", Store.eq("userId", held.get("userId").getAsString())));
    }
}
