/*
 * Checks the city and community chooser in the modes chosen by the ENTER_CITY_TYPE extra: 2 offers
 * communities to add, 1 picks the discover tab's city, and 6 picks a community while certifying a
 * house. It also checks that a community archive is unzipped. locatedAt puts a place into system
 * properties and re-initialises WorkManager in the package-named process so home's location worker
 * runs. forgetLocation clears those properties after each test so one test's place does not reach
 * the next. Lists load asynchronously, so tests lay out the RecyclerView and poll its texts until
 * an expected entry appears.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.commune.CommuneScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.usercenter.service.UnzipComityTask;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.apiserver.ApiServer;

/**
 * The add-community page (mode 2): nearby, certified or earlier chosen communities. The discover tab's city picker
 * (/usercenter/mine/house/city, mode 1): the phone is located
 * through home's location worker (WorkManager), the located city heads its province's cities, and
 * the city tapped becomes the discover tab's city.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @After
    public void forgetLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
    }

    /** The phone is at the place given; home's location worker runs as on a device. */
    private static void locatedAt(String latitude, String longitude, String city) {
        System.setProperty("location.latitude", latitude);
        System.setProperty("location.longitude", longitude);
        System.setProperty("location.city", city);
        // a device runs the app in the process named after its package (WorkManager runs work only there)
        String process = RuntimeEnvironment.getApplication().getPackageName();
        ShadowApplication.setProcessName(process);
        // Clearing the delegate lets initialize be called again; WorkManager refuses a second
        // initialisation while a delegate is set.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setDefaultProcessName(process).build());
    }

    /** The texts of the add-community page (mode 2) once it shows the one expected. */
    private static List<String> addCommunityPage(String expected) throws Exception {
        Activity screen = UserCenterScreens.open(RouterUserCenter.mineChooseCity().withInt("ENTER_CITY_TYPE", 2));
        RecyclerView list = screen.findViewById(R.id.choose_city_recy);
        // A RecyclerView creates its rows only on layout, so each poll lays the list out before
        // reading its texts.
        CommuneScreens.waitUntil(expected, () -> {
            CommuneScreens.layOut(list);
            return CommuneScreens.texts(list).contains(expected);
        });
        // Read once more after the wait, so the caller gets the settled list and not the one seen
        // during polling.
        return CommuneScreens.texts(list);
    }

    @Test
    public void addingACommunityOffersThoseNearbyToASignedOutUser() throws Exception {
        locatedAt("38.4712", "106.2405", "银川市");
        UserHelper.loginOut();
        List<String> texts = addCommunityPage("万科城");
        // A signed-out user gets the nearby 万科城 but neither the certified nor the earlier-chosen
        // community.
        assertTrue(texts.toString(), !texts.contains("阅海湾小区") && !texts.contains("北塔花园"));
    }

    @Test
    public void addingACommunityOffersTheCertifiedOnesOrElseThoseChosenBefore() throws Exception {
        locatedAt("38.4712", "106.2405", "银川市");
        UserBean user = UserCenterScreens.signIn("13900002828");
        // Records org 86 on the server as chosen earlier by this user. The page is then expected
        // to show 阅海湾小区 under the 历史停留小区 heading.
        JsonObject chosen = new JsonObject();
        chosen.addProperty("userId", String.valueOf(user.userId));
        chosen.addProperty("orgId", 86);
        ApiServer.get().store().add("chosenOrgs", chosen);
        assertTrue(addCommunityPage("阅海湾小区").contains("历史停留小区"));

        // Adds a house in project 87 for the user on the server and gives the locally saved user a
        // non-empty house list. With both, only 北塔花园 is expected, replacing the nearby and
        // earlier-chosen communities.
        JsonObject house = JsonParser.parseString("{\"houseId\":\"8701101\",\"projectId\":\"87\"}").getAsJsonObject();
        house.addProperty("userId", String.valueOf(user.userId));
        ApiServer.get().store().add("houses", house);
        user.houseList = new java.util.ArrayList<>(List.of(new UserBean.House()));
        UserHelper.saveUserInfo(user);
        List<String> texts = addCommunityPage("北塔花园");
        assertTrue(texts.toString(), !texts.contains("万科城") && !texts.contains("阅海湾小区"));
    }

    @Test
    public void theLocatedCityHeadsItsProvincesCitiesAndTheOneTappedBecomesTheDiscoverCity() throws Exception {
        locatedAt("38.9841", "106.3838", "石嘴山市");
        UserCenterScreens.signIn("13900002727");
        Activity screen = UserCenterScreens.open(RouterUserCenter.mineChooseCity().withInt("ENTER_CITY_TYPE", 1));

        RecyclerView list = screen.findViewById(R.id.choose_city_recy);
        // Five items are expected for the located province. The count is awaited before layout
        // because the list fills asynchronously.
        CommuneScreens.waitUntil("the cities", () -> CommuneScreens.count(list) == 5);
        CommuneScreens.layOut(list);
        List<String> texts = CommuneScreens.texts(list);
        // 石嘴山市 must appear before 吴忠市, meaning the located city heads the list ahead of the
        // province's other cities.
        assertTrue(texts.toString(), texts.subList(0, texts.indexOf("吴忠市")).contains("石嘴山市"));
        // 西安市 lies outside the located province's list and must be absent.
        assertTrue(texts.toString(), texts.containsAll(List.of("吴忠市", "银川市")) && !texts.contains("西安市"));

        CommuneScreens.tap(list, "吴忠市");
        // A tap in mode 1 saves both name and id as the discover city; 640300 is the id the server
        // pairs with 吴忠市.
        assertEquals("吴忠市", SoonCityBean.getCityInfo().getDiscoverCityName());
        assertEquals("640300", SoonCityBean.getCityInfo().getDiscoverCityId());
    }

    @Test
    public void aNearbyCommunityTappedToCertifyAHouseKeepsTheChosenCitysId() throws Exception {
        locatedAt("38.4712", "106.2405", "银川市");
        UserCenterScreens.signIn("13900002929");
        // A selected city is saved first so the tap in mode 6 has an id to keep. The finally block
        // saves an empty SoonCityBean so later tests don't inherit it.
        SoonCityBean.getCityInfo().setSelectCityName("银川市").setSelectCityId("640100").save();
        try {
            Activity screen = UserCenterScreens.open(RouterUserCenter.mineChooseCity().withInt("ENTER_CITY_TYPE", 6));
            RecyclerView list = screen.findViewById(R.id.choose_city_recy);
            CommuneScreens.waitUntil("万科城", () -> {
                CommuneScreens.layOut(list);
                return CommuneScreens.texts(list).contains("万科城");
            });
            CommuneScreens.tap(list, "万科城");
            // After the tap, the city id must equal the selected one, 640100.
            assertEquals("640100", SoonCityBean.getCityInfo().getCityId());
        } finally {
            new SoonCityBean().save();
        }
    }

    @Test
    public void aCommunityArchiveOfTwoFilesIsUnzippedIntoBoth() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Writes an archive with a top-level entry and a nested one, each holding its own name as
        // content, so every output file can be checked against its path.
        try (ZipOutputStream zip = new ZipOutputStream(app.openFileOutput("two.zip", 0))) {
            for (String name : new String[]{"a.json", "d/b.json"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
            }
        }
        // execute returns the task's future; 1 is the result expected once both entries are
        // extracted under filesDir/out.
        assertEquals(1, (int) new UnzipComityTask(null, app).execute("two.zip", "out").get());
        assertEquals("a.json", FileUtils.readFile(app.getFilesDir() + "/out/a.json"));
        // The nested entry must land in the subdirectory d, so directories inside the archive have
        // to be created on extraction.
        assertEquals("d/b.json", FileUtils.readFile(app.getFilesDir() + "/out/d/b.json"));
    }
}
