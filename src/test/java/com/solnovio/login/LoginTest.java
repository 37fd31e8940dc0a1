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
        shown.setAccessible(true);
        shown.set(null, false);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean signedIn() {
        IUserInfoService users = RouterLogin.getUserInfoService();
        return Boolean.TRUE.equals(users.getLoginState().getValue()) && PHONE.equals(users.getUser().mobilephone);
    }

    @Test
    public void passwordLoginAndWrongPassword() throws Exception {
        Activity screen = Screens.open(RouterLogin.login());
        Screens.click(screen, R.id.fragment_login_switch);
        type(screen, R.id.fragment_login_us_name, PHONE);
        type(screen, R.id.fragment_login_pwd, "wrong");
        Screens.click(screen, R.id.fragment_login_done);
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
        type(screen, R.id.fragment_login_code, LoginAccountTest.smsCode(PHONE, "login"));
        Screens.click(screen, R.id.fragment_login_done);
        Screens.await(LoginTest::signedIn);
    }

    @Test
    public void fieldsAreCheckedBeforeSending() throws Exception {
        Activity screen = Screens.open(RouterLogin.login());
        type(screen, R.id.fragment_login_us_name, "123");
        type(screen, R.id.fragment_login_code, "1");
        Screens.click(screen, R.id.fragment_login_done);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Screens.click(screen, R.id.fragment_login_switch);
        type(screen, R.id.fragment_login_us_name, PHONE);
        type(screen, R.id.fragment_login_pwd, "");
        Screens.click(screen, R.id.fragment_login_done);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(!signedIn());
    }
}
