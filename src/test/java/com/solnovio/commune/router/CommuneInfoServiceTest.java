/*
 * Calls the mall's router service as another module would and checks the intents it starts,
 * against a stub API server shared by the class. Each test opens the car screen first so that an
 * activity is running. It then calls a service method and reads the next started intent with
 * CommuneScreens.next, checking the intent's target class and extras. For input the service
 * rejects, it checks instead that nothing starts within 3 seconds.
 */
package com.solnovio.commune.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.activity.CommodityShopActivity;
import com.solnovio.plank.bean.CommodityIndexJumpBean;
import com.solnovio.plank.router.service.ICommuneInfoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall's router service, as other parts call it. */
@RunWith(RobolectricTestRunner.class)
public class CommuneInfoServiceTest {

    @org.junit.BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + stubs.apiserver.ApiServer.start(0));
    }

    @org.junit.AfterClass
    public static void stopBackEnd() {
        stubs.apiserver.ApiServer.stop();
    }

    @Test
    public void theServiceOpensTheMallsScreensWithTheirSettings() throws Exception {
        // An activity is opened before the service is fetched. After that, the intents the service
        // starts are read with next(null), which names no screen.
        CommuneScreens.open(RouterCommune.jumpShopCar());
        ICommuneInfoService service = RouterCommune.getCommuneInfoService();

        // a shop of an unknown kind opens as a plain shop
        service.jumpCommodityShop(502, "社区粮油水站", 7);
        Intent shop = CommuneScreens.next(null);
        assertEquals(CommodityShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id passes through unchanged, while the unknown type 7 becomes 0.
        assertEquals(502, shop.getIntExtra("shopId", 0));
        assertEquals(0, shop.getIntExtra("type", -1));

        // optimize life without a title takes the default one
        service.jumpOptimizelife("", 3);
        CommodityIndexJumpBean bean = (CommodityIndexJumpBean) CommuneScreens.next(null).getSerializableExtra("bean");
        assertEquals("一家优选", bean.className);
        // Only the empty title is replaced; the class id 3 is kept.
        assertEquals(3, bean.classId);

        // a store id that is no number opens nothing
        service.jumpShopStore(" x ");
        // The padded non-number starts nothing within 3 seconds.
        assertNull(CommuneScreens.next(null, 3_000));
    }

    @Test
    public void goodsInfoWithoutAPageOpensTheMallsGoodsPageAndNoGoodsOpensNothing() throws Exception {
        CommuneScreens.open(RouterCommune.jumpShopCar());
        ICommuneInfoService service = RouterCommune.getCommuneInfoService();

        service.jumpGoodsDetails("", 1007);
        Intent page = CommuneScreens.next(null);
        assertEquals(com.solnovio.web.ui.ActivitySoonWeb.class.getName(), page.getComponent().getClassName());
        Activity web = CommuneScreens.start(page);
        String loaded = null;
        // The web screen hosts the page in a fragment. The loop finds the SoonWebFragment and
        // reads the last URL its web view loaded.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) web).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.solnovio.web.ui.SoonWebFragment) {
                loaded = org.robolectric.Shadows.shadowOf(((com.solnovio.web.ui.SoonWebFragment) f).getSoonWebView().getView()).getLastLoadedUrl();
            }
        }
        // The URL must be https and carry the goods id 1007 both in its path and as goodsId.
        assertTrue(loaded, loaded.startsWith("https") && loaded.contains("app/static/goods/1007.html?goodsId=1007"));

        service.jumpGoodsDetails("mall.example/goods/1007.html", 0);
        // A page given with goods id 0 starts nothing.
        assertNull(CommuneScreens.next(null, 3_000));
    }

    @Test
    public void theGoodsListOpensTheMallsGoodsInTheSearchPage() throws Exception {
        CommuneScreens.open(RouterCommune.jumpShopCar());
        // The id -1 still opens the search page listing the mall's goods, the oranges among them.
        RouterCommune.getCommuneInfoService().jumpGoodsList(-1);
        Activity list = CommuneScreens.start(CommuneScreens.next(null));
        CommuneScreens.waitUntil("the goods", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(list.getWindow().getDecorView(), "沃柑 3斤") != null;
        });
    }
}
