package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.dorvilin.router.RouterUserCenter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.SoonCityBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import stubs.apiserver.ApiServer;

/**
 * The discover tab's city picker (/usercenter/mine/house/city, mode 1): the phone is located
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

    @Test
    public void theLocatedCityHeadsItsProvincesCitiesAndTheOneTappedBecomesTheDiscoverCity() throws Exception {
        System.setProperty("location.latitude", "38.9841");
        System.setProperty("location.longitude", "106.3838");
        System.setProperty("location.city", "石嘴山市");
        // a device runs the app in the process named after its package (WorkManager runs work only there)
        String process = RuntimeEnvironment.getApplication().getPackageName();
        ShadowApplication.setProcessName(process);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().setDefaultProcessName(process).build());
        UserCenterScreens.signIn("13900002727");
        Activity screen = UserCenterScreens.open(RouterUserCenter.mineChooseCity().withInt("ENTER_CITY_TYPE", 1));

        RecyclerView list = screen.findViewById(R.id.choose_city_recy);
        CommuneScreens.waitUntil("the cities", () -> CommuneScreens.count(list) == 5);
        CommuneScreens.layOut(list);
        List<String> texts = CommuneScreens.texts(list);
        assertTrue(texts.toString(), texts.subList(0, texts.indexOf("吴忠市")).contains("石嘴山市"));
        assertTrue(texts.toString(), texts.containsAll(List.of("吴忠市", "银川市")) && !texts.contains("西安市"));

        CommuneScreens.tap(list, "吴忠市");
        assertEquals("吴忠市", SoonCityBean.getCityInfo().getDiscoverCityName());
        assertEquals("640300", SoonCityBean.getCityInfo().getDiscoverCityId());
    }
}
