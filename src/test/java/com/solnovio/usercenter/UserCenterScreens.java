package com.solnovio.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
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
        bean.customid = user.get("userId").getAsString(); // as the sign-in answers it
        bean.nickname = "用户" + mobile.substring(7);
        UserHelper.saveUserInfo(bean);
        return bean;
    }

    /** Opens an activity route, or a fragment route in the app's fragment host; returns the screen. */
    static Activity open(EasyRouter router) {
        resetRouter();
        workManager();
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

    /**
     * Waits for the activity that the given one (or, with null, the application) starts (ARouter's
     * interceptors run on a pool).
     */
    static Activity started(Activity from) {
        Intent next = null;
        for (int i = 0; i < 1500 && next == null; i++) {
            sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && from != null) {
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

    /**
     * Taps the view with the id in the dialog (a dialog fragment) that the screen shows, once it
     * shows (some come with the server's answer).
     */
    static void tapInDialog(Activity screen, int id) {
        for (int i = 0; i < 1500; i++) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    View view = ((DialogFragment) f).getDialog().findViewById(id);
                    if (view != null) {
                        com.solnovio.commune.CommuneScreens.tap(view);
                        idle();
                        return;
                    }
                }
            }
            sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        throw new IllegalStateException("no dialog shows that view");
    }

    /**
     * ARouter keeps the application of its first init, and routes taken without a context start
     * from it: each test has a new one. Butterknife's click gate is opened again too.
     */
    static void resetRouter() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's manifest starts WorkManager through androidx.startup, which Robolectric does not
     * run; screens that locate the phone hand the fix to a worker. Each test's application gets
     * its own.
     */
    static void workManager() {
        androidx.work.impl.WorkManagerImpl current = androidx.work.impl.WorkManagerImpl.getInstance();
        if (current != null && current.getApplicationContext() == RuntimeEnvironment.getApplication()) {
            return;
        }
        String process = RuntimeEnvironment.getApplication().getPackageName();
        org.robolectric.shadows.ShadowApplication.setProcessName(process);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().setDefaultProcessName(process).build());
    }
}
