/*
 * Signs in as a viewer, opens a live from the list in portrait, and drives the input sheet through
 * send twice: once with an overlong text that must only raise a toast, then with a short one that
 * must end up drawn as a danmaku. After that, the ranking control opens a dialog whose empty-state
 * view shows while the list view stays hidden. A local API server is started before each test and
 * stopped after it, and the app is pointed at it through the api.server system property.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import master.flame.danmaku.ui.widget.DanmakuView;
import stubs.apiserver.ApiServer;

/** In a watched live the viewer sends a message as danmaku (an overlong one is refused), and opens the ranking, which nobody is on yet. */
@RunWith(RobolectricTestRunner.class)
public class LiveDanmakuRankTest {

    @Before
    public void startServer() throws Exception {
        // ApiServer.start(0) returns the port the server listens on, which becomes part of the
        // address.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        // Camera, microphone and storage permissions are granted to the application up front so
        // the live screens' permission checks pass under Robolectric.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aDanmakuFliesOverThePictureAnOverlongOneIsRefusedAndTheRankingIsEmpty() throws Exception {
        UserCenterScreens.signIn("13900000006");
        Activity room = LiveScreens.startPortrait(LiveScreens.tapInList("小区花园春日直播"));
        View root = room.getWindow().getDecorView();
        CommuneScreens.waitUntil("room shown", () -> room.findViewById(R.id.danmakuView) != null);

        // more than 160 bytes is refused before anything is sent
        send(room, "长".repeat(54));
        // Each '长' is three bytes in UTF-8, so 54 of them make 162, past the 160 limit; send still
        // returns here, because the input sheet closes on a refusal too.
        assertEquals("您输入的内容太多啦~", ShadowToast.getTextOfLatestToast());
        send(room, "花真好看");
        DanmakuView danmaku = room.findViewById(R.id.danmakuView);
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Each poll lays out the window and draws the view on an offscreen 1080×1920 canvas so it
        // runs its draw pass; exactly one shown item is expected because the overlong text never
        // went out.
        CommuneScreens.waitUntil("danmaku shown", () -> {
            CommuneScreens.layOut(root);
            danmaku.draw(screen);
            return danmaku.getShownDanmakus().size() == 1;
        });
        assertTrue(danmaku.getShownDanmakus().get(0).text.toString().contains("花真好看"));

        room.findViewById(R.id.rb_paihangbang).performClick();
        CommuneScreens.waitUntil("ranking shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_empty_data) != null);
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.rl_empty_data).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.rv_ranklist).getVisibility());
    }

    /** Types a message in the input sheet, turns the danmaku switch on and sends it. */
    private static void send(Activity room, String text) throws Exception {
        room.findViewById(R.id.tv_message_input).performClick();
        CommuneScreens.waitUntil("input open", () -> LiveScreens.dialogWith(room, R.id.et_input_message) != null);
        Dialog input = LiveScreens.dialogWith(room, R.id.et_input_message);
        input.findViewById(R.id.barrage_btn).performClick();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(text);
        input.findViewById(R.id.confrim_btn).performClick();
        CommuneScreens.waitUntil("input closed", () -> LiveScreens.dialogWith(room, R.id.et_input_message) == null);
    }
}
