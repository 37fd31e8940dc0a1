package com.solnovio.home;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Opens a screen by its route, as the app does, and waits for the API stand-in's answers. */
public final class Screens {

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static Activity open(EasyRouter route) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        route.navigation(host);
        // the router's interceptors run on a pool thread, then start the screen on the main looper
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent next) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** A tap; butterknife's listeners take one tap a frame, so the looper runs after it. */
    public static void click(Activity screen, int id) {
        com.solnovio.commune.CommuneScreens.tap(screen.findViewById(id));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (network answers come back on it), at most 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The texts the view shows, for looking up what a screen put on it. */
    public static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Registers the mobile on the API stand-in and signs it in through the login screen by password,
     * as a user would; the member's record (KefuIdBean) and houses are then kept by the app.
     */
    public static void signIn(String mobile) throws Exception {
        if (stubs.apiserver.ApiServer.get().store().first("users", stubs.apiserver.Store.eq("mobile", mobile)) == null) {
            stubs.apiserver.ApiServer.get().store().register(mobile, com.dorvilin.base.utils.MD5.getMD5("secret1"), null);
        }
        java.lang.reflect.Field shown = com.solnovio.login.fragment.FragmentLogin.class.getDeclaredField("isTop");
        shown.setAccessible(true);
        shown.set(null, false);
        Activity login = open(com.dorvilin.router.RouterLogin.login());
        click(login, R.id.fragment_login_switch);
        ((android.widget.EditText) login.findViewById(R.id.fragment_login_us_name)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.fragment_login_pwd)).setText("secret1");
        click(login, R.id.fragment_login_done);
        await(login::isFinishing);
        shown.set(null, false);
    }
}
