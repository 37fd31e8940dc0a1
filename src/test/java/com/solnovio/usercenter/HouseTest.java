/*
 * Tests the user centre's house and community flows against the stub API server. These include
 * applying for a new community, and going from provinces to cities to communities, where a footer
 * opens the apply page. They also cover choosing a building and room, and certifying on the
 * identity page as owner or relative, with the property info and owner certification lists. Shared
 * helpers do the navigation: communitiesOfYinchuan walks the province page to 银川市, identityPage
 * opens the identity page with a RoomBean in its bundle, ownerTab finds the owner form, shows lays
 * out and searches a whole window, and tapRow clicks a ListView row by its text. seedOrgs swaps in
 * altered community seed data through a system property, which its callers clear in finally.
 * Results are checked both on screen and in the server's store.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.router.RouterUserCenter;
import com.google.gson.JsonObject;
import com.frame.widget.wheelview.WheelView;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.login.helper.UserHelper;
import com.google.gson.JsonParser;
import com.solnovio.usercenter.activity.ApplyCommunityActivity;
import com.solnovio.usercenter.activity.ApplySuccessActivity;
import com.solnovio.usercenter.bean.IdentityRelationBean;
import com.solnovio.usercenter.bean.city.RoomBean;
import com.solnovio.usercenter.fragment.IdentityOwnerFragment;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * Applying for a community; choosing a house down to its room and certifying as its owner or
 * asking as a relative.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void aCommunityApplicationNeedsANameAndGoesToTheCityPickedOnTheWheel() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900006666");
        Activity screen = UserCenterScreens.open("/usercenter/mine/apply/community");
        TextView city = screen.findViewById(R.id.apply_community_pcName);
        // The apply page opens on a default city, shown as province followed by city.
        assertEquals("宁夏回族自治区银川市", city.getText().toString());

        // Submitting without a community name is refused with a toast.
        screen.findViewById(R.id.apply_community_commit).performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());

        // Lets the refused submit's work settle before the city row opens the wheel.
        UserCenterScreens.idle();
        screen.findViewById(R.id.apply_community_pcName_rl).performClick();
        ((WheelView) screen.findViewById(R.id.apply_community_cwheel)).setCurrentItem(0);
        // Item 0 of the city wheel is expected to be 石嘴山市; completing writes it into the label,
        // and its area id 640200 goes into the application.
        UserCenterScreens.idle();
        screen.findViewById(R.id.apply_community_complete).performClick();
        assertEquals("宁夏回族自治区石嘴山市", city.getText().toString());
        ((EditText) screen.findViewById(R.id.apply_community_name)).setText("星光小区");
        UserCenterScreens.idle();
        screen.findViewById(R.id.apply_community_commit).performClick();
        // Success opens ApplySuccessActivity. The server must hold an application with the typed
        // name, the wheel's area id and the signed-in user's id.
        assertTrue(UserCenterScreens.started(screen) instanceof ApplySuccessActivity);
        assertNotNull(ApiServer.get().store().first("orgApplications", r -> r.get("orgName").getAsString().equals("星光小区")
                && r.get("areaId").getAsString().equals("640200") && r.get("userId").getAsInt() == user.userId));
    }

    @Test
    public void theFooterUnderTheCommunitiesOpensTheApplyPageForThatCity() throws Exception {
        UserCenterScreens.signIn("13900008787");
        Activity communities = communitiesOfYinchuan();
        View list = communities.findViewById(R.id.choose_community_recy);
        // The footer must be the list's last row, after every community.
        List<String> rows = CommuneScreens.texts(list);
        assertEquals("如未找到您的小区，可申请开通", rows.get(rows.size() - 1));
        CommuneScreens.tap(list, "如未找到您的小区，可申请开通");
        Activity apply = UserCenterScreens.started(communities);
        assertTrue(apply instanceof ApplyCommunityActivity);
        assertTrue(shows(apply, "开拓我的小区"));
        // The apply page receives the city's area id as the area_id extra: 640100 for 银川市.
        assertEquals("640100", apply.getIntent().getStringExtra("area_id"));
    }

    @Test
    public void theApplyPageOpenedUnderASearchListsOnlyThatCitysCommunities() throws Exception {
        UserCenterScreens.signIn("13900008888");
        Activity communities = communitiesOfYinchuan();
        // The search screen is opened from the communities list, so its footer carries the same
        // city into the apply page.
        CommuneScreens.tap(communities.findViewById(R.id.choose_community_search));
        Activity search = UserCenterScreens.started(communities);
        ((EditText) search.findViewById(R.id.entrance_search_edit)).setText("花园");
        // Both the matching community and the footer must show before the footer is tapped.
        CommuneScreens.waitUntil("the results and the footer", () -> shows(search, "北塔花园") && shows(search, "如未找到您的小区，可申请开通"));
        CommuneScreens.tap(search.findViewById(R.id.entrance_search_recy), "如未找到您的小区，可申请开通");
        Activity apply = UserCenterScreens.started(communities);
        EditText name = apply.findViewById(R.id.apply_community_name);
        // Tapping focuses the name field before typing, as a user would.
        CommuneScreens.tap(name);
        name.setText("花园");
        // Suggestions are filtered to the city the search came from: 北塔花园 must show, 曲江花园 must
        // not.
        CommuneScreens.waitUntil("the matching communities", () -> shows(apply, "北塔花园"));
        assertFalse(shows(apply, "曲江花园"));
    }

    @Test
    public void aMatchAfterANoMatchIsListedInFull() throws Exception {
        UserCenterScreens.signIn("13900008989");
        Activity screen = UserCenterScreens.open("/usercenter/mine/apply/community");
        EditText name = screen.findViewById(R.id.apply_community_name);
        CommuneScreens.tap(name);
        name.setText("星光小区");
        // A name with no match is shown as typed and hides the divider apply_community_name_line;
        // this is the state the next step leaves.
        CommuneScreens.waitUntil("no match", () -> shows(screen, "星光小区")
                && screen.findViewById(R.id.apply_community_name_line).getVisibility() == View.GONE);
        name.setText("北塔");
        CommuneScreens.waitUntil("the match", () -> shows(screen, "北塔花园"));
        ViewGroup list = screen.findViewById(R.id.apply_community_recy);
        // The later single match must be one row that ends within the list's height, not one cut
        // off by the height left from the no-match state.
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0).getBottom() <= list.getHeight());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void submitKeepsItsPlaceAfterFiveMatchingSearchesAndSubmits() throws Exception {
        UserCenterScreens.signIn("13900004545");
        Activity screen = UserCenterScreens.open("/usercenter/mine/apply/community");
        View commit = screen.findViewById(R.id.apply_community_commit);
        View list = screen.findViewById(R.id.apply_community_recy);
        EditText name = screen.findViewById(R.id.apply_community_name);
        CommuneScreens.tap(name);
        // The button's top is taken before typing, as the place it must keep.
        int top = commit.getTop();
        for (String typed : new String[]{"阅", "阅海", "阅海湾", "阅海湾小", "阅海湾小区"}) {
            // The LayoutParams object is captured before each keystroke. A different object set
            // afterwards tells that the answer for this prefix has arrived.
            ViewGroup.LayoutParams sized = list.getLayoutParams();
            name.setText(typed);
            // each match's answer sizes the list anew
            CommuneScreens.waitUntil("the match of " + typed, () -> list.getLayoutParams() != sized);
            // Laid out after each answer, so the button's top reflects the resized list.
            CommuneScreens.layOut(screen.getWindow().getDecorView());
        }
        // After five resizings of the list the submit button must still sit where it started.
        assertEquals(top, commit.getTop());
        CommuneScreens.tap(commit);
        UserCenterScreens.idle();
        // Submitting the name of a community that already matches shows a dialog with the message
        // that the community is now served.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您提交的小区现已开通服务"));
    }

    @Test
    public void theFooterOfACityWithNoCommunityOpensTheApplyPageForThatCity() throws Exception {
        UserCenterScreens.signIn("13900004646");
        // Mode 2 is the community-switching entry of the province page.
        Activity provinces = UserCenterScreens.open(EasyRouter.buildByFragment("/usercenter/mine/house/provice").withInt("ENTER_CITY_TYPE", 2));
        CommuneScreens.layOut(provinces.getWindow().getDecorView());
        // 石嘴山市 has no community here, yet its list must still show the footer.
        CommuneScreens.tap(provinces.getWindow().getDecorView(), "石嘴山市");
        Activity communities = UserCenterScreens.started(provinces);
        CommuneScreens.waitUntil("the footer", () -> shows(communities, "如未找到您的小区，可申请开通"));
        CommuneScreens.tap(communities.findViewById(R.id.choose_community_recy), "如未找到您的小区，可申请开通");
        Activity apply = UserCenterScreens.started(communities);
        assertTrue(apply instanceof ApplyCommunityActivity);
        // The footer passes that city's area id, 640200, on to the apply page.
        assertEquals("640200", apply.getIntent().getStringExtra("area_id"));
    }

    /** The communities of 银川市, chosen from the provinces as a user switching communities does. */
    private static Activity communitiesOfYinchuan() throws Exception {
        // Mode 2 is the same entry a user switching communities comes through.
        Activity provinces = UserCenterScreens.open(EasyRouter.buildByFragment("/usercenter/mine/house/provice").withInt("ENTER_CITY_TYPE", 2));
        CommuneScreens.layOut(provinces.getWindow().getDecorView());
        CommuneScreens.tap(provinces.getWindow().getDecorView(), "银川市");
        Activity communities = UserCenterScreens.started(provinces);
        // The community list loads asynchronously, so 万科城 is awaited before the screen is handed
        // back.
        CommuneScreens.waitUntil("the communities", () -> shows(communities, "万科城"));
        return communities;
    }

    /** Taps the row of the list view that shows the text. */
    private static void tapRow(Activity screen, int listId, String text) {
        // Each row is built through the adapter rather than read from laid-out children, so a row
        // outside the visible area is still found.
        ListView list = screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (CommuneScreens.find(row, text) != null) {
                // performItemClick passes the adapter's own item id, so the list's listener sees
                // the item as in a real tap.
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        // Reached only when no row holds the text.
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(Activity screen, String text) {
        // Lays out first so newly loaded views are measured and included in the texts read.
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        return CommuneScreens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The house identity page for a house of 万科城 1号楼1单元, chosen as the app's house list hands it on. */
    private static Activity identityPage(int apartmentId, String houseNumber) throws Exception {
        // Fills a RoomBean as the room list would pass it. apartmentId serves as the house id:
        // identityPage(8501102, "102") leads to a request for house 8501102.
        RoomBean room = new RoomBean();
        room.apartmentId = apartmentId;
        room.buildingANDunit = "1号楼1单元";
        room.housenumber = houseNumber;
        Bundle chosen = new Bundle();
        chosen.putString("AREANAME", "万科城");
        chosen.putSerializable("HOMEIDENTITYOBJ", room);
        // The bundle carries AREANAME and the room under HOMEIDENTITYOBJ, the keys the identity
        // page is opened with.
        Activity identity = UserCenterScreens.open(RouterUserCenter.mineHouseIdentity().withAll(chosen));
        CommuneScreens.layOut(identity.getWindow().getDecorView());
        return identity;
    }

    private static View ownerTab(Activity identity) {
        // The owner form is a child of the identity page's main fragment, so it is looked up in
        // that fragment's child manager.
        for (Fragment page : UserCenterScreens.fragment(identity).getChildFragmentManager().getFragments()) {
            if (page instanceof IdentityOwnerFragment) {
                return page.getView();
            }
        }
        // Reached only when no child is an IdentityOwnerFragment.
        throw new AssertionError("no owner tab");
    }

    @Test
    public void aHouseChosenFromCityToRoomIsCertifiedByItsOwnerAndListedInPropertyInfo() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900007777");
        // Mode 6 starts the chain used for certifying a house rather than switching community.
        Activity provinces = UserCenterScreens.open(EasyRouter.buildByFragment("/usercenter/mine/house/provice").withInt("ENTER_CITY_TYPE", 6));
        CommuneScreens.layOut(provinces.getWindow().getDecorView());
        CommuneScreens.tap(provinces.getWindow().getDecorView(), "银川市");
        Activity communities = UserCenterScreens.started(provinces);
        CommuneScreens.layOut(communities.getWindow().getDecorView());
        CommuneScreens.tap(communities.getWindow().getDecorView(), "万科城");
        Activity buildings = UserCenterScreens.started(communities);
        // Building and room lists are plain ListViews, so tapRow is used instead of the
        // RecyclerView tap.
        tapRow(buildings, R.id.lv_house_step1_province, "1号楼1单元");
        Activity rooms = UserCenterScreens.started(buildings);
        tapRow(rooms, R.id.lv_house_step2_province, "101");
        Activity identity = UserCenterScreens.started(rooms);
        CommuneScreens.layOut(identity.getWindow().getDecorView());

        View owner = ownerTab(identity);
        // The house line joins community, building and unit, and room; the phone field is filled
        // from the signed-in user.
        assertEquals("万科城 1号楼1单元101", ((TextView) owner.findViewById(R.id.tv_login_identity_house_infor)).getText().toString());
        assertEquals(user.mobilephone, ((EditText) owner.findViewById(R.id.et_phone)).getText().toString());
        // The name is checked first. With 'relatives' chosen and name and id filled, the next
        // refusal asks for the relation.
        owner.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        ((RadioButton) owner.findViewById(R.id.rb_relatives)).setChecked(true);
        ((EditText) owner.findViewById(R.id.et_name)).setText("张三");
        ((EditText) owner.findViewById(R.id.et_idnumber)).setText("640102199001011234");
        owner.findViewById(R.id.bt_commit).performClick();
        assertEquals("请选择亲属关系", ShadowToast.getTextOfLatestToast());

        ((RadioButton) owner.findViewById(R.id.rb_houserowner)).setChecked(true);
        // As owner no relation is needed. rb_right in the confirm dialog sends the request, after
        // which house 8501101 is stored and the page finishes.
        owner.findViewById(R.id.bt_commit).performClick();
        UserCenterScreens.tapInDialog(identity, R.id.rb_right);
        assertNotNull(ApiServer.get().store().first("houses", Store.eq("houseId", "8501101")));
        assertTrue(identity.isFinishing());

        Activity info = UserCenterScreens.openFragment("/usercenter/mine/propertyinfo");
        // Property info lists the certified house as community, building and unit, a dash, then
        // the room.
        CommuneScreens.waitUntil("the certified house", () -> shows(info, "万科城1号楼1单元—101"));
    }

    @Test
    public void aRelativesRequestNeedsTheRelationAndWaitsInOwnerCertification() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900001717");
        Activity identity = identityPage(8501102, "102");
        View owner = ownerTab(identity);
        ((RadioButton) owner.findViewById(R.id.rb_relatives)).setChecked(true);
        ((EditText) owner.findViewById(R.id.et_name)).setText("李四");
        ((EditText) owner.findViewById(R.id.et_idnumber)).setText("640102199202021234");

        // The relation choices are cached by IdentityRelationBean once loaded; waiting for that
        // cache makes sure the picker has entries before it opens.
        CommuneScreens.waitUntil("the relations", () -> new IdentityRelationBean().getCache() != null);
        owner.findViewById(R.id.ll_relationship_type).performClick();
        // Affirming without moving the picker takes its first entry, expected to be 亲友.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertEquals("亲友", ((TextView) owner.findViewById(R.id.et_relationship_type)).getText().toString());
        owner.findViewById(R.id.bt_commit).performClick();
        UserCenterScreens.tapInDialog(identity, R.id.rb_right);
        // A relative's request is stored in houseApplications rather than houses, with the
        // identity page's house id and the entered name.
        JsonObject request = ApiServer.get().store().first("houseApplications", r -> r.get("userId").getAsInt() == user.userId);
        assertEquals("8501102", request.get("houseId").getAsString());
        assertEquals("李四", request.get("applyName").getAsString());
        assertTrue(identity.isFinishing());

        Activity waiting = UserCenterScreens.openFragment("/usercenter/mine/ower/certification");
        // The request then waits in the owner certification list, shown as community, building and
        // unit, and room.
        CommuneScreens.waitUntil("the waiting request", () -> shows(waiting, "万科城1号楼1单元102"));
    }

    @Test
    public void aMalformedIdNumberShowsWhatDoesNotMatch() throws Exception {
        UserCenterScreens.signIn("13900001818");
        Activity identity = identityPage(8501103, "103");
        View owner = ownerTab(identity);
        ((RadioButton) owner.findViewById(R.id.rb_houserowner)).setChecked(true);
        ((EditText) owner.findViewById(R.id.et_name)).setText("王五");
        ((EditText) owner.findViewById(R.id.et_idnumber)).setText("64010219900101");
        // A 14-character number fails validation. A dialog fragment echoes it in tv_idnum_value,
        // and the wait scans the fragment manager for that dialog.
        owner.findViewById(R.id.bt_commit).performClick();
        CommuneScreens.waitUntil("what does not match", () -> identity instanceof FragmentActivity
                && ((FragmentActivity) identity).getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().findViewById(R.id.tv_idnum_value) != null
                        && ((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.tv_idnum_value)).getText().toString().equals("64010219900101")));
        // Nothing is stored for the house and the identity page stays open.
        assertNull(ApiServer.get().store().first("houses", Store.eq("houseId", "8501103")));
        assertFalse(identity.isFinishing());
    }

    @Test
    public void switchingToTheCommunityOfACertifiedHouseShowsTheNeighboursTab() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900001919");
        // Stores a certified house (house_type 1) in project 85 for this user before the community
        // list is opened.
        JsonObject house = JsonParser.parseString("{\"houseId\":\"8501201\",\"houseNumber\":\"201\",\"buildingANDunit\":\"1号楼1单元\","
                + "\"projectId\":\"85\",\"projectName\":\"万科城\",\"areaId\":\"640100\",\"areaName\":\"银川市\",\"house_type\":\"1\"}").getAsJsonObject();
        house.addProperty("userId", String.valueOf(user.userId));
        ApiServer.get().store().add("houses", house);
        Activity provinces = UserCenterScreens.open(EasyRouter.buildByFragment("/usercenter/mine/house/provice").withInt("ENTER_CITY_TYPE", 2));
        CommuneScreens.layOut(provinces.getWindow().getDecorView());
        CommuneScreens.tap(provinces.getWindow().getDecorView(), "银川市");
        Activity communities = UserCenterScreens.started(provinces);
        CommuneScreens.layOut(communities.getWindow().getDecorView());
        CommuneScreens.tap(communities.getWindow().getDecorView(), "万科城");
        // Tapping a community where the user holds a certified house closes the list and sets the
        // user's orgId to the project id, 85.
        CommuneScreens.waitUntil("the community switched", communities::isFinishing);
        assertEquals(85, UserHelper.getUser().orgId);

        Activity steward = UserCenterScreens.openFragment("/service/fragment_home_steward");
        // The neighbours tab only becomes visible for the switched community.
        CommuneScreens.waitUntil("the neighbours tab", () -> steward.findViewById(com.solnovio.service.R.id.tab_llq).getVisibility() == View.VISIBLE);
        // a neighbour's post in 万科城 shows there, one of another community does not; the tab's label stays readable
        for (String[] post : new String[][]{{"85", "电梯修好了"}, {"5", "别的小区"}}) {
            // postId is 90 plus the length of the org string, giving the two posts distinct ids:
            // "85" gives 92 and "5" gives 91.
            JsonObject p = JsonParser.parseString("{\"postId\":" + (90 + post[0].length()) + ",\"userId\":7,\"content\":\"" + post[1]
                    + "\",\"orgId\":\"" + post[0] + "\",\"attachment\":[]}").getAsJsonObject();
            ApiServer.get().store().add("posts", p);
        }
        TextView tab = steward.findViewById(com.solnovio.service.R.id.tab_llq);
        tab.performClick();
        androidx.viewpager.widget.ViewPager pages = steward.findViewById(com.solnovio.service.R.id.steward_viewpager);
        CommuneScreens.waitUntil("the neighbours' post", () -> {
            CommuneScreens.layOut(steward.getWindow().getDecorView());
            // The neighbours' page is taken as the ViewPager's last child.
            return CommuneScreens.texts(pages.getChildAt(pages.getChildCount() - 1)).contains("电梯修好了");
        });
        assertFalse(CommuneScreens.texts(pages.getChildAt(pages.getChildCount() - 1)).contains("别的小区"));
        // The tab's label must not be taller than the row that holds it.
        assertTrue(tab.getHeight() <= ((View) tab.getParent()).getHeight());
    }

    @Test
    public void anOwnerTakesARelativeOffTheHouse() throws Exception {
        UserBean owner = UserCenterScreens.signIn("13900002323");
        // The same house JSON is stored twice, once owned by the signed-in user (house_type 1) and
        // once for user 7 as house_type 3 under another name. Only the second must be removed.
        String house = "{\"houseId\":\"8501202\",\"houseNumber\":\"202\",\"buildingANDunit\":\"1号楼1单元\",\"projectId\":\"85\","
                + "\"projectName\":\"万科城\",\"areaId\":\"640100\",\"areaName\":\"银川市\",\"phone\":\"13900002323\"}";
        JsonObject own = JsonParser.parseString(house).getAsJsonObject();
        own.addProperty("userId", String.valueOf(owner.userId));
        own.addProperty("house_type", "1");
        own.addProperty("realname", "赵六");
        ApiServer.get().store().add("houses", own);
        JsonObject shared = JsonParser.parseString(house).getAsJsonObject();
        shared.addProperty("userId", "7");
        shared.addProperty("house_type", "3");
        shared.addProperty("realname", "赵小六");
        ApiServer.get().store().add("houses", shared);

        Activity info = UserCenterScreens.openFragment("/usercenter/mine/propertyinfo");
        CommuneScreens.waitUntil("the house", () -> shows(info, "万科城1号楼1单元—202"));
        ListView members = info.findViewById(R.id.my_subList);
        // The first member row is built from the adapter and must be the relative, 赵小六.
        View member = members.getAdapter().getView(0, null, members);
        assertTrue(CommuneScreens.texts(member).contains("赵小六"));
        // A long click opens a dialog fragment offering 删除; the loop taps it in whichever dialog
        // fragment is showing.
        member.findViewById(R.id.rl_root).performLongClick();
        UserCenterScreens.idle();
        for (Fragment f : ((FragmentActivity) info).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                CommuneScreens.tap(((DialogFragment) f).getDialog().getWindow().getDecorView(), "删除");
            }
        }
        UserCenterScreens.idle();
        // The deletion still needs confirming through the alert dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Exactly one record for the house must remain, and it must be the owner's.
        CommuneScreens.waitUntil("the relative taken off", () -> ApiServer.get().store().find("houses", Store.eq("houseId", "8501202")).size() == 1);
        assertEquals(String.valueOf(owner.userId), ApiServer.get().store().first("houses", Store.eq("houseId", "8501202")).get("userId").getAsString());
    }

    @Test
    public void inTheFirstProvinceTheCityWheelOffersItsCities() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900006970");
        Activity provinces = UserCenterScreens.open(EasyRouter.buildByFragment("/usercenter/mine/house/provice").withInt("ENTER_CITY_TYPE", 2));
        CommuneScreens.layOut(provinces.getWindow().getDecorView());
        // Tapping 西安市 and taking the screen it starts leaves 陕西省 as the apply page's province, as
        // the label checked later shows.
        CommuneScreens.tap(provinces.getWindow().getDecorView(), "西安市");
        UserCenterScreens.started(provinces);
        Activity screen = UserCenterScreens.open("/usercenter/mine/apply/community");
        TextView city = screen.findViewById(R.id.apply_community_pcName);
        UserCenterScreens.idle();

        screen.findViewById(R.id.apply_community_pcName_rl).performClick();
        ((WheelView) screen.findViewById(R.id.apply_community_cwheel)).setCurrentItem(1);
        UserCenterScreens.idle();
        screen.findViewById(R.id.apply_community_complete).performClick();
        assertEquals("陕西省西安市", city.getText().toString());
        ((EditText) screen.findViewById(R.id.apply_community_name)).setText("长安小区");
        UserCenterScreens.idle();
        screen.findViewById(R.id.apply_community_commit).performClick();
        assertTrue(UserCenterScreens.started(screen) instanceof ApplySuccessActivity);
        assertNotNull(ApiServer.get().store().first("orgApplications", r -> r.get("orgName").getAsString().equals("长安小区")
                && r.get("areaId").getAsString().equals("610100") && r.get("userId").getAsInt() == user.userId));
    }

    /** Points the server at a copy of its seed data whose communities (usercenter_orgs) are changed as given. */
    private static void seedOrgs(java.util.function.Consumer<com.google.gson.JsonArray> change) throws Exception {
        // Copies every seed file into a fresh temp directory, so the change never touches the
        // shared seed data.
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("data");
        for (java.io.File seed : stubs.apiserver.Seed.dataDir().toFile().listFiles()) {
            java.nio.file.Files.copy(seed.toPath(), data.resolve(seed.getName()));
        }
        com.google.gson.JsonArray orgs = stubs.apiserver.Seed.list("usercenter_orgs");
        change.accept(orgs);
        // Only usercenter_orgs.json is rewritten, from the seed list after the change; the other
        // files stay as copied.
        java.nio.file.Files.writeString(data.resolve("usercenter_orgs.json"), orgs.toString());
        // Points the server at the copy. Callers must clear api.server.data afterwards, or later
        // tests would read the altered data.
        System.setProperty("api.server.data", data.toString());
    }

    @Test
    public void aRoomWithoutANumberLeavesTheRoomsAfterItListed() throws Exception {
        UserCenterScreens.signIn("13900003939");
        // Building index 1 of the first community gets rooms led by one with an empty number. All
        // three must still be listed, with 301 in the third row.
        seedOrgs(orgs -> orgs.get(0).getAsJsonObject().getAsJsonArray("buildings").get(1).getAsJsonObject()
                .add("rooms", JsonParser.parseString("[\"\", \"101\", \"301\"]")));
        try {
            // Opens the room list directly for unit 8502 instead of walking through the buildings.
            Activity rooms = UserCenterScreens.open(RouterUserCenter.mineChooseRoom().withString("UNITID", "8502").withString("AREANAME", "万科城"));
            ListView list = rooms.findViewById(R.id.lv_house_step2_province);
            // The adapter is awaited until all three rooms are present, so an empty number must
            // not cut the list short.
            CommuneScreens.waitUntil("the rooms", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
            assertNotNull(CommuneScreens.find(list.getAdapter().getView(2, null, list), "301"));
        } finally {
            System.clearProperty("api.server.data");
        }
    }

    @Test
    public void aCommunityWithoutPinyinStandsUnderHashAndTheOthersKeepTheirLetters() throws Exception {
        UserCenterScreens.signIn("13900004949");
        // The second community loses its pinyin. It must stand under #, while the others keep
        // their B and W headings.
        seedOrgs(orgs -> orgs.get(1).getAsJsonObject().addProperty("pinyinfull", ""));
        try {
            Activity communities = UserCenterScreens.open(RouterUserCenter.mineChooseCommunity()
                    .withString("AREAID", "640100").withString("AREANAME", "银川市").withInt("ENTER_CITY_TYPE", 2));
            CommuneScreens.waitUntil("the communities", () -> shows(communities, "万科城"));
            List<String> texts = CommuneScreens.texts(communities.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("#", "B", "W")));
        } finally {
            System.clearProperty("api.server.data");
        }
    }

    /** The web's "toauth" link opens the identity page with no house chosen. */
    @Test
    public void anOwnerWithNoHouseChosenIsAskedToChooseOne() throws Exception {
        UserCenterScreens.signIn("13900002424");
        // Opened with no bundle, the identity page shows an empty house line.
        Activity identity = UserCenterScreens.open(RouterUserCenter.mineHouseIdentity());
        CommuneScreens.layOut(identity.getWindow().getDecorView());
        View owner = ownerTab(identity);
        assertEquals("", ((TextView) owner.findViewById(R.id.tv_login_identity_house_infor)).getText().toString());
        ((EditText) owner.findViewById(R.id.et_name)).setText("孙七");
        ((EditText) owner.findViewById(R.id.et_idnumber)).setText("640102199001011234");
        owner.findViewById(R.id.bt_commit).performClick();
        // Submitting with name and id but no house is refused by a toast asking for the house.
        assertEquals("请选择您房屋信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnerCertifyingHisHouseAgainIsToldWhyItIsRefused() throws Exception {
        UserBean user = UserCenterScreens.signIn("13900002525");
        // The same house is already certified for this user, so certifying it again must be
        // refused with the server's reason shown as a toast.
        JsonObject house = JsonParser.parseString("{\"houseId\":\"8501201\",\"houseNumber\":\"201\",\"buildingANDunit\":\"1号楼1单元\","
                + "\"projectId\":\"85\",\"projectName\":\"万科城\",\"areaId\":\"640100\",\"areaName\":\"银川市\",\"house_type\":\"1\"}").getAsJsonObject();
        house.addProperty("userId", String.valueOf(user.userId));
        ApiServer.get().store().add("houses", house);
        View owner = ownerTab(identityPage(8501201, "201"));
        ((EditText) owner.findViewById(R.id.et_name)).setText("孙七");
        ((EditText) owner.findViewById(R.id.et_idnumber)).setText("640102199001011234");
        owner.findViewById(R.id.bt_commit).performClick();
        CommuneScreens.waitUntil("the refusal", () -> "该房屋已认证".equals(ShadowToast.getTextOfLatestToast()));
    }
}
