/*
 * Tests the city search screen, the pass check screen and the notice settings, each opened by its
 * route after a user signs in on the local API server (the notice-settings test signs none in).
 * The city search must be started with a DATA_TYPE extra: with it, typed text lists matching
 * cities and a tap hands the picked city back in the result intent; without it the screen refuses
 * and closes. The pass check and settings tests read what the screens keep in SpHelper's stores.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.bean.AccessBean;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;

/** City search, the pass check, and the notice (cloud) settings. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndSettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aCitySearchListsTheMatchingCitiesAndHandsThePickedOneBack() throws Exception {
        UserCenterScreens.signIn("13900001414");
        // DATA_TYPE 21 selects the kind of search; the next test shows the screen refuses to
        // search without this extra.
        Activity search = UserCenterScreens.open(EasyRouter.build("/usercenter/mine/city/search").withInt("DATA_TYPE", 21));
        ((EditText) search.findViewById(R.id.entrance_search_edit)).setText("西");
        // Moves the main looper's clock on by one second, so tasks posted with a delay after the
        // text change come due before polling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CommuneScreens.waitUntil("the cities found", () -> {
            CommuneScreens.layOut(search.getWindow().getDecorView());
            // Rows read as city then province; a match for the term 西 must be listed.
            return CommuneScreens.find(search.getWindow().getDecorView(), "西安市, 陕西省") != null;
        });
        CommuneScreens.find(search.getWindow().getDecorView(), "西安市, 陕西省").performClick();

        // The picked city comes back in the result intent under SEARCHCITY, carrying its area id
        // and province name, and the screen finishes.
        Intent result = Shadows.shadowOf(search).getResultIntent();
        ProvinceCityBean.City city = result.getParcelableExtra("SEARCHCITY");
        assertEquals("610100", city.areaId);
        assertEquals("陕西省", city.parentName);
        assertTrue(search.isFinishing());
    }

    @Test
    public void aSearchWithoutItsKindIsRefused() throws Exception {
        UserCenterScreens.signIn("13900001515");
        Activity search = UserCenterScreens.open("/usercenter/mine/city/search");
        // Without DATA_TYPE the screen shows a toast and finishes during its own setup.
        assertEquals("不支持此类型搜索", ShadowToast.getTextOfLatestToast());
        assertTrue(search.isFinishing());
    }

    @Test
    public void thePassCheckShowsTheUserAndKeepsTheServersPassCode() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900001616");
        Activity pass = UserCenterScreens.open("/usercenter/mine/passcheck");
        assertEquals(user.nickname, ((TextView) pass.findViewById(R.id.tv_name)).getText().toString());
        // The pass code comes from the server and is stored under ACCESS_INFO_CARD in the config
        // preferences; the test waits until it is there.
        CommuneScreens.waitUntil("the pass code", () -> SpHelper.getConfig().readObject("ACCESS_INFO_CARD", AccessBean.class) != null);
        AccessBean kept = SpHelper.getConfig().readObject("ACCESS_INFO_CARD", AccessBean.class);
        // The stored QR code URL embeds the user id after /passport/, followed by a hyphen.
        assertTrue(kept.qrCodeUrl.contains("/passport/" + user.userId + "-"));
    }

    @Test
    public void noticeSettingsAreOnAtFirstAndKeepWhatIsSwitchedOff() throws Exception {
        Activity settings = UserCenterScreens.open("/usercenter/mine/alinyunsetting");
        TextView vibrate = settings.findViewById(R.id.switch_vibrator);
        vibrate.performClick();
        // The default true passed to readBoolean means a missing key counts as on; the tap must
        // store false for vibrate while the voice key stays on.
        assertFalse(SpHelper.getSoonConfig().readBoolean("aliyun_vibrator_switch", true));
        assertTrue(SpHelper.getSoonConfig().readBoolean("aliyun_voice_switch", true));
    }
}
