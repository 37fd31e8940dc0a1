/*
 * Checks two publishing rules. A user without live rights who taps the publish control on the live
 * list gets an alert offering the application, and no new screen is started. An anchor on the
 * setting page sees the start button follow the title, which is capped at fifteen characters with
 * a toast. The cover path is put into the config before the setting page opens, keyed by the
 * anchor's user id.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.apiserver.ApiServer;

/** Who may publish, and what the setting page lets through before a live starts. */
@RunWith(RobolectricTestRunner.class)
public class LivePublishRulesTest {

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
    public void aUserWithoutLiveRightsIsOfferedTheApplicationInsteadOfTheSettingPage() throws Exception {
        UserCenterScreens.signIn("13900000009");
        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        // The publish control is only tapped once the list has rendered its '开播' text.
        CommuneScreens.waitUntil("list loaded", () -> CommuneScreens.texts(list.getWindow().getDecorView()).contains("开播"));
        list.findViewById(R.id.iv_zhibo).performClick();
        CommuneScreens.waitUntil("refused", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有直播权限，请先申请", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(CommuneScreens.texts(dialog.getWindow().getDecorView()).contains("申请"));
        // next waits with 3_000 as its limit and yields null when no activity was started, showing
        // the refusal opened no other screen.
        assertEquals(null, CommuneScreens.next(list, 3_000));
    }

    @Test
    public void theStartButtonWaitsForATitleAndATitleOverFifteenCharactersIsCutBack() throws Exception {
        UserBean anchor = UserCenterScreens.signIn("13900000001");
        File cover = File.createTempFile("cover", ".jpg");
        SpHelper.getConfig().write("live_crop_photo_path" + anchor.userId, cover.getPath());
        Activity setting = CommuneScreens.open(EasyRouter.build("/service/live/setting"));
        EditText title = setting.findViewById(R.id.et_title);
        title.requestFocus();
        // A title of a single space counts as no title, so the button stays disabled.
        title.setText(" ");
        assertFalse(setting.findViewById(R.id.bt_start).isEnabled());
        title.setText("一二三四五六七八九十一二三四五");
        // The cursor is placed at the end, where the sixteenth character is inserted next.
        title.setSelection(15);
        assertTrue(setting.findViewById(R.id.bt_start).isEnabled());
        // Inserting a sixteenth character at index 15 is undone: the toast names the limit and the
        // text goes back to the fifteen characters.
        title.getText().insert(15, "六");
        assertEquals("直播标题过长 ,最大长度为15", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十一二三四五", title.getText().toString());
    }
}
