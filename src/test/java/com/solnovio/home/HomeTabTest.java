/*
 * Drives the home tab fragment, hosted through CommuneScreens, against a stub API server started
 * once for the class, so all tests share its store. Tests lay out the view tree before reading its
 * texts, tap views, and then check either the next started Intent or the records the tab wrote to
 * the stub store. Tests that need WorkManager first give the application the package's process
 * name and reinitialise WorkManager with that default process. They do this before any app code
 * runs.
 */
package com.solnovio.home;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.home.activity.redpacket.DiscountShowDialogActivity;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/** The home tab (/home/fragment_home): banners, news by label, and the label's full news list; the hot topic; new coupons after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The property is set once before any test, so every fragment in this class talks to the
        // same stub server.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void bannersNewsAndMoreNews() throws Exception {
        Activity host = CommuneScreens.open(EasyRouter.buildByFragment("/home/fragment_home"));
        View root = host.getWindow().getDecorView();
        // The banner must be visible before the news is checked, which shows the tab's first
        // response has arrived.
        CommuneScreens.waitUntil("banners", () -> host.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        Screens.await(() -> {
            // layOut runs again on each pass, so views bound by later responses are measured
            // before their texts are read.
            CommuneScreens.layOut(root);
            return CommuneScreens.texts(root).contains("小区电梯年检通知");
        });
        // Both labels must be present among the laid-out texts, not just the first one.
        assertTrue(CommuneScreens.texts(root).containsAll(java.util.Arrays.asList("社区快讯", "生活百科")));

        // drops what the tab started before (its permission request)
        while (org.robolectric.Shadows.shadowOf(host).getNextStartedActivity() != null
                || org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        CommuneScreens.tap(root, "查看更多资讯");
        // next gives the Intent the tab started for the tap, and start brings that screen up so
        // its list can be read.
        Activity more = CommuneScreens.start(CommuneScreens.next(host));
        RecyclerView items = more.findViewById(R.id.rv_items);
        // The wait asks for at least two items rather than an exact count, then lays out the
        // screen before its texts are checked.
        CommuneScreens.waitUntil("the label's news", () -> CommuneScreens.count(items) >= 2);
        CommuneScreens.layOut(more.getWindow().getDecorView());
        assertTrue(CommuneScreens.texts(items).contains("冬季供暖开始"));
    }

    @Test
    public void theHotTopicsCardOpensItsTopic() throws Exception {
        // The account is signed in before the tab opens, so the tab loads for that user.
        Screens.signIn("13900002121");
        Activity host = CommuneScreens.open(EasyRouter.buildByFragment("/home/fragment_home"));
        View root = host.getWindow().getDecorView();
        Screens.await(() -> {
            CommuneScreens.layOut(root);
            return CommuneScreens.find(root, "#小区停车怎么办#") != null;
        });
        // Earlier starts are drained from both the host and the application queues, so next(host)
        // after the tap returns the topic screen.
        while (org.robolectric.Shadows.shadowOf(host).getNextStartedActivity() != null
                || org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        CommuneScreens.tap(host.findViewById(R.id.rl_picture_hot));
        // The card's Intent must carry TOPIC_ID 11. The default 0 stands for a missing extra, and
        // a missing extra fails the assertion.
        assertEquals(11, CommuneScreens.next(host).getIntExtra("TOPIC_ID", 0));
    }

    @Test
    public void theTabLocatesThePhoneOnceTheUserAllowsWhatItAsks() throws Exception {
        // These three properties give the position the test expects to see reported; finally
        // clears them so later tests don't see them.
        System.setProperty("location.latitude", "38.4712");
        System.setProperty("location.longitude", "106.2405");
        System.setProperty("location.city", "银川市");
        try {
            String process = RuntimeEnvironment.getApplication().getPackageName();
            org.robolectric.shadows.ShadowApplication.setProcessName(process);
            // Dropping the delegate discards a WorkManager left by an earlier test, because
            // initialize throws when one is already set.
            androidx.work.impl.WorkManagerImpl.setDelegate(null);
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setDefaultProcessName(process).build());
            Activity host = CommuneScreens.open(EasyRouter.buildByFragment("/home/fragment_home"));
            // The tab must ask for permissions first; the request it made is then read back from
            // the host shadow.
            CommuneScreens.waitUntil("the permissions asked", () -> org.robolectric.Shadows.shadowOf(host).getLastRequestedPermission() != null);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(host).getLastRequestedPermission();
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // new int[n] is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
            // requested permission comes back granted.
            host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            // The stored location is matched by its lat and lng strings, so the values reported
            // must equal the properties exactly.
            CommuneScreens.waitUntil("the location reported", () -> !ApiServer.get().store().find("locations",
                    r -> "38.4712".equals(r.get("lat").getAsString()) && "106.2405".equals(r.get("lng").getAsString())).isEmpty());
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
            System.clearProperty("location.city");
        }
    }

    @Test
    public void theHeadersMemberBadgeShowsTheLevelThatThePaidOrdersReach() throws Exception {
        Screens.signIn("13900002020");
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        // The order's userId comes from the signed-in user, so the order counts toward the account
        // the tab shows.
        order.addProperty("userId", String.valueOf(com.dorvilin.router.RouterLogin.getUserInfoService().getUser().userId));
        order.addProperty("orderNo", "SO13900002020");
        // Status 30 is the one this test uses for a paid order, and totalPrice feeds the growth
        // compared in the badge check below.
        order.addProperty("orderStatus", 30);
        order.addProperty("totalPrice", 2100);
        ApiServer.get().store().add("orders", order);
        Activity host = CommuneScreens.open(EasyRouter.buildByFragment("/home/fragment_home"));
        android.widget.ImageView badge = host.findViewById(R.id.iv_hy_ds);
        // 2100 of growth reaches the top level (2000): its badge, the third kind
        Screens.await(() -> badge.getDrawable() != null
                && org.robolectric.Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.zk0);
        // rl_login must show, since the badge belongs to the signed-in header.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_login).getVisibility());
    }

    @Test
    public void signingInOffersTheNewCouponsAndGetsTheServicePhone() throws Exception {
        // a device runs the app in the process named after its package (WorkManager runs work only there)
        String process = RuntimeEnvironment.getApplication().getPackageName();
        org.robolectric.shadows.ShadowApplication.setProcessName(process);
        // As in HomeTabTest's location test, any earlier WorkManager is dropped so initialize can
        // run for this test's application.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setDefaultProcessName(process).build());
        Screens.signIn("13900001919");
        // The agreement key and the current versionCode under UPDATE_INSTALL_APP let launch go
        // straight to the main page, with no dialog or guide.
        SpHelper.getSoonConfig().write("HAS_READ_AGREEMENT_PROTOCOL", "HAS_READ_AGREEMENT_PROTOCOL");
        SpHelper.getSoonConfig().write("UPDATE_INSTALL_APP", String.valueOf(AndroidInfoUtils.versionCode()));
        LauncherTest.launch();
        Intent[] next = new Intent[1];
        // Started Intents are taken one by one from the application queue until one targets
        // DiscountShowDialogActivity. The array lets the lambda keep the match.
        Screens.await(() -> (next[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(DiscountShowDialogActivity.class.getName()));
        android.app.Activity coupons = Screens.start(next[0]);
        String texts = Screens.texts(coupons.findViewById(R.id.ll_container_ticket));
        // The collected texts are passed as the failure message, so a miss shows what the dialog
        // held.
        assertTrue(texts, texts.contains("新人专享券") && texts.contains("生鲜满减券"));
        // tv_discount_get claims the offer, and the dialog must then finish itself.
        Screens.click(coupons, R.id.tv_discount_get);
        Screens.await(coupons::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Both coupons must be marked received in the store, which shows a single tap claims all
        // the coupons on offer.
        assertEquals(2, ApiServer.get().store().find("handledCoupons", r -> r.get("received").getAsBoolean()).size());
        // The coupon screen reads back from the same store, so it proves the claim reached the
        // back end.
        Activity mine = CommuneScreens.open(EasyRouter.build("/usercenter/mine/coupons"));
        CommuneScreens.waitUntil("the received coupon in 我的优惠券", () -> {
            CommuneScreens.layOut(mine.getWindow().getDecorView());
            return CommuneScreens.texts(mine.getWindow().getDecorView()).contains("新人专享券");
        });
        // the main page's workers also fetched the service phone and reported the device
        Screens.await(() -> "13800000000".equals(com.dorvilin.router.RouterHome.getHomeService().getServerPhone()));
        // The store's devices collection must hold at least one record after the main page's work
        // has run.
        assertTrue(!ApiServer.get().store().find("devices", r -> true).isEmpty());
    }
}
