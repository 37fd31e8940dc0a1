package com.solnovio.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.view.View;

import com.dorvilin.router.RouterPrivilege;
import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.UserCenterScreens;
import com.solnovio.web.SoonWebBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/**
 * A right's detail: it shows the right (on a first open, a guide to 领用记录 that a tap hides), the user collects it
 * (收藏's picture changes), receives it (the privilege service opens the page where it is
 * used; a second receive is refused), and the record of received rights lists it; an error screen (offline, a
 * right the back end doesn't have) shows none of the detail, retries and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeDetailTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void aRightIsShownGuidedCollectedReceivedUsedOnceAndListedInTheRecord() throws Exception {
        String userId = String.valueOf(UserCenterScreens.signIn("13711110004").userId);
        SpHelper.getSoonConfig().remove("QUANYI_LINGYONG_TIP"); // a first open
        Parcelable right = (Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3001");
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail().withParcelable("Item", right));
        View page = detail.getWindow().getDecorView();
        CommuneScreens.waitUntil("the right shown", () -> CommuneScreens.find(page, "免费洗车一次") != null);

        // the first open's guide points at 领用记录, and a tap on it hides it
        assertNotNull("no guide", CommuneScreens.find(page, "领过的权益在领用记录里查看 ↓"));
        CommuneScreens.tap(detail.findViewById(R.id.ll_lingyong_tip));
        CommuneScreens.waitUntil("the guide hidden", () -> CommuneScreens.find(page, "领过的权益在领用记录里查看 ↓") == null);
        // 收藏's picture changes with 已收藏
        android.widget.ImageView collect = detail.findViewById(R.id.iv_shouchang);
        assertNotNull("no picture", collect.getDrawable());
        android.graphics.drawable.Drawable uncollected = collect.getDrawable().getCurrent();
        CommuneScreens.tap(detail.findViewById(R.id.ll_shouchang));
        CommuneScreens.waitUntil("collected", () -> CommuneScreens.find(page, "已收藏") != null);
        assertNotSame(uncollected, collect.getDrawable().getCurrent());

        detail.findViewById(R.id.privilegedetail_btncont).performClick();
        CommuneScreens.waitUntil("the right received", () ->
                ApiServer.get().store().first("receivedRights", Store.eq("userId", userId)) != null);
        JsonObject received = ApiServer.get().store().first("receivedRights", Store.eq("userId", userId));
        assertEquals("免费洗车一次", received.get("resName").getAsString());
        // the privilege service opens the page where the received right is used
        SoonWebBuilder use = CommuneScreens.next(detail).getParcelableExtra("Config");
        assertTrue(use.getUrl(), use.getUrl().contains("app/rights/res/info.htm")
                && use.getUrl().contains("urrId=" + received.get("urrId").getAsString()));

        detail.findViewById(R.id.privilegedetail_btncont).performClick();
        CommuneScreens.waitUntil("a second receive refused", () -> ShadowDialog.getLatestDialog() != null
                && CommuneScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已领取过该权益") != null);

        // the place's address leads to the map app's directions there
        CommuneScreens.layOut(page);
        assertEquals("baidumap://map/direction?src=com.example.o2o&coord_type=bd09ll&destination=38.4766,106.2468",
                directions(detail.findViewById(R.id.ll_map)));

        CommuneScreens.tap(detail.findViewById(R.id.ll_lingyongjilu));
        Activity record = CommuneScreens.start(CommuneScreens.next(detail));
        View list = record.getWindow().getDecorView();
        CommuneScreens.waitUntil("the record listed", () -> {
            CommuneScreens.layOut(list);
            return CommuneScreens.find(list, "免费洗车一次") != null;
        });
        assertNotNull(list);
    }

    /** Taps the address with location allowed and the Baidu map app installed, and picks that app: the directions it is sent. */
    static String directions(View address) throws Exception {
        // the modules keep the application of the run's first test, which the map helper starts the app from
        java.lang.reflect.Field app = com.dorvilin.BaseApp.class.getDeclaredField("mApplication");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        CommuneScreens.tap(address);
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(CommuneScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图"));
        return CommuneScreens.next(null).getDataString();
    }

    @Test
    public void aSignedOutUserIsSentToLogInBeforeReceiving() throws Exception {
        UserHelper.loginOut();
        Parcelable right = (Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3002");
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail().withParcelable("Item", right));
        View page = detail.getWindow().getDecorView();
        CommuneScreens.waitUntil("the right shown", () -> CommuneScreens.find(page, "咖啡买一送一") != null);

        detail.findViewById(R.id.privilegedetail_btncont).performClick();
        assertEquals("/login/fragment_login", CommuneScreens.next(detail).getStringExtra("KEY_FRAGMENT"));
        assertNull(ApiServer.get().store().first("receivedRights", Store.eq("rightsVersionId", "3002")));
    }

    @Test
    public void anErrorScreenShowsNoDetailRetriesAndGoesBack() throws Exception {
        // offline: the network error screen, and none of the right's rows
        ConnectivityManager network = (ConnectivityManager) com.dorvilin.BaseApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Parcelable right = (Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3002");
        Activity detail;
        try {
            detail = CommuneScreens.open(RouterPrivilege.privilegeDetail().withParcelable("Item", right));
        } finally {
            Shadows.shadowOf(network).setActiveNetworkInfo(online);
        }
        View page = detail.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        assertEquals(List.of(detail.getString(R.string.soon_net_error)), CommuneScreens.texts(page));
        // back online, a tap on the error retries
        CommuneScreens.tap(detail.findViewById(R.id.ll_error));
        CommuneScreens.waitUntil("the right shown", () -> CommuneScreens.find(page, "咖啡买一送一") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_error).getVisibility());

        // a right the back end doesn't have: its error, and the back
        Activity missing = CommuneScreens.open(RouterPrivilege.privilegeDetail()
                .withParcelable("Item", (Parcelable) RouterPrivilege.getPrivilegeBuilder().fromOther("3999")));
        View error = missing.getWindow().getDecorView();
        CommuneScreens.waitUntil("the error shown", () -> CommuneScreens.find(error, "权益不存在") != null);
        CommuneScreens.layOut(error);
        assertEquals(List.of("权益不存在"), CommuneScreens.texts(error));
        CommuneScreens.tap(missing.findViewById(R.id.iv_error_back));
        assertTrue(missing.isFinishing());
    }

    @Test
    public void thePageOpenedByItsRouteAloneShowsTheDelistedRightAndATapRetriesIt() throws Exception {
        Activity detail = CommuneScreens.open(RouterPrivilege.privilegeDetail());
        View page = detail.getWindow().getDecorView();
        CommuneScreens.layOut(page);
        assertEquals(List.of("该权益已下架"), CommuneScreens.texts(page));
        // online, a tap on the error retries, and the page stays on the delisted right
        CommuneScreens.tap(detail.findViewById(R.id.ll_error));
        ShadowLooper.idleMainLooper();
        CommuneScreens.layOut(page);
        assertEquals(List.of("该权益已下架"), CommuneScreens.texts(page));
        assertTrue(!detail.isFinishing());
    }
}
