/*
 * Robolectric tests of two services reached from the all-services list. fromServiceTab makes
 * community 85 current, signs in an owner with house 7 there, taps the service by name and starts
 * the screen it opens. The phone book test checks the listed numbers and the dial intent. The
 * repair test adds a picture through pick, submits, runs NewUploadService by hand, and follows the
 * new record into its detail. One local ApiServer answers both tests for the whole class.
 */
package com.solnovio.service.steward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvilin.router.RouterService;
import com.frame.photo.PhotoApp;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;
import com.solnovio.service.activity.repair.ServiceRepairDetailActivity;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.usercenter.UserCenterScreens;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.apiserver.ApiServer;

/** The community's phone book, and a repair submitted with a picture that shows in the records and its detail; both from the service tab. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookAndRepairTest {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    /**
     * Lays out the window before reading its texts, so views filled by data that has just arrived
     * are included.
     */
    private static List<String> shown(Activity screen) {
        View root = screen.getWindow().getDecorView();
        CommuneScreens.layOut(root);
        return CommuneScreens.texts(root);
    }

    /** An owner of a house in community 85 (万科城), which is the current one; the service tab tapped on the service's name. */
    private static Activity fromServiceTab(String mobile, String service) throws Exception {
        // The current community is saved before sign-in, so that it matches the user's and house's
        // orgId of 85 below.
        SoonCityBean.getCityInfo().setOrgId(85).save();
        UserBean user = UserCenterScreens.signIn(mobile);
        UserBean.House house = new UserBean.House();
        house.orgId = 85;
        house.houseId = 7;
        // This address is what the repair screen shows, as the repair test checks.
        house.fullAddress = "万科城1号楼1单元101";
        user.orgId = 85;
        user.houseList = new ArrayList<>(List.of(house));
        user.issetnickname = 1;
        UserHelper.saveUserInfo(user);
        Activity all = CommuneScreens.open(RouterService.jumpAllHservice());
        // The service list loads asynchronously, so the test waits for the name before tapping it.
        CommuneScreens.waitUntil("the services", () -> shown(all).contains(service));
        CommuneScreens.tap(all.findViewById(R.id.hserviceall_recyle), service);
        return CommuneScreens.start(CommuneScreens.next(all));
    }

    @Test
    public void thePhoneBookListsTheCommunitysNumbersAndOffersACall() throws Exception {
        Activity book = fromServiceTab("13900007101", "物业电话");
        CommuneScreens.waitUntil("the phone book", () -> shown(book).contains("物业服务中心"));
        // The exact order and count of the eight texts are checked, names and numbers together.
        assertEquals(List.of("物业服务中心", "物业前台", "09515001001", "维修值班", "13800000003", "社区服务", "社区居委会", "09515002002"),
                CommuneScreens.texts(book.findViewById(R.id.rv_tel)));

        // Tapping the 维修值班 row offers a call to its number, 13800000003.
        CommuneScreens.tap(book.findViewById(R.id.rv_tel), "维修值班");
        CommuneScreens.waitUntil("the call offered", () -> ShadowDialog.getLatestDialog() != null
                && CommuneScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("13800000003"));
        CommuneScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_card));
        Intent dial = CommuneScreens.next(book);
        // ACTION_DIAL only fills in the dialler, with the number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void aRepairWithAPictureIsSubmittedAndShowsInTheRecordsAndItsDetail() throws Exception {
        Activity repair = fromServiceTab("13900007102", "报修");
        assertTrue(shown(repair).contains("万科城1号楼1单元101"));
        // Submitting with an empty description only shows the toast.
        repair.findViewById(R.id.btn_repair_submit).performClick();
        assertEquals("请描述需要维修的问题", ShadowToast.getTextOfLatestToast());

        ((EditText) repair.findViewById(R.id.et_repair_des)).setText("卫生间地漏堵塞");
        // This choice of type is shown as 居家维修 in the detail.
        repair.findViewById(R.id.rb_repair_home).performClick();
        pick(repair);
        // One picture row appears for the one picked picture.
        assertEquals(1, ((LinearLayout) repair.findViewById(R.id.ll_repair_pics)).getChildCount());
        repair.findViewById(R.id.btn_repair_submit).performClick();
        // Submitting starts the records screen and finishes the repair screen.
        Activity records = CommuneScreens.start(CommuneScreens.next(repair));
        assertTrue(repair.isFinishing());

        // the system starts the upload service, which sends the repair and its picture
        Intent upload;
        // Other services may be queued before the upload, so the queue is read until
        // NewUploadService's intent is found.
        do {
            upload = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!NewUploadService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric does not run started services, so the upload service is created and given
        // the intent with flags 0 and start id 1.
        Robolectric.buildService(NewUploadService.class, upload).create().startCommand(0, 1);
        CommuneScreens.waitUntil("the repair in the records", () -> shown(records).contains("卫生间地漏堵塞"));
        // BX2001 is the order number the local server gives the new repair.
        assertTrue(shown(records).containsAll(List.of("单号：BX2001", "已提交")));

        ListView list = records.findViewById(R.id.lv_repair_record);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The records screen opens the detail for a result, so the intent comes from that queue.
        Intent open = Shadows.shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(ServiceRepairDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = CommuneScreens.start(open);
        CommuneScreens.waitUntil("the detail", () -> shown(detail).contains("单号：BX2001"));
        assertTrue(shown(detail).containsAll(List.of("居家维修", "卫生间地漏堵塞", "1/1")));
    }

    /** Picks a picture from the gallery through the add button's menu. */
    private static void pick(Activity screen) throws Exception {
        // A 64 by 48 blue image, saved as a JPEG at quality 90 in the cache directory, serves as
        // the gallery's picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "drain.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the picker keeps the Application it was started with; each test has a new one
        new PhotoApp().onCreate(RuntimeEnvironment.getApplication());
        // The add button opens a menu dialog, which shows after the looper runs.
        screen.findViewById(R.id.tv_repair_add_pic).performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        // the gallery opens a moment after the menu has closed
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The gallery screen itself asks for a picture for a result; handing back the file's URI
        // with RESULT_OK stands in for the user's choice.
        Activity gallery = CommuneScreens.start(CommuneScreens.next(screen));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Shadows.shadowOf(gallery).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picture row is added asynchronously after the result.
        CommuneScreens.waitUntil("the picture picked", () -> ((LinearLayout) screen.findViewById(R.id.ll_repair_pics)).getChildCount() > 0);
    }
}
