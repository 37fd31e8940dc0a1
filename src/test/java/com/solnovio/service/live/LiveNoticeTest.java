/*
 * Covers the notice page. One test fills in a title, picks a time on the wheel dialog and
 * publishes, then reads the stored live back from the local API server's store; the other sets the
 * hour wheel to its first item and checks the time text. A cover is supplied by writing a
 * temporary file's path into the config, under a key built from the anchor's user id, before the
 * page opens.
 */
package com.solnovio.service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.frame.widget.wheelview.WheelView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** An anchor announces a live (/service/live/notice): title, cover and a time picked on the wheels. */
@RunWith(RobolectricTestRunner.class)
public class LiveNoticeTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aNoticeWithATitleAndAPickedTimeIsKeptAsAComingLive() throws Exception {
        UserBean anchor = UserCenterScreens.signIn("13900000002");
        File cover = File.createTempFile("notice", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        SpHelper.getConfig().write("live_notice_crop_photo_path" + anchor.userId, cover.getPath());
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/live/notice"));
        EditText title = notice.findViewById(R.id.et_live_notice_message_value);
        title.requestFocus();
        title.setText("下周读书会");
        // A title alone is not enough: the start button stays disabled until a time is chosen.
        assertFalse("no time yet", notice.findViewById(R.id.rb_start_notice).isEnabled());

        notice.findViewById(R.id.rl_live_notice_time).performClick();
        CommuneScreens.waitUntil("time wheels", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_selected_over) != null);
        // Confirming without turning a wheel accepts whatever the wheels preselect; the resulting
        // text is kept to explain a failure at the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_selected_over).performClick();
        String shown = ((TextView) notice.findViewById(R.id.tv_live_notice_time_value)).getText().toString();
        // a second tap on the page is let through once the first one's main-loop turn is over
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(notice.getWindow().getDecorView(), "发布预告");

        CommuneScreens.waitUntil("notice made", () -> "创建直播预告成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store is searched by title, the one value this test typed that identifies the
        // record.
        JsonObject live = ApiServer.get().store().first("lives", Store.eq("title", "下周读书会"));
        // Type -1 is the notice type, as opposed to 0 for on air and 1 for ended, which are used
        // elsewhere in these tests.
        assertEquals(-1, live.get("type").getAsInt());
        assertEquals(String.valueOf(anchor.userId), live.get("userid").getAsString());
        // Only non-emptiness of heraldTime is checked; the shown text serves as the failure
        // message.
        assertFalse(shown, live.get("heraldTime").getAsString().isEmpty());
    }

    @Test
    public void theFirstHourOnTheWheelIsMidnight() throws Exception {
        UserCenterScreens.signIn("13900000002");
        Activity notice = CommuneScreens.open(EasyRouter.build("/service/live/notice"));
        notice.findViewById(R.id.rl_live_notice_time).performClick();
        CommuneScreens.waitUntil("time wheels", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_selected_over) != null);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_hour)).setCurrentItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_selected_over).performClick();
        String shown = ((TextView) notice.findViewById(R.id.tv_live_notice_time_value)).getText().toString();
        assertTrue(shown, shown.endsWith(" 0:00"));
    }
}
