package com.solnovio.commune;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the mall's screens by their routes as the app does, and waits for the API server's answers. */
public final class CommuneScreens {

    private CommuneScreens() {
    }

    /** Follows a route from a plain activity and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    public static Activity open(EasyRouter route) throws Exception {
        // ARouter keeps the application of its first init; each Robolectric test has a new one,
        // which routes taken without a context (navigation()) must start from
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // butterknife lets a click through again from a message on the main looper, which a test's
        // end drops
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        route.navigation(host);
        Intent next = next(host);
        assertNotNull("nothing opened", next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screen the app started last (from an activity or, with no context, from the application). */
    public static Intent next(Activity from) throws InterruptedException {
        return next(from, 30_000);
    }

    /** The screen started within the milliseconds, or null (a short check where nothing is to open). */
    public static Intent next(Activity from, int millis) throws InterruptedException {
        // ARouter hands a route through its interceptors on a worker thread first
        for (int i = 0; i < millis / 10; i++) {
            Intent next = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                ShadowLooper.idleMainLooper();
                return next;
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return null;
    }

    public static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // the screens post some of their work with a delay
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Lays the list out on a phone-sized screen, so its rows are bound. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The texts shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the list row (or else the view) that shows the text. */
    public static void tap(View root, String text) {
        View found = find(root, text);
        assertNotNull("no " + text, found);
        View row = found;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row.getParent() instanceof RecyclerView ? row : found);
    }

    /**
     * Taps the view as a finger does: its screen is laid out, and a view with no size, or one that shows nothing
     * (no word, picture or background in it or under it), can't be hit.
     */
    public static void tap(View view) {
        layOut(view.getRootView());
        assertTrue("no size to tap: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("shows nothing to tap: " + view, shows(view));
        passThrottle();
        view.performClick();
    }

    /** Whether the view, or a visible view in it, shows a word (a text or a hint), a picture or a background. */
    public static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getBackground() != null
                || view instanceof TextView && (((TextView) view).getText().length() > 0
                        || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0)
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The click throttle's last tap (static, on the wall clock) belongs to an earlier start of the app. */
    public static void passThrottle() {
        try {
            java.lang.reflect.Field last = com.renmetor.utils.ClickThrottle.class.getDeclaredField("last");
            last.setAccessible(true);
            last.setLong(null, -60_000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts goods in the signed-in user's car as the goods page (a web page) does: its add to the car on the user's token. */
    public static void addToCar(int goodsId, int count) throws java.io.IOException {
        java.net.HttpURLConnection add = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("api.server")
                + "/mall/app/goods/cart/add.json?goodsId=" + goodsId + "&goodsCount=" + count
                + "&access_token=" + com.solnovio.login.helper.UserHelper.getUser().access_token).openConnection();
        add.setRequestMethod("POST");
        try (java.io.InputStream answer = add.getInputStream()) {
            assertTrue(new String(answer.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"success\":true"));
        }
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
