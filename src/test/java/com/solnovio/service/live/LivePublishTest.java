package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.sharedprefer.SpHelper;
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

import java.io.File;
import java.nio.file.Files;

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
        goOnAir(anchor, "晚间广场舞");
        JsonObject live = live("晚间广场舞");
        assertEquals(String.valueOf(anchor.userId), live.get("userid").getAsString());
        assertFalse("chat room made", live.get("groupid").getAsString().isEmpty());
    }

    @Test
    public void aLiveLeftOnAirIsResumedFromTheListInItsOwnChatRoom() throws Exception {
        UserBean anchor = UserCenterScreens.signIn("13900000002");
        goOnAir(anchor, "周日早市");
        // the app goes away without the anchor closing the live, and the anchor comes back to the list
        String group = live("周日早市").get("groupid").getAsString();

        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        CommuneScreens.waitUntil("list loaded", () -> CommuneScreens.texts(list.getWindow().getDecorView()).contains("开播"));
        list.findViewById(R.id.iv_zhibo).performClick();
        CommuneScreens.waitUntil("unfinished live offered", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_abnoraml) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(CommuneScreens.texts(sheet.getWindow().getDecorView()).contains("周日早市"));
        sheet.findViewById(R.id.rl_abnoraml).performClick();

        Intent resume = CommuneScreens.next(list);
        assertTrue(resume.getBooleanExtra("is_player_abnormal_exit", false));
        Activity resumed = LiveScreens.startPortrait(resume);
        CommuneScreens.waitUntil("pushing again", () -> live("周日早市").get("pushes").getAsInt() == 2);
        assertEquals(group, live("周日早市").get("groupid").getAsString());
        assertFalse(resumed.isFinishing());
    }

    private static JsonObject live(String title) {
        return ApiServer.get().store().first("lives", Store.eq("title", title));
    }

    /** From the live list through the setting page (with a cover picked earlier) to the pusher on air. */
    private static Activity goOnAir(UserBean anchor, String title) throws Exception {
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        SpHelper.getConfig().write("live_crop_photo_path" + anchor.userId, cover.getPath());

        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        CommuneScreens.waitUntil("list loaded", () -> CommuneScreens.texts(list.getWindow().getDecorView()).contains("开播"));
        list.findViewById(R.id.iv_zhibo).performClick();
        Activity setting = CommuneScreens.start(CommuneScreens.next(list));
        ((EditText) setting.findViewById(R.id.et_title)).setText(title);
        setting.findViewById(R.id.bt_start).performClick();

        Activity publisher = LiveScreens.startPortrait(CommuneScreens.next(setting));
        Store store = ApiServer.get().store();
        CommuneScreens.waitUntil("on air", () -> {
            JsonObject live = store.first("lives", Store.eq("title", title));
            return live != null && live.get("type").getAsInt() == 0;
        });
        return publisher;
    }
}
