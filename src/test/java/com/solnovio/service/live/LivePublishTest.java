/*
 * Uses LiveScreens.goOnAir to take a signed-in anchor through the setting page and onto the air,
 * then reads the stored live back by title. The second test leaves that live running, reopens the
 * live list, taps the publish control and picks the unfinished live from the sheet that appears.
 * The intent this yields is started in portrait and must push again into the same chat room group.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** An anchor publishes a live from the live list: setting page, then the pusher goes on air. */
@RunWith(RobolectricTestRunner.class)
public class LivePublishTest {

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
    public void anAnchorSetsATitleAndCoverAndTheLiveGoesOnAirInItsChatRoom() throws Exception {
        UserBean anchor = UserCenterScreens.signIn("13900000001");
        LiveScreens.goOnAir(anchor, "晚间广场舞");
        JsonObject live = LiveScreens.live("晚间广场舞");
        assertEquals(String.valueOf(anchor.userId), live.get("userid").getAsString());
        // A non-empty groupid shows a chat room was created for the live.
        assertFalse("chat room made", live.get("groupid").getAsString().isEmpty());
    }

    @Test
    public void aLiveLeftOnAirIsResumedFromTheListInItsOwnChatRoom() throws Exception {
        UserBean anchor = UserCenterScreens.signIn("13900000002");
        LiveScreens.goOnAir(anchor, "周日早市");
        // the app goes away without the anchor closing the live, and the anchor comes back to the list
        String group = LiveScreens.live("周日早市").get("groupid").getAsString();

        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        CommuneScreens.waitUntil("list loaded", () -> CommuneScreens.texts(list.getWindow().getDecorView()).contains("开播"));
        // For this anchor, whose live is still on air, the same control that starts publishing
        // opens a sheet holding that live.
        list.findViewById(R.id.iv_zhibo).performClick();
        CommuneScreens.waitUntil("unfinished live offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_abnoraml) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(CommuneScreens.texts(sheet.getWindow().getDecorView()).contains("周日早市"));
        sheet.findViewById(R.id.rl_abnoraml).performClick();

        // The intent flags the start as a resume after an abnormal exit.
        Intent resume = CommuneScreens.next(list);
        assertTrue(resume.getBooleanExtra("is_player_abnormal_exit", false));
        Activity resumed = LiveScreens.startPortrait(resume);
        // The pushes counter reaching 2 means a second push followed the one made by goOnAir.
        CommuneScreens.waitUntil("pushing again", () -> LiveScreens.live("周日早市").get("pushes").getAsInt() == 2);
        assertEquals(group, LiveScreens.live("周日早市").get("groupid").getAsString());
        // The resumed screen must still be running, not closed right after starting.
        assertFalse(resumed.isFinishing());
    }
}
