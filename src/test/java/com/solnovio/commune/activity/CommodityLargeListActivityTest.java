/*
 * Opens the large goods list by its route with a class bean, against the local API stub. Checks
 * that it shows that class's goods under the class name as title, and none of another class's
 * goods.
 */
package com.solnovio.commune.activity;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.CommodityIndexJumpBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.apiserver.ApiServer;

/** The large list: a class's goods under the title it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class CommodityLargeListActivityTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // Port 0 lets the stub pick a free port. The port it returns forms the api.server address
        // that the screens helper reads.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Lays the window out at phone size before reading the texts, so the list's rows are
        // bound.
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    @Test
    public void theListShowsTheGoodsOfItsClassUnderItsTitle() throws Exception {
        CommodityIndexJumpBean bean = new CommodityIndexJumpBean();
        bean.className = "限时抢购";
        bean.classType = 2;
        bean.classId = 1;
        Activity list = CommuneScreens.open(RouterCommune.jumpLimitBuy().withSerializable("mCommodityIndexJumpBean", bean));
        CommuneScreens.waitUntil("the class's goods", () -> shown(list).contains("有机菠菜 500g"));
        List<String> texts = shown(list);
        // Passes only when the title is shown and the other class's goods are absent. The message
        // carries every shown text for diagnosis.
        assertFalse(texts.toString(), !texts.contains("限时抢购") || texts.contains("天然矿泉水 18.9L"));
    }
}
