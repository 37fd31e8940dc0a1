/*
 * Opens the optimize-life screen through the router with a CommodityIndexJumpBean naming class 11,
 * 新鲜水果, against a stub API server the class starts once. It checks that only that class's goods
 * show under the class's name, that tapping a goods row asks for the web page of goods 1003, and
 * that the back arrow finishes the screen. The shown helper lays the window out before reading its
 * texts, so the list rows are bound.
 */
package com.solnovio.commune.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Optimize life: the goods of the class it was opened with, under the class's name; a tapped one's goods page; its back. */
@RunWith(RobolectricTestRunner.class)
public class FragmentOptimizeLifeTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    @Test
    public void theClassesGoodsShowUnderItsNameAndATappedOneOpensItsPage() throws Exception {
        CommodityIndexJumpBean bean = new CommodityIndexJumpBean();
        bean.classId = 11;
        bean.className = "新鲜水果";
        // The bean travels as the Serializable extra "bean", which gives the screen its class id
        // and title.
        Activity life = CommuneScreens.open(RouterCommune.jumpOptimizelife().withSerializable("bean", bean));
        CommuneScreens.waitUntil("the fruit", () -> shown(life).contains("赣南脐橙 10斤"));
        List<String> texts = shown(life);
        // The texts are passed as the failure message, so a failed check shows what was on screen.
        assertTrue(texts.toString(), texts.contains("新鲜水果") && texts.contains("红富士苹果 5斤装"));
        // Spinach is a goods of another class and must not appear.
        assertFalse(texts.contains("有机菠菜 500g"));

        // The title's parent is the row, which takes the tap.
        CommuneScreens.tap((View) CommuneScreens.find(life.getWindow().getDecorView(), "赣南脐橙 10斤").getParent());
        android.content.Intent page = CommuneScreens.next(life);
        assertTrue(((com.solnovio.web.SoonWebBuilder) page.getParcelableExtra(com.solnovio.web.SoonWebBuilder.Config)).getUrl().contains("goods/1003"));

        CommuneScreens.tap(life.findViewById(com.solnovio.commune.R.id.iv_back));
        // isFinishing is already true right after the tap, which shows the back arrow ends the
        // screen.
        assertTrue(life.isFinishing());
    }
}
