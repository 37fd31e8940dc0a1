/*
 * Runs the discover tab, the nearby rights map and the collect page under Robolectric, against a
 * stub API server started once for the class. Screens open by route and are read as the texts of
 * their laid-out views. The map is measured at 1080 × 9000 px so that all its places are laid out
 * at once. Several tests set the phone's position by saving SoonCityBean and replace it in a
 * finally with a new bean. One test points api.server.data at a changed copy of the seed data so
 * the server answers differently, and tests that read collections first sign in a user of their
 * own.
 */
package com.solnovio.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterDiscover;
import com.solnovio.commune.CommuneScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.apiserver.ApiServer;

/** The discover tab and the collect page, opened by their routes in the started app. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    /** The names of the rights the places of the nearby map show. */
    private static void rightsShown(View view, java.util.Set<String> rights) {
        // Walks the tree depth first. A view counts when its own visibility is VISIBLE and its id
        // is one of the three right-name ids. Only the view's own visibility is checked, so the
        // children of a hidden group are still walked and can count.
        int id = view.getId();
        if (view.getVisibility() == View.VISIBLE && (id == com.solnovio.privilege.R.id.tv_one_name
                || id == com.solnovio.privilege.R.id.tv_two_name || id == com.solnovio.privilege.R.id.tv_three_name)) {
            rights.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rightsShown(((android.view.ViewGroup) view).getChildAt(i), rights);
            }
        }
    }

    @Test
    public void theDiscoverTabShowsTheServersClassesAndPackages() throws Exception {
        Activity discover = CommuneScreens.open(RouterDiscover.discoverMain());
        // The class names come from the server, so the test waits for one before checking a
        // second.
        CommuneScreens.waitUntil("the classes", () -> shown(discover).contains("美食"));
        assertTrue(shown(discover).toString(), shown(discover).contains("丽人"));
        CommuneScreens.waitUntil("the topic's people", () -> shown(discover).contains("1200人参与"));

        // the nearby card's picture opens the nearby rights' map, which shows the rights the card counts; the packages' 更多 their list
        android.widget.TextView count = discover.findViewById(R.id.tv_nearby_num);
        // The count text ends in 个权益 once the nearby answer has been drawn.
        CommuneScreens.waitUntil("the nearby rights", () -> count.getText().toString().endsWith("个权益"));
        CommuneScreens.tap(discover.findViewById(R.id.iv_nearby));
        android.content.Intent route = CommuneScreens.next(discover);
        // The picture starts a host screen whose KEY_FRAGMENT extra names the map's fragment
        // route.
        assertEquals("/privilege/fragment_nearby_rights_map", route.getStringExtra("KEY_FRAGMENT"));
        View map = CommuneScreens.start(route).getWindow().getDecorView();
        java.util.Set<String> rights = new java.util.HashSet<>();
        CommuneScreens.waitUntil("the map's places", () -> {
            // a phone tall enough to show every place
            map.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
            map.layout(0, 0, 1080, 9000);
            // Each pass lays the map out again and adds the visible right names; the wait ends as
            // soon as any are seen.
            rightsShown(map, rights);
            return !rights.isEmpty();
        });
        // a place shows two or three of its rights (then 查看更多权益): the card counts every right the map is served
        java.util.Set<String> served = new java.util.HashSet<>();
        // The test asks the stub server itself for the map's places with a page size of 100. It
        // counts the distinct rightsId values across every place's rightsList, because the map
        // shows only some of each place's rights.
        try (java.io.InputStream answer = new java.net.URL(System.getProperty("api.server")
                + "/mall/app/index/rights/nearbyRightsRecommend.json?pageSize=100").openStream()) {
            for (com.google.gson.JsonElement place : com.google.gson.JsonParser.parseString(new String(answer.readAllBytes(), "UTF-8"))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
                place.getAsJsonObject().getAsJsonArray("rightsList").forEach(r -> served.add(r.getAsJsonObject().get("rightsId").getAsString()));
            }
        }
        // The card's number must equal that distinct count: with seven distinct ids, for example,
        // it must read 7个权益.
        assertEquals(served.size() + "个权益", count.getText().toString());
        // the packages come in their own answer, with their 更多
        CommuneScreens.waitUntil("the packages", () -> shown(discover).contains("更多"));
        // The 更多 of the packages starts the host screen again, this time with the combo package
        // list's route.
        CommuneScreens.tap(CommuneScreens.find(discover.getWindow().getDecorView(), "更多"));
        assertEquals("/privilege/fragment_combo_package_list", CommuneScreens.next(discover).getStringExtra("KEY_FRAGMENT"));
    }

    /** The distances the nearby map's places show, top to bottom, to a phone at lat, lng. */
    private static List<String> distancesShown(double lat, double lng) throws Exception {
        // The coordinates are saved before the map opens, so the distances it shows are measured
        // from them. The saved position holds for every later screen until it is replaced.
        com.solnovio.plank.bean.SoonCityBean.getCityInfo().setLatitude(lat).setLongitude(lng).save();
        View map = CommuneScreens.open(com.dorvilin.router.RouterPrivilege.nearbyRightsMap()).getWindow().getDecorView();
        List<String> distances = new java.util.ArrayList<>();
        CommuneScreens.waitUntil("the map's places", () -> {
            map.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
            map.layout(0, 0, 1080, 9000);
            distances.clear();
            // Keeps each text ending in km in the order texts returns them, and the wait ends when
            // exactly five are found. The list is cleared on each pass so that one pass never adds
            // to the last.
            CommuneScreens.texts(map).stream().filter(t -> t.endsWith("km")).forEach(distances::add);
            return distances.size() == 5;
        });
        return distances;
    }

    @Test
    public void theNearbyPlacesAreAsFarAsThePhoneNearestFirst() throws Exception {
        try {
            // Each position gives five distances in ascending order. Moving to the second position
            // shifts the values, so the first shown goes from 0.8km to 2.5km.
            assertEquals(java.util.Arrays.asList("0.8km", "1.2km", "1.5km", "2.5km", "2.5km"), distancesShown(38.4712, 106.2405));
            assertEquals(java.util.Arrays.asList("2.5km", "4.3km", "4.8km", "6.2km", "7.2km"), distancesShown(38.50, 106.20));
        } finally {
            // Saving a new SoonCityBean replaces the stored position, so later tests do not
            // inherit it.
            new com.solnovio.plank.bean.SoonCityBean().save();
        }
    }

    @Test
    public void aRapidSecondTapOnTheMapEntryOpensNothingMoreAndLeavesNoSpinner() throws Exception {
        // the tap refreshes the location in a worker: what androidx.startup's provider does on a device
        String process = org.robolectric.RuntimeEnvironment.getApplication().getPackageName();
        // The process name and WorkManager's default process name are set to the same value.
        // setDelegate(null) drops any instance left over before initialize is called again.
        org.robolectric.shadows.ShadowApplication.setProcessName(process);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().setDefaultProcessName(process).build());
        // Both location permissions are granted up front, so the tap needs no permission request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = CommuneScreens.open(com.dorvilin.router.RouterPrivilege.nearbyRightsMap());
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.solnovio.common.R.id.rv_items);
        CommuneScreens.waitUntil("the map entry", () -> {
            CommuneScreens.layOut(screen.getWindow().getDecorView());
            // The wait ends once rows beyond the first are laid out; the first child is the entry
            // that gets tapped.
            return list.getChildCount() > 1;
        });
        View entry = list.getChildAt(0);
        CommuneScreens.tap(entry);
        entry.performClick(); // again within the click throttle's second
        // Idling the main looper lets both clicks, and any dialog they raise, run before the
        // spinner is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the spinner stays", spinner == null || !spinner.isShowing());
        // The first tap starts one screen, and the second, inside the throttle, starts none within
        // 300 ms.
        assertTrue(CommuneScreens.next(screen) != null);
        assertEquals(null, CommuneScreens.next(screen, 300));
    }

    @Test
    public void withoutLocationTheBarOffersItOnceADayAndATapAsksForIt() throws Exception {
        Activity discover = CommuneScreens.open(RouterDiscover.discoverMain());
        View tip = discover.findViewById(R.id.rl_location_trip);
        // On the first open of the day, the tip shows.
        CommuneScreens.waitUntil("the location tip", () -> tip.getVisibility() == View.VISIBLE);

        tip.performClick();
        // Tapping the tip requests the location permission. The request must include
        // ACCESS_FINE_LOCATION, and the tip must be hidden at once.
        CommuneScreens.waitUntil("the location asked for", () -> org.robolectric.Shadows.shadowOf(discover).getLastRequestedPermission() != null);
        assertTrue(java.util.Arrays.asList(org.robolectric.Shadows.shadowOf(discover).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(tip.getVisibility() != View.VISIBLE);

        // The loop ends when getNextStartedActivity returns null, so every queued start is
        // consumed before the screen is opened again.
        while (org.robolectric.Shadows.shadowOf(discover).getNextStartedActivity() != null) {
            // drops the permission request's screen
        }
        Activity again = CommuneScreens.open(RouterDiscover.discoverMain());
        CommuneScreens.waitUntil("the classes", () -> shown(again).contains("美食"));
        // A second open on the same day keeps the tip hidden, even after the classes have loaded.
        assertTrue(again.findViewById(R.id.rl_location_trip).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aCollectedRightIsListedOnTheCollectPage() throws Exception {
        com.solnovio.usercenter.UserCenterScreens.signIn("13711110031");
        Activity empty = CommuneScreens.open(RouterDiscover.discoverCollect());
        // A new user has no collections, so the empty text and the page title show.
        CommuneScreens.waitUntil("nothing collected", () -> shown(empty).contains("暂无收藏数据"));
        assertTrue(shown(empty).contains("我的收藏"));

        // A right is built from id 3002 through the privilege builder and handed to the detail as
        // its "Item" parcelable.
        android.os.Parcelable right = (android.os.Parcelable) com.dorvilin.router.RouterPrivilege.getPrivilegeBuilder().fromOther("3002");
        Activity detail = CommuneScreens.open(com.dorvilin.router.RouterPrivilege.privilegeDetail().withParcelable("Item", right));
        CommuneScreens.waitUntil("the right shown", () -> shown(detail).contains("咖啡买一送一"));
        CommuneScreens.tap(detail.findViewById(com.solnovio.privilege.R.id.ll_shouchang));
        // The collect tap has taken effect once a collections entry reaches the server's store.
        CommuneScreens.waitUntil("collected", () -> ApiServer.get().store().first("collections", r -> true) != null);

        try {
            // its distance is from where the phone is
            com.solnovio.plank.bean.SoonCityBean.getCityInfo().setLatitude(38.50).setLongitude(106.20).save();
            Activity collect = CommuneScreens.open(RouterDiscover.discoverCollect());
            CommuneScreens.waitUntil("the collected right", () -> shown(collect).contains("咖啡买一送一"));
            // 4.3km here and 1.2km below match distances in the map's lists for the same two
            // positions.
            assertTrue(shown(collect).toString(), shown(collect).contains("距您4.3km"));
            com.solnovio.plank.bean.SoonCityBean.getCityInfo().setLatitude(38.4712).setLongitude(106.2405).save();
            Activity moved = CommuneScreens.open(RouterDiscover.discoverCollect());
            CommuneScreens.waitUntil("the distance from the moved phone", () -> shown(moved).contains("距您1.2km"));
            // on sale, its row has no cover; once the back end takes it off sale (rightsStatus 2) the row is covered
            assertTrue(!CommuneScreens.shows(moved.findViewById(R.id.iv_cover)) && !CommuneScreens.shows(moved.findViewById(R.id.coverView)));
            // The seed files are copied into a temporary folder, and only privilege.json is
            // rewritten, with right 3002 given rightsStatus 2. api.server.data then points the
            // server at that folder for the next screen's request.
            java.nio.file.Path data = java.nio.file.Files.createTempDirectory("data");
            for (java.io.File seed : stubs.apiserver.Seed.dataDir().toFile().listFiles()) {
                java.nio.file.Files.copy(seed.toPath(), data.resolve(seed.getName()));
            }
            com.google.gson.JsonObject privilege = stubs.apiserver.Seed.load("privilege").getAsJsonObject();
            privilege.getAsJsonArray("rights").forEach(r -> {
                if ("3002".equals(r.getAsJsonObject().get("rightsId").getAsString())) r.getAsJsonObject().addProperty("rightsStatus", 2);
            });
            java.nio.file.Files.writeString(data.resolve("privilege.json"), privilege.toString());
            System.setProperty("api.server.data", data.toString());
            Activity off = CommuneScreens.open(RouterDiscover.discoverCollect());
            CommuneScreens.waitUntil("the off-sale right", () -> shown(off).contains("咖啡买一送一"));
            assertTrue(CommuneScreens.shows(off.findViewById(R.id.iv_cover)) && CommuneScreens.shows(off.findViewById(R.id.coverView)));
        } finally {
            // Clearing the property sends the server back to its own seed data, and the new bean
            // replaces the position.
            System.clearProperty("api.server.data");
            new com.solnovio.plank.bean.SoonCityBean().save();
        }
    }

    @Test
    public void theCollectPagesTabsReadOnTheWhitePageAndThePackagesTabListsTheCollectedPackages() throws Exception {
        String userId = String.valueOf(com.solnovio.usercenter.UserCenterScreens.signIn("13711110035").userId);
        com.google.gson.JsonObject collected = new com.google.gson.JsonObject();
        collected.addProperty("userId", userId);
        collected.addProperty("mealId", "6002");
        collected.addProperty("mealType", "1");
        // A package collection for this user is put straight into the server's store, so no detail
        // screen is needed to collect it.
        ApiServer.get().store().add("collections", collected);
        Activity collect = CommuneScreens.open(RouterDiscover.discoverCollect());
        shown(collect);
        for (String title : new String[]{"权益", "套餐"}) {
            int color = ((android.widget.TextView) CommuneScreens.find(collect.getWindow().getDecorView(), title)).getCurrentTextColor();
            // Each tab title's text color must reach a contrast ratio above 2 against white.
            assertTrue(title, androidx.core.graphics.ColorUtils.calculateContrast(color, android.graphics.Color.WHITE) > 2);
        }
        CommuneScreens.find(collect.getWindow().getDecorView(), "套餐").performClick();
        // Tapping the 套餐 tab must list the stored package.
        CommuneScreens.waitUntil("the collected package", () -> shown(collect).contains("亲子游乐季卡"));
    }

    @Test
    public void thePackagesTabShowsAFailedFirstPageAsAnError() throws Exception {
        com.solnovio.usercenter.UserCenterScreens.signIn("13711110036");
        Activity collect = CommuneScreens.open(RouterDiscover.discoverCollect());
        // The rights tab loads from the real server first. Only then is api.server pointed at port
        // 1 on the local host, so that only the packages tab's first page fails.
        CommuneScreens.waitUntil("the rights tab", () -> shown(collect).contains("暂无收藏数据"));
        String server = System.getProperty("api.server");
        try {
            System.setProperty("api.server", "http://127.0.0.1:1");
            CommuneScreens.find(collect.getWindow().getDecorView(), "套餐").performClick();
            // The failure must show as an error text that names the unreachable address.
            CommuneScreens.waitUntil("the error", () -> shown(collect).stream().anyMatch(t -> t.contains("127.0.0.1:1")));
        } finally {
            // The saved address is restored in the finally so that later tests reach the server
            // again.
            System.setProperty("api.server", server);
        }
    }
}
