package com.solnovio.usercenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.google.gson.JsonObject;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;

/**
 * Opens the user centre's screens as the app does (EasyRouter; a fragment route through the app's
 * fragment host) against the API server stand-in, with a user signed in on that server.
 */
public final class UserCenterScreens {

    private UserCenterScreens() {
    }

    static void startServer() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    /** Registers the mobile on the server, signs it in and stores the app's user with its token. */
    public static UserBean signIn(String mobile) throws Exception {
        JsonObject user = ApiServer.get().store().register(mobile, "e10adc3949ba59abbe56e057f20f883e", null);
        JsonObject answer = ApiServer.get().store().login(mobile, "e10adc3949ba59abbe56e057f20f883e");
        UserBean bean = new UserBean();
        bean.userId = Integer.parseInt(user.get("userId").getAsString());
        bean.access_token = answer.get("accessToken").getAsString();
        bean.mobilephone = mobile;
        bean.nickname = "用户" + mobile.substring(7);
        UserHelper.saveUserInfo(bean);
        return bean;
    }

    /** Opens an activity route, or a fragment route in the app's fragment host; returns the screen. */
    static Activity open(EasyRouter router) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what earlier screens started
        }
        router.navigation(from);
        return started(from);
    }

    static Activity openFragment(String route) {
        return open(EasyRouter.buildByFragment(route));
    }

    static Activity open(String route) {
        return open(EasyRouter.build(route));
    }

    /** Waits for the activity that the given one starts (ARouter's interceptors run on a pool). */
    static Activity started(Activity from) {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(from).getNextStartedActivity();
            }
        }
        if (next == null) {
            throw new IllegalStateException("nothing opened");
        }
        return show(next);
    }

    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the calls to the server run out. */
    static void idle() {
        for (int i = 0; i < 20; i++) {
            sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The app's fragment that the host shows. */
    static Fragment fragment(Activity host) {
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().startsWith("com.solnovio.")) {
                return f;
            }
        }
        throw new IllegalStateException("no fragment of the app in " + host);
    }
}
