/*
 * Drives the base part's route-opened pages inside Robolectric and checks what they show after
 * taps. Each test opens a page through open. open navigates from a blank FragmentActivity, polls
 * for the started Intent and builds that activity fully set up. findText, findTextContaining and
 * clickInDialogs then search the visible view tree by text. The tests share app-wide state within
 * a run: crash files on disk, the LitePal log table and the config store, so each test writes what
 * it later reads. The main looper is idled after each tap so posted UI work runs before the
 * assertions.
 */
package com.solnovio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterCommon;
import com.dorvilin.base.xlog.L;
import com.frame.log.FLog;
import com.solnovio.common.crash.FragmentCrash;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.logger.DBLogItem;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.Constant;

import org.junit.Test;
import org.litepal.LitePal;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The base part's own pages, opened by their routes as the app opens them: crash logs, logs, log query, environment. */
@RunWith(RobolectricTestRunner.class)
public class BasePagesTest {

    @Test
    public void theCrashPageListsTheSavedCrashReportsAndDeleteAllLeavesTheEmptyState() throws Exception {
        // Seeds one crash report in a per-day folder under the crash path, so the page has a row
        // to list. mkdirs returns false when the folder already exists, and the isDirectory check
        // accepts that case.
        File day = new File(Constant.CRASH_FILE_PATH + "2026-12-14");
        assertTrue(day.mkdirs() || day.isDirectory());
        // The file name is the row text the page is expected to show, and the exact-match lookups
        // below search for that name.
        try (FileOutputStream out = new FileOutputStream(new File(day, "crash_2026-12-14 10:00:00.txt"))) {
            out.write("errorType=java.lang.NullPointerException\n".getBytes());
        }
        Activity page = open(RouterCommon.crash());
        assertNotNull(findText(page, "闪退日志"));
        assertNotNull(findText(page, "crash_2026-12-14 10:00:00.txt"));

        // Delete-all is clicked directly, then the looper is idled so the list changes before the
        // row's absence and the empty-state tip are checked.
        findText(page, "全部删除").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(findText(page, "crash_2026-12-14 10:00:00.txt"));
        assertNotNull(findText(page, page.getString(R.string.soon_empty_tip)));
    }

    @Test
    public void theLogPageShowsWhatTheAppLoggedAndTheQueryPageHandsBackItsConditions() throws Exception {
        L.init(true); // logging on, as in a debug build (the app's release build keeps it off)
        FLog.log().append("base-test-line").v();
        // the app's printer stores each line on an IO thread
        for (int i = 0; i < 3000 && LitePal.where("msg like ?", "%base-test-line%").find(DBLogItem.class).isEmpty(); i++) {
            // Polls every 10 ms for up to 3000 rounds, about 30 seconds, until the line is stored.
            // A timeout just falls through, and the later text assertion then fails.
            Thread.sleep(10);
        }
        Activity page = open(RouterCommon.log());
        // Runs the main looper's work due within the next 2 seconds, so delayed work the page
        // posts is done before its texts are read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(findText(page, "日志"));
        // Matched as a part, since the row's text may carry more than the logged message.
        assertNotNull(findTextContaining(page, "base-test-line"));

        // the title bar's "查询" opens the query page for the conditions
        findText(page, "查询").performClick();
        // The query page is started by the log page, so its Intent is collected the same way open
        // collects one and built here rather than opened by route.
        Intent next = com.solnovio.commune.CommuneScreens.next(page);
        assertNotNull(next);
        Activity query = Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(query.findViewById(R.id.btnAdd));
        // Saving must finish the query page and leave its conditions as a Parcelable extra named
        // query in the result Intent.
        query.findViewById(R.id.btnSave).performClick();
        assertTrue(query.isFinishing());
        assertNotNull(Shadows.shadowOf(query).getResultIntent().getParcelableExtra("query"));
    }

