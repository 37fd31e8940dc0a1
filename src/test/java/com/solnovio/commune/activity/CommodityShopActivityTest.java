/*
 * Drives the shop goods screen in Robolectric against a local stub API server that the class
 * starts once and points the app at through the api.server system property. The test opens shop
 * 502 through the router and waits for both water goods. It then taps the price order twice and
 * checks that the order flips. Last, it checks that the title's class and search entries ask for
 * the mall class screen and the search screen. The water and sortByPrice helpers read and change
 * the same list, so each tap first waits for the list to stop refreshing.
 */
package com.solnovio.commune.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorvilin.router.RouterCommune;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.solnovio.commune.activity.search.CommoditySearchAty;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.apiserver.ApiServer;

/** A shop's goods, sorted by price as the user taps the price order; its classes and search. */
@RunWith(RobolectricTestRunner.class)
public class CommodityShopActivityTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the server take any free port; the port it returns goes into the base
        // address, and this is set before any screen in the class opens.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        // Stops the server after every test in the class has run, so the next test class can start
        // its own.
        ApiServer.stop();
    }

    /**
     * Titles of the two water goods the stubbed shop lists; filtering by them drops prices and
     * other texts, so the order checks see titles only.
     */
    private static final List<String> WATER = List.of("天然矿泉水 18.9L", "纯净水 18.9L");

    private static List<String> water(Activity shop) {
        // Lays the window out first so the RecyclerView binds its rows; the texts then come back
        // top to bottom, for example pure water first after the first price tap.
        CommuneScreens.layOut(shop.getWindow().getDecorView());
        return CommuneScreens.texts(shop.findViewById(R.id.rv_items)).stream()
                .filter(WATER::contains).collect(Collectors.toList());
    }

    /** Taps the price order once the list is done refreshing: a list still refreshing takes no new refresh. */
    private static void sortByPrice(Activity shop) throws InterruptedException {
        SmartRefreshLayout refresh = shop.findViewById(R.id.smartRefresh);
        // Without this wait the tap would be dropped during a refresh, and the following order
        // check would time out.
        CommuneScreens.waitUntil("the list refreshed", () -> refresh.getState() == RefreshState.None);
        CommuneScreens.tap(shop.findViewById(R.id.tv_commodity_shop_price_order));
    }

    @Test
    public void theShopShowsItsGoodsAndSortsThemByPrice() throws Exception {
        // The extras shopId, shopName and type name the shop whose goods the screen asks the
        // server for.
        Activity shop = CommuneScreens.open(RouterCommune.jumpCommodityShop()
                .withInt("shopId", 502).withString("shopName", "社区粮油水站").withInt("type", 0));
        // Waits for both goods so that the first tap sorts a list that has finished loading.
        CommuneScreens.waitUntil("the shop's goods", () -> water(shop).size() == 2);

        sortByPrice(shop);
        CommuneScreens.waitUntil("cheaper first", () -> water(shop).equals(List.of("纯净水 18.9L", "天然矿泉水 18.9L")));
        // A second tap reverses the order, which puts the dearer mineral water first again and so
        // matches WATER.
        sortByPrice(shop);
        CommuneScreens.waitUntil("dearer first", () -> water(shop).equals(List.of("天然矿泉水 18.9L", "纯净水 18.9L")));

        // a shop's page offers the mall's classes and search in its title
        CommuneScreens.tap(shop.findViewById(R.id.tv_sort));
        // The component's class name shows which screen the tap asked for; the tap starts nothing
        // here.
        assertEquals(CommodityMainSortActivity.class.getName(), CommuneScreens.next(shop).getComponent().getClassName());
        CommuneScreens.tap(shop.findViewById(R.id.tv_search));
        assertEquals(CommoditySearchAty.class.getName(), CommuneScreens.next(shop).getComponent().getClassName());
    }
}
