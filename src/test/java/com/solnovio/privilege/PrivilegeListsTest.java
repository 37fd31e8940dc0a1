package com.solnovio.privilege;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterPrivilege;
import com.solnovio.commune.CommuneScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** The lists of rights: a right's comments (from its detail), the places nearby with their rights, rights by class. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeListsTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aRightsCommentsOpenFromItsDetail() throws Exception {
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail()
                .withParcelable("Item", (android.os.Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3001")));
        MyRightsTest.shown(detail, "洗得很干净，店员服务也好。");

        detail.findViewById(R.id.tv_evaluate_info).performClick();
        View comments = MyRightsTest.shown(CommuneScreens.start(CommuneScreens.next(detail)), "排队有点久，整体还行。");
        assertNotNull(CommuneScreens.find(comments, "洗得很干净，店员服务也好。"));
    }

    @Test
    public void thePlacesNearbyAreListedWithTheirRights() throws Exception {
        View page = MyRightsTest.shown(CommuneScreens.open(RouterPrivilege.nearbyRightsMap()), "欢乐亲子乐园");
        assertNotNull(CommuneScreens.find(page, "亲子乐园双人票"));
    }

    @Test
    public void theRightsOfAClassAreListed() throws Exception {
        View page = MyRightsTest.shown(CommuneScreens.open(RouterPrivilege.classifyRightsList(null, "1", null)), "12人已用");
        assertTrue(CommuneScreens.texts(page).stream().anyMatch(t -> t.trim().equals("鲜果 9 折券")));
    }
}
