package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.router.RouterOrder;
import com.solnovio.commune.CommuneScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** A goods item's evaluations, opened from its page: counted by grade and pictures, each with its photos; the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluationTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void theEvaluationsAreCountedAndShownWithTheirPhotos() throws Exception {
        Activity screen = CommuneScreens.open(RouterOrder.jumpComment().withInt("goodsId", 1001));
        View page = screen.getWindow().getDecorView();
        CommuneScreens.waitUntil("the evaluations shown", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, "苹果很甜，个头均匀，包装完好。") != null;
        });
        assertNotNull(CommuneScreens.find(page, "全部(2)  好评(1)  中评(1)  差评(0)  有图(1)"));
        View content = CommuneScreens.find(page, "苹果很甜，个头均匀，包装完好。");
        ViewGroup row = (ViewGroup) content.getParent();
        ViewGroup photos = (ViewGroup) row.getChildAt(row.indexOfChild(content) + 1);
        assertEquals(2, photos.getChildCount());
    }

    @Test
    public void thePhotoViewerCountsThePhotosAsTheyTurn() throws Exception {
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Arrays.asList(
                "http://img.example/evaluation/5001_1.jpg", "http://img.example/evaluation/5001_2.jpg"));
        Activity viewer = CommuneScreens.open(RouterOrder.jumpBigImg().withInt("mInitPosition", 0)
                .withStringArrayList("mImgUrls", photos));
        android.widget.TextView count = viewer.findViewById(R.id.pager_count);
        assertEquals("1/2", count.getText().toString());
        ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());
    }
}
