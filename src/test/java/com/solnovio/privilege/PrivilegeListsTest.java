package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.router.RouterPrivilege;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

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
        // the phone is located as ./run.sh puts it: the shop's distance row needs its position
        com.solnovio.plank.bean.SoonCityBean.getCityInfo().setLatitude(38.4712).setLongitude(106.2405).save();
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail()
                .withParcelable("Item", (android.os.Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3001")));
        MyRightsTest.shown(detail, "洗得很干净，店员服务也好。");

        // the evaluator's row and the evaluation's "more" both open the comments
        CommuneScreens.tap(detail.findViewById(R.id.ll_header_img));
        assertEquals("/privilege/fragment_privilege_comment", CommuneScreens.next(detail).getStringExtra("KEY_FRAGMENT"));
        CommuneScreens.tap(detail.findViewById(R.id.ll_evaluate_more));
        Activity comments = CommuneScreens.start(CommuneScreens.next(detail));
        assertNotNull(CommuneScreens.find(MyRightsTest.shown(comments, "排队有点久，整体还行。"), "洗得很干净，店员服务也好。"));

        // the shop's address above them leads to the map app's directions to the shop
        assertEquals("baidumap://map/direction?src=com.example.o2o&coord_type=bd09ll&destination=38.4766,106.2468",
                PrivilegeDetailTest.directions(comments.findViewById(R.id.rl_shop_address)));
        new com.solnovio.plank.bean.SoonCityBean().save();
    }

    @Test
    public void thePlacesNearbyAreListedWithTheirRights() throws Exception {
        View page = MyRightsTest.shown(CommuneScreens.open(RouterPrivilege.nearbyRightsMap()), "欢乐亲子乐园");
        assertNotNull(CommuneScreens.find(page, "亲子乐园双人票"));
    }

    @Test
    public void theRightsOfAClassAreListedAndUnderUseOnlyTheUsableOnes() throws Exception {
        UserCenterScreens.signIn("13711110591");
        Activity list = CommuneScreens.open(RouterPrivilege.classifyRightsList(null, "1", null));
        View page = MyRightsTest.shown(list, "12人已用");
        assertTrue(CommuneScreens.texts(page).stream().anyMatch(t -> t.trim().equals("鲜果 9 折券")));
        // a free right is offered for use, not for sale
        assertEquals("立即使用", flag(page, "鲜果 9 折券").getText().toString());

        // the user receives 社区健身月卡 (1 each) from the detail its button opens
        CommuneScreens.tap(flag(page, "社区健身月卡"));
        Activity detail = CommuneScreens.start(CommuneScreens.next(list));
        CommuneScreens.tap(MyRightsTest.shown(detail, "马上预约"), "马上预约");
        CommuneScreens.waitUntil("received", () -> ApiServer.get().store().first("receivedRights", Store.eq("rightsVersionId", "3103")) != null);

        // 可使用 keeps 鲜果 9 折券, never taken, and leaves out 社区健身月卡, received up to its limit; a sort is taken once the list's end is loaded
        MyRightsTest.shown(list, "没有内容了");
        CommuneScreens.tap(list.findViewById(R.id.tv_use));
        CommuneScreens.waitUntil("only usable rights", () -> {
            CommuneScreens.layOut(page);
            List<String> names = CommuneScreens.texts(page).stream().map(String::trim).collect(Collectors.toList());
            return names.contains("鲜果 9 折券") && !names.contains("社区健身月卡");
        });
    }

    /** The button of the list's row that names the right. */
    private static TextView flag(View page, String rightsName) {
        return ((View) CommuneScreens.find(page, "      " + rightsName).getParent()).findViewById(R.id.rb_flag);
    }

    @Test
    public void aRowOfTheRightsListOpensItsDetail() throws Exception {
        Activity list = CommuneScreens.open(RouterPrivilege.classifyRightsList(null, null, null));
        CommuneScreens.tap(MyRightsTest.shown(list, "30人已用"), "      送水立减 3 元");
        Activity detail = CommuneScreens.start(CommuneScreens.next(list));
        View page = MyRightsTest.shown(detail, "送水立减 3 元");
        // its place, and the place's button
        assertNotNull(CommuneScreens.find(page, "社区粮油水站"));
        assertNotNull(CommuneScreens.find(page, "立即领取"));
    }

    @Test
    public void aDiscoverClassListsOnlyItsRights() throws Exception {
        Activity discover = CommuneScreens.open(com.dorvilin.router.RouterDiscover.discoverMain());
        CommuneScreens.tap(MyRightsTest.shown(discover, "健身"), "健身");
        View page = MyRightsTest.shown(CommuneScreens.start(CommuneScreens.next(discover)), "5人已用");
        List<String> names = CommuneScreens.texts(page).stream().map(String::trim).collect(Collectors.toList());
        assertTrue(names.toString(), names.contains("社区健身月卡"));
        assertFalse(names.toString(), names.contains("鲜果 9 折券") || names.contains("送水立减 3 元"));
    }
}
