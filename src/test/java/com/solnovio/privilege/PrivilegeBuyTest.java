package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.dorvilin.router.RouterPrivilege;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.apiserver.ApiServer;

/** Buying: a right that must be bought offers the like rights the user holds, or else its package's settlement (once the package is held, it is not for sale, and booked from its detail it is used); a package's rights, each opening its page, all of them on "more". */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeBuyTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aRightToBuyOffersTheLikeRightsTheUserHoldsAndThePackageThatHoldsIt() throws Exception {
        // he received 亲子乐园畅玩 on its own: its package 亲子游乐季卡 would bring him 亲子乐园双人票 too
        JsonObject received = new JsonObject();
        received.addProperty("userId", String.valueOf(UserCenterScreens.signIn("13711110031").userId));
        received.addProperty("rightsVersionId", "3004");
        received.addProperty("urId", "");
        ApiServer.get().store().add("receivedRights", received);
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail()
                .withParcelable("Item", (android.os.Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3005")));
        View page = MyRightsTest.shown(detail, "马上购买");

        CommuneScreens.tap(page, "马上购买");
        Activity like = CommuneScreens.start(CommuneScreens.next(detail));
        assertNotNull(CommuneScreens.find(MyRightsTest.shown(like, "有以下权益可直接使用"), "亲子乐园畅玩"));
        // 想再买一个 goes on to buy the package that holds the right
        CommuneScreens.tap(MyRightsTest.shown(like, "想再买一个"), "想再买一个");
        MyRightsTest.shown(CommuneScreens.start(CommuneScreens.next(like)), "亲子游乐季卡");
    }

    @Test
    public void aRightToBuyWithoutLikeRightsIsSettledWithItsPackageAndOnceHeldIsNotOfferedForSale() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110132").userId);
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail().withParcelable("Item",
                (android.os.Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3005").combo("6002")));
        CommuneScreens.find(MyRightsTest.shown(detail, "马上购买"), "马上购买").performClick();
        Activity settle = CommuneScreens.start(CommuneScreens.next(detail));
        assertEquals("com.solnovio.order.activity.RightsSettlementActivity", settle.getClass().getName());
        MyRightsTest.shown(settle, "亲子乐园双人票");

        // once he holds 亲子游乐季卡, its 双人票 is his to book, not to buy again
        MyRightsTest.give("userPackages", userId, "packageId", "6002");
        detail = CommuneScreens.open(RouterPrivilege.privilegeDetail().withParcelable("Item",
                (android.os.Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3005").combo("6002")));
        assertNull(CommuneScreens.find(MyRightsTest.shown(detail, "马上预约"), "马上购买"));
        // booked there, it is used up among his rights (1 use each)
        CommuneScreens.tap(MyRightsTest.shown(detail, "马上预约"), "马上预约");
        assertNotNull("the resource's page", CommuneScreens.next(detail));
        View page = MyRightsTest.shown(CommuneScreens.open(RouterPrivilege.myRights()), "已用完");
        assertNotNull(CommuneScreens.find(page, "次数：0"));
    }

    @Test
    public void aPackagesSettlementShowsTheSavedAddressAndItsChooser() throws Exception {
        saveDefaultAddress("13711110133", 7133);
        Activity list = CommuneScreens.open(RouterPrivilege.comboPackageList());
        CommuneScreens.tap(MyRightsTest.shown(list, "家政服务年卡"), "家政服务年卡");
        Activity combo = CommuneScreens.start(CommuneScreens.next(list));
        CommuneScreens.tap(MyRightsTest.shown(combo, "¥299.00 立即付款"), "¥299.00 立即付款");
        Activity settle = CommuneScreens.start(CommuneScreens.next(combo));
        CommuneScreens.tap(MyRightsTest.shown(settle, "李明").findViewById(com.solnovio.order.R.id.ads_consignees));
        assertEquals(7133, CommuneScreens.next(settle).getIntExtra("addressIdCome", 0));
    }

    @Test
    public void aPackageShowsFourRightsThatOpenAndAllOfThemOnMore() throws Exception {
        Activity list = CommuneScreens.open(RouterPrivilege.comboPackageList());
        CommuneScreens.tap(MyRightsTest.shown(list, "家政服务年卡"), "家政服务年卡");
        Activity combo = CommuneScreens.start(CommuneScreens.next(list));
        View page = MyRightsTest.shown(combo, "日常保洁");
        assertNull(CommuneScreens.find(page, "收纳整理"));
        // the count of the rights it lists
        assertNotNull(CommuneScreens.find(page, "价值980.00元，包含以下5项权益"));
        // 日常保洁 opens its right's page
        CommuneScreens.tap(page.findViewById(R.id.crl_one));
        MyRightsTest.shown(CommuneScreens.start(CommuneScreens.next(combo)), "日常保洁2小时，上门服务。");

        CommuneScreens.find(page, "更多").performClick();
        MyRightsTest.shown(CommuneScreens.start(CommuneScreens.next(combo)), "收纳整理");
    }

    /** Signs in with the mobile and stores his default address 李明, 文三路 90 号, under the id. */
    public static void saveDefaultAddress(String mobile, int addressId) throws Exception {
        JsonObject address = new JsonObject();
        address.addProperty("userId", String.valueOf(UserCenterScreens.signIn(mobile).userId));
        address.addProperty("addressId", addressId);
        address.addProperty("receiverName", "李明");
        address.addProperty("detailAddress", "文三路 90 号");
        address.addProperty("isdefault", "1");
        ApiServer.get().store().add("addresses", address);
    }
}
