/*
 * Drives the event sign-up screens against a local API server whose store the tests also seed and
 * change directly. publish copies a seeded event into "events" under a chosen id and creator.
 * Sign-ups come either through the app's sign-up call or straight into "eventSignups". The screens
 * open by router path or by an explicit intent to SignupInforListActivity, as a grid or as a
 * detailed list. Together the tests cover counts, the organiser's unfolding forms, empty states,
 * refresh, paging, retry after a refused or failed page, and recreation. They use distinct
 * activity ids and phone numbers because they share one server for the class.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterService;
import com.google.gson.JsonObject;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.service.activity.SignupInforListActivity;
import com.solnovio.service.community.Community;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Seed;
import stubs.apiserver.Store;

/** An event's sign-up list, opened from the event's page: who signed up and how many; its organiser also sees each one's form. */
@RunWith(RobolectricTestRunner.class)
public class SignUpListTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The app reads the server address from this property, so it must be set before any screen
        // loads.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Lays out before reading, so rows bound since the last pass contribute their texts; used
     * inside waitUntil, every poll lays out again.
     */
    private static boolean shows(Activity screen, String text) {
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        return CommuneScreens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void theSignUpListShowsMeAfterISignedUp() throws Exception {
        UserCenterScreens.signIn("13900008181");
        // Event 32 is not published here, so it must already be in the server's seed.
        Activity event = CommuneScreens.open(RouterService.jumpTopicEventHome("32"));
        CommuneScreens.waitUntil("the event", () -> shows(event, "周末旧物交换市集"));
        // Tapping this view signs the current user up, and the screen that opens next is checked
        // only for being started.
        event.findViewById(R.id.tv_replay).performClick();
        // signing up shows my events next
        assertNotNull("my events", CommuneScreens.next(event));

        event.findViewById(R.id.ll_HasSigup).performClick();
        Intent open = CommuneScreens.next(event);
        assertEquals(SignupInforListActivity.class.getName(), open.getComponent().getClassName());
        // next only returns the intent the event page started; start actually launches the list so
        // it can be inspected.
        Activity list = CommuneScreens.start(open);
        GridView grid = list.findViewById(R.id.event_mygridview);
        // A count of 1 means the list holds just this user's own sign-up.
        CommuneScreens.waitUntil("the sign-ups", () -> grid.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_person)).getText().toString());
        assertTrue(CommuneScreens.texts(list.getWindow().getDecorView()).toString(), shows(list, "报名人员列表"));
        assertTrue(CommuneScreens.texts(grid).toString(), shows(list, "13900008181"));
    }

    @Test
    public void theOrganiserSeesEachSignUpsForm() throws Exception {
        UserBean neighbour = UserCenterScreens.signIn("13900008383");
        // Signing in a second time makes this number the current user; the neighbour's UserBean is
        // still used below for a direct server call.
        UserBean me = UserCenterScreens.signIn("13900008282");
        // an event I published, with a form to fill in
        publish(me, 0, 41, "楼顶花园认领");
        // The three pipe-separated lists are paired by position: the first field name goes with
        // code "name" and the first value, the second with "mobile" and the neighbour's number.
        Community.call(neighbour, "jyo2o_web/app/auth/active/signup.json", "activityId", "41",
                "signupConfName", "姓名|电话", "signupConfCode", "name|mobile", "signupConfValue", "李四|13900008383");

        Activity page = CommuneScreens.open(RouterService.jumpTopicEventHome("41"));
        CommuneScreens.waitUntil("the event", () -> shows(page, "楼顶花园认领"));
        page.findViewById(R.id.ll_HasSigup).performClick();
        Activity list = CommuneScreens.start(CommuneScreens.next(page));
        // In this mode the sign-ups are in the RecyclerView inside PullToLoadView, not in the grid
        // the first test reads.
        RecyclerView rows = ((PullToLoadView) list.findViewById(R.id.signup_infor)).getRecyclerView();
        CommuneScreens.waitUntil("the sign-ups", () -> CommuneScreens.count(rows) == 1 && shows(list, "13900008383"));

        rows.getChildAt(0).performClick();
        // Advances the main looper clock by one second, running tasks posted for that span, so
        // whatever the tap posted to unfold the form has run before its height is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(CommuneScreens.texts(rows).toString(), shows(list, "李四") && shows(list, "姓名") && shows(list, "电话"));
        assertTrue("the form unfolded", rows.getChildAt(0).findViewById(R.id.signinfor_detail).getLayoutParams().height > 0);
    }

    @Test
    public void aRefreshShowsTheFirstSignUpInPlaceOfNobody() throws Exception {
        UserBean neighbour = UserCenterScreens.signIn("13900008686");
        UserBean me = UserCenterScreens.signIn("13900008787");
        publish(me, 0, 43, "社区读书会");
        // The activity id goes in as an int extra with no IS_SHOW_DETAIL_KEY, which opens the same
        // signup_infor list the organiser test reads.
        Activity list = CommuneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SignupInforListActivity.class)
                .putExtra("activityId", 43));
        CommuneScreens.waitUntil("nobody yet", () -> shows(list, "暂无报名"));
        Community.call(neighbour, "jyo2o_web/app/auth/active/signup.json", "activityId", "43",
                "signupConfName", "姓名|电话", "signupConfCode", "name|mobile", "signupConfValue", "李四|13900008686");

        ((PullToLoadView) list.findViewById(R.id.signup_infor)).initLoad();
        // The sign-up was stored after the empty state was shown, so only the reload started by
        // initLoad can bring it in.
        CommuneScreens.waitUntil("the sign-up", () -> shows(list, "13900008686"));
        assertFalse(CommuneScreens.texts(list.getWindow().getDecorView()).toString(), shows(list, "暂无报名"));
    }

    @Test
    public void aSignUpsMessageOpensTheSignUpListOfMyEvent() throws Exception {
        UserBean me = UserCenterScreens.signIn("13900008484");
        publish(me, 1, 42, "楼道绿植互换");
        // Opening messages as the publisher first and waiting for the welcome text shows that
        // message list loads before any sign-up exists.
        Activity before = CommuneScreens.open(EasyRouter.build("/usercenter/mine/message"));
        CommuneScreens.waitUntil("my messages", () -> shows(before, "欢迎使用，完善资料可享受更多服务。"));
        // a neighbour signs up to my event
        UserCenterScreens.signIn("13900008585");
        Activity page = CommuneScreens.open(RouterService.jumpTopicEventHome("42"));
        CommuneScreens.waitUntil("the event", () -> shows(page, "楼道绿植互换"));
        CommuneScreens.tap(page.findViewById(R.id.tv_replay));
        assertNotNull("my events", CommuneScreens.next(page));

        // Saving the publisher's UserBean makes them current again without another sign-in, so the
        // messages screen loads the publisher's messages.
        UserHelper.saveUserInfo(me);
        Activity messages = CommuneScreens.open(EasyRouter.build("/usercenter/mine/message"));
        CommuneScreens.waitUntil("the sign-up's message", () -> shows(messages, "13900008585报名了您发布的活动「楼道绿植互换」"));
        // the newest message comes first
        RecyclerView rows = messages.findViewById(com.solnovio.usercenter.R.id.rv_items);
        assertTrue(CommuneScreens.texts(rows).toString(),
                CommuneScreens.texts(rows.getChildAt(0)).contains("13900008585报名了您发布的活动「楼道绿植互换」"));
        // Taps the row by its text; the intent it starts is then launched as the sign-up list.
        CommuneScreens.tap(messages.getWindow().getDecorView(), "13900008585报名了您发布的活动「楼道绿植互换」");
        Activity list = CommuneScreens.start(CommuneScreens.next(messages));
        CommuneScreens.waitUntil("the neighbour's sign-up", () -> shows(list, "13900008585"));
        assertTrue(shows(list, "楼道绿植互换"));
    }

    @Test
    public void aRefreshAfterTheLastSignUpWentShowsNobody() throws Exception {
        UserBean me = UserCenterScreens.signIn("13900008888");
        publish(me, 0, 44, "楼下义剪");
        // The sign-up is written straight into the store, with no call through the app.
        JsonObject signup = new JsonObject();
        signup.addProperty("activityId", "44");
        signup.addProperty("nickname", "邻居甲");
        ApiServer.get().store().add("eventSignups", signup);
        Activity grid = CommuneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SignupInforListActivity.class)
                .putExtra("activityId", 44).putExtra(SignupInforListActivity.IS_SHOW_DETAIL_KEY, false));
        CommuneScreens.waitUntil("the sign-up", () -> ((GridView) grid.findViewById(R.id.event_mygridview)).getAdapter().getCount() == 1);
        // The per-person list takes the activity id as a String through the router, while the grid
        // got it as an int extra.
        Activity list = CommuneScreens.open(EasyRouter.build("/service/activity_applaypersonlist").withString("activityId", "44"));
        ListView rows = list.findViewById(R.id.pull_refresh_list);
        // Two means the one sign-up row plus the list's footer, as the wait below for a count of 1
        // shows.
        CommuneScreens.waitUntil("the sign-up's row", () -> rows.getCount() == 2);

        // the neighbour took his sign-up back
        ApiServer.get().store().remove("eventSignups", Store.eq("activityId", "44"));
        // Both screens keep their old rows until refreshed; each refresh must replace them with
        // the now empty result.
        refresh(grid);
        CommuneScreens.waitUntil("nobody", () -> shows(grid, "还没有人报名"));
        refresh(list);
        CommuneScreens.waitUntil("no row but the footer", () -> rows.getCount() == 1);
    }

    @Test
    public void aRefusedNextPageIsAskedForAgain() throws Exception {
        UserBean me = UserCenterScreens.signIn("13900008989");
        publish(me, 0, 45, "旧书义卖");
        // With 26 sign-ups, the first page fills 26 positions of the list and leaves one sign-up
        // for the next page.
        for (int i = 1; i <= 26; i++) {
            JsonObject signup = new JsonObject();
            signup.addProperty("activityId", "45");
            signup.addProperty("nickname", "书友" + i);
            ApiServer.get().store().add("eventSignups", signup);
        }
        Activity list = CommuneScreens.open(EasyRouter.build("/service/activity_applaypersonlist").withString("activityId", "45"));
        ListView rows = list.findViewById(R.id.pull_refresh_list);
        CommuneScreens.waitUntil("the first page", () -> rows.getCount() == 26);
        // the event is gone a moment, so its next page is refused
        JsonObject event = ApiServer.get().store().first("events", Store.eq("activityId", "45"));
        ApiServer.get().store().remove("events", Store.eq("activityId", "45"));
        // Drags up to five times, stopping as soon as the loading footer shows, so a list that
        // needs fewer drags to reach its end is not dragged further.
        for (int i = 0; i < 5 && !shows(list, "加载中..."); i++) {
            dragUp(rows);
        }
        assertTrue("the next page asked for", shows(list, "加载中..."));
        // The loading text must go away after the refusal, or the retry below could not be
        // started.
        CommuneScreens.waitUntil("the refusal", () -> !shows(list, "加载中..."));

        ApiServer.get().store().add("events", event);
        dragUp(rows);
        // 27 is the 26 sign-ups plus the footer, so the one missing sign-up arrived on the retried
        // page.
        CommuneScreens.waitUntil("the next page", () -> rows.getCount() == 27);
    }

    @Test
    public void aFailedNextPageOfTheGridIsAskedForAgain() throws Exception {
        UserBean me = UserCenterScreens.signIn("13900009090");
        publish(me, 0, 47, "旧衣回收");
        for (int i = 1; i <= 26; i++) {
            JsonObject signup = new JsonObject();
            signup.addProperty("activityId", "47");
            signup.addProperty("nickname", "邻居" + i);
            ApiServer.get().store().add("eventSignups", signup);
        }
        Activity list = CommuneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SignupInforListActivity.class)
                .putExtra("activityId", 47).putExtra(SignupInforListActivity.IS_SHOW_DETAIL_KEY, false));
        GridView grid = list.findViewById(R.id.event_mygridview);
        View loading = list.findViewById(R.id.load_progressBar);
        // The grid's first page holds 20 of the 26 sign-ups.
        CommuneScreens.waitUntil("the first page", () -> grid.getAdapter().getCount() == 20);
        // Laid out so the grid's children have positions; dragUpFromTheLast reads the last child's
        // bounds.
        CommuneScreens.layOut(list.getWindow().getDecorView());
        // the network drops while the next page is asked for
        String server = System.getProperty("api.server");
        // Binding port 0 and closing it at once yields a port with nothing listening, so requests
        // to it fail with a refused connection.
        java.net.ServerSocket gone = new java.net.ServerSocket(0);
        gone.close();
        System.setProperty("api.server", "http://127.0.0.1:" + gone.getLocalPort());
        // The finally block restores the real address even when an assertion fails, so later tests
        // still reach the server.
        try {
            dragUpFromTheLast(grid);
            assertTrue("the next page asked for", loading.getVisibility() == View.VISIBLE);
            CommuneScreens.waitUntil("the failure", () -> loading.getVisibility() == View.GONE);
        } finally {
            System.setProperty("api.server", server);
        }
        dragUpFromTheLast(grid);
        // Once the address is restored, another drag fetches the remaining 6 and the grid counts
        // 26.
        CommuneScreens.waitUntil("the next page", () -> grid.getAdapter().getCount() == 26);
    }

    @Test
    public void theGridRecreatedAfterARotationStillListsItsEventsSignUps() throws Exception {
        UserBean me = UserCenterScreens.signIn("13900009191");
        publish(me, 0, 48, "楼道画展");
        JsonObject signup = new JsonObject();
        signup.addProperty("activityId", "48");
        signup.addProperty("nickname", "邻居乙");
        ApiServer.get().store().add("eventSignups", signup);
        // An ActivityController is kept instead of CommuneScreens.start so the same activity can
        // be recreated below.
        org.robolectric.android.controller.ActivityController<SignupInforListActivity> run = org.robolectric.Robolectric.buildActivity(SignupInforListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignupInforListActivity.class)
                        .putExtra("activityId", 48).putExtra(SignupInforListActivity.IS_SHOW_DETAIL_KEY, false)).setup();
        CommuneScreens.waitUntil("the sign-up", () -> ((TextView) run.get().findViewById(R.id.tv_person)).getText().toString().equals("1"));

        // recreate rebuilds the activity as a configuration change would. The restored fragment
        // has new views, so the count is read from that fragment's view, not from the old
        // activity's.
        run.recreate();
        View restored = run.get().getSupportFragmentManager().getFragments().get(0).requireView();
        CommuneScreens.waitUntil("the sign-up again", () -> ((TextView) restored.findViewById(R.id.tv_person)).getText().toString().equals("1"));
    }

    /** Pulls the screen's list down, as a finger's pull asks its listener to refresh. */
    private static void refresh(Activity screen) throws Exception {
        // SwipeRefreshLayout keeps its listener only in the private field mListener, so it is read
        // by reflection. If the field were renamed, getDeclaredField would throw
        // NoSuchFieldException. Calling onRefresh directly skips the pull animation.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_action_layout))).onRefresh();
    }

    /** The seed's event at index, published by the user as activityId under title. */
    private static void publish(UserBean user, int index, int activityId, String title) {
        // deepCopy leaves the loaded seed's JSON unchanged when fields are overwritten; an index
        // beyond the seed's events array throws.
        JsonObject event = Seed.load("community").getAsJsonObject().getAsJsonArray("events").get(index).getAsJsonObject().deepCopy();
        event.addProperty("activityId", activityId);
        event.addProperty("title", title);
        // Setting createUserId to the user is what makes that user the event's organiser.
        event.addProperty("createUserId", user.userId);
        ApiServer.get().store().add("events", event);
    }

    /** A finger drags the list up by its height, holds still and lifts. */
    private static void dragUp(View list) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom and moves up 40 px every 20 ms while y is above 10. For a
        // height of 810, y starts at 800 and 20 moves run, ending at y 0.
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; y > 10; i++, y -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The last move comes ten seconds after the others at the same point, so the speed at lift
        // is near zero and the list scrolls by the dragged distance rather than flinging.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10_000, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10_010, MotionEvent.ACTION_UP, 100, y, 0));
    }

    /** A finger on the grid's last sign-up drags it up, holds still and lifts. */
    private static void dragUpFromTheLast(GridView grid) {
        // Needs a laid-out grid with children; with none, getChildAt(-1) returns null and reading
        // its bounds fails.
        View last = grid.getChildAt(grid.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        int x = last.getLeft() + last.getWidth() / 2;
        int y = last.getTop() + last.getHeight() / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 40 px at 20 ms apart drag the finger 200 px up, and the final move and
        // lift stay at that point.
        for (int i = 1; i <= 5; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10_000, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10_010, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void theSignUpsShowLoadingWhileMoreLoad() throws Exception {
        // 26 neighbours signed up for the fair: a page of 25, then one more
        for (int i = 1; i <= 26; i++) {
            JsonObject signup = new JsonObject();
            signup.addProperty("activityId", "31");
            signup.addProperty("nickname", "邻居" + i);
            ApiServer.get().store().add("eventSignups", signup);
        }
        // the list a sign-up's message opens
        Activity list = CommuneScreens.open(EasyRouter.build("/service/activity_applaypersonlist").withString("activityId", "31"));
        ListView rows = list.findViewById(R.id.pull_refresh_list);
        CommuneScreens.waitUntil("the first page", () -> rows.getCount() == 26);
        CommuneScreens.layOut(list.getWindow().getDecorView());
        // Drags up to five times, stopping once the last position, the footer, is visible.
        for (int i = 0; i < 5 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            dragUp(rows);
        }
        CommuneScreens.layOut(list.getWindow().getDecorView());
        View loading = CommuneScreens.find(rows, "加载中...");
        assertNotNull("no 加载中... while more loads", loading);
        // The footer must have height and be shown, not just exist among the list's children.
        assertTrue(loading.getHeight() > 0 && CommuneScreens.shows(loading));
        CommuneScreens.waitUntil("the next page", () -> rows.getCount() == 27 && !shows(list, "加载中..."));
    }
}
