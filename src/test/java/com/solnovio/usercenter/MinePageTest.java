/*
 * Robolectric tests for the "mine" fragment and the settings, invitation-code and profile screens,
 * each working against a stub API server the class starts once and stops at the end. A test signs
 * a user in, may put records straight into the server store or swap one handler, opens a route,
 * then taps views. It asserts on the activity started next, saved preferences, toasts, sign-in
 * state or store contents. Loads that finish later are polled with CommuneScreens.waitUntil.
 * UserCenterScreens.idle runs between taps before the next interaction. All tests share one server
 * and store, and each signs in with a different phone number.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.router.RouterLogin;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.activity.AboutActivity;
import com.solnovio.usercenter.activity.MessageActivity;
import com.solnovio.usercenter.activity.MySystemActivity;
import com.solnovio.usercenter.activity.PersonalActivity;
import com.solnovio.usercenter.activity.coupons.CouponsActivity;
import com.solnovio.usercenter.widget.FormItemLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** The "mine" page from its route, and the settings page it opens. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void minePageShowsTheSignedInUserAndOpensSettingsMessagesProfileAndCoupons() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900001111");
        // The route is hosted as a fragment inside an activity; its view is laid out before
        // reading texts so the name label and entry rows are measured.
        Activity host = UserCenterScreens.openFragment("/usercenter/mine/main");
        View page = UserCenterScreens.fragment(host).getView();
        CommuneScreens.layOut(page);
        // The name label must equal the signed-in user's getShowName, not a raw field.
        assertEquals(user.getShowName(), ((TextView) page.findViewById(R.id.login_name)).getText().toString());
        assertTrue(CommuneScreens.texts(page).containsAll(Arrays.asList("我的动态", "优惠券", "帮助与反馈", "电子发票")));

        // Each tap is checked by the activity the host started next, with idle run before the
        // following tap; the coupons entry is found by its text because it is matched by label,
        // not id.
        page.findViewById(R.id.iv_setting).performClick();
        assertTrue(UserCenterScreens.started(host) instanceof MySystemActivity);
        UserCenterScreens.idle();
        page.findViewById(R.id.iv_notice).performClick();
        assertTrue(UserCenterScreens.started(host) instanceof MessageActivity);
        UserCenterScreens.idle();
        page.findViewById(R.id.login_name).performClick();
        assertTrue(UserCenterScreens.started(host) instanceof PersonalActivity);
        UserCenterScreens.idle();
        CommuneScreens.tap(page, "优惠券");
        assertTrue(UserCenterScreens.started(host) instanceof CouponsActivity);
    }

    @Test
    public void mineTabsClubCardShowsTheLevelThatThePaidOrdersReach() throws Exception {
        // Signs in through the home module's helper, then reads the userId back from the router's
        // login service, so the orders belong to whoever that helper signed in.
        com.solnovio.home.Screens.signIn("13900003333");
        String userId = String.valueOf(RouterLogin.getUserInfoService().getUser().userId);
        // Each pair is {orderStatus, totalPrice}; the order number joins user id, status and
        // price, so for user 7 the pair {20, 300} gives "SO720300", and the four numbers differ
        // from one another.
        int[][] orders = {{10, 50}, {20, 300}, {20, 200}, {40, 100}};
        for (int[] o : orders) {
            com.google.gson.JsonObject order = new com.google.gson.JsonObject();
            order.addProperty("userId", userId);
            order.addProperty("orderNo", "SO" + userId + o[0] + o[1]);
            order.addProperty("orderStatus", o[0]);
            order.addProperty("totalPrice", o[1]);
            order.addProperty("addtime", "2026-12-14 10:00:00");
            ApiServer.get().store().add("orders", order);
        }
        Activity host = UserCenterScreens.openFragment("/usercenter/mine/main");
        View page = UserCenterScreens.fragment(host).getView();
        // The card's visibility is polled first, and its two labels are read only once it shows.
        CommuneScreens.waitUntil("the club card", () -> page.findViewById(R.id.rl_club_card).getVisibility() == View.VISIBLE);
        // 600 paid (the unpaid 50 not counted): the second level (500), 1400 short of the next (2000)
        assertEquals("600/2000", ((TextView) page.findViewById(R.id.tv_right)).getText().toString());
        // tv_czz holds only the remaining amount, without the target that tv_right shows after the
        // slash.
        assertEquals("1400", ((TextView) page.findViewById(R.id.tv_czz)).getText().toString());
    }

    @Test
    public void settingsSaveTheVoiceSwitchOpenAboutAndSignOutOnlyAfterConfirming() throws Exception {
        UserCenterScreens.signIn("13900002222");
        Activity settings = UserCenterScreens.open("/usercenter/mine/settings");

        // One tap on the voice row must leave yy_open_flag true; it is read with a false default,
        // so a key that was never written fails the check.
        settings.findViewById(R.id.rl_yy).performClick();
        assertTrue(SpHelper.getSoonConfig().readBoolean("yy_open_flag", false));
        UserCenterScreens.idle();
        settings.findViewById(R.id.rl_about_us).performClick();
        assertTrue(UserCenterScreens.started(settings) instanceof AboutActivity);

        UserCenterScreens.idle();
        // Sign-out goes through a dialog: the left button keeps the user signed in, and a second
        // attempt with the right button signs out and finishes the settings activity.
        settings.findViewById(R.id.exit).performClick();
        UserCenterScreens.idle();
        UserCenterScreens.tapInDialog(settings, R.id.rb_left);
        assertTrue(RouterLogin.getUserInfoService().isLogin());
        UserCenterScreens.idle();
        settings.findViewById(R.id.exit).performClick();
        UserCenterScreens.idle();
        UserCenterScreens.tapInDialog(settings, R.id.rb_right);
        assertFalse(RouterLogin.getUserInfoService().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void leavingTheSettingsSendsTheSaveDataMode() throws Exception {
        // The user is saved through UserHelper with one house in the user's own org before the
        // settings screen is built.
        UserBean user = UserCenterScreens.signIn("13900002424");
        UserBean.House house = new UserBean.House();
        house.orgId = user.orgId; // a certified house in the user's community
        user.houseList = java.util.Collections.singletonList(house);
        com.solnovio.login.helper.UserHelper.saveUserInfo(user);
        String query = "/jyo2o_web/app/auth/user/settings/push/query.json";
        java.util.concurrent.atomic.AtomicReference<String> sent = new java.util.concurrent.atomic.AtomicReference<>();
        // The push query handler is swapped for one that records the savedatamode parameter and
        // answers with an empty object; the wait ends once any request arrives.
        ApiServer.get().register(query, r -> {
            sent.set(String.valueOf(r.param("savedatamode")));
            return new com.google.gson.JsonObject();
        });
        try {
            // The activity is only set up and then stopped, so leaving it is the step that must
            // send the query.
            org.robolectric.Robolectric.buildActivity(MySystemActivity.class).setup().stop();
            CommuneScreens.waitUntil("the request", () -> sent.get() != null);
        } finally {
            // Re-registering the user-center module in finally restores the normal handlers for
            // later tests, even when the wait times out.
            new stubs.apiserver.modules.UserCenterModule().register(ApiServer.get());
        }
        // A user with no other setting is expected to send savedatamode as "0".
        assertEquals("0", sent.get());
    }

    @Test
    public void anInvitationCodeMustBeTypedAndIsKeptAsTheInvitingUsers() throws Exception {
        // The first sign-in only creates the inviter and yields its userId; the second makes the
        // invitee the user the screen acts for.
        UserBean inviter = UserCenterScreens.signIn("13900009999");
        UserBean user = UserCenterScreens.signIn("13900001010");
        Activity screen = UserCenterScreens.open("/usercenter/mine/invitationcode");
        EditText code = ((FormItemLayout) screen.findViewById(R.id.et_invit_code)).getEditText();

        screen.findViewById(R.id.tv_sure).performClick();
        // Confirming with an empty field gives this toast, and the screen stays open.
        assertEquals("邀请码不能为空！", ShadowToast.getTextOfLatestToast());
        UserCenterScreens.idle();
        code.setText(String.valueOf(inviter.userId));
        screen.findViewById(R.id.tv_sure).performClick();
        CommuneScreens.waitUntil("the code kept", screen::isFinishing);
        // The invitee's users record, matched on userId as a string, must keep the inviter's id in
        // recommandCodeUsed.
        assertEquals(String.valueOf(inviter.userId), ApiServer.get().store()
                .first("users", Store.eq("userId", String.valueOf(user.userId))).get("recommandCodeUsed").getAsString());
    }

    @Test
    public void theProfilePageListsTheHouseCertifiedOnTheServer() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900006969");
        // The house record is added to the store under the user's id as a string, and the profile
        // list is polled until the project name shows.
        com.google.gson.JsonObject house = com.google.gson.JsonParser.parseString("{\"houseId\":\"8506901\",\"houseNumber\":\"101\","
                + "\"buildingANDunit\":\"1号楼1单元\",\"projectId\":\"85\",\"projectName\":\"万科城\",\"house_type\":\"1\"}").getAsJsonObject();
        house.addProperty("userId", String.valueOf(user.userId));
        ApiServer.get().store().add("houses", house);
        Activity info = UserCenterScreens.open("/usercenter/mine/info");
        CommuneScreens.waitUntil("the certified house", () -> {
            CommuneScreens.layOut(info.getWindow().getDecorView());
            return CommuneScreens.texts(info.findViewById(R.id.my_certification_ListView)).contains("万科城");
        });
    }
}
