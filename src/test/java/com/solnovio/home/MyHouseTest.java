/*
 * Robolectric tests that drive two home screens against a local API server, which is started once
 * for the class: the my-house list, opened by its route, and the community switcher, which hands
 * back the id of the community chosen. Before each test the app's kept preferences are wiped, so a
 * test is signed out unless it signs in itself. The list test waits for the adapter to hold both
 * houses, then lays the window out so the rows' texts can be read.
 */
package com.solnovio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterHome;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.home.helper.switchorg.GuideCommunityBean;
import com.solnovio.plank.sharedprefer.SpHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import stubs.apiserver.ApiServer;

/** My house: the signed-in member's houses; switching organisation: the community chosen goes back. */
@RunWith(RobolectricTestRunner.class)
public class MyHouseTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        // The server's URL is built from the port that start returns, and it is set before any
        // test opens a screen.
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Before
    public void signedOut() {
        SpHelper.removeAllFiles();
    }

    @Test
    public void myHouseListsTheMembersHouses() throws Exception {
        Screens.signIn("13900000021");
        Activity screen = CommuneScreens.open(EasyRouter.build("/home/my_house"));
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // bills counts the adapter's data, not drawn rows, so this waits for the server's answer
        // to arrive.
        Screens.await(() -> PropertyTest.bills(list) == 2);
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        // Each house gives two texts, its name and then its address, so two houses give four
        // entries.
        assertEquals(java.util.Arrays.asList("阳光花园", "3栋2单元1201", "金色家园", "8栋1单元0502"), CommuneScreens.texts(list));
    }

    @Test
    public void myHouseAsksNothingWithoutMemberRecord() throws Exception {
        Activity screen = CommuneScreens.open(EasyRouter.build("/home/my_house"));
        // This is checked right after opening, with no wait: with nobody signed in, the list holds
        // no data.
        assertEquals(0, PropertyTest.bills(screen.findViewById(R.id.recycleView)));
    }

    @Test
    public void switchOrgHandsBackTheChosenCommunity() throws Exception {
        GuideCommunityBean sun = new GuideCommunityBean();
        sun.id = 7;
        sun.orgName = "阳光花园";
        ArrayList<GuideCommunityBean> near = new ArrayList<>();
        near.add(sun);
        Activity screen = CommuneScreens.open(RouterHome.guideSwitchOrg().withParcelableArrayList("Item", near));
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        // The one community passed in is followed by a fixed last entry for picking another.
        assertEquals(java.util.Arrays.asList("阳光花园", "选择其它小区"),
                CommuneScreens.texts(screen.findViewById(R.id.rv_guide)));
        CommuneScreens.tap(screen.findViewById(R.id.rv_guide), "阳光花园");
        assertTrue(screen.isFinishing());
        // The tapped community's id comes back under Id; the -1 default makes a missing extra fail
        // the check.
        assertEquals(7, Shadows.shadowOf(screen).getResultIntent().getIntExtra("Id", -1));
    }

    @Test
    public void switchOrgWithoutCommunitiesCloses() throws Exception {
        // Without the Item list, the switcher finishes while it is being opened.
        Activity screen = CommuneScreens.open(RouterHome.guideSwitchOrg());
        assertTrue(screen.isFinishing());
    }
}
