/*
 * Robolectric tests of the repair detail route, opened with a record id, and of the notice list.
 * They run against one local ApiServer for the class. Each test signs in its own number. The tests
 * check what reached the server in the store's repairStates, readNotices, removedNotices and
 * noticePraises collections. Dialogs are handled through ShadowDialog's latest dialog: their close
 * button must change nothing, and their confirm button must act.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.dorvilin.router.RouterService;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.service.activity.WebViewHaveShareActivity;
import com.solnovio.service.activity.repair.ServiceRepairRecordActivity;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** A repair's detail, cancelling it and rating a finished one, and the community's notices: reading and praising one, and removing one, also on another phone (a notice's page takes no comments). */
@RunWith(RobolectricTestRunner.class)
public class RepairAndNoticeTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Lays out the window before reading texts, so that data loaded since the last call is
     * included.
     */
    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    /**
     * The record id goes in under RECORD_INFO; R1002 shows as order BX1002 and R1001 as BX1001.
     */
    private static Activity repair(String rid) throws Exception {
        return CommuneScreens.open(EasyRouter.build("/service/activity_repairdetail")
                .withString(ServiceRepairRecordActivity.RECORD_INFO, rid));
    }

    @Test
    public void aRepairJustSubmittedCanBeCancelledWithAReason() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900004444");
        Activity detail = repair("R1002");
        CommuneScreens.waitUntil("the repair", () -> shown(detail).contains("单号：BX1002"));
        assertTrue(shown(detail).contains("楼道灯不亮"));
        // A repair that is still just submitted shows the cancel button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_repair).getVisibility());

        // closed, the dialog cancels nothing
        detail.findViewById(R.id.btn_cancel_repair).performClick();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        // The dialog is gone after closing, and the repair screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        detail.findViewById(R.id.btn_cancel_repair).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_cancel_Content)).setText("灯已自己修好");
        // tv_cancel confirms the cancel with the reason typed above.
        dialog.findViewById(R.id.tv_cancel).performClick();
        CommuneScreens.waitUntil("the cancel", detail::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The reason reaches the server as the state's remark.
        assertEquals("灯已自己修好", ApiServer.get().store()
                .first("repairStates", Store.eq("owner", String.valueOf(user.userId))).get("remark").getAsString());
    }

    @Test
    public void aFinishedRepairCannotBeCancelledAndItsRatingShows() throws Exception {
        UserCenterScreens.signIn("13900005555");
        Activity detail = repair("R1001");
        CommuneScreens.waitUntil("the repair", () -> shown(detail).contains("单号：BX1001"));
        // The finished repair has three steps; a rating later adds a fourth.
        assertEquals(3, ((ListView) detail.findViewById(R.id.detail_list)).getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_repair).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_rate).getVisibility());

        detail.findViewById(R.id.btn_rate).performClick();
        // The rating screen is started for a result, which the detail uses to refresh.
        Intent rate = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity comment = CommuneScreens.start(rate);
        ((RatingBar) comment.findViewById(R.id.rb_repair_score)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_repair_comment)).setText("师傅很准时");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // System.err is captured while submitting, and restored in finally so that later output
        // still reaches the console even when the wait fails.
        System.setErr(new PrintStream(log, true));
        try {
            comment.findViewById(R.id.btn_repair_comment_submit).performClick();
            CommuneScreens.waitUntil("the rating saved", comment::isFinishing);
        } finally {
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("JSONException")); // the answer is plain text
        // Handing back RESULT_OK makes the detail reload its steps.
        Shadows.shadowOf(detail).receiveResult(rate, Activity.RESULT_OK, null);
        ListView steps = detail.findViewById(R.id.detail_list);
        // The fourth step, at index 3, is built through the adapter and shows the comment prefixed
        // with 我：.
        CommuneScreens.waitUntil("the rating", () -> steps.getAdapter().getCount() == 4
                && CommuneScreens.texts(steps.getAdapter().getView(3, null, steps)).contains("我：师傅很准时"));
        // Once rated, the rate button hides.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_rate).getVisibility());
    }

    @Test
    public void aNoticeOpensItsPageAndALongPressRemovesIt() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900006666");
        Activity notices = CommuneScreens.open(RouterService.notice());
        CommuneScreens.waitUntil("the notices", () -> shown(notices).contains("12月20日9:00-12:00小区停水检修，请提前储水。"));

        ListView list = notices.findViewById(R.id.lv_notice);
        // The first row is notice 1, which opens its page with noticeId 1.
        CommuneScreens.tap(list.getChildAt(0).findViewById(R.id.rl_notice));
        Intent page = CommuneScreens.next(notices);
        assertEquals(WebViewHaveShareActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("noticeId", -1));
        // Opening the notice also marks it read on the server, asynchronously.
        CommuneScreens.waitUntil("the notice marked read", () -> ApiServer.get().store()
                .first("readNotices", Store.eq("owner", String.valueOf(user.userId))) != null);

        // The count before the removal attempts; closing must keep it, and confirming must lower
        // it by exactly one.
        int before = list.getAdapter().getCount();
        // closed, the dialog removes nothing
        list.getChildAt(0).findViewById(R.id.rl_notice).performLongClick();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, list.getAdapter().getCount());

        list.getChildAt(0).findViewById(R.id.rl_notice).performLongClick();
        // tv_confirm confirms the removal of the long-pressed notice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        CommuneScreens.waitUntil("the notice removed", () -> list.getAdapter().getCount() == before - 1);
        assertFalse(ApiServer.get().store().find("removedNotices", Store.eq("owner", String.valueOf(user.userId))).isEmpty());
    }

    @Test
    public void noticesRemovedElsewhereAreGoneWhenTheListOpensAgain() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900006868");
        Activity first = CommuneScreens.open(RouterService.notice());
        CommuneScreens.waitUntil("the notices", () -> shown(first).contains("12月20日9:00-12:00小区停水检修，请提前储水。"));
        // The first list is closed so the second opening loads the list again.
        first.finish();
        // removed on another phone
        for (String id : new String[]{"1", "2", "3"}) {
            JsonObject removed = new JsonObject();
            removed.addProperty("owner", String.valueOf(user.userId));
            removed.addProperty("noticeId", id);
            ApiServer.get().store().add("removedNotices", removed);
        }
        Activity notices = CommuneScreens.open(RouterService.notice());
        ListView list = notices.findViewById(R.id.lv_notice);
        CommuneScreens.waitUntil("no notices", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aNoticesPageTakesAPraise() throws Exception {
        // Owner.signIn is used here, unlike the other tests in this class, so the user has a
        // house.
        UserBean user = Owner.signIn("13900006767");
        Activity notices = CommuneScreens.open(RouterService.notice());
        CommuneScreens.waitUntil("the notices", () -> shown(notices).contains("12月20日9:00-12:00小区停水检修，请提前储水。"));
        ((ListView) notices.findViewById(R.id.lv_notice)).getChildAt(0).findViewById(R.id.rl_notice).performClick();
        Activity page = CommuneScreens.start(CommuneScreens.next(notices));
        TextView praises = page.findViewById(R.id.tv_praise_num);
        // The count starts at 0, so the tap must raise it to exactly 1.
        CommuneScreens.waitUntil("the notice's detail", () -> "0".contentEquals(praises.getText()));

        CommuneScreens.tap(page.findViewById(R.id.ll_praise_num));
        CommuneScreens.waitUntil("the praise", () -> "1".contentEquals(praises.getText()));
        // Exactly one praise from this owner reaches the server.
        assertEquals(1, ApiServer.get().store().find("noticePraises", Store.eq("owner", String.valueOf(user.userId))).size());
    }
}
