/*
 * Opens the community mall fragment and finds the waterfall row whose video title ends with a
 * combo's name. It taps that row's video area and starts the launched player in portrait. It then
 * waits for the combo's recommended goods to show. Last, it checks that tapping the goods row
 * starts a web page whose address ends with that goods' page.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.web.SoonWebBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.apiserver.ApiServer;

/** The mall's video card opens the small-video player with the goods it recommends. */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoGoodsTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /** The waterfall's row whose video title ends with the name. */
    private static View videoCard(View view, String name) {
        // A match needs the title view to be shown and its text to end with the name, so hidden
        // rows are skipped. The loop then climbs parents up to the RecyclerView's direct child,
        // which is the whole row.
        if (view.getId() == R.id.tv_video_title && view.isShown() && ((TextView) view).getText().toString().endsWith(name)) {
            while (!(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Depth-first search over the children: leaves stop the descent because they are not
        // ViewGroups, and the first match found is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = videoCard(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMallsComboVideoCardOpensThePlayerWithTheCombosGoodsAndAGoodsOpensItsPage() throws Exception {
        Activity mall = CommuneScreens.open(EasyRouter.buildByFragment("/commune/FragmentCommune"));
        View[] card = new View[1];
        CommuneScreens.waitUntil("the combo's video card", () -> {
            CommuneScreens.layOut(mall.getWindow().getDecorView());
            // The row is kept in a one-element array because the lambda cannot assign to a local
            // variable. The layout pass on each poll lets the waterfall bind rows that arrive
            // later.
            return (card[0] = videoCard(mall.getWindow().getDecorView(), "家政年卡：一年的干净整洁")) != null;
        });
        CommuneScreens.tap(card[0].findViewById(R.id.ll_video));
        Activity player = LiveScreens.startPortrait(CommuneScreens.next(mall));
        CommuneScreens.waitUntil("the combo's goods", () -> {
            CommuneScreens.layOut(player.getWindow().getDecorView());
            // Both the goods' name and a separate text reading 2 must be on screen before the
            // goods row is tapped.
            return CommuneScreens.texts(player.getWindow().getDecorView()).containsAll(List.of("原木抽纸 24包", "2"));
        });
        CommuneScreens.tap(player.findViewById(R.id.video_goods_rl));
        // The page address is read from the next intent's Config extra, a SoonWebBuilder, without
        // starting the web screen.
        String goods = CommuneScreens.next(player).<SoonWebBuilder>getParcelableExtra("Config").getUrl();
        assertTrue(goods, goods.endsWith("app/static/goods/1011.html?goodsId=1011"));
    }
}
