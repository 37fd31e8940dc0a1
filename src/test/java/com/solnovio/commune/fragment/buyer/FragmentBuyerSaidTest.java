/*
 * Exercises the buyer reviews list and a review's detail under Robolectric, against a stub API
 * server shared by the class. A tap on a review's text opens its detail through an intent carrying
 * evaluationId. The detail shows the review with its comments and posts new ones for a signed-in
 * user, while a missing review's goods open nothing. One test adds reviews to the server's store,
 * scrolls a fixed-size screen to check the back-to-top button, then removes the reviews.
 */
package com.solnovio.commune.fragment.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterCommune;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.commune.R;
import com.solnovio.commune.activity.buyer.BuyerSaidDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Seed;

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
        // Lays the screen out first, then matches the whole text of a view, so a text only counts
        // once it is drawn.
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root).contains(text);
    }

    @Test
    public void aReviewOfTheListOpensItsDetail() throws Exception {
        Activity list = CommuneScreens.open(RouterCommune.jumpBuyersaidlist());
        CommuneScreens.waitUntil("the reviews", () -> shows(list, "苹果很甜，个头均匀，下次还买。"));

        CommuneScreens.tap(list.getWindow().getDecorView(), "苹果很甜，个头均匀，下次还买。");
        // The tapped review starts the detail activity with its id as a string extra; the test
        // starts that intent itself to see the detail's contents.
        Intent detail = CommuneScreens.next(list);
        assertEquals(BuyerSaidDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("evaluationId"));
        Activity review = CommuneScreens.start(detail);
        CommuneScreens.waitUntil("the review and its comments", () -> shows(review, "苹果很甜，个头均匀，下次还买。") && shows(review, "看着不错"));
    }

    @Test
    public void theGoodsOfAReviewThatIsGoneOpenNothing() throws Exception {
        Activity review = CommuneScreens.open(RouterCommune.jumpBuyersaiddetail("9999"));
        // Review 9999 is not in the server's store, so tapping its goods area must start nothing
        // within 3 seconds.
        CommuneScreens.tap(review.findViewById(R.id.buyersaiddetail_goods_rl));
        assertNull(CommuneScreens.next(review, 3_000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 phone, the size the screens are laid out at
    public void theBackToTopShowsAfterAScreenOfScrollingAndReturnsToTheTop() throws Exception {
        for (int i = 0; i < 17; i++) { // a page of 20 reviews
            // Each copy is the seed's second review under a new id, from 9100 to 9116, so the list
            // has enough rows to scroll past a screen.
            JsonObject said = Seed.list("commune_buyersaid").get(1).getAsJsonObject();
            said.addProperty("evaluationId", String.valueOf(9100 + i));
            ApiServer.get().store().add("buyerSaids", said);
        }
        try {
            Activity list = CommuneScreens.open(RouterCommune.jumpBuyersaidlist());
            RecyclerView reviews = list.findViewById(R.id.bs_recy);
            View top = list.findViewById(R.id.topImg);
            CommuneScreens.waitUntil("the reviews", () -> CommuneScreens.count(reviews) == 20);
            CommuneScreens.layOut(list.getWindow().getDecorView());
            // Right after the first page loads, the button is hidden.
            assertFalse(top.isShown());

            reviews.smoothScrollBy(0, 3000);
            CommuneScreens.waitUntil("the back to top", () -> top.isShown());
            // At this configuration a screen is 640dp × 3 = 1920 px tall, so the button appeared
            // after more than a full screen was scrolled.
            assertTrue(reviews.computeVerticalScrollOffset() > 1920);
            CommuneScreens.tap(top);
            CommuneScreens.layOut(list.getWindow().getDecorView());
            // One tap on the button brings the list back to offset 0.
            assertEquals(0, reviews.computeVerticalScrollOffset());
        } finally {
            // Removes every buyerSaids entry, whatever the test's outcome.
            ApiServer.get().store().remove("buyerSaids", s -> true);
        }
    }

    @Test
    public void aSignedInUsersCommentIsPostedUnderTheReviewAndAnEmptyOneIsNot() throws Exception {
        com.solnovio.usercenter.UserCenterScreens.signIn("13800138002");
        Activity review = CommuneScreens.open(RouterCommune.jumpBuyersaiddetail("9001"));
        CommuneScreens.waitUntil("the comments", () -> shows(review, "看着不错"));
        android.widget.EditText input = review.findViewById(R.id.buyersaid_input_edittext);
        View submit = review.findViewById(R.id.buyersaid_input_submit);

        int comments = ApiServer.get().store().find("bsComments", c -> true).size();
        // The box is empty, so this click must post nothing. The sleep and a main-looper idle give
        // a request time to arrive before the count is compared.
        submit.performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(comments, ApiServer.get().store().find("bsComments", c -> true).size());

        input.setText("我也买了，很新鲜");
        submit.performClick();
        // With text in the box, one click must add exactly one comment to the server's store.
        CommuneScreens.waitUntil("the posted comment", () -> ApiServer.get().store().find("bsComments", c -> true).size() == comments + 1);
        // the list shows it and the box is emptied
        CommuneScreens.waitUntil("the comment shown", () -> shows(review, "我也买了，很新鲜") && input.getText().length() == 0);
    }
}
