/*
 * Opens the send water screen through the router against a stub API server the class starts once.
 * It checks that the water goods show under 送水 and that rice from the wider catalogue does not. It
 * then taps pure water, starts the intent that tap produced, and checks that ActivitySoonWeb's
 * SoonWebFragment loaded the page of goods 1008. The shown helper lays the window out before
 * reading texts, so the rows are bound.
 */
package com.solnovio.commune.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.web.ui.ActivitySoonWeb;
import com.solnovio.web.ui.SoonWebFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.apiserver.ApiServer;

/** Send water: the water goods of the server, and a tapped one's goods page in the web part. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSendWaterTest {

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
    public void theWaterGoodsShowAndATappedOneOpensItsGoodsPage() throws Exception {
        Activity water = CommuneScreens.open(RouterCommune.jumpSendWater());
        // Waits on one water goods so that the list has loaded before the other checks read it.
        CommuneScreens.waitUntil("the water goods", () -> shown(water).contains("纯净水 18.9L"));
        assertTrue(shown(water).toString(), shown(water).contains("送水") && shown(water).contains("天然矿泉水 18.9L"));
        // The rice is a catalogue goods outside the water list.
        assertTrue(!shown(water).contains("东北大米 10kg"));

        CommuneScreens.tap(water.getWindow().getDecorView(), "纯净水 18.9L");
        // Starting the intent creates the web activity, so its fragment and web view exist.
        FragmentActivity page = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(water));
        assertEquals(ActivitySoonWeb.class, page.getClass());
        SoonWebFragment web = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Keeps the last SoonWebFragment the manager lists; if the page holds none, web stays
            // null.
            web = f instanceof SoonWebFragment ? (SoonWebFragment) f : web;
        }
        // Robolectric's WebView shadow records the last address given to it without fetching it.
        String loaded = shadowOf(web.getSoonWebView().getView()).getLastLoadedUrl();
        // Only the start of the address is checked, so anything appended after the page path still
        // passes.
        assertTrue(loaded, loaded.startsWith("http://mall.example/goods/1008.html"));
    }
}
