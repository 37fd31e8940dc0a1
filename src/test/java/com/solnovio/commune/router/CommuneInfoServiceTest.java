package com.solnovio.commune.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    @Test
    public void theServiceOpensTheMallsScreensWithTheirSettings() throws Exception {
        CommuneScreens.open(RouterCommune.jumpShopCar());
        ICommuneInfoService service = RouterCommune.getCommuneInfoService();

        // a shop of an unknown kind opens as a plain shop
        service.jumpCommodityShop(502, "社区粮油水站", 7);
        Intent shop = CommuneScreens.next(null);
        assertEquals(CommodityShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(502, shop.getIntExtra("shopId", 0));
        assertEquals(0, shop.getIntExtra("type", -1));

        // optimize life without a title takes the default one
        service.jumpOptimizelife("", 3);
        CommodityIndexJumpBean bean = (CommodityIndexJumpBean) CommuneScreens.next(null).getSerializableExtra("bean");
        assertEquals("一家优选", bean.className);
        assertEquals(3, bean.classId);

        // a store id that is no number opens nothing
        service.jumpShopStore(" x ");
        assertNull(CommuneScreens.next(null));
    }
}
