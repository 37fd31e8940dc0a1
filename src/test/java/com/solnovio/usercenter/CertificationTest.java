/*
 * Covers real-name certification in two ways. One test fakes each camera round trip so the
 * certification page reads both ID card sides and submits. The other runs the real camera screen
 * under the PhoneCamera shadow with native graphics and checks that the file it returns decodes as
 * a bitmap. The shoot helper clicks a side, takes the camera intent the host started, writes a
 * small temp file, and feeds a result built by the app's IntentBuilder back through receiveResult.
 * That way the page sees the same extras a camera step would give it.
 */
package com.solnovio.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.commune.CommuneScreens;
import com.solnovio.plank.bean.UserBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;
import stubs.device.PhoneCamera;

/** Real-name certification: each side of the ID card shot by the camera step, read, then submitted. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @BeforeClass
    public static void server() throws Exception {
        UserCenterScreens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Taps the side, and hands back a shot as the camera step does. */
    private static void shoot(Activity host, View page, int side, int item) throws Exception {
        // The page must start the camera step with an Item extra: 1 for the face side (rl_renwu)
        // and 2 for the back (rl_guohui), as the two calls in the test show.
        page.findViewById(side).performClick();
        Intent camera = CommuneScreens.next(host);
        assertEquals(item, camera.getIntExtra("Item", 0));
        File shot = File.createTempFile("idcard", ".jpg");
        Files.write(shot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // the camera step's answer, made by the app's result builder
        Activity step = Robolectric.buildActivity(Activity.class).setup().get();
        IntentBuilder.builder(step).with("file", shot.getPath()).setResult();
        Shadows.shadowOf(host).receiveResult(camera, Activity.RESULT_OK, Shadows.shadowOf(step).getResultIntent());
        // Lets the page's queued work run before the caller begins polling the fields it reads.
        UserCenterScreens.idle();
    }

    @Test
    public void bothSidesAreReadFromTheShotsBeforeTheNameCanBeCertified() throws Exception {
        UserBean user = UserCenterScreens.signIn("13800000000");
        Activity host = UserCenterScreens.openFragment("/usercenter/mine/certification");
        View page = UserCenterScreens.fragment(host).getView();
        // Submit starts disabled and stays so while only the face side is read; only reading the
        // back side enables it.
        assertFalse(page.findViewById(R.id.rb_ok).isEnabled());

        shoot(host, page, R.id.rl_renwu, 1);
        CommuneScreens.waitUntil("the face side read", () -> "张三".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        assertEquals("11010119900307123X", ((TextView) page.findViewById(R.id.tv_card_number)).getText().toString());
        assertFalse(page.findViewById(R.id.rb_ok).isEnabled());
        shoot(host, page, R.id.rl_guohui, 2);
        CommuneScreens.waitUntil("the back side read", () -> "北京市公安局东城分局".contentEquals(((TextView) page.findViewById(R.id.tv_card_jiguan)).getText()));
        assertTrue(page.findViewById(R.id.rb_ok).isEnabled());

        page.findViewById(R.id.rb_ok).performClick();
        // Waits for any realNames record, then checks that the one for this user carries the
        // number read from the face side.
        CommuneScreens.waitUntil("the name certified", () -> ApiServer.get().store().first("realNames", r -> true) != null);
        assertEquals("11010119900307123X", ApiServer.get().store()
                .first("realNames", Store.eq("userId", String.valueOf(user.userId))).get("num").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhoneCamera.class)
    public void theCameraStepShootsTheFaceSideAndHandsTheShotBack() throws Exception {
        UserCenterScreens.signIn("13900002121");
        // The camera screen is opened only after the CAMERA permission is granted to the
        // application.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity camera = UserCenterScreens.open(RouterUserCenter.mineCertifivationCamera().withInt("Item", 1));
        assertEquals("拍摄身份证正面", ((TextView) camera.findViewById(R.id.tv_card_tip_one)).getText().toString());

        camera.findViewById(R.id.camera_button).performClick();
        // The camera screen finishes once it has set its result, so finishing marks the shot as
        // handed back.
        CommuneScreens.waitUntil("the shot handed back", camera::isFinishing);
        assertNotNull(BitmapFactory.decodeFile(Shadows.shadowOf(camera).getResultIntent().getStringExtra("file")));
    }
}
