/*
 * Drives the account screens end to end against a local API server. Each test types into fields,
 * taps buttons and reads the SMS code the server recorded. It then checks the outcome in the
 * server's store, mostly by signing in with the new password. The @Before wipes every preference
 * file, so each test starts signed out. smsCode and result are the shared waits: the first polls
 * the store for a code of a given mobile and purpose, and the second waits for a screen to finish
 * with RESULT_OK. smsCode is package-visible and LoginTest reuses it.
 */
package com.solnovio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorvilin.base.utils.MD5;
import com.dorvilin.router.RouterLogin;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.home.Screens;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Register, find back, first set, modify a password and bind a phone, against the API stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Before
    public void signedOut() {
        // Removing every preference file means no user left by an earlier test is still signed in.
        SpHelper.removeAllFiles();
    }

    /**
     * Sets the text directly, so no key events or focus changes are involved.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The SMS code the stand-in "sent" to the mobile, once the screen asked for it. */
    static String smsCode(String mobile, String purpose) throws Exception {
        // The one-element array lets the lambda hand back the matched record, since a lambda may
        // only capture effectively final locals.
        JsonObject[] sent = new JsonObject[1];
        // A record must match both mobile and purpose, so a code sent for another purpose or
        // number is never picked up.
        Screens.await(() -> (sent[0] = ApiServer.get().store().first("smsCodes",
                r -> Store.eq("mobile", mobile).test(r) && Store.eq("purpose", purpose).test(r))) != null);
        return sent[0].get("code").getAsString();
    }

    /**
     * The password is MD5-hashed the same way the tests register accounts; any exception from
     * login counts as a failed sign-in.
     */
    private static boolean canSignIn(String mobile, String password) {
        try {
            ApiServer.get().store().login(mobile, MD5.getMD5(password));
            return true;
        } catch (Exception wrong) {
            return false;
        }
    }

    /**
     * Waits for the screen to finish, requires RESULT_OK, and returns the result Intent for
     * further checks.
     */
    private static Intent result(Activity screen) throws Exception {
        Screens.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        return Shadows.shadowOf(screen).getResultIntent();
    }

    @Test
    public void registerWithCodeThenSetPassword() throws Exception {
        String mobile = "13900000011";
        Activity screen = CommuneScreens.open(RouterLogin.register());
        // The mobile is typed before the code button is tapped, because smsCode looks the code up
        // under this same mobile.
        type(screen, R.id.fragment_rigst_tel, mobile);
        Screens.click(screen, R.id.fragment_rigst_get_code);
        type(screen, R.id.fragment_rigst_code, smsCode(mobile, "register"));
        ((CheckBox) screen.findViewById(R.id.fragment_rigst_protocal_status)).setChecked(true);
        // Next needs both the code and the checked protocol box, and it starts the password screen
        // whose Intent next returns.
        Screens.click(screen, R.id.fragment_rigst_next);
        Intent next = CommuneScreens.next(screen);
        assertNotNull(next);
        Activity password = CommuneScreens.start(next);

        // A mismatched confirmation is refused first; then a 5-character password, below the 6 to
        // 18 the toast names, is refused. Both are asserted at once, so both checks happen without
        // a request.
        type(password, R.id.fragment_setting_pwd, "abc123");
        type(password, R.id.fragment_setting_pwd_confirm, "abc124");
        Screens.click(password, R.id.fragment_setting_pwd_done);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(password, R.id.fragment_setting_pwd, "abc12");
        type(password, R.id.fragment_setting_pwd_confirm, "abc12");
        Screens.click(password, R.id.fragment_setting_pwd_done);
        assertEquals("密码长度应在6到18个字符", ShadowToast.getTextOfLatestToast());

        type(password, R.id.fragment_setting_pwd, "abc123");
        type(password, R.id.fragment_setting_pwd_confirm, "abc123");
        Screens.click(password, R.id.fragment_setting_pwd_done);
        // The result Intent carries the registered mobile, and the server now accepts abc123 for
        // it.
        Intent registered = result(password);
        assertEquals(mobile, registered.getStringExtra("mobile"));
        assertTrue(canSignIn(mobile, "abc123"));
    }

    @Test
    public void registeredMobileGetsNoCode() throws Exception {
        // Registering the mobile beforehand makes the later code request for it fail.
        ApiServer.get().store().register("13900000012", MD5.getMD5("old123"), null);
        Activity screen = CommuneScreens.open(RouterLogin.register());
        // Next with an empty mobile is refused before anything is sent, which is why the toast is
        // asserted without waiting.
        Screens.click(screen, R.id.fragment_rigst_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.fragment_rigst_tel, "13900000012");
        Screens.click(screen, R.id.fragment_rigst_get_code);
        // The already-registered toast follows the server's answer, hence await instead of a
        // direct assert.
        Screens.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void findBackPasswordByCode() throws Exception {
        String mobile = "13900000013";
        ApiServer.get().store().register(mobile, MD5.getMD5("old123"), null);
        Activity screen = CommuneScreens.open(RouterLogin.forgetPassword());
        type(screen, R.id.fragment_retrieve_tel, mobile);
        Screens.click(screen, R.id.fragment_retrieve_pwd_getCode);
        String code = smsCode(mobile, "reset");
        // Prefixing x makes the code differ from the recorded one, which yields the server's
        // wrong-code toast; the same screen then takes the real code.
        type(screen, R.id.fragment_retrieve_pwd_code, "x" + code);
        Screens.click(screen, R.id.fragment_retrieve_pwd_done);
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.fragment_retrieve_pwd_code, code);
        Screens.click(screen, R.id.fragment_retrieve_pwd_done);
        Intent next = CommuneScreens.next(screen);
        assertNotNull(next);
        Activity password = CommuneScreens.start(next);
        type(password, R.id.fragment_setting_pwd, "new123");
        type(password, R.id.fragment_setting_pwd_confirm, "new123");
        Screens.click(password, R.id.fragment_setting_pwd_done);
        result(password);
        assertTrue(canSignIn(mobile, "new123"));
    }

    @Test
    public void modifyPasswordOfSignedInUser() throws Exception {
        String mobile = "13900000014";
        UserCenterScreens.signIn(mobile); // password 123456
        Activity screen = CommuneScreens.open(RouterLogin.modifyPassword());
        // Equal old and new passwords are refused at once, while a wrong old password needs the
        // server's answer and is therefore awaited.
        type(screen, R.id.fragment_modify_old, "123456");
        type(screen, R.id.fragment_modify_new, "123456");
        type(screen, R.id.fragment_modify_new_confirm, "123456");
        Screens.click(screen, R.id.fragment_modify_pwd_done);
        assertEquals("新密码和原密码一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.fragment_modify_old, "654321");
        type(screen, R.id.fragment_modify_new, "changed1");
        type(screen, R.id.fragment_modify_new_confirm, "changed1");
        Screens.click(screen, R.id.fragment_modify_pwd_done);
        Screens.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old field is retyped, because the new and confirm fields still hold changed1.
        type(screen, R.id.fragment_modify_old, "123456");
        Screens.click(screen, R.id.fragment_modify_pwd_done);
        result(screen);
        assertTrue(canSignIn(mobile, "changed1"));
    }

    @Test
    public void firstPasswordOfCodeSignedInUser() throws Exception {
        String mobile = "13900000015";
        UserCenterScreens.signIn(mobile);
        Activity screen = CommuneScreens.open(RouterLogin.firstSettingPassword());
        // No mobile is typed here: the code is looked up under the signed-in user's mobile, with
        // purpose reset.
        Screens.click(screen, R.id.fragment_init_pwd_getCode);
        type(screen, R.id.fragment_init_pwd_code, smsCode(mobile, "reset"));
        type(screen, R.id.fragment_init_pwd, "first123");
        type(screen, R.id.fragment_init_pwd_confirm, "first123");
        Screens.click(screen, R.id.fragment_init_pwd_done);
        result(screen);
        assertTrue(canSignIn(mobile, "first123"));
    }

    @Test
    public void bindPhoneToWeChat() throws Exception {
        String mobile = "13900000016";
        Activity screen = CommuneScreens.open(RouterLogin.bindPhone("union-16"));
        type(screen, R.id.fragment_bind_telephone_tel, mobile);
        // Done without a code is refused before any code is requested.
        Screens.click(screen, R.id.fragment_bind_telephone_done);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        Screens.click(screen, R.id.fragment_bind_telephone_get_code);
        // Binding uses a code recorded with purpose login.
        type(screen, R.id.fragment_bind_telephone_code, smsCode(mobile, "login"));
        Screens.click(screen, R.id.fragment_bind_telephone_done);
        result(screen);
        // the code's "sent" toast may come after it
        assertTrue(ShadowToast.showedToast("绑定成功，可使用此手机号进行登录"));
        // The server's record for the mobile now holds union-16, and the local user service holds
        // the same mobile.
        assertEquals("union-16", ApiServer.get().store().first("users", Store.eq("mobile", mobile)).get("wxunionid").getAsString());
        assertEquals(mobile, RouterLogin.getUserInfoService().getUser().mobilephone);
    }
}
