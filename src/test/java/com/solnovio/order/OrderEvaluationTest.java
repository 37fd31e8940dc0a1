/*
 * Exercises the evaluation screens against the stub server. They cover: the evaluation list for a
 * goods item, with its grade and picture counts and each row's photos; that recreating the screen
 * keeps one list fragment; and the photo viewer's position counter. They also cover evaluating
 * from the 待评价 order list, both for a single goods line and for an order of two lines with an
 * added picture, the Java serialization of an evaluation with an attachment, and a refresh that
 * fails to connect. Evaluations are written to the stub's evaluations collection and read back by
 * goodsCartId. Child screens' results are handed to their parents by hand with receiveResult, with
 * the intent each parent started.
 */
package com.solnovio.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.router.RouterOrder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.order.bean.EvaluateAttachBean;
import com.solnovio.order.bean.EvaluateBean;
import com.solnovio.order.bean.PhotoInfo;
import com.solnovio.order.bean.PhotoSerializable;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A goods item's evaluations, opened from its page: counted by grade and pictures, each with its photos; the photo viewer; evaluating a received order's goods from the order list, which then offers to add pictures; a line of several evaluated with a picture. */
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
        // Goods 1001's evaluations are already held by the stub; no sign-in is needed to read
        // them.
        Activity screen = CommuneScreens.open(RouterOrder.jumpComment().withInt("goodsId", 1001));
        View page = screen.getWindow().getDecorView();
        CommuneScreens.waitUntil("the evaluations shown", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, "苹果很甜，个头均匀，包装完好。") != null;
        });
        // The counts line: 2 in all, 1 good, 1 middling, 0 bad and 1 with pictures.
        assertNotNull(CommuneScreens.find(page, "全部(2)  好评(1)  中评(1)  差评(0)  有图(1)"));
        View content = CommuneScreens.find(page, "苹果很甜，个头均匀，包装完好。");
        ViewGroup row = (ViewGroup) content.getParent();
        // The photos are the view right after the content text in the same row; this evaluation
        // carries 2.
        ViewGroup photos = (ViewGroup) row.getChildAt(row.indexOfChild(content) + 1);
        assertEquals(2, photos.getChildCount());
    }

    @Test
    public void theEvaluationsAreShownOnceAfterARotation() throws Exception {
        // Built with Robolectric directly so the controller can recreate the activity as a
        // configuration change would.
        org.robolectric.android.controller.ActivityController<com.solnovio.order.activity.EaluationActivity> run = org.robolectric.Robolectric.buildActivity(com.solnovio.order.activity.EaluationActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.solnovio.order.activity.EaluationActivity.class).putExtra("goodsId", 1001)).setup();
        run.recreate();
        View page = run.get().getWindow().getDecorView();
        CommuneScreens.waitUntil("the evaluations shown again", () -> {
            CommuneScreens.layOut(page);
            return CommuneScreens.find(page, "苹果很甜，个头均匀，包装完好。") != null;
        });
        // Exactly one EaluationFragment after recreation. A restored fragment plus a newly added
        // one would show the list twice.
        assertEquals(1, run.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.solnovio.order.fragment.EaluationFragment).count());
    }

    @Test
    public void thePhotoViewerCountsThePhotosAsTheyTurn() throws Exception {
        java.util.ArrayList<String> photos = new java.util.ArrayList<>(java.util.Arrays.asList(
                "http://img.example/evaluation/5001_1.jpg", "http://img.example/evaluation/5001_2.jpg"));
        // mInitPosition 0 opens the viewer on the first of the two URLs.
        Activity viewer = CommuneScreens.open(RouterOrder.jumpBigImg().withInt("mInitPosition", 0)
                .withStringArrayList("mImgUrls", photos));
        android.widget.TextView count = viewer.findViewById(R.id.pager_count);
        // The counter reads position plus one over the count: 1/2 at index 0, then 2/2 after
        // paging to index 1.
        assertEquals("1/2", count.getText().toString());
        ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());
    }

    @Test
    public void aReceivedGoodsIsEvaluatedFromTheOrderListWhichThenOffersToAddPictures() throws Exception {
        // a user who has set a nickname
        com.solnovio.plank.bean.UserBean user = UserCenterScreens.signIn("13711110040");
        user.issetnickname = 1;
        com.solnovio.login.helper.UserHelper.saveUserInfo(user);
        OrderRefundTest.order(user.userId, 8840, 40);
        // Order 8840 gets a single goods line whose goodsCartId 77 is the key the stored
        // evaluation is found by below.
        ApiServer.get().store().update("orders", Store.eq("id", "8840"), JsonParser.parseString(
                "{\"goods\":[{\"goodsId\":1002,\"name\":\"阿克苏冰糖心苹果\",\"price\":\"39.90\",\"goodsNum\":1,\"goodsCartId\":77}]}").getAsJsonObject());
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("待评价"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the order to evaluate listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            // The window is laid out on each poll because the list's rows exist only after layout
            // once the orders arrive.
            return CommuneScreens.find(rows, "立即评价") != null;
        });
        CommuneScreens.find(rows, "立即评价").performClick();
        Intent asked = CommuneScreens.next(list);
        Activity screen = CommuneScreens.start(asked);
        View page = screen.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting with no rating is refused with this toast.
        assertEquals("请给商品评分", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rb_grade)).setRating(5);
        ((EditText) screen.findViewById(R.id.et_content)).setText("糖心很足，脆甜多汁。");
        screen.findViewById(R.id.tv_submit).performClick();
        View[] gift = new View[1];
        CommuneScreens.waitUntil("the gift shown", () -> {
            // The prompt shown after submitting is hosted in a fragment, so every fragment that
            // has a view is searched for its 知道了 text.
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                gift[0] = f.getView() == null ? gift[0] : CommuneScreens.find(f.getView(), "知道了");
            }
            return gift[0] != null;
        });
        // The stub keeps the evaluation under goodsCartId 77, with the grade of 5 set on the
        // rating bar.
        JsonObject kept = ApiServer.get().store().first("evaluations", Store.eq("goodsCartId", "77"));
        assertEquals(5, kept.get("grade").getAsInt());
        ((View) gift[0].getParent()).performClick();
        assertTrue(screen.isFinishing());

        // The evaluation screen's result goes back to the order list, which then reloads.
        Shadows.shadowOf(list).receiveResult(asked, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        // its only goods evaluated without pictures, the order leaves 待评价 and offers to add them
        CommuneScreens.waitUntil("none left to evaluate", () -> CommuneScreens.find(list.getWindow().getDecorView(), "暂无评价") != null);
        Activity all = CommuneScreens.open(RouterOrder.jumpOrderHome("全部"));
        CommuneScreens.waitUntil("pictures to add", () -> {
            CommuneScreens.layOut(all.getWindow().getDecorView());
            return CommuneScreens.find(all.getWindow().getDecorView(), "追加晒图") != null;
        });
        // The new evaluation must appear in goods 1002's evaluation list.
        Activity evaluations = CommuneScreens.open(RouterOrder.jumpComment().withInt("goodsId", 1002));
        CommuneScreens.waitUntil("the evaluation listed", () -> {
            CommuneScreens.layOut(evaluations.getWindow().getDecorView());
            return CommuneScreens.find(evaluations.getWindow().getDecorView(), "糖心很足，脆甜多汁。") != null;
        });
    }

    @Test
    public void anOrderOfSeveralGoodsListsThemAndOpensEachOnesEvaluation() throws Exception {
        com.solnovio.plank.bean.UserBean user = UserCenterScreens.signIn("13711110041");
        user.issetnickname = 1;
        com.solnovio.login.helper.UserHelper.saveUserInfo(user);
        OrderRefundTest.order(user.userId, 8841, 40);
        // Two goods lines, carts 81 and 82, so 立即评价 opens a list of the goods rather than going
        // straight to one form as it did above.
        ApiServer.get().store().update("orders", Store.eq("id", "8841"), JsonParser.parseString(
                "{\"goods\":[{\"goodsId\":1003,\"name\":\"赣南脐橙 10斤\",\"price\":\"49.90\",\"goodsNum\":1,\"goodsCartId\":81},"
                + "{\"goodsId\":1004,\"name\":\"沃柑 3斤\",\"price\":\"19.90\",\"goodsNum\":1,\"goodsCartId\":82}]}").getAsJsonObject());
        Activity list = CommuneScreens.open(RouterOrder.jumpOrderHome("待评价"));
        RecyclerView rows = list.findViewById(R.id.rv_items);
        CommuneScreens.waitUntil("the order to evaluate listed", () -> {
            CommuneScreens.layOut(list.getWindow().getDecorView());
            return CommuneScreens.find(rows, "立即评价") != null;
        });
        CommuneScreens.find(rows, "立即评价").performClick();
        Activity goods = CommuneScreens.start(CommuneScreens.next(list));
        android.widget.ListView lines = goods.findViewById(R.id.lv_goods);
        CommuneScreens.layOut(goods.getWindow().getDecorView());
        assertEquals(2, lines.getCount());

        // Position 1 is the second line, goods 1004 with cart 82.
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        Intent first = CommuneScreens.next(goods);
        assertEquals(1004, first.getIntExtra("goodsId", 0));
        // isEvaluated is true on this first open and false once the line has been evaluated, as
        // the last step checks.
        assertTrue(first.getBooleanExtra("isEvaluated", false));
        // evaluated meanwhile (as the screen posts it): back on the list its line opens the evaluation to be seen
        Activity screen = CommuneScreens.start(first);
        ((RatingBar) screen.findViewById(R.id.rb_grade)).setRating(4);
        ((EditText) screen.findViewById(R.id.et_content)).setText("汁多，微酸。");
        View page = screen.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        // the add tile opens the album, which hands back the photo picked
        GridView pictures = screen.findViewById(R.id.gv_pics);
        // Child 0 of the grid is the add tile; its image opens the album.
        pictures.getChildAt(0).findViewById(R.id.img).performClick();
        Intent album = CommuneScreens.next(screen);
        File photo = File.createTempFile("tangerine", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        PhotoInfo picked = new PhotoInfo();
        picked.setPath_file("file://" + photo.getAbsolutePath());
        PhotoSerializable photos = new PhotoSerializable();
        photos.setList(Collections.singletonList(picked));
        // The album's RESULT_OK carries a PhotoSerializable under its TAG. The form adds the one
        // photo, so the grid grows from the add tile alone to 2 items.
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra(PhotoSerializable.TAG, photos));
        CommuneScreens.layOut(page);
        assertEquals(2, pictures.getCount());
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting sends the picture and the evaluation, then finishes the screen; this is
        // polled because the work is asynchronous.
        CommuneScreens.waitUntil("the evaluation kept", () -> screen.isFinishing());
        Shadows.shadowOf(goods).receiveResult(first, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        // One picture URL is kept with cart 82's evaluation.
        assertEquals(1, ApiServer.get().store().first("evaluations", Store.eq("goodsCartId", "82")).getAsJsonArray("picUrls").size());
        CommuneScreens.waitUntil("the line evaluated",
                () -> !((com.solnovio.order.bean.OrderGoodsBean) lines.getAdapter().getItem(1)).canEvaluate);
        lines.performItemClick(lines.getChildAt(1), 1, 1);
        // Opened again, the same line now passes isEvaluated as false.
        assertEquals(false, CommuneScreens.next(goods).getBooleanExtra("isEvaluated", true));
    }

    @Test
    public void anEvaluationWithAPictureCanBeSerialized() throws Exception {
        // Round-trips through Java serialization. If the evaluation or its attachment were not
        // Serializable, writeObject would throw NotSerializableException.
        EvaluateBean evaluation = new EvaluateBean();
        EvaluateAttachBean picture = new EvaluateAttachBean();
        picture.imageUrl = "http://img.example/evaluation/1.jpg";
        evaluation.attachments = Collections.singletonList(picture);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(evaluation);
        EvaluateBean back = (EvaluateBean) new java.io.ObjectInputStream(
                new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(picture.imageUrl, back.attachments.get(0).imageUrl);
    }

    @Test
    public void aFailedRefreshOfTheEvaluationsEndsItsSpinner() throws Exception {
        // a goods item with no evaluations kept on the phone, so the list shows once its page has come
        Activity screen = CommuneScreens.open(RouterOrder.jumpComment().withInt("goodsId", 1005));
        PullToLoadView list = screen.findViewById(R.id.comments);
        // An adapter on the recycler marks the first load as done before the address is switched.
        CommuneScreens.waitUntil("the evaluations shown", () -> list.getRecyclerView().getAdapter() != null);
        String server = System.getProperty("api.server");
        // Binding port 0 and then closing the socket leaves a local port that nothing listens on,
        // so requests sent there fail to connect.
        java.net.ServerSocket gone = new java.net.ServerSocket(0);
        gone.close();
        System.setProperty("api.server", "http://127.0.0.1:" + gone.getLocalPort());
        try {
            // initLoad starts a refresh against that port; idling the main looper runs what it
            // posts.
            list.initLoad();
            ShadowLooper.idleMainLooper();
            // Passes only if the failure path stops the refreshing state.
            CommuneScreens.waitUntil("the spinner ended", () -> !list.getSwiprefreshLayout().isRefreshing());
        } finally {
            // Restores the stub's address so later tests in this class still reach it.
            System.setProperty("api.server", server);
        }
    }
}
