/*
 * Checks the anchor's room against a stub back end that is started before each test and stopped
 * after it, with camera, audio and storage permissions granted. The first test follows the
 * viewer's path: open a live from the list, tap the anchor's picture, check that the room lists
 * only the anchor's lives, then tap one and compare the player intent with the one used to watch.
 * The second test opens the room directly by the anchor's id, waits for the empty present list,
 * stores a new present on the server and pulls down until the present shows. Both tests poll with
 * waitUntil and lay out the decor view where list rows must be bound.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.LiveRoomActivity;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.apiserver.ApiServer;

/** A viewer taps the anchor's picture in a live: the anchor's room lists the lives the anchor made (not the notice), and tapping one plays it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorRoomTest {

    /**
     * Unlike the community tests, this back end is restarted around each test; the permissions are
     * granted here before any live screen starts.
     */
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
    public void theAnchorsPictureOpensTheRoomWithTheAnchorsLives() throws Exception {
        UserCenterScreens.signIn("13900000006");
        // The intent used to watch is kept so the player opened from the room can be compared with
        // it at the end.
        Intent watched = LiveScreens.tapInList("小区花园春日直播");
        Activity live = LiveScreens.startPortrait(watched);
        CommuneScreens.waitUntil("live shown", () -> CommuneScreens.texts(live.getWindow().getDecorView()).contains("花园主播"));
        live.findViewById(R.id.iv_head_icon).performClick();
        Intent next = CommuneScreens.next(live);
        // The tap on the picture must start the room and not some other screen.
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());

        Activity room = CommuneScreens.start(next);
        View root = room.getWindow().getDecorView();
        RecyclerView lives = ((PullToLoadView) room.findViewById(R.id.ry_live_video)).getRecyclerView();
        // Laying out on every poll lets the RecyclerView bind its rows; both the heading count and
        // the row count must reach 1 before the texts are checked.
        CommuneScreens.waitUntil("lives listed", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("TA的直播（1）") && CommuneScreens.count(lives) == 1;
        });
        assertTrue(CommuneScreens.texts(root).contains("小区花园春日直播"));
        // The other title must not be listed in the room.
        assertFalse(CommuneScreens.texts(root).contains("周末亲子手工课"));

        CommuneScreens.tap(root, "小区花园春日直播");
        Intent player = CommuneScreens.next(room);
        assertEquals(watched.getComponent(), player.getComponent());
        // The played live is the same stream, s1001, that the present test below uses for its
        // present.
        assertEquals("s1001", ((LiveInitBean) player.getSerializableExtra("publish_paly_all_data")).streamname);
    }

    @Test
    public void aPresentTheAnchorGotSinceTheRoomOpenedShowsAfterAPullDown() throws Exception {
        UserCenterScreens.signIn("13900000006");
        // The room is opened directly, with 9001 passed as the anchor's id under LIVE_USER_ID_KEY.
        Activity room = CommuneScreens.start(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra(LiveRoomActivity.LIVE_USER_ID_KEY, "9001"));
        // Waiting for the empty state first makes sure the present is stored only after the room's
        // first load has finished.
        CommuneScreens.waitUntil("no present yet", () -> room.findViewById(R.id.tv_present_empty).getVisibility() == View.VISIBLE);
        JsonObject cake = new JsonParser().parse("{streamname:'s1001', giftId:2, giftName:'蛋糕', diamondCount:10,"
                + " giftPic:'', userid:'9005', nickname:'邻居'}").getAsJsonObject();
        // The present's time is the current time, so it is newer than the moment the room opened.
        cake.addProperty("time", System.currentTimeMillis());
        ApiServer.get().store().add("liveGifts", cake);

        SmartRefreshLayout refresh = room.findViewById(R.id.srl_refresh);
        // the room's own first loads end the refresh when they come back, which stops a pull-down that has not
        // reached its refresh yet: the user pulls again, as long as no refresh runs
        CommuneScreens.waitUntil("the present shown", () -> {
            // autoRefresh is called only when no refresh is running, so a refresh that is in
            // progress is not restarted on every poll.
            if (refresh.getState() == RefreshState.None) {
                refresh.autoRefresh();
            }
            // The list must become visible and the empty text must be gone, not just one of the
            // two.
            return room.findViewById(R.id.ry_live_present).getVisibility() == View.VISIBLE
                    && room.findViewById(R.id.tv_present_empty).getVisibility() == View.GONE;
        });
    }
}
