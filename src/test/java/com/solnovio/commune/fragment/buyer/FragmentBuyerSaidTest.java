package com.solnovio.commune.fragment.buyer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.router.RouterCommune;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.activity.buyer.BuyerSaidDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** Buyer said: the reviews' list, and a review's detail with its comments. */
@RunWith(RobolectricTestRunner.class)
public class FragmentBuyerSaidTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static boolean shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root).contains(text);
    }

    @Test
    public void aReviewOfTheListOpensItsDetail() throws Exception {
        Activity list = CommuneScreens.open(RouterCommune.jumpBuyersaidlist());
        CommuneScreens.waitUntil("the reviews", () -> shows(list, "苹果很甜，个头均匀，下次还买。"));

        CommuneScreens.tap(list.getWindow().getDecorView(), "苹果很甜，个头均匀，下次还买。");
        Intent detail = CommuneScreens.next(list);
        assertEquals(BuyerSaidDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("evaluationId"));
        // the detail's comment bar asks the login part (not yet in the build) who is signed in
        if (com.dorvilin.router.RouterLogin.getUserInfoService() != null) {
            Activity review = CommuneScreens.start(detail);
            CommuneScreens.waitUntil("the review and its comments", () -> shows(review, "苹果很甜，个头均匀，下次还买。") && shows(review, "看着不错"));
        }
    }
}
