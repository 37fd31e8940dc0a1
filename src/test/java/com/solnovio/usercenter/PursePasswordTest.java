/*
 * Tests the purse password screens: setting it when none exists, changing it after the old one is
 * verified, and resetting it with an SMS code. The first two enter through
 * IUserCenterService.parsePsdSetStatus, fed a server-style JSON answer whose flag picks the
 * screen: false opens PursePsdManagerActivity to set a password, true opens
 * PursePsdModifyActivity. Each step is entered into the password grid by type and confirmed with
 * the title bar's right button. The result is checked by comparing the wallet's stored paypwd with
 * the MD5 of the digits.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.usercenter.activity.PursePsdManagerActivity;
import com.solnovio.usercenter.activity.PursePsdModifyActivity;
import com.solnovio.usercenter.widget.FormItemLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * The purse password, through the user-centre service: set in two steps, changed with the old one,
 * or reset with a code sent to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PursePasswordTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text; %032x pads with leading zeros to 32 digits, which
     * BigInteger would otherwise drop, so it matches the form of the stored paypwd.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    private static IUserCenterService service() {
        // Looked up through ARouter by path; the tests call resetRouter first so routes the
        // service starts without a context begin from this test's application.
        return (IUserCenterService) ARouter.getInstance().build("/usercenter/service_user_center").navigation();
    }

    /** Types the digits into the step shown and taps the title bar's right button. */
    private static void type(Activity screen, String digits) {
        // The whole digit string is set on the grid's first child, cast to EditText, rather than
        // entered key by key.
        ViewGroup grid = screen.findViewById(R.id.gpv_normal);
        ((EditText) grid.getChildAt(0)).setText(digits);
        // The right button submits the step; idle then lets any toast, prompt change or server
        // call finish before the caller asserts.
        screen.findViewById(R.id.iv_toolbar_top_right).performClick();
        UserCenterScreens.idle();
    }

    private static String savedPassword(UserBean user) {
        // Reads paypwd from the user's row in the server's wallets collection, looked up by
        // userId.
        return ApiServer.get().store().first("wallets", Store.eq("userId", String.valueOf(user.userId))).get("paypwd").getAsString();
    }

    @Test
    public void aPasswordNotYetSetIsTypedTwiceAndMustBeSixDigitsAndTheSame() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900004444");
        UserCenterScreens.resetRouter();
        // flag false means no password is set yet, so the service starts the set screen from the
        // application, which is why started is given null.
        service().parsePsdSetStatus("{\"code\":100,\"msg\":\"success\",\"data\":{\"flag\":false}}");
        Activity screen = UserCenterScreens.started(null);
        assertTrue(screen instanceof PursePsdManagerActivity);
        // The label shows the first-entry prompt; after a valid entry it switches to the confirm
        // prompt.
        assertEquals("请设置支付密码", ((TextView) screen.findViewById(R.id.tv_psd_set)).getText().toString());

        // Four digits are refused with a length toast and the step stays put; 123456 then moves to
        // confirmation, where 654321 is refused as a mismatch and 123456 completes it.
        type(screen, "1234");
        assertEquals("密码必须是6位数字", ShadowToast.getTextOfLatestToast());
        type(screen, "123456");
        assertEquals("请再次设置支付密码", ((TextView) screen.findViewById(R.id.tv_psd_set)).getText().toString());
        type(screen, "654321");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(screen, "123456");
        // The save goes to the server, so the test waits for the screen to finish before reading
        // the stored hash.
        CommuneScreens.waitUntil("the password set", screen::isFinishing);
        assertEquals(md5("123456"), savedPassword(user));
    }

    @Test
    public void aSetPasswordIsChangedOnlyAfterTheOldOneIsRight() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900005555");
        // A wallet holding the old password's hash and no failed tries is stored first, so the
        // server has a password to check against.
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", String.valueOf(user.userId));
        wallet.addProperty("paypwd", md5("123456"));
        wallet.addProperty("errorTimes", 0);
        ApiServer.get().store().add("wallets", wallet);
        UserCenterScreens.resetRouter();
        // flag true opens the manage screen, whose modify row leads to the screen that asks for
        // the old password.
        service().parsePsdSetStatus("{\"code\":100,\"msg\":\"success\",\"data\":{\"flag\":true}}");
        Activity manage = UserCenterScreens.started(null);
        assertTrue(manage instanceof PursePsdModifyActivity);
        manage.findViewById(R.id.rl_psd_modify).performClick();
        // The next screen is started from the manage activity, so started is given it to check its
        // started intents as well.
        Activity screen = UserCenterScreens.started(manage);
        assertEquals("请输入原有支付密码", ((TextView) screen.findViewById(R.id.tv_psd_set)).getText().toString());

        type(screen, "000000");
        // A wrong old password is answered with an alert dialog, not a toast, so the test waits
        // for the dialog to appear.
        CommuneScreens.waitUntil("the wrong password told", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        // Starting from errorTimes 0, one wrong try must leave the dialog showing 2 remaining
        // tries.
        assertEquals("(您还有2次机会)", ((TextView) wrong.findViewById(R.id.tv_rest_times)).getText().toString());
        wrong.findViewById(R.id.tv_ok).performClick();
        // After the dialog is closed the same grid takes the right password; the label switching
        // to the new-password prompt shows it was accepted.
        type(screen, "123456");
        CommuneScreens.waitUntil("the new password asked", () -> "请输入新的支付密码".contentEquals(((TextView) screen.findViewById(R.id.tv_psd_set)).getText()));
        // The new password is entered twice, entry then confirmation, before it is saved.
        type(screen, "222222");
        type(screen, "222222");
        CommuneScreens.waitUntil("the password changed", screen::isFinishing);
        assertEquals(md5("222222"), savedPassword(user));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900001919");
        // The reset screen is opened directly by its route, not through the service.
        Activity reset = UserCenterScreens.open("/usercenter/PursePsdResetActivity");
        reset.findViewById(R.id.tv_next).performClick();
        // Next with an empty code is refused on the spot with a toast.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        UserCenterScreens.idle();
        reset.findViewById(R.id.send_verification).performClick();
        // The code is sent to the signed-in user's own mobile and is read from the server's
        // smsCodes collection once it exists.
        CommuneScreens.waitUntil("the code sent", () -> ApiServer.get().store().first("smsCodes", Store.eq("mobile", user.mobilephone)) != null);
        UserCenterScreens.idle();
        String code = ApiServer.get().store().first("smsCodes", Store.eq("mobile", user.mobilephone)).get("code").getAsString();
        ((FormItemLayout) reset.findViewById(R.id.rl_code)).getEditText().setText(code);
        reset.findViewById(R.id.tv_next).performClick();
        // A correct code starts the new-password screen from the reset activity.
        Activity screen = UserCenterScreens.started(reset);
        assertEquals("请输入新的支付密码", ((TextView) screen.findViewById(R.id.tv_psd_set)).getText().toString());
        type(screen, "333333");
        type(screen, "333333");
        CommuneScreens.waitUntil("the password reset", screen::isFinishing);
        assertEquals(md5("333333"), savedPassword(user));
    }
}
