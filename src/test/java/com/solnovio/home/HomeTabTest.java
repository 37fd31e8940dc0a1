package com.solnovio.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The home tab (/home/fragment_home): banners, news by label, and the label's full news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void bannersNewsAndMoreNews() throws Exception {
        Activity host = CommuneScreens.open(EasyRouter.buildByFragment("/home/fragment_home"));
        View root = host.getWindow().getDecorView();
        CommuneScreens.waitUntil("banners", () -> host.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        Screens.await(() -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("小区电梯年检通知");
        });
        assertTrue(CommuneScreens.texts(root).containsAll(java.util.Arrays.asList("社区快讯", "生活百科")));

        // drops what the tab started before (its permission request)
        while (org.robolectric.Shadows.shadowOf(host).getNextStartedActivity() != null
                || org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        CommuneScreens.tap(root, "查看更多资讯");
        Activity more = CommuneScreens.start(CommuneScreens.next(host));
        RecyclerView items = more.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the label's news", () -> CommuneScreens.count(items) >= 2);
        CommuneScreens.layOut(more.getWindow().getDecorView());
        assertTrue(CommuneScreens.texts(items).contains("冬季供暖开始"));
    }
}
