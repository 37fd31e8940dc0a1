/*
 * Builds an anchor's history directly in the local API server's store, then walks the app to "my
 * live room" to check what it shows. addMyLive signs in as the fixed anchor and adds a live record
 * of a chosen type. openMyRoomWithACakeReceived adds one ended live plus a 10-diamond gift record
 * tied to it by stream name. openMyRoom opens the live list, taps the room entry and waits for a
 * given title. The tests check the room's texts, the diamond exchange web page, the anchors'
 * ranking, deleting a live and retrying a failed page of replays.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.ui.SoonWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * An anchor opens "my live room" (/service/live/room) from the live list: own lives and the presents
 * they received, the anchors' ranking, and a notice started from there.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void myLiveRoomListsMyEndedLiveWithTheDiamondsItsPresentsBrought() throws Exception {
        Activity room = openMyRoomWithACakeReceived();
        List<String> texts = CommuneScreens.texts(room.getWindow().getDecorView());
        // '回放(1)' counts the single ended live added for this anchor.
        assertTrue(texts.toString(), texts.contains("广场舞主播") && texts.contains("回放(1)"));
        // the cake's diamonds, the anchor's place among anchors and the one present received
        assertTrue(texts.toString(), texts.contains("10") && texts.contains("排名：1") && texts.contains("1"));
    }

    @Test
    public void theExchangePageShowsTheAnchorsDiamonds() throws Exception {
        Activity room = openMyRoomWithACakeReceived();
        CommuneScreens.tap(room.findViewById(R.id.iv_live_value_exchange));
        FragmentActivity page = (FragmentActivity) CommuneScreens.start(CommuneScreens.next(room));
        WebView web = null;
        // The WebView is taken from the SoonWebFragment among the page's fragments; if none is
        // found, web stays null.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            web = f instanceof SoonWebFragment ? ((SoonWebFragment) f).getSoonWebView().getView() : web;
        }
        // the page as the web screen loads it (the anchor's token in its address), fetched from the stand-in
        URI loaded = URI.create(Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(loaded.toString(), loaded.getRawPath().endsWith("app/live/diamond/change.htm"));
        // The same path and query are requested from the local API server with the JDK HTTP
        // client, so the answer is what the web screen would receive for that address.
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("api.server")
                + loaded.getRawPath() + "?" + loaded.getRawQuery())).build(), HttpResponse.BodyHandlers.ofString());
        // The page must come back as HTML and show the cake's 10 diamonds.
        assertTrue(answer.body(), answer.headers().firstValue("Content-Type").orElse("").startsWith("text/html") && answer.body().contains("我的钻石：10"));
    }

    @Test
    public void theRankingPutsTheAnchorFirstWithTheDiamondsOfThisMonth() throws Exception {
        Activity room = openMyRoomWithACakeReceived();
        room.findViewById(R.id.rl_live_rank).performClick();
        // The ranking screen is whatever activity the tap started.
        Activity rank = CommuneScreens.start(CommuneScreens.next(room));
        View root = rank.getWindow().getDecorView();
        // Layout runs on each poll so the ranking rows are bound before their texts are read.
        CommuneScreens.waitUntil("ranking loaded", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("广场舞主播");
        });
        // The signed-in anchor is placed first and credited with the cake's 10 diamonds.
        assertEquals("1", ((TextView) rank.findViewById(R.id.tv_rank_my_pos)).getText().toString());
        assertEquals("10", ((TextView) rank.findViewById(R.id.tv_ran_my_diamond_num)).getText().toString());
        assertTrue(CommuneScreens.texts(root).contains("10"));
    }

    @Test
    public void anEndedLiveDeletedFromMyLiveRoomLeavesItEmpty() throws Exception {
        addMyLive("s_mine", "昨晚广场舞", 1);
        Activity room = openMyRoom("昨晚广场舞");
        // The delete control opens a menu dialog, whose '删除' entry is tapped once it appears.
        room.findViewById(R.id.iv_video_delete).performClick();
        CommuneScreens.waitUntil("menu", () -> ShadowDialog.getLatestDialog() != null
                && CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除"));
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");

        View root = room.getWindow().getDecorView();
        CommuneScreens.waitUntil("emptied", () -> {
            CommuneScreens.layOut(root);
            // The empty-state text appears once the only live is gone, and the store check
            // confirms the record was removed on the server side.
            return CommuneScreens.texts(root).contains("还没有直播过");
        });
        assertEquals(null, ApiServer.get().store().first("lives", Store.eq("streamname", "s_mine")));
    }

    @Test
    public void aPageOfReplaysThatFailedIsAskedForAgainByItsRetry() throws Exception {
        addMyLive("s_mine1", "广场舞第1场", 1);
        // Copies 2 to 21 are made from the first record with deepCopy, so each stored object is
        // separate and differs only in stream name and title; 21 lives leave at least one for a
        // second page.
        for (int i = 2; i <= 21; i++) {
            JsonObject live = ApiServer.get().store().first("lives", Store.eq("streamname", "s_mine1")).deepCopy();
            live.addProperty("streamname", "s_mine" + i);
            live.addProperty("title", "广场舞第" + i + "场");
            ApiServer.get().store().add("lives", live);
        }
        // Waiting for the last title added confirms the first page is on screen.
        Activity room = openMyRoom("广场舞第21场");
        View root = room.getWindow().getDecorView();
        RecyclerView list = room.findViewById(R.id.rv_items);

        // the next page is asked for while the connection is down
        String server = System.getProperty("api.server");
        // Port 1 on the loopback address is not expected to accept connections, so the next
        // request fails; this relies on the app reading the property when it sends the request.
        System.setProperty("api.server", "http://127.0.0.1:1");
        // Scrolling to the last item brings the load-more footer into the laid-out views, so tap
        // can find its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CommuneScreens.layOut(root);
        CommuneScreens.tap(root, "点击加载更多");
        CommuneScreens.waitUntil("the page failed", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("加载错误，点击重试");
        });

        // back online, the retry brings the oldest replay, the one on the second page
        System.setProperty("api.server", server);
        CommuneScreens.tap(root, "加载错误，点击重试");
        CommuneScreens.waitUntil("the oldest replay", () -> {
            CommuneScreens.layOut(root);
            // Scrolls inside each poll because the retried page adds items below the old end of
            // the list.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("广场舞第1场");
        });
    }

    /** A live of the signed-in anchor (13900000001) of that type: -1 notice, 0 on air, 1 ended. */
    private static void addMyLive(String stream, String title, int type) throws Exception {
        // Signing in here leaves every caller signed in as this anchor before any screen opens.
        UserBean anchor = UserCenterScreens.signIn("13900000001");
        // Gson's lenient parsing accepts the unquoted names and single quotes; these fields are
        // shared defaults, and the caller's values are added afterwards.
        JsonObject live = new JsonParser().parse("{groupid:'', nickname:'广场舞主播', headpic:'', record:1,"
                + " playurl:'', viewcount:5, likecount:3, virtualViewCount:'50', screenDirection:'0',"
                + " heraldTime:'2026-12-21 19:00', orgName:'', content:'', frontcover:{picUrl:'', middlePicUrl:'', smallPicUrl:''}}").getAsJsonObject();
        live.addProperty("streamname", stream);
        live.addProperty("title", title);
        live.addProperty("type", type);
        // userid is stored as a string of the anchor's id, the same form the tests compare
        // against.
        live.addProperty("userid", String.valueOf(anchor.userId));
        ApiServer.get().store().add("lives", live);
    }

    /** The anchor opens "my live room" from the live list. */
    private static Activity openMyRoom(String shown) throws Exception {
        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        CommuneScreens.waitUntil("list loaded", () -> CommuneScreens.texts(list.getWindow().getDecorView()).contains("我的直播间"));
        CommuneScreens.tap(list.getWindow().getDecorView(), "我的直播间");
        // The room is the activity the tap started, found through next on the list.
        Activity room = CommuneScreens.start(CommuneScreens.next(list));
        View root = room.getWindow().getDecorView();
        CommuneScreens.waitUntil("room loaded", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains(shown);
        });
        return room;
    }

    /** An anchor who ended a live in which a viewer sent a cake opens "my live room". */
    private static Activity openMyRoomWithACakeReceived() throws Exception {
        addMyLive("s_mine", "昨晚广场舞", 1);
        JsonObject cake = new JsonParser().parse("{streamname:'s_mine', giftId:2, giftName:'蛋糕', diamondCount:10,"
                + " giftPic:'', userid:'9005', nickname:'邻居'}").getAsJsonObject();
        // Stamped with the current time so the gift falls in the month the ranking test expects.
        cake.addProperty("time", System.currentTimeMillis());
        ApiServer.get().store().add("liveGifts", cake);
        return openMyRoom("昨晚广场舞");
    }
}
