/*
 * Drives the nick, mobile-change and feedback screens and the FAQ search through their routes,
 * with a user signed in on the local API server. Each test checks both the toasts the screens show
 * and the records the server stores. The server is started once for the class and stopped after
 * it, while signIn gives each test a fresh user, so the tests share the server's store but not a
 * user. Steps that reach the server are followed by UserCenterScreens.idle or
 * CommuneScreens.waitUntil, because the answer only changes the screen once it has come back.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.usercenter.widget.FormItemLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Nick name, a new mobile and the feedback letter, from their routes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndFeedbackTest {

    /**
     * Set by signIn before every test; the assertions find this user's row in the server's users
     * collection by its userId.
     */
    private UserBean user;

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The mobile ends in a random number from 1000 to 9998 (e.g. 0.5 gives 1000 + 4499 = 5499,
        // so 13800005499), so each test normally gets its own user in the store all tests share.
        user = UserCenterScreens.signIn("1380000" + (1000 + (int) (Math.random() * 8999)));
    }

    @Test
    public void aNewMobileNeedsTheLoginPasswordAndTheCodeSentToIt() throws Exception {
        // The mobile change has two steps: the login password is submitted first, and only then
        // are the new-number and code fields used.
        Activity screen = UserCenterScreens.open("/usercenter/mine/phone");
        ((FormItemLayout) screen.findViewById(R.id.et_login_psd)).getEditText().setText("123456");
        screen.findViewById(R.id.tv_submit).performClick();
        // Lets the password check answer before the second step's fields are filled.
        UserCenterScreens.idle();
        ((FormItemLayout) screen.findViewById(R.id.writePhone)).getEditText().setText("13712345678");
        screen.findViewById(R.id.send_verification).performClick();
        // The code is made by the server and only kept in its smsCodes collection, so the test
        // waits for that record and reads the code from it.
        CommuneScreens.waitUntil("the code sent", () -> ApiServer.get().store().first("smsCodes", Store.eq("mobile", "13712345678")) != null);
        UserCenterScreens.idle();
        String code = ApiServer.get().store().first("smsCodes", Store.eq("mobile", "13712345678")).get("code").getAsString();
        ((FormItemLayout) screen.findViewById(R.id.write_Verification)).getEditText().setText(code);
        screen.findViewById(R.id.tv_submit_sure).performClick();
        UserCenterScreens.idle();
        // The new mobile must be on the signed-in user's server row, and the screen must close
        // itself after success.
        assertEquals("13712345678", ApiServer.get().store()
                .first("users", Store.eq("userId", String.valueOf(user.userId))).get("mobile").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewNickIsSavedOnTheServerButTheSameOrAnEmptyOneIsRefused() {
        Activity screen = UserCenterScreens.open("/usercenter/mine/nick");
        EditText nick = ((FormItemLayout) screen.findViewById(R.id.et_change_what)).getEditText();
        // The field starts with the current nick, so submitting it untouched exercises the
        // unchanged-nick refusal.
        assertEquals(user.nickname, nick.getText().toString());

        screen.findViewById(R.id.tv_submit).performClick();
        // The refusal toast is asserted right after the click with no idle, so it is shown without
        // waiting for the server.
        assertEquals("新昵称与旧昵称一样，请重新设置哦~", ShadowToast.getTextOfLatestToast());

        UserCenterScreens.idle(); // butterknife lets one click through per frame
        nick.setText("");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入新的昵称", ShadowToast.getTextOfLatestToast());

        UserCenterScreens.idle();
        nick.setText("小区新人");
        screen.findViewById(R.id.tv_submit).performClick();
        UserCenterScreens.idle();
        // Success is checked in three places: the server's user row, the user kept by UserHelper,
        // and the screen finishing.
        assertEquals("小区新人", ApiServer.get().store()
                .first("users", Store.eq("userId", String.valueOf(user.userId))).get("nickname").getAsString());
        assertEquals("小区新人", UserHelper.getUser().nickname);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsSentWithIt() throws Exception {
        Activity screen = UserCenterScreens.open("/usercenter/mine/feedback");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写，意见", ShadowToast.getTextOfLatestToast());
        // The empty submit must not reach the server: the feedback collection, matched with a
        // predicate that accepts every record, stays empty.
        assertTrue(ApiServer.get().store().find("feedback", r -> true).isEmpty());

        ((EditText) screen.findViewById(R.id.et_idea)).setText("电梯常坏");
        screen.findViewById(R.id.tv_submit).performClick();
        // The success toast only appears after the server answers, so the test polls for it
        // instead of idling a fixed time.
        CommuneScreens.waitUntil("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) relies on this being the only feedback record in the shared store, as no other
        // test in this class adds one.
        assertEquals("电梯常坏", ApiServer.get().store().find("feedback", r -> true).get(0).get("opinion").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClearedFaqSearchListsAllTheQuestionsAgain() throws Exception {
        // The FAQ list is a fragment route, so it is opened in the app's fragment host.
        Activity screen = UserCenterScreens.openFragment("/usercenter/mine/question");
        EditText search = screen.findViewById(R.id.et_title_bar_search);
        android.view.View list = screen.findViewById(R.id.rv_items);
        search.setText("密码");
        // The search is sent by dispatching an Enter key-down after setting the text.
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        CommuneScreens.waitUntil("the search answered", () -> {
            // Rows only show after a layout pass, so each poll lays out the window before reading
            // its texts.
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            // A question matching the keyword must be listed and a non-matching one gone, which
            // proves the list was filtered.
            return CommuneScreens.texts(list).contains("忘记支付密码怎么办？") && !CommuneScreens.texts(list).contains("如何修改昵称？");
        });
        // An empty query plus Enter must bring back the full list, checked by the question the
        // filter had removed.
        search.setText("");
        search.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        CommuneScreens.waitUntil("every question again", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            return CommuneScreens.texts(list).contains("如何修改昵称？");
        });
    }
}
