/*
 * Drives the live room opened from the live list. A viewer chats and likes, a player opened with
 * no live finishes with a toast, and a landscape live added to the store opens in the small player
 * and can turn to the land player. Rooms are started through LiveScreens.startPortrait, so the
 * manifest's portrait orientation and the surfaces hold. The checks poll with waitUntil because
 * the screens fill in from the server. Camera, audio and storage permissions are granted before
 * each test.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** Watching a live from the live list: the room opens and what the viewer types shows in its chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        // Granted before any screen starts, so none of these screens is held up by a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void tappingALiveOpensItsRoomAndAChatMessageShows() throws Exception {
        UserCenterScreens.signIn("13900000006");
        Activity room = LiveScreens.startPortrait(LiveScreens.tapInList("小区花园春日直播"));
        View root = room.getWindow().getDecorView();
        // The tree is laid out on each poll so that texts also sees views bound since the previous
        // pass.
        CommuneScreens.waitUntil("room shown", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("花园主播");
        });
        // Tapping the input bar opens a dialog fragment. dialogWith searches the activity's
        // fragments and their child fragments for the dialog that holds the edit field, and
        // returns null until it exists.
        room.findViewById(R.id.tv_message_input).performClick();
        CommuneScreens.waitUntil("input open", () -> LiveScreens.dialogWith(room, R.id.et_input_message) != null);
        Dialog input = LiveScreens.dialogWith(room, R.id.et_input_message);
        ((EditText) input.findViewById(R.id.et_input_message)).setText("主播好");
        // The message is matched against the joined text of the whole list, so a view that holds
        // it among other words still counts.
        input.findViewById(R.id.confrim_btn).performClick();
        CommuneScreens.waitUntil("message in chat", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).toString().contains("主播好");
        });

        // The test depends on the stored like count for stream s1001 being exactly 31 after this
        // one tap. Changing the lives data that the server stores for that stream changes the
        // number expected here and below.
        room.findViewById(R.id.btn_like).performClick();
        CommuneScreens.waitUntil("like counted", () -> ApiServer.get().store()
                .first("lives", stubs.apiserver.Store.eq("streamname", "s1001")).get("likecount").getAsInt() == 31);
        // the count comes back to the screen a moment after the stand-in stores it
        CommuneScreens.waitUntil("like shown", () -> CommuneScreens.texts(root).contains("31"));
    }

    @Test
    public void thePlayerOpenedWithoutItsLiveSaysSoAndCloses() throws Exception {
        UserCenterScreens.signIn("13900000006");
        // Opened by route with no live in its extras, the player must already be finishing and
        // must have shown the error toast when open returns.
        Activity player = CommuneScreens.open(EasyRouter.build("/service/activity_live_player"));
        assertTrue(player.isFinishing());
        assertEquals("出了点问题，请重新尝试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLandscapeLiveOpensTheSmallPlayerOnAPortraitPhoneAndItsBackLeaves() throws Exception {
        UserCenterScreens.signIn("13900000006");
        // The landscape live is stored before the list opens, so the list loads it together with
        // the other lives.
        addLandscapeLive();
        Activity room = LiveScreens.startPortrait(LiveScreens.tapInList("楼顶横屏看日落"));
        View root = room.getWindow().getDecorView();
        CommuneScreens.waitUntil("room shown", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("花园主播");
        });
        // On a portrait phone the landscape live shows in the small player, and its back button
        // finishes the room.
        CommuneScreens.tap(room.findViewById(R.id.iv_back));
        assertTrue(room.isFinishing());
    }

    @Test
    public void theSmallPlayersFullScreenTurnsToTheLandPlayerWhoseBackLeaves() throws Exception {
        UserCenterScreens.signIn("13900000006");
        addLandscapeLive();
        Activity room = LiveScreens.startPortrait(LiveScreens.tapInList("楼顶横屏看日落"));
        View root = room.getWindow().getDecorView();
        CommuneScreens.waitUntil("room shown", () -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("花园主播");
        });
        // Full screen only requests landscape. Nothing rotates by itself here, so the next lines
        // build a landscape Configuration and hand it to onConfigurationChanged, the way a screen
        // that handles its own configChanges receives a turn instead of being recreated.
        CommuneScreens.tap(room.findViewById(R.id.rl_fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // the phone turns: the screen keeps itself (configChanges) and lays out the land player
        android.content.res.Configuration turned = new android.content.res.Configuration(room.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        room.onConfigurationChanged(turned);
        // The decor view is read again after the turn, because the land layout may have replaced
        // the content.
        View land = room.getWindow().getDecorView();
        CommuneScreens.waitUntil("land room shown", () -> {
            CommuneScreens.layOut(land);
            return CommuneScreens.texts(land).contains("花园主播");
        });
        // The land player's back button also finishes the room.
        CommuneScreens.tap(room.findViewById(R.id.iv_back));
        assertTrue(room.isFinishing());
    }

    /** A live on air that its anchor publishes in landscape (screenDirection 1). */
    private static void addLandscapeLive() {
        // Gson's parse here accepts the unquoted keys and single quotes. A screenDirection of '1'
        // makes the live a landscape one, and a type of 0 is the same on-air value that
        // LiveScreens.goOnAir waits for.
        JsonObject live = new JsonParser().parse("{streamname:'s_land', groupid:'', title:'楼顶横屏看日落', userid:'9001',"
                + " nickname:'花园主播', headpic:'', type:0, playurl:'rtmp://play.example/live/s_land', viewcount:3,"
                + " likecount:0, virtualViewCount:'30', screenDirection:'1', record:0, heraldTime:'', orgName:'阳光社区',"
                + " content:'', frontcover:{picUrl:'', middlePicUrl:'', smallPicUrl:''}}").getAsJsonObject();
        // Added to "lives", the same collection that LiveScreens.live looks titles up in.
        ApiServer.get().store().add("lives", live);
    }
}
