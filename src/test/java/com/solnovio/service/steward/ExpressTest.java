package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterService;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.SoonWebBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;
import stubs.apiserver.modules.ExpressModule;

/** Express parcels: a manager enters one for a resident, whose message opens it, the terms and their page, the resident sees it, the pickup, the manager's records, and service "8" for a non-manager. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {
    /**
     * The test data seeds this mobile as a courier manager; tapping service "8" only opens the
     * entry flow for such a user.
     */
    private static final String MANAGER = "13900007001"; // seeded in data/express.json

    @Before
    public void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @After
    public void stopBackEnd() {
        // aScannedPickupCodeHandsTheParcelOut sets this, so it is cleared here to keep the stub
        // scanner's fixed result out of later tests.
        System.clearProperty("qrcode.scan");
        ApiServer.stop();
    }

    /**
     * Lays the window out before reading it, so that list rows and late-bound text exist when the
     * texts are collected.
     */
    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    /** Signs the manager in on the login screen: the sign-in answers a seeded manager as one. */
    private static void signInManager() throws Exception {
        com.solnovio.home.Screens.signIn(MANAGER);
    }

    /** Registers the mobile (password "secret1", as the login screen's sign-in types it) with a house in 万科城 (85). */
    private static void resident(String mobile) throws Exception {
        // The hash matches what the login screen sends for "secret1", so a later signIn with this
        // mobile succeeds.
        JsonObject user = ApiServer.get().store().register(mobile, com.dorvilin.base.utils.MD5.getMD5("secret1"), null);
        // projectId 85 places the house in the community the manager's city info is set to, which
        // is what makes the mobile count as a resident.
        JsonObject house = com.google.gson.JsonParser.parseString("{\"houseId\":\"8501101\",\"houseNumber\":\"101\","
                + "\"buildingANDunit\":\"1号楼1单元\",\"projectId\":\"85\",\"projectName\":\"万科城\",\"areaId\":\"640100\",\"areaName\":\"银川市\"}").getAsJsonObject();
        // The house row is tied to the user through the userId that register returned.
        house.add("userId", user.get("userId"));
        ApiServer.get().store().add("houses", house);
    }

    /** Taps a service tile of the type, as the home page's and the mall's tiles do. */
    private static void tapService(String type) throws InterruptedException {
        CommuneScreens.passThrottle(); // a tile's tap is behind the click throttle
        // Only serviceType is filled in; "7" leads to the resident's parcel list and "8" to the
        // manager's entry flow, as the tests below show.
        ServiceBean bean = new ServiceBean();
        bean.serviceType = type;
        RouterService.getTransferService().jumpSerice(bean);
    }

    /** A parcel the manager entered earlier, as the back end keeps it. */
    private static void parcel(String number, String code, String residentMobile, int state) {
        Store store = ApiServer.get().store();
        // The resident must already exist in the store, so callers sign the resident in or
        // register them before calling this.
        JsonObject resident = store.first("users", Store.eq("mobile", residentMobile));
        JsonObject p = new JsonObject();
        p.addProperty("expressNum", number);
        p.addProperty("companyId", 421);
        p.addProperty("comName", "顺丰速运");
        p.addProperty("comColor", "0x222222");
        p.add("packageUserId", resident.get("userId"));
        // The name is built from digits 8 to 11 of the mobile, so "13900007104" becomes "用户7104",
        // the form the records list shows.
        p.addProperty("packageUserName", "用户" + residentMobile.substring(7));
        p.addProperty("packagePhone", residentMobile);
        p.add("managerId", store.first("users", Store.eq("mobile", MANAGER)).get("userId"));
        p.addProperty("arriveTime", System.currentTimeMillis());
        // State 1 means signed for and gets a sign time; state 0 is still waiting and keeps 0.
        p.addProperty("signTime", state == 1 ? System.currentTimeMillis() : 0L);
        p.addProperty("state", state);
        // A new parcel starts un-notified; theRecordsListWhatWasEnteredAndPickedUpAndARemindIsSent
        // checks that a reminder sets this to 1.
        p.addProperty("notify", 0);
        p.addProperty("notifyTime", 0L);
        // The pickup code is what a scan or the typed pickup box matches against.
        p.addProperty("pickupQr", code);
        store.add("expresses", p);
    }

    @Test
    public void aManagerEntersAParcelForAResidentByTheirMobileAndTheResidentsMessageOpensTheirParcels() throws Exception {
        resident("13900007101");
        // This user has no house in community 85, so submitting their mobile should be refused.
        ApiServer.get().store().register("13900007199", "", null); // a user with no house in 万科城
        signInManager();
        // Sets the signed-in manager's current community to 85, so the resident check compares
        // against the houses added by resident().
        SoonCityBean.getCityInfo().setOrgId(85).save(); // the manager's community
        Activity host = CommuneScreens.open(RouterService.findSteward());
        // Service "8" for a manager opens the deal screen, which holds the entry button.
        tapService("8");
        Activity deal = CommuneScreens.start(CommuneScreens.next(host));
        deal.findViewById(R.id.tv_express_entry).performClick();
        Activity entry = CommuneScreens.start(CommuneScreens.next(deal));

        ((EditText) entry.findViewById(R.id.et_express_num)).setText("SF123456789012");
        entry.findViewById(R.id.tv_express_company).performClick();
        CommuneScreens.waitUntil("the companies", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 0 of the company picker is expected to be 顺丰速运, as the next assertion confirms.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("顺丰速运", ((android.widget.TextView) entry.findViewById(R.id.tv_express_company)).getText().toString());

        ((EditText) entry.findViewById(R.id.et_express_mobile)).setText("13900007199");
        entry.findViewById(R.id.tv_express_submit).performClick();
        CommuneScreens.waitUntil("a stranger refused", () -> "该手机号不是本小区住户".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) entry.findViewById(R.id.et_express_mobile)).setText("13900007101");
        entry.findViewById(R.id.tv_express_submit).performClick();
        // The confirm dialog must show the recipient name the back end derived for 13900007101
        // before the save is confirmed with its right-hand button.
        CommuneScreens.waitUntil("the resident", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("收件人：用户7101"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_right).performClick();
        CommuneScreens.waitUntil("the save", () -> "录入成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved row proves the entered mobile and company reached the back end, and it
        // supplies the generated pickup code for the message check.
        JsonObject saved = ApiServer.get().store().first("expresses", Store.eq("expressNum", "SF123456789012"));
        assertEquals("13900007101", saved.get("packagePhone").getAsString());
        assertEquals("顺丰速运", saved.get("comName").getAsString());

        // From here on the resident is signed in, so the steward messages are theirs.
        com.solnovio.home.Screens.signIn("13900007101");
        Activity messages = CommuneScreens.open(RouterService.stewardMsg());
        // The expected message text embeds the pickup code the back end generated on save.
        String told = "您的顺丰速运快递到了，取件码" + saved.get("pickupQr").getAsString();
        CommuneScreens.waitUntil("the parcel's message", () -> shown(messages).contains(told));
        CommuneScreens.tap(messages.getWindow().getDecorView(), told);
        // Opening the parcel list from a message first asks for the service terms; accepting them
        // lets the list open.
        CommuneScreens.waitUntil("the terms", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        Activity list = CommuneScreens.start(CommuneScreens.next(messages));
        CommuneScreens.waitUntil("the parcel", () -> shown(list).contains("单号：SF123456789012"));
    }

    @Test
    public void aResidentAcceptsTheTermsAndSeesTheirParcelsWithThePickupCode() throws Exception {
        signInManager();
        UserBean resident = UserCenterScreens.signIn("13900007102");
        parcel("SF000000000001", "246810", "13900007102", 1);
        parcel("SF000000000002", "135790", "13900007102", 0);
        Activity host = CommuneScreens.open(RouterService.findSteward());
        // The resident has not yet accepted the terms, so tapping service "7" shows the terms
        // dialog instead of the list.
        tapService("7");
        CommuneScreens.waitUntil("the terms", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.service_deal));
        // The terms link opens a web screen whose SoonWebBuilder extra carries the page URL.
        java.net.URI terms = java.net.URI.create(CommuneScreens.next(host).<SoonWebBuilder>getParcelableExtra("Config").getUrl());
        // Only the raw path of that URL is kept and requested from the stub server, so the page is
        // checked at whatever port the stub got.
        java.net.http.HttpResponse<String> page = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(
                java.net.URI.create(System.getProperty("api.server") + terms.getRawPath())).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        assertTrue(page.headers().toString(), page.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
        assertTrue(page.body(), page.body().contains("快递代收服务协议"));
        // Viewing the terms page does not count as accepting, so the same tile asks again.
        tapService("7"); // back from the page, the terms ask again
        CommuneScreens.waitUntil("the terms again", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept).performClick();
        Activity list = CommuneScreens.start(CommuneScreens.next(host));
        // Accepting is recorded on the back end against the resident's id.
        assertTrue(ExpressModule.acceptedTerms(ApiServer.get().store(), String.valueOf(resident.userId)));

        CommuneScreens.waitUntil("the parcels", () -> shown(list).contains("单号：SF000000000001"));
        // Both parcels are listed, one with the waiting label (state 0) and one with the signed
        // label (state 1).
        assertTrue(shown(list).toString(), shown(list).containsAll(List.of("单号：SF000000000002", "待领取", "已签收")));
        ListView rows = list.findViewById(R.id.lv_express);
        // Clicking the first row shows code 135790, the code of the state-0 parcel, so that row
        // comes first.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(shown(list).toString(), shown(list).contains("取件码：135790"));
    }

    @Test
    public void aScannedPickupCodeHandsTheParcelOut() throws Exception {
        UserCenterScreens.signIn("13900007103");
        signInManager();
        parcel("SF000000000003", "112233", "13900007103", 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The stub scanner returns this text as the scan result; the "Pickup#" form sends it to
        // the pickup screen.
        System.setProperty("qrcode.scan", "Pickup#112233");
        Activity scan = CommuneScreens.open(RouterHome.capture());
        Activity get = CommuneScreens.start(CommuneScreens.next(scan));
        // The pickup dialog must show the parcel owner's mobile before the handout is confirmed.
        CommuneScreens.waitUntil("whose parcel", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("手机：13900007103"));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_right).performClick();
        CommuneScreens.waitUntil("the pickup", () -> "取件成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming the pickup turns the parcel's state to 1 in the store.
        assertEquals(1, ApiServer.get().store().first("expresses", Store.eq("pickupQr", "112233")).get("state").getAsInt());

        ((EditText) get.findViewById(R.id.et_express_content)).setText("112233");
        get.findViewById(R.id.tv_express_pickup).performClick();
        CommuneScreens.waitUntil("the code refused", () -> "该快递已被领取".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRecordsListWhatWasEnteredAndPickedUpAndARemindIsSent() throws Exception {
        UserCenterScreens.signIn("13900007104");
        signInManager();
        parcel("SF000000000004", "445566", "13900007104", 1);
        parcel("SF000000000005", "778899", "13900007104", 0);
        Activity records = CommuneScreens.open(RouterService.queryRecordExpress());
        CommuneScreens.waitUntil("the records", () -> shown(records).contains("单号：SF000000000005"));
        // Both parcels appear, labelled by state, with the name and mobile that parcel() stored.
        assertTrue(shown(records).toString(), shown(records).containsAll(List.of("单号：SF000000000004", "已领取", "等待领取", "用户7104 13900007104")));

        // The remind button appears only for the parcel still waiting, so the one tap reminds
        // SF000000000005.
        CommuneScreens.find(records.getWindow().getDecorView(), "提醒收货").performClick();
        CommuneScreens.waitUntil("the reminder", () -> shown(records).contains("已通知"));
        // The reminder sets notify to 1 on the waiting parcel, the one with code 778899.
        assertEquals(1, ApiServer.get().store().first("expresses", Store.eq("pickupQr", "778899")).get("notify").getAsInt());
    }

    @Test
    public void aResidentWhoIsNoManagerIsToldSo() throws Exception {
        UserCenterScreens.signIn("13900007105");
        tapService("8");
        // Asserted right after the tap with no wait, since the non-manager refusal comes without a
        // server round trip.
        assertEquals("您的身份不是快递员不能代收哦！", ShadowToast.getTextOfLatestToast());
    }

    /** A steward message that came without a type is listed, and tapping it opens nothing. */
    @Test
    public void aMessageWithoutATypeIsListedAndTappingItOpensNothing() throws Exception {
        UserCenterScreens.signIn("13900007106");
        JsonObject message = new JsonObject();
        message.addProperty("messageId", "untyped1");
        message.addProperty("messageTitle", "小区明日停水");
        message.addProperty("titleType", "物业通知");
        // The message row is stored with title fields but no type field; that missing type is the
        // case under test.
        message.add("userId", ApiServer.get().store().first("users", Store.eq("mobile", "13900007106")).get("userId"));
        ApiServer.get().store().add("stewardMessages", message);
        Activity messages = CommuneScreens.open(RouterService.stewardMsg());
        CommuneScreens.waitUntil("the message", () -> shown(messages).contains("小区明日停水"));
        CommuneScreens.tap(messages.getWindow().getDecorView(), "小区明日停水");
        // Waits up to 500 ms for a started screen and expects none.
        assertEquals(null, CommuneScreens.next(messages, 500));
    }
}
