/*
 * Runs the app from its launcher Activity into ActivityMainPage and checks what the main page
 * offers. It covers the first-run agreement and guide pages, tab switching, the good-life catalogs
 * and their services, and red dots and badges. It also covers the community-switch prompt after
 * sign-in, push notifications and exiting with a double back press. A stub API server runs for the
 * whole class, and before each test the preferences are wiped and WorkManager is set up for that
 * test's application. launch() is the shared way in, and HomeTabTest uses it too. Tests that skip
 * the agreement write its key and the current versionCode under UPDATE_INSTALL_APP before calling
 * it.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.dorvilin.base.utils.AndroidInfoUtils;

import com.solnovio.home.activity.ActivityLauncher;
import com.solnovio.home.helper.switchorg.ActivitySwtichOrg;
import com.solnovio.home.activity.mainpage.ActivityMainPage;
import com.solnovio.home.activity.mainpage.page.FragmentMainPage;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/**
 * The app's way in: launcher, first-run agreement dialog, main page with its tabs, back twice to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Before
    public void freshInstall() {
        // Wiping every preference file makes each test start as a fresh install, agreement unread.
        SpHelper.removeAllFiles();
        // initialize throws IllegalStateException when WorkManager is already set up, and that
        // case is caught and ignored.
        try {
            // what androidx.startup's provider does on a device (Robolectric creates no manifest providers here)
            String process = RuntimeEnvironment.getApplication().getPackageName();
            org.robolectric.shadows.ShadowApplication.setProcessName(process);
            androidx.work.impl.WorkManagerImpl.setDelegate(null); // each test's application gets its own
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setDefaultProcessName(process).build());
        } catch (IllegalStateException alreadyDone) {
        }
    }

    /** The launcher opens the main page, which asks for the agreement on the first run. */
    static ActivityMainPage launch() {
        // setup() runs the launcher through create, start and resume. It must start
        // ActivityMainPage and finish itself, and both are asserted.
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivityMainPage.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The main page is built from the very Intent the launcher started, so it receives the
        // same extras.
        ActivityMainPage page = Robolectric.buildActivity(ActivityMainPage.class, next).setup().get();
        // Idling runs the work the page posted to the main thread, so callers see its fragments
        // and dialogs.
        ShadowLooper.idleMainLooper();
        return page;
    }

    static DialogFragment agreement(FragmentActivity page) {
        // Returns the first DialogFragment the page holds, or null when none is shown; callers
        // treat it as the agreement dialog.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void agreeOpensMainPageAndIsRemembered() throws Exception {
        com.dorvilin.base.xlog.L.init(true); // logging on, as in a debug build
        ActivityMainPage page = launch();
        DialogFragment dialog = agreement(page);
        assertNotNull(dialog);
        // rbConfirm accepts the agreement, and the preference key must then exist.
        dialog.getDialog().findViewById(R.id.rbConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SpHelper.getSoonConfig().hasKey("HAS_READ_AGREEMENT_PROTOCOL"));
        // a fresh install shows the guide pages first; the last one leads on
        ViewPager guide = page.findViewById(R.id.vp_pager_guide);
        // Every child of the guide pager that has a click listener is clicked, so the test doesn't
        // depend on which page leads on.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // After the guide, the main fragment must be found by its TAG.
        Fragment main = page.getSupportFragmentManager().findFragmentByTag(FragmentMainPage.TAG);
        assertNotNull(main);

        // a second start asks no more
        ActivityMainPage again = launch();
        // On the second launch the saved key means no dialog is shown, and the main fragment
        // appears at once.
        assertNull(agreement(again));
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag(FragmentMainPage.TAG));

        // each start is a line of the development log of its own, not again with the one before
        java.util.List<com.solnovio.plank.logger.DBLogItem> starts = java.util.Collections.emptyList();
        // The test polls up to 3000 times at 10 ms each, about 30 s, until two log rows mention
        // the start message. The rows may be written after launch returns.
        for (int i = 0; i < 3000 && starts.size() < 2; i++) {
            Thread.sleep(10);
            starts = org.litepal.LitePal.where("msg like ?", "%进入app初始化%").find(com.solnovio.plank.logger.DBLogItem.class);
        }
        assertEquals(2, starts.size());
        for (com.solnovio.plank.logger.DBLogItem start : starts) {
            // split with limit -1 keeps trailing empty pieces, so pieces minus one counts
            // occurrences. A row holding one start splits into 2 pieces, giving 1; a row that also
            // held the previous start would give 2.
            assertEquals(start.getMsg(), 1, start.getMsg().split("进入app初始化", -1).length - 1);
        }
    }

    @Test
    public void cancelClosesWithoutRemembering() {
        ActivityMainPage page = launch();
        // rbCancel must finish the page and leave the agreement key unwritten.
        agreement(page).getDialog().findViewById(R.id.rbCancel).performClick();
        assertTrue(page.isFinishing());
        assertFalse(SpHelper.getSoonConfig().hasKey("HAS_READ_AGREEMENT_PROTOCOL"));
    }

    @Test
    public void unreadMessagesShowTheHomeDotAndTheMineTabBadge() throws Exception {
        // the pages of earlier tests, never destroyed, still hold the red point watchers' ids
        com.solnovio.common.redpoint.RedPointManager.getWatcherList().clear();
        // The account is signed in before launch, so the page loads that user's unread messages.
        Screens.signIn("13900001818");
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        ActivityMainPage page = launch();
        Screens.await(() -> page.findViewById(R.id.civ_messageTip).getVisibility() == android.view.View.VISIBLE);
        // Both the home dot and the mine tab badge must turn visible; neither is required first.
        Screens.await(() -> page.findViewById(R.id.badge3).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void goodLifeShowsItsCatalogsAndMoreShowsAllOfACatalogsServices() throws Exception {
        Screens.signIn("13900002020");
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        ActivityMainPage host = launch();
        // rl_center switches the main fragment to the good-life tab, whose child fragment has the
        // tag "4", read below.
        Screens.click(host, R.id.rl_center);
        androidx.recyclerview.widget.RecyclerView catalogs = host.findViewById(R.id.recyclerView);
        // Two catalogs must be bound before they are laid out and their texts read.
        com.solnovio.commune.CommuneScreens.waitUntil("the catalogs", () -> com.solnovio.commune.CommuneScreens.count(catalogs) == 2);
        com.solnovio.commune.CommuneScreens.layOut(host.getWindow().getDecorView());
        java.util.List<String> texts = com.solnovio.commune.CommuneScreens.texts(catalogs);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("居家服务", "家政保洁", "管道疏通", "健康生活", "健康讲座")));
        // the fifth service waits behind "更多"; the check-up is another community's
        assertTrue(texts.toString(), !texts.contains("搬家服务") && !texts.contains("上门体检"));
        // the community's property project (its service pages' region), with no "Not Found" on the way
        com.solnovio.home.fragment.GoodLifeFragment life = (com.solnovio.home.fragment.GoodLifeFragment) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentMainPage.TAG).getChildFragmentManager().findFragmentByTag("4");
        com.solnovio.commune.CommuneScreens.waitUntil("the project", () -> "P501".equals(life.getRegionId()));
        // No "Not Found" toast may have been shown while the project was being fetched.
        assertFalse(ShadowToast.showedToast("Not Found"));

        ((android.view.View) com.solnovio.commune.CommuneScreens.find(catalogs.getChildAt(0), "更多").getParent()).performClick();
        // The "更多" row of the first catalog starts the screen that lists all of that catalog's
        // services.
        android.app.Activity more = com.solnovio.commune.CommuneScreens.start(com.solnovio.commune.CommuneScreens.next(host));
        androidx.recyclerview.widget.RecyclerView services = more.findViewById(R.id.recyclerVew);
        com.solnovio.commune.CommuneScreens.layOut(more.getWindow().getDecorView());
        // All five services of the first catalog are listed, including the one the tab left out.
        assertEquals(5, com.solnovio.commune.CommuneScreens.count(services));
        assertTrue(com.solnovio.commune.CommuneScreens.texts(services).toString(), com.solnovio.commune.CommuneScreens.texts(services).contains("搬家服务"));
    }

    @Test
    public void aServiceWhoseFirstRequestFailedOpensOnTheNextTap() throws Exception {
        Screens.signIn("13900002222");
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        ActivityMainPage host = launch();
        Screens.click(host, R.id.rl_center);
        androidx.recyclerview.widget.RecyclerView catalogs = host.findViewById(R.id.recyclerView);
        com.solnovio.commune.CommuneScreens.waitUntil("the catalogs", () -> com.solnovio.commune.CommuneScreens.count(catalogs) == 2);
        // the back end fails the first request for the service, then answers again
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        // The handler marks the flag and throws ApiError.fail, so the next getService.json request
        // fails.
        ApiServer.get().register("/service-manage/manage/service/getService.json", r -> {
            failed.set(true);
            throw stubs.apiserver.ApiError.fail("服务不存在");
        });
        try {
            com.solnovio.commune.CommuneScreens.tap((android.view.View) com.solnovio.commune.CommuneScreens.find(catalogs.getChildAt(0), "管道疏通").getParent());
            com.solnovio.commune.CommuneScreens.waitUntil("the failed request", failed::get);
        } finally {
            // Re-registering HomeModule restores the normal getService.json answer, even when the
            // wait for the failure throws.
            new stubs.apiserver.modules.HomeModule().register(ApiServer.get());
        }
        // the user taps again until the service's page opens
        tapUntilTheServicesPageOpens(() -> com.solnovio.commune.CommuneScreens.tap(
                (android.view.View) com.solnovio.commune.CommuneScreens.find(catalogs.getChildAt(0), "管道疏通").getParent()));
    }

    /** Taps until a service's web page starts; ARouter starts it from the application of its first init, and each test has a new one. */
    private static void tapUntilTheServicesPageOpens(Runnable tap) throws Exception {
        // _ARouter keeps its Context in the static mContext, and reflection points it at this
        // test's application so its shadow records the start.
        java.lang.reflect.Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, RuntimeEnvironment.getApplication());
        java.util.concurrent.atomic.AtomicBoolean opened = new java.util.concurrent.atomic.AtomicBoolean();
        // While nothing has matched, each pass taps once and checks whether the next started
        // Intent names ActivitySoonWeb. Once it matches, each pass only returns true.
        com.solnovio.commune.CommuneScreens.waitUntil("the service's page", () -> {
            if (!opened.get()) {
                tap.run();
                opened.set(String.valueOf(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                        .contains(com.solnovio.web.ui.ActivitySoonWeb.class.getName()));
            }
            return opened.get();
        });
    }

    @Test
    public void aServiceOnMoreOpensAfterAnotherOnesRequestFailed() throws Exception {
        // a service the back end no longer has, then one it has
        java.util.ArrayList<com.solnovio.plank.bean.GoodLifeBean.SiListBean> data = new com.google.gson.Gson().fromJson(
                "[{\"serviceId\":99,\"serviceName\":\"已下架\"},{\"serviceId\":14,\"serviceName\":\"管道疏通\",\"serviceType\":\"000\",\"h5Url\":\"http://127.0.0.1/life/pipe\"}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.solnovio.plank.bean.GoodLifeBean.SiListBean>>() {}.getType());
        // MoreServiceActivity takes its list from the data extra. The first entry has id 99 and no
        // type or h5Url, and the second is a full service.
        android.app.Activity more = Screens.start(new Intent(RuntimeEnvironment.getApplication(), com.solnovio.home.activity.MoreServiceActivity.class).putExtra("data", data));
        androidx.recyclerview.widget.RecyclerView services = more.findViewById(R.id.recyclerVew);
        com.solnovio.commune.CommuneScreens.layOut(more.getWindow().getDecorView());
        // The missing service is tapped first, so its failed request comes before the tap on the
        // other service.
        services.getChildAt(0).performClick();
        // the user taps the other service until its page opens
        tapUntilTheServicesPageOpens(() -> services.getChildAt(1).performClick());
    }

    @Test
    public void signingInOnTheMineTabOffersTheCertifiedHousesCommunity() throws Exception {
        // the main pages of earlier tests, never destroyed, still watch the login state
        com.solnovio.login.helper.UserHelper.sLiveDataLoginState = null;
        // register returns the new user record, whose userId ties the house added next to that
        // user.
        com.google.gson.JsonObject user = ApiServer.get().store().register("13900002121", com.dorvilin.base.utils.MD5.getMD5("secret1"), null);
        com.google.gson.JsonObject house = com.google.gson.JsonParser.parseString("{\"houseId\":\"8501101\",\"houseNumber\":\"101\","
                + "\"buildingANDunit\":\"1号楼1单元\",\"projectId\":\"85\",\"projectName\":\"万科城\",\"areaId\":\"640100\",\"areaName\":\"银川市\"}").getAsJsonObject();
        house.add("userId", user.get("userId"));
        ApiServer.get().store().add("houses", house);
        // These permissions are granted beforehand, so the main page doesn't stop to ask for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CALL_PHONE);
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        // The controller is kept, so the test can drive the page's lifecycle around the sign-in.
        org.robolectric.android.controller.ActivityController<ActivityMainPage> main = Robolectric.buildActivity(ActivityMainPage.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMainPage.class)).setup();
        // rl3 is the mine tab. Tapping it while signed out leads to sign-in.
        main.get().getSupportFragmentManager().findFragmentByTag(FragmentMainPage.TAG).getView().findViewById(R.id.rl3).performClick();
        ShadowLooper.idleMainLooper();

        // the sign-in page covers the main page; the main page shows again once it is done
        main.pause().stop();
        Screens.signIn("13900002121");
        // the modules start once a process (Durian.init), so only the first test's application tracks the shown page
        com.dorvilin.base.frame.ActivityStack.create().setCurrentActivity(main.get());
        // After start and resume the user's orgId must be 85, the projectId of the house stored
        // above.
        main.start().resume();
        assertEquals(85, com.solnovio.login.helper.UserHelper.getUser().orgId);
        Intent[] prompt = new Intent[1];
        // The page's started Intents are drained until one targets ActivitySwtichOrg. The array
        // keeps the match for the lambda.
        com.solnovio.commune.CommuneScreens.waitUntil("the switch prompt", () -> {
            Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(ActivitySwtichOrg.class.getName())) {
                prompt[0] = next;
            }
            return prompt[0] != null;
        });
        android.app.Activity switchOrg = Screens.start(prompt[0]);
        com.solnovio.commune.CommuneScreens.layOut(switchOrg.getWindow().getDecorView());
        // The prompt must name the house's project, 万科城.
        assertTrue(Screens.texts(switchOrg.getWindow().getDecorView()).contains("万科城"));
    }

    @Test
    public void aSignedInUsersRedPacketAndActivationShowOnTheMainPage() throws Exception {
        Screens.signIn("13900007373");
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        ActivityMainPage page = launch();
        // The null check guards the read while iv_hongbao may not be in the view tree yet.
        Screens.await(() -> page.findViewById(R.id.iv_hongbao) != null && page.findViewById(R.id.iv_hongbao).getVisibility() == android.view.View.VISIBLE);
        // iv_tb_activate must also turn visible for the same signed-in user.
        Screens.await(() -> page.findViewById(R.id.iv_tb_activate).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void eachPushNotificationOpensWithItsOwnMessage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.solnovio.home.receiver.MyMessageReceiver receiver = new com.solnovio.home.receiver.MyMessageReceiver();
        // The two messages differ in id, type and content, and each must get a notification of its
        // own.
        receiver.onMessage(app, new com.alibaba.sdk.android.push.notification.CPushMessage("m1", "生日", "{\"type\":1,\"content\":\"生日快乐\"}"));
        receiver.onMessage(app, new com.alibaba.sdk.android.push.notification.CPushMessage("m2", "节日", "{\"type\":2,\"content\":\"节日快乐\"}"));
        java.util.List<android.app.Notification> shown = Shadows.shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        for (android.app.Notification n : shown) {
            // Each notification's saved Intent must carry the same text the notification shows, so
            // tapping it opens that message and not the other.
            Intent opens = Shadows.shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString(), opens.getStringExtra("notificationContent"));
        }
    }

    @Test
    public void pushMessagesShareOneNotificationChannel() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.solnovio.home.receiver.MyMessageReceiver receiver = new com.solnovio.home.receiver.MyMessageReceiver();
        receiver.onMessage(app, new com.alibaba.sdk.android.push.notification.CPushMessage("m1", "生日", "{\"type\":1,\"content\":\"生日快乐\"}"));
        receiver.onMessage(app, new com.alibaba.sdk.android.push.notification.CPushMessage("m2", "节日", "{\"type\":2,\"content\":\"节日快乐\"}"));
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(2, Shadows.shadowOf(manager).getAllNotifications().size());
        // Two notifications are shown, but only one notification channel may exist.
        assertEquals(1, manager.getNotificationChannels().size());
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        ActivityMainPage page = launch();
        Fragment main = page.getSupportFragmentManager().findFragmentByTag(FragmentMainPage.TAG);
        // The child fragments are tagged by tab index: "0" is home, "3" is mine and "4" is good
        // life.
        Fragment home = main.getChildFragmentManager().findFragmentByTag("0");
        assertNotNull(home);
        main.getView().findViewById(R.id.rl3).performClick();
        ShadowLooper.idleMainLooper();
        Fragment mine = main.getChildFragmentManager().findFragmentByTag("3");
        assertNotNull(mine);
        // Switching tabs hides the tab that was shown and shows the chosen one; neither fragment
        // is removed.
        assertTrue(home.isHidden());
        assertFalse(mine.isHidden());
        main.getView().findViewById(R.id.rl0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mine.isHidden());
        assertFalse(home.isHidden());

        // The first back press only shows the toast, and the second press right after it finishes
        // the page.
        page.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
