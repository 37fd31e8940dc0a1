/*
 * Robolectric tests of the package list, its sorting and area filter, and the packages a user
 * holds, run against a stub API server that is started once for the class and stopped after it.
 * Each test seeds the server's store directly, for example adding userPackages records, and then
 * drives the screens through CommuneScreens, polling laid-out text until the expected rows appear.
 * Holding two packages is reached by adding the same record twice, which is how the limit cases
 * are set up.
 */
package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.router.RouterPrivilege;
import com.google.gson.JsonObject;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.privilege.fragment.FragmentComboPackageList;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The packages (combos) on sale, and the ones the user holds. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegePackagesTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The port returned by the server goes into the api.server property before any screen
        // opens, so every request in the class reaches the stub.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Each poll lays out the window before searching, so rows bound after the last layout are
     * measured and found; the decor view is returned for later finds and taps.
     */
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
        // The stored object is returned so a test can add it once more and give the user a second
        // holding of 6002.
        ApiServer.get().store().add("userPackages", held);
        return held;
    }

    @Test
    public void thePackagesOnSaleAreListed() throws Exception {
        View page = shown(CommuneScreens.open(RouterPrivilege.comboPackageList()), "家政服务年卡");
        assertNotNull(CommuneScreens.find(page, "亲子游乐季卡"));
    }

    /**
     * Both the default order the list is expected to show and the filter that picks package names
     * out of the list's texts.
     */
    private static final List<String> PACKAGES = List.of("家政服务年卡", "亲子游乐季卡");

    /** The packages the list shows, top to bottom. */
    private static List<String> packages(View page) {
        // The root view is laid out, not only the fragment's view, so the whole window is measured
        // before the list is read.
        CommuneScreens.layOut(page.getRootView());
        // Texts other than the two names, such as prices, are dropped, and the names keep the
        // order in which the list yields them.
        return CommuneScreens.texts(page.findViewById(R.id.rv_items)).stream().filter(PACKAGES::contains).collect(Collectors.toList());
    }

    /** Opens the city panel with a first tap on 城市, under the sort row over the dimmed list, and picks the city's area. */
    private static void pickArea(View page, String city, String area) throws InterruptedException {
        View panel = page.findViewById(R.id.ll_city);
        // The panel must start closed so that the tap below opens it.
        CommuneScreens.waitUntil("the panel closed", () -> panel.getVisibility() == View.GONE);
        CommuneScreens.tap(page.findViewById(R.id.rl_select_city));
        // Alpha 1 on the panel and its background means any fade-in has finished, so the positions
        // measured next are final.
        CommuneScreens.waitUntil("the cities", () -> panel.getVisibility() == View.VISIBLE && panel.getAlpha() == 1
                && page.findViewById(R.id.fl_city_background).getAlpha() == 1);
        CommuneScreens.layOut(page.getRootView());
        int[] row = new int[2];
        int[] at = new int[2];
        page.findViewById(R.id.rl_select_city).getLocationInWindow(row);
        panel.getLocationInWindow(at);
        // The panel's top must equal the city row's top plus its height: a row at y 200 that is 48
        // high puts the panel at 248.
        assertEquals(row[1] + page.findViewById(R.id.rl_select_city).getHeight(), at[1]);
        CommuneScreens.tap(page.findViewById(R.id.rv_citys), city);
        // The areas appear after the city is picked, so the window is laid out again before one of
        // them is tapped.
        CommuneScreens.layOut(page.getRootView());
        CommuneScreens.tap(page.findViewById(R.id.rv_business_area), area);
    }

    @Test
    public void theListSortsBySalesAndPriceAndNarrowsToACitysArea() throws Exception {
        // get() throws if the activity has no FragmentComboPackageList, which fails the test
        // before any wait.
        FragmentComboPackageList list = (FragmentComboPackageList) ((FragmentActivity) CommuneScreens.open(RouterPrivilege.comboPackageList()))
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentComboPackageList).findFirst().get();
        View page = list.getView();
        CommuneScreens.waitUntil("银川市's packages", () -> packages(page).equals(PACKAGES));

        // 销量: the least sold first; 价格: the dearest first, then the cheapest
        CommuneScreens.tap(page.findViewById(R.id.rl_sale_num));
        CommuneScreens.waitUntil("least sold first", () -> packages(page).equals(List.of("亲子游乐季卡", "家政服务年卡")));
        CommuneScreens.tap(page.findViewById(R.id.rl_sale_price));
        CommuneScreens.waitUntil("dearest first", () -> packages(page).equals(PACKAGES));
        // A second tap on 价格 reverses the order, from dearest first to cheapest first.
        CommuneScreens.tap(page.findViewById(R.id.rl_sale_price));
        CommuneScreens.waitUntil("cheapest first", () -> packages(page).equals(List.of("亲子游乐季卡", "家政服务年卡")));

        // 银川市's 和平路商圈 has the playground's package only; 杭州市's 武林商圈 none
        pickArea(page, "银川市", "和平路商圈");
        CommuneScreens.waitUntil("the area's package", () -> packages(page).equals(List.of("亲子游乐季卡")));
        pickArea(page, "杭州市", "武林商圈");
        // With no rows there are no names to compare, so the fragment's Empty state is checked
        // instead.
        CommuneScreens.waitUntil("no package", () -> list.getCurrentState() == FragmentRefreshList.State.Empty);
        assertNotNull(CommuneScreens.find(page, "暂无数据"));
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
        // The page's texts are the failure message, which shows what was shown in place of the use
        // count.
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
        // At the limit, the button that would buy reads 查看我的权益 instead.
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
        // He holds one of two and the order already counts one, so raising the quantity is refused
        // with a toast.
        CommuneScreens.tap(shown(settle, "亲子游乐季卡").findViewById(com.solnovio.order.R.id.fl_add));
        assertEquals("不能再增加啦", ShadowToast.getTextOfLatestToast());

        // holding both by the time he submits, he is refused
        ApiServer.get().store().add("userPackages", held);
        CommuneScreens.tap(settle.findViewById(com.solnovio.order.R.id.tv_submmit_button));
        CommuneScreens.waitUntil("refused", () -> "每人限购2份".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves no packageOrders record for this user.
        assertNull(ApiServer.get().store().first("packageOrders", Store.eq("userId", held.get("userId").getAsString())));
    }
}