    @Test
    public void theEnvironmentSwitchStoresTheChoiceWipesTheAppsDataAndAsksForARestart() throws Exception {
        // Sets the flag first so the test can show that switching wipes it: read afterwards with
        // default false, it must be false.
        SpHelper.getSoonConfig().write("TENCENT_TIM_LOG_DEBUG", true);
        Activity page = open(RouterCommon.switchUrl());
        assertNotNull(findText(page, TestUrlHelper.getApiUrl().testName()));
        assertNotNull(findText(page, "关闭直播聊天日志"));

        findText(page, "切换环境").performClick();
        ShadowLooper.idleMainLooper();
        // The environment choices show in a DialogFragment held by a child fragment manager, which
        // is where clickInDialogs searches.
        clickInDialogs((FragmentActivity) page, "好生活+生产环境");
        ShadowLooper.idleMainLooper();

        // The success notice is a platform AlertDialog, read through ShadowDialog as the most
        // recent dialog shown.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(done);
        assertEquals("切换成功！", Shadows.shadowOf(done).getMessage().toString());
        assertFalse(SpHelper.getSoonConfig().readBoolean("TENCENT_TIM_LOG_DEBUG", false));
    }

    @Test
    public void aListPageShowsTheLoadingErrorAndNetErrorStates() throws Exception {
        // Uses the crash page as the host for the list states. The fragment is picked by type
        // among the activity's fragments, and the last match wins if there are several.
        FragmentActivity page = (FragmentActivity) open(RouterCommon.crash());
        FragmentCrash crash = null;
        for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
            if (shown instanceof FragmentCrash) {
                crash = (FragmentCrash) shown;
            }
        }
        assertNotNull(crash);

        // Each state call is followed by idling so the view change posted on the main looper is in
        // place before checking.
        crash.loading();
        ShadowLooper.idleMainLooper();
        View spinner = page.findViewById(R.id.cpv_loading);
        // isShown needs the view and all its ancestors to be visible, so this also shows the
        // spinner's container is on screen.
        assertTrue(spinner != null && spinner.isShown());

        crash.firstLoadError("服务器繁忙，请稍后再试");
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(page, "服务器繁忙，请稍后再试"));
        // The error state must hide the spinner found earlier.
        assertFalse(spinner.isShown());

        // offline, a pull to refresh has nothing cached to show
        ConnectivityManager network = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the device reads as offline, so the refresh has to take the
        // net-error path.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        crash.onRefresh(null);
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(page, page.getString(R.string.plank_net_error)));
    }

    /** Opens the route as the app does (the bind-fragment host) and returns the started screen. */
    static Activity open(EasyRouter router) throws InterruptedException {
        // A blank FragmentActivity is the context the route starts from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        router.navigation(host);
        // with login's interceptor in the app, ARouter starts the screen from its interceptor thread
        Intent next = com.solnovio.commune.CommuneScreens.next(host);
        assertNotNull("nothing started", next);
        // The screen is built with the started Intent and taken through its lifecycle by setup.
        // The looper is then idled so the screen's first posted work runs.
        Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the first visible view whose text equals the given text inside a dialog of a
     * DialogFragment found in a top-level fragment's child fragment manager. Only that one level
     * of nesting is searched, and no match fails the test.
     */
    static void clickInDialogs(FragmentActivity activity, String text) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) {
                    View found = find(((DialogFragment) child).getDialog().getWindow().getDecorView(), text, false);
                    if (found != null) {
                        found.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Exact-text lookup over the activity's whole window; gives the first match in depth-first
     * order, or null.
     */
    static View findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, false);
    }

    /**
     * Like findText, but matches any TextView whose text contains the given part.
     */
    static View findTextContaining(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true);
    }

    /**
     * Prints the text and visibility of every TextView under the view, depth first, so a page's
     * tree can be read by hand.
     */
    static void dump(View v) { if (v instanceof TextView) System.out.println("TEXT: " + ((TextView) v).getText() + " vis=" + v.getVisibility()); if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i)); }

    /**
     * Depth-first search that stops at any view not VISIBLE, so nothing under a hidden or gone
     * parent is found. For example, with text "ab", a view showing "xaby" matches when part is
     * true, but only "ab" matches when part is false.
     */
    private static View find(View view, String text, boolean part) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            // String.valueOf turns the shown CharSequence, spans included, into plain text for the
            // comparison.
            String shown = String.valueOf(((TextView) view).getText());
            if (part ? shown.contains(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
