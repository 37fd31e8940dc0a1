/*
 * A Robolectric test of the operating-location screen against a stub API server started once for
 * the class. It signs in, saves org 85 as the city's org, and opens the route. It then taps the
 * button that fetches doors and waits for the grid to hold two. Tapping the first door before any
 * coordinates exist must show a toast asking for them and must leave the store with no door
 * location.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.SoonCityBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;

/**
 * The operating-location page: the community's doors are listed, and none is given a place before
 * the phone's is taken (taking it runs through WorkManager, which needs androidx.core 1.6+).
 */
@RunWith(RobolectricTestRunner.class)
public class OperatingLocationTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void theCommunitysDoorsAreListedAndNoneIsPlacedBeforeThePhonesPlaceIsTaken() throws Exception {
        UserCenterScreens.signIn("13900001818");
        // The city's orgId is set and saved before the route opens, so the screen is built with
        // org 85 already stored.
        SoonCityBean.getCityInfo().setOrgId(85).save();
        Activity screen = UserCenterScreens.open("/usercenter/mine/yunyinglocation");

        screen.findViewById(R.id.yunying_get_doors).performClick();
        GridView doors = screen.findViewById(R.id.yunying_gv_door_open);
        CommuneScreens.waitUntil("the doors", () -> doors.getAdapter().getCount() == 2);
        // Position 0 is clicked with a null view and id 0; the store is scanned with a match-all
        // filter, so any saved door location fails the test.
        doors.performItemClick(null, 0, 0);
        assertEquals("请先获取经纬度再提交", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.get().store().find("doorLocations", r -> true).isEmpty());
    }
}
