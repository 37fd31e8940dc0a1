/*
 * Signs in through the login screen against a local API server holding one account, registered at
 * class setup with the MD5 of secret1. Before each test, preferences are wiped and the login
 * fragment's static isTop flag is reset by reflection. signedIn then requires both a true login
 * state and the stored mobile. The tests cover password and SMS-code sign-in, and the third-party
 * button that first routes an unknown id to phone binding and later signs in the bound user. The
 * local field checks are covered too.
 */
package com.solnovio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dorvilin.base.utils.MD5;
import com.dorvilin.router.RouterLogin;
import com.solnovio.home.Screens;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Login by password and by SMS code, and the checks made before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13900000001";

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
        // The account is registered once for the whole class, so every test signs in as PHONE.
        ApiServer.get().store().register(PHONE, MD5.getMD5("secret1"), null);
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Before
    public void signedOut() throws Exception {
        SpHelper.removeAllFiles();
        // the login screen marks itself shown in a static flag that only its view's end clears
        java.lang.reflect.Field shown = com.solnovio.login.fragment.FragmentLogin.class.getDeclaredField("isTop");
        // set takes null as the instance because the field is static.
        shown.setAccessible(true);
        shown.set(null, false);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean signedIn() {
        IUserInfoService users = RouterLogin.getUserInfoService();
        // Boolean.TRUE.equals treats a null login state value as signed out.
        return Boolean.TRUE.equals(users.getLoginState().getValue()) && PHONE.equals(users.getUser().mobilephone);
    }

    @Test
    public void passwordLoginAndWrongPassword() throws Exception {
        Activity screen = Screens.open(RouterLogin.login());
        // The switch turns to the password form; smsCodeLogin never taps it, so the code form is
        // the one shown first.
        Screens.click(screen, R.id.fragment_login_switch);
        type(screen, R.id.fragment_login_us_name, PHONE);
        type(screen, R.id.fragment_login_pwd, "wrong");
        Screens.click(screen, R.id.fragment_login_done);
        // The test waits for the server's refusal before retrying on the same screen.
        Screens.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.fragment_login_pwd, "secret1");
        Screens.click(screen, R.id.fragment_login_done);
        Screens.await(LoginTest::signedIn);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity screen = Screens.open(RouterLogin.login());
        type(screen, R.id.fragment_login_us_name, PHONE);
        Screens.click(screen, R.id.fragment_login_getcode);
        Screens.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reuses LoginAccountTest's SMS lookup with purpose login.
        type(screen, R.id.fragment_login_code, LoginAccountTest.smsCode(PHONE, "login"));
        Screens.click(screen, R.id.fragment_login_done);
        Screens.await(LoginTest::signedIn);
    }

    @Test
    public void weChatSendsAnUnknownUserToBindAPhoneAndSignsInTheBoundOne() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package of that name is registered with the shadow package manager before the button
        // is tapped.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // Both ids are set before any tap and cleared in finally, so they exist only during this
        // test.
        System.setProperty("sharesdk.Wechat.openid", "open-7");
        System.setProperty("sharesdk.Wechat.unionid", "union-7");
        try {
            Activity screen = Screens.open(RouterLogin.login());
            Screens.click(screen, R.id.fragment_login_weixin);
            // With no user bound to union-7 yet, the tap leads to the bind screen with unionid in
            // its Intent, and the login screen stays open.
            android.content.Intent bind = com.solnovio.commune.CommuneScreens.next(screen);
            assertEquals("union-7", bind.getStringExtra("unionid"));
            assertTrue(!screen.isFinishing());

            com.google.gson.JsonObject bound = new com.google.gson.JsonObject();
            bound.addProperty("wxunionid", "union-7");
            // The extra field ties union-7 to a registered user, so the second tap signs that user
            // in.
            ApiServer.get().store().register("13900000007", "", bound);
            Screens.click(screen, R.id.fragment_login_weixin);
            Screens.await(() -> "13900000007".equals(RouterLogin.getUserInfoService().getUser().mobilephone));
        } finally {
            System.clearProperty("sharesdk.Wechat.openid");
            System.clearProperty("sharesdk.Wechat.unionid");
        }
    }

    @Test
    public void fieldsAreCheckedBeforeSending() throws Exception {
        Activity screen = Screens.open(RouterLogin.login());
        // A 3-digit mobile fails the local check, which is asserted without waiting.
        type(screen, R.id.fragment_login_us_name, "123");
        type(screen, R.id.fragment_login_code, "1");
        Screens.click(screen, R.id.fragment_login_done);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Screens.click(screen, R.id.fragment_login_switch);
        type(screen, R.id.fragment_login_us_name, PHONE);
        // An empty password on the password form is refused locally and nobody is signed in.
        type(screen, R.id.fragment_login_pwd, "");
        Screens.click(screen, R.id.fragment_login_done);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(!signedIn());
    }
}
